// Stand-in for the host framework, written for this project: how a list column shows its value.
package com.inceptium.gui.desktop.dblist;

public enum INDBListColumnType {
    TEXT, CURRENCY, DATE, DATETIME
}
