// Stand-in for the host framework, written for this project: a menu entry with its children, its
// notification count and the event it starts.
package com.inceptium.gui.menu;

import com.inceptium.gui.action.event.INActionEvent;

import java.util.ArrayList;
import java.util.List;

public class INMenu {

    private final List<INMenu> children = new ArrayList<>();
    private final String aliasName;
    private final String label;
    private int numberOfNotification = 0;
    private INActionEvent actionEvent = null;
    private String iconPath = "";

    public INMenu(String aliasName, String label) {
        this.aliasName = aliasName;
        this.label = label;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getLabel() {
        return label;
    }

    public List<INMenu> getChildren() {
        return children;
    }

    public void addChildren(INMenu child) {
        children.add(child);
    }

    public INMenu addNewChildren(String alias, String label, int width, boolean visible) {
        INMenu child = new INMenu(alias, label);
        children.add(child);
        return child;
    }

    public int getNumberOfNotification() {
        return numberOfNotification;
    }

    public void setNumberOfNotification(int numberOfNotification) {
        this.numberOfNotification = numberOfNotification;
    }

    public INActionEvent getActionEvent() {
        return actionEvent;
    }

    public void setActionEvent(INActionEvent actionEvent) {
        this.actionEvent = actionEvent;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
