/*
 * Drives the wallet features end to end through the host. chain() stores the eight level
 * percentages, the IN and OUT movement types, the wallet settings and a person chain A, B, C, then
 * the tests press bt_fund or bt_refund on FrmPerson and read back the movements through
 * movements(). Other tests write movements directly with movement() and compare WalletUtility's
 * monthly, yearly and total sums via assertSums, or read FrmWallet as a given user. Every test
 * calls chain() first, because it fills a and c and the settings the splits need.
 */
package com.dralerex.wallet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralerex.HostTestSupport;

import host.HostProgram;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Straordinario, Storno, Portafoglio > Mostra and the wallet settings. */
class WalletTest extends HostTestSupport {

    /**
     * Record ids of PA and PC returned by save; they stay null until chain() has run.
     */
    private String a, c;

    /** Levels 1..8 = 1,2,3,4,5,10,15,20 %; codes IN/OUT; main wallet user admin (PM); A invited B, B invited C. */
    private void chain() throws Exception {
        cmd("click", "FrmLevelDefinition", "bt_salvaImpFatt", "level1=1", "level2=2", "level3=3", "level4=4",
                "level5=5", "level6=10", "level7=15", "level8=20");
        save("DocumentMovmentType", "codMovement=IN", "movementDescription=Cashback", "operationType=LOADING");
        save("DocumentMovmentType", "codMovement=OUT", "movementDescription=Storno", "operationType=UNLOADING");
        cmd("click", "FrmWalletSettings", "bt_salvaWalletSett", "inboundTransactionCode=IN", "inboundTransactionDescription=Cashback",
                "outgoingTransactionCode=OUT", "outgoingTransactionDescription=Storno", "mainWalletUser=admin");
        person("PM", "admin");
        a = person("PA", "userA");
        String b = invited(a, "PA", "PB", "userB");
        c = invited(b, "PB", "PC", "userC");
    }

    /**
     * Returns the saved record's id, which the tests pass as dblPerson and as the inviter id.
     */
    private String person(String code, String user) throws Exception {
        return save("CustomersAndSuppliers", "personCode=" + code, "inceptiumUser=" + user);
    }

    private String invited(String inviterId, String inviterCode, String code, String user) throws Exception {
        // The ListDependedPerson row links the inviter's id and code to the new person's code;
        // this link is what puts B and A above C in the splits below.
        save("ListDependedPerson", "id_CustomersAndSuppliers=" + inviterId, "companyCode=" + inviterCode, "personCode=" + code);
        return person(code, user);
    }

    /** personCode -> "amount ::Livello n [description]" of each movement line with that code. */
    private Map<String, String> movements(String code) throws Exception {
        Map<String, String> m = new HashMap<>();
        // The value is the document total with two decimals, followed by the line description from
        // its first "::" on. When the description has no "::", LOCATE gives 0, NULLIF turns it
        // into NULL, the SUBSTRING is NULL and CONCAT_WS drops it. That leaves just "55.00", as
        // for the main wallet.
        for (Map<String, Object> r : query("SELECT q.personCode p, CONCAT_WS(' ', FORMAT(q.documentTotalPriceVAT, 2),"
                + " TRIM(SUBSTRING(l.description, NULLIF(LOCATE('::', l.description), 0)))) v FROM QDocumentManagement q"
                + " JOIN DocumentManagementList l ON l.id_DocumentManagement = q.id_DocumentManagement WHERE q.movementCode = ?", code)) {
            // put returns the earlier value for that person, so a second movement line of the same
            // code for one person fails here.
            assertEquals(null, m.put((String) r.get("p"), (String) r.get("v")), "two movements for " + r);
        }
        return m;
    }

    @Test
    void straordinarioGivesThePersonLevel8TheInvitersLevel7And6AndTheMainWalletTheRest() throws Exception {
        chain();
        assertTrue(cmd("click", "FrmPerson", "bt_fund", "dblPerson=" + c, "value=100", "description=Bonus").contains("status TASK_END"));
        // 100 on C: C takes level 8 (20 %) as Livello 1, B level 7 (15 %), A level 6 (10 %), and
        // PM the rest, 100 - 45 = 55.
        assertEquals(Map.of("PC", "20.00 ::Livello 1 Bonus", "PB", "15.00 ::Livello 2", "PA", "10.00 ::Livello 3",
                "PM", "55.00"), movements("IN"));
    }

