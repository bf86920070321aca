// Stand-in for the host framework, written for this project: a multi-line text box.
package com.inceptium.gui.desktop.dataentry;

public class INTextEdit extends INDataEntryBox {
}
