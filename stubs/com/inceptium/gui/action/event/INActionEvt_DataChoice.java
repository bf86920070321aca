// Stand-in for the host framework, written for this project: lets the user pick a record and puts
// its fields into boxes.
package com.inceptium.gui.action.event;

import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;

import java.util.ArrayList;
import java.util.List;

public class INActionEvt_DataChoice extends INActionEvent {

    private final Class recordClass;
    private final String title;
    private final List<String> fieldsToPut = new ArrayList<>();

    public INActionEvt_DataChoice(Class recordClass, String title) {
        this.recordClass = recordClass;
        this.title = title;
    }

    public Class getRecordClass() {
        return recordClass;
    }

    public List<String> getFieldsToPut() {
        return fieldsToPut;
    }

    public void addNewAliasToPut(INDataEntryBox box, String field, INDataEntryBoxType type) {
        fieldsToPut.add(field + (box == null ? "" : "->" + box.getAliasName()));
    }
}
