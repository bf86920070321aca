/*
 * Covers the list of commissions that have started, and the cashback confirmation that pays them.
 * row lazily creates one article, commission, order and order line on its first call and keeps
 * them in fields for the rest of the test. It then saves a person's commission row that starts
 * daysAgo days before now. listed opens the form and collects the listed row ids in printed order.
 * The first test checks which rows are listed, the detail boxes, and that a failed confirmation
 * pays nothing. It also checks the split of one payout across levels. The second test checks that
 * the person form's remove button soft-deletes a person's rows.
 */
package com.dralerex.commissions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralerex.HostTestSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class ExpiredCommissionsTest extends HostTestSupport {

    /**
     * Milliseconds in one day, used to turn daysAgo into a start time.
     */
    private static final long DAY = 86_400_000L;
    private String commission;
    private String line;

    /** Ada (P1) bought a Tappeto in order "Ordine 1"; the row of her commission starting daysAgo. */
    private String row(String person, long daysAgo, String... more) throws Exception {
        // JUnit makes a new test instance per method, so the shared records are created once per
        // test.
        if (line == null) {
            String article = save("ArticlesRegistry", "description=Tappeto");
            commission = save("ArticlesCommissions", "id_ArticlesRegistry=" + article);
            String order = save("OrderManagment", "personCode=P1", "orderDate=1700000000000", "orderDescription=Ordine 1");
            line = save("OrderManagmentList", "id_OrderManagment=" + order);
        }
        List<String> pairs = new ArrayList<>(List.of("id_CustomersAndSuppliers=" + person, "id_ArticlesCommissions=" + commission,
                "orderListCode=" + line, "prizeCommission=100", "dateStartCommissions=" + (System.currentTimeMillis() - daysAgo * DAY)));
        pairs.addAll(List.of(more));
        return save("ListCommissionsForPersonn", pairs.toArray(new String[0]));
    }

    private List<String> listed() throws Exception {
        List<String> ids = new ArrayList<>();
        // The group captures the id up to the next quote.
        Matcher m = Pattern.compile("row \\{\"id_ListCommissionsForPersonn\":\"([^\"]+)\"").matcher(cmd("open", "FrmExpiredCommissions"));
        while (m.find()) {
            ids.add(m.group(1));
        }
        return ids;
    }

    @Test
    void listShowsPassedRowsNewestFirstAndCashbackPaysTheLevels() throws Exception {
        String ada = save("CustomersAndSuppliers", "personCode=P1", "personName=Ada", "personSurname=Rossi");
        save("CustomersAndSuppliers", "personCode=INV1");
        save("CustomersAndSuppliers", "personCode=INV2");
        save("CustomersAndSuppliers", "personCode=MAIN", "inceptiumUser=boss");
        save("ListDependedPerson", "personCode=P1", "companyCode=INV1");
        save("ListDependedPerson", "personCode=INV1", "companyCode=INV2");
        save("LevelDefinition", "level1=5", "level2=5", "level3=5", "level4=5", "level5=5", "level6=5", "level7=10", "level8=20");
        save("WalletSettings", "inboundTransactionCode=CB-IN", "outgoingTransactionCode=CB-OUT", "mainWalletUser=boss");
        String older = row(ada, 2);
        String newer = row(ada, 1);
        row(ada, -1);
        row(ada, 3, "expired=true");
        cmd("delete", "ListCommissionsForPersonn", row(ada, 4));
        // Newest first; the future row, the row marked expired and the deleted row are all left
        // out.
        assertEquals(List.of(newer, older), listed());
        assertEquals(List.of(), query("SELECT * FROM QPersonAndCommissions WHERE record_deleted"));
        String detail = cmd("open", "FrmExpiredCommissions", "db_list_Exp=" + newer);
        assertTrue(detail.contains("box Persona [personFullDescription] = Ada Rossi\n"), detail);
        assertTrue(detail.contains("box Data ordine [orderDate] = 1700000000000\n"), detail);
        assertTrue(detail.contains("box Descrizione [orderDescription] = Ordine 1\n"), detail);
        assertTrue(detail.contains("box Articolo [ArticleDescription] = Tappeto\n"), detail);

        // a failure part way (no person for the main wallet user) pays nothing and keeps the row to confirm
        save("WalletSettings", "mainWalletUser=ghost");
        // The main wallet user "ghost" has no person, so confirmation ends in TASK_ERROR.
        assertTrue(cmd("click", "FrmExpiredCommissions", "bt_cashbackConfirm", "db_list_Exp=" + newer).contains("status TASK_ERROR"));
        // No document was written and the row is still listed, so the failed confirmation paid
        // nothing.
        assertEquals(List.of(), query("SELECT * FROM DocumentManagement"));
        assertEquals(List.of(newer, older), listed());
        save("WalletSettings", "mainWalletUser=boss");
        // Clicking twice must still give only the four payments checked below, so a confirmed row
        // is not paid again.
        for (int click = 0; click < 2; click++) {
            String out = cmd("click", "FrmExpiredCommissions", "bt_cashbackConfirm", "db_list_Exp=" + newer);
            assertTrue(out.contains("status TASK_END"), out);
        }
        List<Map<String, Object>> paid = query("SELECT d.movementCode, d.personCode, l.description, l.articlePrice FROM DocumentManagement d"
                + " JOIN DocumentManagementList l ON l.id_DocumentManagement = d.id_DocumentManagement ORDER BY l.articlePrice DESC");
        // Of the 100 prize, the three persons of the invitation chain get 20, 10 and 5, and the
        // main wallet person gets the remaining 65 (100 - 20 - 10 - 5).
        String[][] expected = {{"MAIN", "koral", "65"}, {"P1", "Livello 1", "20"}, {"INV1", "Livello 2", "10"}, {"INV2", "Livello 3", "5"}};
        assertEquals(expected.length, paid.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals("CB-IN", paid.get(i).get("movementCode"));
            assertEquals(expected[i][0], paid.get(i).get("personCode"));
            assertTrue(((String) paid.get(i).get("description")).endsWith(expected[i][1]));
            assertEquals(Double.parseDouble(expected[i][2]), ((Number) paid.get(i).get("articlePrice")).doubleValue());
        }
        // The confirmed row leaves the list; the older one stays.
        assertEquals(List.of(older), listed());
    }

    @Test
    void annullaProvvigioniFutureSoftDeletesThePersonsRows() throws Exception {
        String ada = save("CustomersAndSuppliers", "personCode=P1");
        String other = save("CustomersAndSuppliers", "personCode=P2");
        row(ada, 1);
        row(ada, -30);
        String kept = row(other, 1);
        String out = cmd("click", "FrmPerson", "bt_remove", "dblPerson=" + ada);
        assertTrue(out.contains("status TASK_END"), out);
        // Both of Ada's rows are flagged as deleted, the one already started and the one 30 days
        // ahead.
        assertEquals(2, query("SELECT * FROM ListCommissionsForPersonn WHERE id_CustomersAndSuppliers = ? AND record_deleted", ada).size());
        // The other person's row is untouched and still listed.
        assertEquals(List.of(kept), listed());
    }
}
