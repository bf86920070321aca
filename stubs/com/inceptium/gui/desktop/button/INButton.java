// Stand-in for the host framework, written for this project: a button with its action event.
package com.inceptium.gui.desktop.button;

import com.inceptium.gui.action.event.INActionEvent;
import com.inceptium.gui.desktop.base.INComponent;

public class INButton extends INComponent {

    private String text = "";
    private INActionEvent actionEvent = null;

    public INButton() {
    }

    public INButton(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public INActionEvent getActionEvent() {
        return actionEvent;
    }

    public void setActionEvent(INActionEvent actionEvent) {
        this.actionEvent = actionEvent;
    }
}
