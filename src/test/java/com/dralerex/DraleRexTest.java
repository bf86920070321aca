/*
 * Checks, through the host program, that the app loads its settings and builds its navigation
 * dock. HostTestSupport gives each test an empty database with the app already loaded for "admin".
 * The first test loads a second DraleRex instance. It then checks that each of the three settings
 * tables still holds one row and that loadValue reads back values saved through the wallet form.
 * The second test stores a counter value and some user requests. It then compares the printed dock
 * tree and checks the mobile dock and the web dock, with and without a session.
 */
package com.dralerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralerex.level.LevelDefinition;
import com.dralerex.settings.KoralSettings;
import com.dralerex.wallet.WalletSettings;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;

import org.junit.jupiter.api.Test;

class DraleRexTest extends HostTestSupport {

    @Test
    void loadBuildsTheThreeSettingsRecordsThatLoadValueReads() throws Exception {
        // the host program has loaded the app already; a second load ends TASK_END too
        INTask task = new INTask(new INHttpRequestParams(""));
        DraleRex app = new DraleRex();
        app.setAppInitClass(new com.dralerex.init.initClass());
        app.load(task, host.getSession());
        assertEquals(INTASK_STATUS.TASK_END, task.getCurrentStatus());
        // One row per table after two loads (the host's and this one) shows that load does not add
        // a second settings record.
        assertEquals(1, query("SELECT * FROM LevelDefinition").size());
        assertEquals(1, query("SELECT * FROM KoralSettings").size());
        assertEquals(1, query("SELECT * FROM WalletSettings").size());
        // Saving through the form's button is what gives the wallet record values for loadValue to
        // return below.
        cmd("click", "FrmWalletSettings", "bt_salvaWalletSett", "inboundTransactionCode=CB-IN", "mainWalletUser=admin");
        WalletSettings wallet = new WalletSettings();
        wallet.setSession(host.getSession());
        assertTrue(wallet.loadValue());
        assertEquals("CB-IN", wallet.getInboundTransactionCode());
        assertEquals("admin", wallet.getMainWalletUser());
        LevelDefinition levels = new LevelDefinition();
        levels.setSession(host.getSession());
        assertTrue(levels.loadValue());
        KoralSettings koral = new KoralSettings();
        koral.setSession(host.getSession());
        assertTrue(koral.loadValue());
    }

    @Test
    void dockShowsTheTreeWithTheStoredCounters() throws Exception {
        // The stored value 3 is the count shown on the Merci branch, on Ordini and on Movimenti.
        save("INLocalStorage", "storageKey=gest_order_value", "storageValue=3");
        // Two requests for the session user "admin" and one for another user give Calendario and
        // Notifiche a count of 2, so only the session user's requests are counted.
        save("INUserRequest", "webUser=admin");
        save("INUserRequest", "webUser=admin");
        save("INUserRequest", "webUser=someone-else");
        String dock = cmd("dock");
        assertTrue(dock.startsWith("Anagrafiche (0)\n"), dock);
        assertTrue(dock.contains("\nMerci (3)\n  Ordini (3)\n    Movimenti (3) -> open com.eterea.data.orderman.form.FrmOrderManagement\n"), dock);
        assertTrue(dock.contains("\nCalendario (2)\n  Notifiche (2) -> open com.incalendar.data.form.FrmExpiredNotification\n"), dock);
        assertTrue(dock.contains("    Archivio Contatti (0) -> open com.dralerex.person.FrmPerson\n"), dock);
        assertTrue(dock.contains("  Portafoglio (0) -> open com.dralerex.wallet.FrmWalletSettings\n"), dock);
        // These top-level menus have no stored counter, so each shows (0).
        for (String top : new String[]{"Documenti", "Contabilit\u00e0", "Portafoglio", "Impostazioni"}) {
            assertTrue(dock.contains("\n" + top + " (0)\n"), top);
        }
        // The mobile dock has no menus at all.
        assertTrue(((DraleRex) host.getApp()).getMobileIncDock(host.getSession()).getDockMenus().isEmpty());
        // a first request without a session gets an empty dock, the next one with a session the whole tree
        DraleRex app = new DraleRex();
        assertTrue(app.getWebIncDock(null).getDockMenus().isEmpty());
        // Seven top-level menus make up the web dock once a session is given.
        assertEquals(7, app.getWebIncDock(host.getSession()).getDockMenus().size());
    }
}
