/*
 * Opens the wallet consultation panel once through the host's text command and once by class. The
 * text form must show the detail group under the alias passed as cardDetailAlias, referencing the
 * cardRefAlias value. The built component must report its name and INPanel type.
 */
package com.dralerex.wallet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralerex.HostTestSupport;
import com.inceptium.gui.desktop.base.INComponent;

import java.util.Map;

import org.junit.jupiter.api.Test;

class FrmWalletConsultationTest extends HostTestSupport {

    @Test
    void panelIsNamedAndShowsItsDetailGroupUnderTheGivenAliases() throws Exception {
        String panel = cmd("open", "FrmWalletConsultation", "cardRefAlias=dblWallet", "cardDetailAlias=cardWallet");
        assertTrue(panel.contains("\n  group cardWallet ref=dblWallet\n"), panel);
        // The panel is opened with an empty parameter map, so the name and type checks do not
        // depend on the aliases used above.
        INComponent built = host.open(FrmWalletConsultation.class, Map.of());
        assertEquals("FrmWalletConsultation", built.getProperties().get("componentName"));
        assertEquals("INPanel", built.getProperties().get("componentType"));
    }
}