    @Test
    void stornoSplitsTheSameWayWithTheOutgoingCode() throws Exception {
        chain();
        assertTrue(cmd("click", "FrmPerson", "bt_refund", "dblPerson=" + c, "value=40").contains("status TASK_END"));
        // 40 splits as 20 % = 8, 15 % = 6, 10 % = 4, leaving 40 - 18 = 22 for PM.
        assertEquals(Map.of("PC", "8.00 ::Livello 1", "PB", "6.00 ::Livello 2", "PA", "4.00 ::Livello 3",
                "PM", "22.00"), movements("OUT"));
    }

    @Test
    void splitStopsAtSevenInvitersAndTheMainWalletTakesWhatNoInviterTook() throws Exception {
        chain();
        // Q0 plus Q1..Q8, each invited by the one before, so Q8 has eight people above it.
        String[] ids = {person("Q0", "q0"), null, null, null, null, null, null, null, null};
        for (int i = 1; i < 9; i++) {
            ids[i] = invited(ids[i - 1], "Q" + (i - 1), "Q" + i, "q" + i);
        }
        cmd("click", "FrmPerson", "bt_fund", "dblPerson=" + ids[8], "value=100");
        // 100 on Q8 fills all eight levels, 20+15+10+5+4+3+2+1 = 60, so Q0 gets nothing and PM
        // gets 40.
        assertEquals(Map.of("Q8", "20.00 ::Livello 1", "Q7", "15.00 ::Livello 2", "Q6", "10.00 ::Livello 3", "Q5", "5.00 ::Livello 4",
                "Q4", "4.00 ::Livello 5", "Q3", "3.00 ::Livello 6", "Q2", "2.00 ::Livello 7", "Q1", "1.00 ::Livello 8", "PM", "40.00"),
                movements("IN"));
        cmd("click", "FrmPerson", "bt_refund", "dblPerson=" + a, "value=10");
        // A has no inviter, so only its own 20 % = 2 is taken and PM gets the other 8.
        assertEquals(Map.of("PA", "2.00 ::Livello 1", "PM", "8.00"), movements("OUT"));
    }

    @Test
    void straordinarioAndStornoTakeCentsAndWriteNothingWithoutValueOrPersonOrWhenTheyFail() throws Exception {
        chain();
        String[] buttons = {"bt_fund", "bt_refund"};
        for (String button : buttons) {
            // An empty value or a missing person ends normally without a movement, while an
            // unknown person id gives TASK_ERROR.
            assertTrue(cmd("click", "FrmPerson", button, "dblPerson=" + c, "value=").contains("status TASK_END"));
            assertTrue(cmd("click", "FrmPerson", button, "value=100").contains("status TASK_END"));
            assertTrue(cmd("click", "FrmPerson", button, "dblPerson=nobody", "value=100").contains("status TASK_ERROR"));
        }
        for (String button : buttons) {
            // A comma decimal such as 1,5 is refused with TASK_ERROR.
            assertTrue(cmd("click", "FrmPerson", button, "dblPerson=" + c, "value=1,5").contains("status TASK_ERROR"));
        }
        // a failure part way (no person for the main wallet user) leaves no movement either
        cmd("click", "FrmWalletSettings", "bt_salvaWalletSett", "mainWalletUser=ghost");
        for (String button : buttons) {
            assertTrue(cmd("click", "FrmPerson", button, "dblPerson=" + c, "value=100").contains("status TASK_ERROR"));
        }
        // None of the calls above, including the ones that fail after the split has started, may
        // leave a document behind.
        assertEquals(List.of(), query("SELECT * FROM DocumentManagement"));
        cmd("click", "FrmWalletSettings", "bt_salvaWalletSett", "mainWalletUser=admin");
        // 10.2 splits as 2.04 + 1.53 + 1.02 = 4.59, so PM gets 10.2 - 4.59 = 5.61.
        assertTrue(cmd("click", "FrmPerson", "bt_fund", "dblPerson=" + c, "value=10.2").contains("status TASK_END"));
        assertEquals(Map.of("PC", "2.04 ::Livello 1", "PB", "1.53 ::Livello 2", "PA", "1.02 ::Livello 3", "PM", "5.61"), movements("IN"));
    }

