/*
 * Covers persons, invitation chains and the level views built on them. chain stores persons A to D
 * through the person form. It then records that A invites B, B invites C and C invites D through
 * the invited-persons form, and returns the four ids. code and rowOf look up a person's code and
 * the live invitation row naming that person as the invited one. The tests check the person list
 * and the invited-persons list. They also cover recursive level lists, how invitations move when a
 * person is deleted, and the level counts. The views and cashback figures are checked as seen by
 * userA, and so is the level detail panel.
 */
package com.dralerex.person;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralerex.HostTestSupport;
import com.eterea.data.registry.person.ListDependedPerson;

import host.HostProgram;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.jupiter.api.Test;

class InvitedPersonsTest extends HostTestSupport {

    /**
     * Takes the id from the last space-separated word of the printed output.
     */
    private static String last(String printed) {
        printed = printed.trim();
        return printed.substring(printed.lastIndexOf(' ') + 1);
    }

    private String code(String personId) throws Exception {
        return (String) query("SELECT personCode FROM CustomersAndSuppliers WHERE id_CustomersAndSuppliers = ?", personId).get(0).get("personCode");
    }

    private String rowOf(String personId) throws Exception {
        // Only a row not flagged as deleted counts; the person is the invited one in its
        // personCode column.
        return (String) query("SELECT id_ListDependedPerson FROM ListDependedPerson WHERE personCode = ? AND record_deleted = FALSE", code(personId)).get(0).get("id_ListDependedPerson");
    }

    /** A, B, C, D stored with Salva of Archivio Contatti; A invites B, B invites C, C invites D with Salva of Abitanti invitati. */
    private String[] chain() throws Exception {
        String[] ids = new String[4];
        for (int i = 0; i < 4; i++) {
            String n = "ABCD".substring(i, i + 1);
            // Each person gets web user userA to userD, so a host session for "userA" belongs to
            // A.
            ids[i] = last(cmd("click", "FrmPerson", "bt_salva", "personName=P" + n, "personSurname=S", "inceptiumUser=user" + n));
        }
        for (int i = 0; i < 3; i++) {
            // dblPerson selects the inviter and personCode names the invited person.
            assertTrue(cmd("click", "FrmListPersonLevel", "bt_salva", "dblPerson=" + ids[i], "personCode=" + code(ids[i + 1])).contains("saved ListDependedPerson "));
        }
        return ids;
    }

    private static int rows(String printed) {
        // The limit -1 keeps trailing empty pieces, so the count is pieces minus one: "x\n  row
        // a\n  row b" gives 3 pieces and 2 rows.
        return printed.split("\n *row ", -1).length - 1;
    }

    @Test
    void archivioContattiListsTheStoredPersonsAndShowsTheSelectedOne() throws Exception {
        String[] p = chain();
        String form = cmd("open", "FrmPerson", "dblPerson=" + p[1]);
        // All four persons are listed whichever one is selected.
        assertEquals(4, rows(form), form);
        assertTrue(form.contains("\"personName\":\"PD\",\"personSurname\":\"S\",\"inceptiumUser\":\"userD\""), form);
        assertTrue(form.contains("box Codice [personCode] = " + code(p[1]) + "\n"), form);
        assertTrue(form.contains("box Nome [personName] = PB\n"), form);
        assertTrue(cmd("click", "FrmPerson", "bt_altro").contains("-> open com.eterea.data.registry.person.form.FrmPersonShipping\n"));
        assertTrue(cmd("click", "FrmPerson", "bt_altri_documenti").contains("-> open com.eterea.data.registry.person.form.FrmPersonDocumentry\n"));
    }

    @Test
    void newInvitedRowStartsFromTheSelectedPersonAndTheListShowsLevelColumns() throws Exception {
        String[] p = chain();
        // B's invitation row carries A's id and A's code as companyCode.
        Map<String, Object> row = query("SELECT * FROM ListDependedPerson WHERE personCode = ?", code(p[1])).get(0);
        assertEquals(p[0], row.get("id_CustomersAndSuppliers"));
        assertEquals(code(p[0]), row.get("companyCode"));
        String list = cmd("click", "FrmPerson", "bt_lista_dipendenti", "dblPerson=" + p[0]);
        assertEquals(1, rows(list), list);
        // From A's list, B's row shows C one level down and D two levels down.
        assertTrue(list.contains("\"personCode\":\"" + code(p[1]) + "\",\"personFullDescription\":\"PB S\",\"personType\":\"\",\"level2\":1,\"level3\":1,\"level4\":0"), list);
    }

