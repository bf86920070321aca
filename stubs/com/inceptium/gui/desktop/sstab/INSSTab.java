// Stand-in for the host framework, written for this project: a tab set, one tab per component.
package com.inceptium.gui.desktop.sstab;

import com.inceptium.gui.desktop.base.INComponent;

public class INSSTab extends INComponent {
}
