// Stand-in for the host framework, written for this project: a box bound to a record field; its
// alias is the field name.
package com.inceptium.gui.desktop.dataentry;

import com.inceptium.gui.action.event.INActionEvent;
import com.inceptium.gui.desktop.base.INComponent;

import java.util.ArrayList;
import java.util.List;

public class INDataEntryBox extends INComponent {

    private final List<String> comboBoxList = new ArrayList<>();
    private String label = "";
    private String fieldName = "";
    private INActionEvent actionEvent = null;

    public void bind(String label, String fieldName) {
        this.label = label;
        this.fieldName = fieldName;
        setAliasName(fieldName);
    }

    public String getLabel() {
        return label;
    }

    public String getFieldName() {
        return fieldName;
    }

    public List<String> getComboBoxList() {
        return comboBoxList;
    }

    public INActionEvent getActionEvent() {
        return actionEvent;
    }

    public void setActionEvent(INActionEvent actionEvent) {
        this.actionEvent = actionEvent;
    }

    public void setEditableBox(boolean editable) {
        getProperties().put("editable", editable);
    }

    public void setSuffix(String suffix) {
        getProperties().put("suffix", suffix);
    }

    public void setDataCalculateOnLostFocus(boolean calculate) {
        getProperties().put("calculateOnLostFocus", calculate);
    }
}
