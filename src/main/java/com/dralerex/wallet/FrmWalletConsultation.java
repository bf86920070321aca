/*
 * Declares a panel that, when initialised, adds one component group. The group's reference panel
 * alias comes from the cardRefAlias request parameter and its own alias from cardDetailAlias.
 */
package com.dralerex.wallet;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.panel.INPanel;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FrmWalletConsultation extends INPanel {

    INComponentGroup cartDetail = new INComponentGroup();

    public FrmWalletConsultation() {
        init();
    }

    private void init() {
        // The component type is always INPanel, while the name is the runtime class, so a subclass
        // reports its own name.
        this.setComponentType(INPanel.class.getSimpleName());
        this.setComponentName(this.getClass().getSimpleName());
    }

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        try {
            super.initComponent(param, session);

            String cardRefAlias = param.getNoNullParamValue("cardRefAlias");
            String cardDetailAlias = param.getNoNullParamValue("cardDetailAlias");
            cartDetail.setRefINPanelAlias(cardRefAlias);
            cartDetail.setAliasName(cardDetailAlias);
            AddComponents(cartDetail);

        } catch (UnsupportedEncodingException ex) {
            // An encoding failure while reading the parameters is only logged, and the group is
            // then not added to the panel.
            Logger.getLogger(FrmWalletConsultation.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