    @Test
    void mostraShowsTheUsersBalanceAndMovementsNewestFirst() throws Exception {
        chain();
        cmd("click", "FrmPerson", "bt_fund", "dblPerson=" + c, "value=100", "description=Bonus");
        cmd("click", "FrmPerson", "bt_refund", "dblPerson=" + c, "value=40");
        // Each entry is user, shown balance, storno amount, cashback amount. C holds 20 - 8 =
        // 12,00 and B holds 15 - 6 = 9,00, so unloading movements count as negative.
        for (String[] user : new String[][]{{"userC", "12,00", "8", "20"}, {"userB", "9,00", "6", "15"}}) {
            String form = new HostProgram(user[0]).command("open", "FrmWallet");
            assertTrue(form.contains("label Saldo \u20ac " + user[1]), form);
            List<String> rows = form.lines().filter(l -> l.trim().startsWith("row ")).toList();
            assertEquals(2, rows.size(), form);
            // The newest row, the Storno, comes first; each row ends with ":" and its amount.
            assertTrue(rows.get(0).contains("\"Storno\"") && rows.get(0).endsWith(":" + user[2] + "}"), form);
            assertTrue(rows.get(1).contains("\"Cashback\"") && rows.get(1).endsWith(":" + user[3] + "}"), form);
        }
    }

    @Test
    void walletUtilitySumsTheSessionUsersMovementsByPeriodAndLevel() throws Exception {
        chain();
        Calendar mid = Calendar.getInstance();
        mid.set(Calendar.DAY_OF_MONTH, 15);
        mid.set(Calendar.HOUR_OF_DAY, 12);
        // The current month gets IN 7 at level 1 and OUT 2 at level 2, the previous month IN 3 at
        // level 1, and the same month two years before that IN 5 at level 2.
        movement(mid.getTimeInMillis(), "IN", "7", "x ::Livello 1");
        movement(mid.getTimeInMillis(), "OUT", "2", "x ::Livello 2");
        mid.add(Calendar.MONTH, -1);
        movement(mid.getTimeInMillis(), "IN", "3", "x ::Livello 1");
        mid.add(Calendar.YEAR, -2);
        movement(mid.getTimeInMillis(), "IN", "5", "x ::Livello 2");
        // After the two shifts, mid is in last month's calendar month. If that is December, the 3
        // fell in the previous year and is left out of the year sums.
        int lastMonth = mid.get(Calendar.MONTH) == Calendar.DECEMBER ? 0 : 3;
        WalletUtility w = WalletUtility.getNewIstance(new HostProgram("userC").getSession());
        // Month: 7 - 2 = 5 (level 1: 7, level 2: -2). Year adds the 3 when it is in this year.
        // Total: 7 - 2 + 3 + 5 = 13, level 1 10, level 2 -2 + 5 = 3.
        assertSums(new int[]{5, 7, -2, 5 + lastMonth, 7 + lastMonth, -2, 13, 10, 3}, new BigDecimal[]{
            w.getMonthlyCashBack(), w.getMonthlyCashBack(1), w.getMonthlyCashBack(2),
            w.getYearCashBack(), w.getYearCashBack(1), w.getYearCashBack(2),
            w.getTotalCashBack(), w.getTotalCashBack(1), w.getTotalCashBack(2)});
    }

    /** A movement of C at that date; its id. */
    private String movement(long date, String code, String amount, String description) throws Exception {
        // The header is written as PC, whose user is userC. Its single line has quantity 1, so the
        // document total equals the amount.
        String id = save("DocumentManagement", "movementCode=" + code, "personCode=PC", "documentDate=" + date);
        save("DocumentManagementList", "id_DocumentManagement=" + id, "description=" + description, "articlePrice=" + amount, "movementQuantity=1");
        return id;
    }