    @Test
    void recursiveLevelListsWhomTheSelectedPersonInvitedThenTheNextLevel() throws Exception {
        String[] p = chain();
        // on B's row of A's list; C selected in level 3
        String levels = cmd("click", "FrmListPersonLevel", "bt_lista_dipendenti", "dblPerson=" + p[0],
                "db_ListDependedPerson=" + rowOf(p[1]), "personCode=" + code(p[1]), "db_level3=" + rowOf(p[2]));
        // Piece 0 comes before the first list, and pieces 1 to 6 are the lists of levels 3 to 8.
        String[] level = levels.split("list db_level");
        assertTrue(level[1].startsWith("3 ") && rows(level[1]) == 1 && level[1].contains(code(p[2])), levels);
        assertTrue(level[2].startsWith("4 ") && rows(level[2]) == 1 && level[2].contains(code(p[3])), levels);
        assertEquals(0, rows(level[3] + level[4] + level[5] + level[6]), levels);
        // without a filter the recursive view lists the rows of every level from 3 on: C's and D's
        assertEquals(2, JSONArray.fromObject(cmd("callappcommand?command=getrecords::class=com.dralerex.person.QListDependedCustomerRecursive").trim()).size());
    }

    @Test
    void deletedPersonsInvitedMoveUpToItsInviter() throws Exception {
        String[] p = chain();
        // Deleting B must hand C over to A.
        cmd("delete", "CustomersAndSuppliers", p[1]);
        List<Map<String, Object>> moved = query("SELECT id_CustomersAndSuppliers, companyCode FROM ListDependedPerson WHERE personCode = ? AND record_deleted = FALSE", code(p[2]));
        // C's live row now points at A.
        assertEquals(List.of(Map.of("id_CustomersAndSuppliers", p[0], "companyCode", code(p[0]))), moved);
        // No live row remains in which B invites or is invited.
        assertEquals(0, query("SELECT * FROM ListDependedPerson WHERE record_deleted = FALSE AND (personCode = ? OR id_CustomersAndSuppliers = ?)", code(p[1]), p[1]).size());
        String list = cmd("click", "FrmPerson", "bt_lista_dipendenti", "dblPerson=" + p[0]);
        assertEquals(1, rows(list), list);
        // C now appears in A's list with D one level below it.
        assertTrue(list.contains("\"personCode\":\"" + code(p[2]) + "\",\"personFullDescription\":\"PC S\",\"personType\":\"\",\"level2\":1,\"level3\":0"), list);
        List<ListDependedPerson> up = LevelListUtility.getNewInstance(host.getSession()).getWhoHasInvited(code(p[2]));
        assertEquals(1, up.size());
        assertEquals(code(p[0]), up.get(0).getCompanyCode());
        // The first level list of the recursive form for A holds only C.
        String levels = cmd("open", "FrmRecursiveLevel", "personCode=" + code(p[0])).split("list db_level")[1];
        assertTrue(rows(levels) == 1 && levels.contains(code(p[2])), levels);
        // a person who invited nobody: only its own invitation row goes
        cmd("delete", "CustomersAndSuppliers", p[3]);
        assertTrue(LevelListUtility.getNewInstance(host.getSession()).getWhoHasInvited(code(p[3])).isEmpty());
        assertEquals(1, query("SELECT * FROM ListDependedPerson WHERE record_deleted = FALSE").size());
    }

    @Test
    void levelCountsOfAPerson() throws Exception {
        String[] p = chain();
        // The chain of four gives one person at each of levels 1 to 4 and none beyond.
        assertEquals("{\"level_1\":1, \"level_2\":1, \"level_3\":1, \"level_4\":1, \"level_5\":0, \"level_6\":0, \"level_7\":0, \"level_8\":0}",
                cmd("callappcommand?command=executemethod::class=com.dralerex.level.QListLevel::method=_getLevelDependedFromCusID::personCode=" + code(p[0])).trim());
    }

    @Test
    void levelViewsLeaveOutDeletedInvitationsAndMyLevelsGiveEachRowItsInvitersCounts() throws Exception {
        String[] p = chain();
        // Removing the row where C invites D leaves three invitations for the views to count.
        cmd("delete", "ListDependedPerson", rowOf(p[3]));
        HostProgram userA = new HostProgram("userA");
        for (String view : new String[]{"QListLevel", "QListMyLevel"}) {
            String rows = userA.command("callappcommand?command=getrecords::class=com.dralerex.level." + view);
            // Both views, seen as userA, give 2 rows once the deleted invitation is left out.
            assertEquals(2, JSONArray.fromObject(rows.trim()).size(), rows);
        }
        JSONObject row = JSONArray.fromObject(userA.command("callappcommand?command=getrecords::class=com.dralerex.level.QListMyLevel"
                + "::incfilter=id_CustomersAndSuppliers<eq>'" + p[0] + "'").trim()).getJSONObject(0);
        // A's row counts one person on each of levels 1 to 3 and none beyond.
        assertEquals(List.of(1, 1, 1, 0, 0), List.of(row.get("level1"), row.get("level2"), row.get("level3"), row.get("level4"), row.get("level8")), row.toString());
    }

