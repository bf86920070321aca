// Stand-in for the host framework, written for this project: makes the menu entries of an app.
package com.inceptium.gui.menu;

import com.inceptium.core.websession.INWebSession;

public class INMenu_Factory {

    private INWebSession web_session = null;
    private String objectID = "";

    public void setWeb_session(INWebSession web_session) {
        this.web_session = web_session;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public INMenu createNewMenu(String label, int width) {
        return new INMenu("", label);
    }

    public INMenu createNewMenu(String alias, String label, int width, boolean visible) {
        return new INMenu(alias, label);
    }
}
