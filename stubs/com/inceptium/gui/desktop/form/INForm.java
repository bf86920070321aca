// Stand-in for the host framework, written for this project: a desktop window.
package com.inceptium.gui.desktop.form;

import com.inceptium.gui.desktop.panel.INPanel;

public class INForm extends INPanel {

    public void setDialogFrame(boolean dialog) {
        getProperties().put("dialog", dialog);
    }

    public void setToolBarColor(String color) {
        getProperties().put("toolBarColor", color);
    }

    public void setTitleColor(String color) {
        getProperties().put("titleColor", color);
    }

    public void setMinWidth(int width) {
        getProperties().put("minWidth", width);
    }

    public void setMaxWidth(int width) {
        getProperties().put("maxWidth", width);
    }

    public void setMinHeight(int height) {
        getProperties().put("minHeight", height);
    }

    public void setMaxHeight(int height) {
        getProperties().put("maxHeight", height);
    }
}