    private void movement(String personCode, String level, String price) throws Exception {
        // Day 15 at noon keeps the date inside the current month, whatever today's date.
        Calendar midMonth = Calendar.getInstance();
        midMonth.set(Calendar.DAY_OF_MONTH, 15);
        midMonth.set(Calendar.HOUR_OF_DAY, 12);
        String doc = save("DocumentManagement", "movementCode=CB-IN", "personCode=" + personCode, "documentDate=" + midMonth.getTimeInMillis());
        // The level number after "Livello " is what ties a movement to a level.
        save("DocumentManagementList", "id_DocumentManagement=" + doc, "description=Provvigione ::Livello " + level, "articlePrice=" + price, "movementQuantity=1");
    }

    @Test
    void myLevelsCountPersonsAndTheSessionUsersCashbackPerLevel() throws Exception {
        String[] p = chain();
        cmd("click", "FrmWalletSettings", "bt_salvaWalletSett", "inboundTransactionCode=CB-IN");
        save("DocumentMovmentType", "codMovement=CB-IN", "operationType=LOADING");
        // A gets 5 on level 3 and 2 on level 2; B's 7 must not count, since only the session
        // user's cashback is shown.
        movement(code(p[0]), "3", "5");
        movement(code(p[0]), "2", "2");
        movement(code(p[1]), "3", "7");
        JSONArray levels = JSONArray.fromObject(new HostProgram("userA").command(
                "callappcommand?command=executemethod::class=com.dralerex.level.QListMyLevel::method=_getLevelDependedFromCusID::inceptiumUser=userA"));
        // Eight levels followed by a total row.
        assertEquals(9, levels.size());
        int[] persons = {1, 1, 1, 1, 0, 0, 0, 0, 4};
        // Totals: 4 persons and 2 + 5 = 7 cashback.
        double[] cashback = {0, 2, 5, 0, 0, 0, 0, 0, 7};
        for (int i = 0; i < 9; i++) {
            JSONObject level = levels.getJSONObject(i);
            assertEquals(i < 8 ? String.valueOf(i + 1) : "Totale", level.getString("livello"));
            assertEquals(persons[i], level.getInt("abitanti"), level.toString());
            for (String figure : new String[]{"cashBackMensile", "cashBackAnnuo", "complessivo"}) {
                // All movements fall in the current month, so the monthly, yearly and overall
                // figures are the same.
                assertEquals(cashback[i], level.getDouble(figure), 0.001, level.toString());
            }
        }
    }

    @Test
    void levelDetailListsThePersonsAtTheChosenLevelOfTheSessionUser() throws Exception {
        String[] p = chain();
        HostProgram userA = new HostProgram("userA");
        String[] expected = {"PA", "PB", "PC"};
        for (int id = 0; id < 3; id++) {
            // Ids 0 to 2 give one person each: A, then B, then C.
            String panel = userA.command("open", "LevelDetailPanel", "id=" + id, "cardRefAlias=ref", "cardDetailAlias=detail");
            assertTrue(panel.contains("group detail ref=ref (QListMyLevel)"), panel);
            assertEquals(1, rows(panel), panel);
            assertTrue(panel.contains("row {\"personName\":\"" + expected[id] + "\""), panel);
        }
        // level 8 is the whole tree: A and the four levels under it
        String e = last(cmd("click", "FrmPerson", "bt_salva", "personName=PE", "personSurname=S", "inceptiumUser=userE"));
        // D invites E, adding a fifth person to the tree.
        cmd("click", "FrmListPersonLevel", "bt_salva", "dblPerson=" + p[3], "personCode=" + code(e));
        String all = userA.command("open", "LevelDetailPanel", "id=8", "cardRefAlias=ref", "cardDetailAlias=detail");
        // Level 8 lists all five persons from A to E.
        assertEquals(5, rows(all), all);
        assertTrue(all.contains("\"PE\""), all);
        // A user with no person gets an empty panel.
        assertEquals(0, rows(new HostProgram("nobody").command("open", "LevelDetailPanel", "id=0", "cardRefAlias=ref", "cardDetailAlias=detail")));
    }
}
