// Stand-in for the host framework, written for this project: the type of a value a command asks for.
package com.inceptium.gui.action.event;

public enum INActionParameterType {
    TEXT, BOOLEAN
}
