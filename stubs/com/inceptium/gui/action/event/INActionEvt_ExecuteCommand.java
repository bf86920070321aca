// Stand-in for the host framework, written for this project: runs an action with the request
// parameters it asks for; a default "@alias" takes the value selected in that list or box.
package com.inceptium.gui.action.event;

import java.util.ArrayList;
import java.util.List;

public class INActionEvt_ExecuteCommand extends INActionEvent {

    private final Class actionClass;
    private final List<String[]> requestParameters = new ArrayList<>();
    private boolean confirmAction = false;
    private String confirmDescription = "";
    private boolean waitForEnd = false;

    public INActionEvt_ExecuteCommand(Class actionClass) {
        this.actionClass = actionClass;
    }

    public Class getActionClass() {
        return actionClass;
    }

    /** Each entry: name, label, type, default value. */
    public List<String[]> getRequestParameters() {
        return requestParameters;
    }

    public void addNewRequestParameter(String name, String label, INActionParameterType type, String defaultValue) {
        requestParameters.add(new String[]{name, label, type.name(), defaultValue});
    }

    public void setConfirmAction(boolean confirmAction) {
        this.confirmAction = confirmAction;
    }

    public void setConfirmDescription(String confirmDescription) {
        this.confirmDescription = confirmDescription;
    }

    public String getConfirmDescription() {
        return confirmAction ? confirmDescription : "";
    }

    public void setWaitForEnd(boolean waitForEnd) {
        this.waitForEnd = waitForEnd;
    }
}
