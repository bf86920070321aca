// Stand-in for the host framework, written for this project: one of the host's own forms, plain on
// purpose: it opens empty.
package com.eterea.data.accounting.form;

import com.inceptium.gui.desktop.form.INForm;

public class FrmFirst_Note extends INForm {
}
