// Stand-in for the host framework, written for this project: where a component sits in its parent.
package com.inceptium.gui.desktop.base;

public enum INComponentDirection {
    TOP, RIGHT, LEFT, CENTER
}