    @Test
    void monthAndYearSumsTakeTheirFirstAndLastDaysWholeAndNoSumTakesDeletedMovements() throws Exception {
        chain();
        Calendar day = Calendar.getInstance();
        // Each edge is calendar field, day, hour, amount. The amounts 1, 2, 4 and 8 are powers of
        // two, so each sum shows which edge days it took.
        int[][] edges = {{Calendar.DAY_OF_MONTH, 1, 0, 1}, {Calendar.DAY_OF_MONTH, day.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 2},
            {Calendar.DAY_OF_YEAR, 1, 0, 4}, {Calendar.DAY_OF_YEAR, day.getActualMaximum(Calendar.DAY_OF_YEAR), 23, 8}};
        for (int[] edge : edges) {
            day = Calendar.getInstance();
            day.set(edge[0], edge[1]);
            day.set(Calendar.HOUR_OF_DAY, edge[2]);
            // Midnight is set at minute 0 and hour 23 at minute 59, putting each movement at the
            // very start or end of its day.
            day.set(Calendar.MINUTE, edge[2] == 0 ? 0 : 59);
            movement(day.getTimeInMillis(), "IN", String.valueOf(edge[3]), "x ::Livello 1");
        }
        // A deleted movement of 16 must show up in no sum.
        cmd("delete", "DocumentManagement", movement(System.currentTimeMillis(), "IN", "16", "x ::Livello 1"));
        int month = Calendar.getInstance().get(Calendar.MONTH);
        // The month always holds the first and last day of the month (1 + 2). January also holds
        // the first day of the year (+4) and December the last (+8). The year and the total hold
        // all four edges, 15.
        int inMonth = 3 + (month == Calendar.JANUARY ? 4 : 0) + (month == Calendar.DECEMBER ? 8 : 0);
        WalletUtility w = WalletUtility.getNewIstance(new HostProgram("userC").getSession());
        assertSums(new int[]{inMonth, 15, 15}, new BigDecimal[]{w.getMonthlyCashBack(), w.getYearCashBack(), w.getTotalCashBack()});
    }

    private static void assertSums(int[] expected, BigDecimal[] actual) {
        for (int i = 0; i < expected.length; i++) {
            // compareTo is used because BigDecimal.equals also compares scale, so 5 and 5.00 would
            // differ.
            assertEquals(0, BigDecimal.valueOf(expected[i]).compareTo(actual[i]), i + ": " + actual[i]);
        }
    }

    @Test
    void portafoglioSettingsStoreTheChosenMovementTypesAndMainUser() throws Exception {
        chain();
        String form = cmd("open", "FrmWalletSettings");
        // Each code field must show its stored value and a DocumentMovmentType chooser that fills
        // the code and description. The main user field must show a CustomersAndSuppliers chooser
        // on inceptiumUser.
        for (String shown : new String[]{"[inboundTransactionCode] = IN -> choose DocumentMovmentType [codMovement->inboundTransactionCode,"
                + " movementDescription->inboundTransactionDescription", "[inboundTransactionDescription] = Cashback\n",
                "[outgoingTransactionCode] = OUT -> choose DocumentMovmentType [codMovement->outgoingTransactionCode,"
                + " movementDescription->outgoingTransactionDescription", "[outgoingTransactionDescription] = Storno\n",
                "[mainWalletUser] = admin -> choose CustomersAndSuppliers [inceptiumUser->mainWalletUser"}) {
            assertTrue(form.contains(shown), shown + "\n" + form);
        }
        // A fresh WalletSettings given the host session reads back the values saved in chain().
        WalletSettings sett = new WalletSettings();
        sett.setSession(host.getSession());
        sett.loadValue();
        assertEquals("OUT Storno admin", sett.getOutgoingTransactionCode() + " " + sett.getOutgoingTransactionDescription() + " " + sett.getMainWalletUser());
    }
}
