/*
 * Builds the dialog where an article's commission settings are viewed and edited. The consultation
 * card lists ArticlesCommissions rows, and the list cannot add or delete rows. The detail card
 * edits the selected row and saves it with the Salva button. The recurrence, duration, repeat-type
 * and amount fields are the values EventsOnOrderManagmentList reads when it generates commission
 * rows for order lines.
 */
package com.dralerex.commissions.form;

import com.dralerex.commissions.ArticlesCommissions;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmArticlesCommissions extends INStandardDataForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        setToolBarColor("#bdac8e");
        setDimension(1000, 500);
        setDialogFrame(true);
        setTitle("Gestione Provigioni");

        // Besides the key id_ArticlesCommissions, the source names id_ArticlesRegistry and the
        // dbl_articoli alias, which is the article list built in FrmArticlesRegistry.
        INDataSource datasource = new INDataSource(ArticlesCommissions.class, "id_ArticlesCommissions", "id_ArticlesRegistry", "dbl_articoli");
        INDBList dbList = new INDBList("dbl_ArticlesCommissions", datasource);
        dbList.setInLineEdit(false);
        dbList.setRefINDBpanelAlias(getCard_detail());
        dbList.AddDBListColumn("Si ripete", "recurringTypes", INDBListColumnType.TEXT);
        dbList.AddDBListColumn("Fino a", "maxDuration", INDBListColumnType.TEXT);
        dbList.AddDBListColumn("Arco Temporale", "repeatsType", INDBListColumnType.TEXT);
        dbList.AddDBListColumn("Prezzo Provigione", "commissionsPrize", INDBListColumnType.CURRENCY);
        // New rows cannot be added from this form, and rows cannot be deleted from it; only
        // existing rows are edited through the detail card.
        dbList.setAddRecord(false);
        dbList.setDeleteRecord(false);

        getCard_consultation().AddComponents(dbList);
        INDataSource datasource2 = new INDataSource(ArticlesCommissions.class);
        getCard_detail().setDataSource(datasource2);
        // These choices must match the strings compared in EventsOnOrderManagmentList exactly.
        // "MAI" matches none of them, so it leaves the period count at 0 and no rows are made.
        INDataEntryBox recurringTypes = getCard_detail().AddNewDataEntryBox("Si ripete", "recurringTypes", 0, 0);
        recurringTypes.getComboBoxList().add("MAI");
        recurringTypes.getComboBoxList().add("UNA TANTUM");
        recurringTypes.getComboBoxList().add("OGNI MESE");
        recurringTypes.getComboBoxList().add("OGNI ANNO");

        getCard_detail().AddNewDataEntryBox("Prezzo Provigione", "commissionsPrize", 0, 0);
        // Kept as text but later read with Integer.parseInt, so it should hold a whole number.
        getCard_detail().AddNewDataEntryBox("Fino a", "maxDuration", 0, 0);
        INDataEntryBox repeatsType = getCard_detail().AddNewDataEntryBox("Arco Temporale", "repeatsType", 0, 0);
        // With "OGNI MESE", "ANNO" counts maxDuration in years of monthly rows.
        repeatsType.getComboBoxList().add("MESE");
        repeatsType.getComboBoxList().add("ANNO");

        INButton bt_salva = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva_size", 0, 2);
        bt_salva.setText("Salva");
        // The user confirms before the detail card is written to the database.
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(ArticlesCommissions.class, true, "Salvo i dati della scheda?"));
    }

}
