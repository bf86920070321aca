/*
 * Covers the articles registry form and the commissions form reached from it. newArticle saves an
 * article through the form's button and takes its id from the printed output. The first test
 * checks that opening commissions for an article creates its commission once, however often it is
 * clicked, and lists only that article's commission. The second test checks that saving keeps
 * valid settings but refuses the yearly recurrence combined with a monthly span, whether or not a
 * record id is given.
 */
package com.dralerex.commissions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralerex.HostTestSupport;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ArticlesCommissionsTest extends HostTestSupport {

    private String newArticle(String description) throws Exception {
        String out = cmd("click", "FrmArticlesRegistry", "bt_salva", "description=" + description).trim();
        // The id is the last space-separated word of the trimmed output.
        return out.substring(out.lastIndexOf(' ') + 1);
    }

    @Test
    void salvaStoresTheArticleAndGestisciProvvigioniCreatesItsCommissionOnce() throws Exception {
        String other = newArticle("Lampada");
        // A first article gets its own commission, so the later total of 2 proves there is one
        // commission per article and not one overall.
        cmd("click", "FrmArticlesRegistry", "bt_ArticleComm", "dbl_articoli=" + other);
        String article = newArticle("Tappeto");
        assertTrue(cmd("open", "FrmArticlesRegistry").contains("\"id_ArticlesRegistry\":\"" + article + "\""));
        for (int click = 0; click < 2; click++) {
            String out = cmd("click", "FrmArticlesRegistry", "bt_ArticleComm", "dbl_articoli=" + article);
            assertTrue(out.contains("status TASK_END\nevent open com.dralerex.commissions.form.FrmArticlesCommissions\n"), out);
            Map<String, Object> comm = query("SELECT * FROM ArticlesCommissions WHERE id_ArticlesRegistry = ?", article).get(0);
            // Splitting on the row prefix gives one more piece than there are rows; a count of 1
            // means the Lampada commission is left out of this list.
            assertEquals(1, out.split("      row ").length - 1, out);
            assertTrue(out.contains("row {\"id_ArticlesCommissions\":\"" + comm.get("id_ArticlesCommissions") + "\""), out);
        }
        // One for Lampada and one for Tappeto, despite the two clicks on Tappeto.
        assertEquals(2, query("SELECT * FROM ArticlesCommissions").size());
    }

    @Test
    void salvaStoresTheCommissionButRefusesOgniAnnoWithMese() throws Exception {
        String comm = save("ArticlesCommissions", "id_ArticlesRegistry=" + newArticle("Tappeto"));
        String out = cmd("click", "FrmArticlesCommissions", "bt_salva_size", "id_ArticlesCommissions=" + comm,
                "recurringTypes=OGNI MESE", "maxDuration=2", "repeatsType=ANNO", "commissionsPrize=100");
        assertTrue(out.endsWith("saved ArticlesCommissions " + comm + "\n"), out);
        String refused = "message Attenzione errore nella logica di compilazione dei campi!\n";
        // Refused when updating the stored commission by its id.
        out = cmd("click", "FrmArticlesCommissions", "bt_salva_size", "id_ArticlesCommissions=" + comm,
                "recurringTypes=OGNI ANNO", "repeatsType=MESE", "commissionsPrize=7");
        assertTrue(out.endsWith(refused), out);
        // Also refused with no id, so no new record is created either.
        out = cmd("click", "FrmArticlesCommissions", "bt_salva_size", "recurringTypes=OGNI ANNO", "repeatsType=MESE");
        assertTrue(out.endsWith(refused), out);
        // Both refusals leave the single row with the values from the first, accepted save.
        Map<String, Object> row = query("SELECT * FROM ArticlesCommissions").get(0);
        assertEquals(1, query("SELECT * FROM ArticlesCommissions").size());
        assertEquals("OGNI MESE", row.get("recurringTypes"));
        assertEquals("2", row.get("maxDuration"));
        assertEquals("ANNO", row.get("repeatsType"));
        assertEquals(100.0, ((Number) row.get("commissionsPrize")).doubleValue());
    }
}
