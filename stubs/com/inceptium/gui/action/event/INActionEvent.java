// Stand-in for the host framework, written for this project: what a button, menu or task asks the
// desktop to do.
package com.inceptium.gui.action.event;

public abstract class INActionEvent {
}
