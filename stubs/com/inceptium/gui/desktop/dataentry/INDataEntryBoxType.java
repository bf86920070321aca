// Stand-in for the host framework, written for this project: the kind of value a box holds.
package com.inceptium.gui.desktop.dataentry;

public enum INDataEntryBoxType {
    TEXT, DATE
}
