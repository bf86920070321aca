/*
 * Covers the check of a person's identity and fiscal-code documents and the list of persons with
 * documents to revise. doc stores a document of a given type for a person; link attaches a file
 * name to a document. check first saves CI and CF as the two codes in the app settings and then
 * runs the check action, returning its printed status. The tests cover a passing person, each
 * missing part in turn, and a revision list that names each person once.
 */
package com.dralerex.person;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralerex.HostTestSupport;

import org.junit.jupiter.api.Test;

class DocumentsTest extends HostTestSupport {

    private String doc(String person, String type, boolean revision) throws Exception {
        return save("Documentary", "class_TableRef=com.eterea.data.registry.person.CustomersAndSuppliers",
                "id_record_Ref=" + person, "cod_Type_Registration=" + type, "revision=" + revision);
    }

    private String link(String doc, String fileName) throws Exception {
        return save("INTableUrlLink", "class_TableRef=com.indoc.data.documentary.Documentary", "id_record_Ref=" + doc, "fileName=" + fileName);
    }

    private String check(String person) throws Exception {
        cmd("click", "FrmKoralSettings", "bt_salvaKoralSett", "registrationIdentityDocumentCode=CI", "registrationFiscalCodeDocumentCode=CF");
        // The action prints only its final status line.
        return cmd("run", "Action_CheckDocuments", "id_CustomersAndSuppliers=" + person).trim();
    }

    @Test
    void checkEndsWhenBothDocumentsHaveFrontAndBackOrAreUnderRevision() throws Exception {
        // the codes are stored through Impostazioni > App
        String person = save("CustomersAndSuppliers", "personCode=P1");
        String ci = doc(person, "CI", false);
        // The file names start with Fronte and Retro for the front and back sides.
        link(ci, "Fronte-ci.jpg");
        link(ci, "Retro-ci.jpg");
        // A CF under revision passes without any files.
        doc(person, "CF", true);
        assertEquals("status TASK_END", check(person));
    }

    @Test
    void checkFailsWhenADocumentOrOneOfItsSidesIsMissing() throws Exception {
        String person = save("CustomersAndSuppliers", "personCode=P1");
        String ci = doc(person, "CI", false);
        String cf = doc(person, "CF", false);
        // Each entry holds the record class, its id, the field to change and the value that makes
        // the part valid.
        String[][] parts = {{"Documentary", ci, "cod_Type_Registration", "CI"},
            {"INTableUrlLink", link(ci, "Fronte-ci"), "fileName", "Fronte-ci"},
            {"INTableUrlLink", link(ci, "Retro-ci"), "fileName", "Retro-ci"},
            {"Documentary", cf, "cod_Type_Registration", "CF"},
            {"INTableUrlLink", link(cf, "Fronte-cf"), "fileName", "Fronte-cf"},
            {"INTableUrlLink", link(cf, "Retro-cf"), "fileName", "Retro-cf"}};
        assertEquals("status TASK_END", check(person));
        for (String[] part : parts) {
            // Prefixing the value with x breaks just this part, so the check must fail; the next
            // save restores it, so only one part is broken at a time.
            save(part[0], "id_" + part[0] + "=" + part[1], part[2] + "=x" + part[3]);
            assertEquals("status TASK_ERROR", check(person), "without " + part[3]);
            save(part[0], "id_" + part[0] + "=" + part[1], part[2] + "=" + part[3]);
        }
        // A person with no documents fails.
        assertEquals("status TASK_ERROR", check(save("CustomersAndSuppliers", "personCode=P2")));
    }

    @Test
    void revisionListShowsOnceEachPersonWithAnUnrevisedDocumentOfATypeToRevise() throws Exception {
        // Only CI is a type to revise.
        save("RegistrationType", "full_Path_Code=CI", "toRevision=true");
        save("RegistrationType", "full_Path_Code=CF", "toRevision=false");
        String a = save("CustomersAndSuppliers", "personCode=A");
        String b = save("CustomersAndSuppliers", "personCode=B");
        String c = save("CustomersAndSuppliers", "personCode=C");
        // A has two unrevised CI documents but is listed once, B's CI is already under revision,
        // and C's CF is not a type to revise.
        doc(a, "CI", false);
        doc(a, "CI", false);
        doc(b, "CI", true);
        doc(c, "CF", false);
        String form = cmd("open", "FrmPersonDocumentRevision", "dblPerson=" + a);
        // Splitting gives one more piece than there are rows, so 2 means exactly one row.
        assertEquals(2, form.split("row \\{").length, form);
        assertTrue(form.contains("row {\"id_CustomersAndSuppliers\":\"" + a + "\",\"personCode\":\"A\""), form);
        assertTrue(form.contains("  group card_detail (CustomersAndSuppliers)\n"), form);
        assertTrue(form.contains("box Codice [personCode] = A\n"), form);
        assertTrue(cmd("click", "FrmPersonDocumentRevision", "bt_altri_documenti").contains("-> open com.eterea.data.registry.person.form.FrmPersonDocumentry\n"));
    }
}
