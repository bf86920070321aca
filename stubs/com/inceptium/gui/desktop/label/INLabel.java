// Stand-in for the host framework, written for this project: a label showing HTML text.
package com.inceptium.gui.desktop.label;

import com.inceptium.gui.desktop.base.INComponent;

public class INLabel extends INComponent {

    private final String text;

    public INLabel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
