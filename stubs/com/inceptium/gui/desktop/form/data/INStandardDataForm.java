// Stand-in for the host framework, written for this project: a window with three cards,
// consultation, detail and functions.
package com.inceptium.gui.desktop.form.data;

import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.form.INForm;

public class INStandardDataForm extends INForm {

    private final INComponentGroup card_consultation = new INComponentGroup();
    private final INComponentGroup card_detail = new INComponentGroup();
    private final INComponentGroup card_functions = new INComponentGroup();

    public INStandardDataForm() {
        card_consultation.setAliasName("card_consultation");
        card_detail.setAliasName("card_detail");
        card_functions.setAliasName("card_functions");
        AddComponents(card_consultation);
        AddComponents(card_detail);
        AddComponents(card_functions);
    }

    public INComponentGroup getCard_consultation() {
        return card_consultation;
    }

    public INComponentGroup getCard_detail() {
        return card_detail;
    }

    public INComponentGroup getCard_functions() {
        return card_functions;
    }

    /** False makes the consultation card the first one shown. */
    public void setCardfunction(boolean first) {
        getProperties().put("cardFunctionFirst", first);
    }
}
