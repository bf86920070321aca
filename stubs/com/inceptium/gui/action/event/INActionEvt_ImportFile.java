// Stand-in for the host framework, written for this project: imports a file into a table through an
// action (plain: the host program has no file upload).
package com.inceptium.gui.action.event;

import com.inceptium.core.websession.INWebSession;

public class INActionEvt_ImportFile extends INActionEvent {

    private final Class recordClass;

    public INActionEvt_ImportFile(INWebSession session, Class appClass, Class recordClass, String path, Class actionClass) {
        this.recordClass = recordClass;
    }

    public Class getRecordClass() {
        return recordClass;
    }
}
