// Stand-in for the host framework, written for this project: shows a message.
package com.inceptium.gui.action.event;

public class INActionEvt_ShowMessageBox extends INActionEvent {

    private final String message;

    public INActionEvt_ShowMessageBox(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
