// Stand-in for the host framework, written for this project: how a panel lays out its components.
package com.inceptium.gui.desktop.base;

public enum INComponentLayout {
    HORIZONTAL_GRID, VERTICAL_GRID, BORDER_LAYOUT
}
