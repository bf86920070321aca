// Stand-in for the host framework, written for this project: stores the record of a card.
package com.inceptium.gui.action.event;

public class INActionEvt_UpdateDB extends INActionEvent {

    private final Class recordClass;
    private final String confirmDescription;

    public INActionEvt_UpdateDB(Class recordClass) {
        this(recordClass, false, "");
    }

    public INActionEvt_UpdateDB(Class recordClass, boolean confirm, String confirmDescription) {
        this.recordClass = recordClass;
        this.confirmDescription = confirm ? confirmDescription : "";
    }

    public Class getRecordClass() {
        return recordClass;
    }

    public String getConfirmDescription() {
        return confirmDescription;
    }
}
