/*
 * Builds the article registry form. The consultation card holds the article list and a duplicate
 * button, and the detail card edits one article across grid rows 0 to 8. The list reads from
 * QArticlesRegistry while saves go to ArticlesRegistry. Several detail fields are filled by
 * chooser dialogs that write a code and its description together. Buttons in the detail card open
 * related sub-forms for sizes, assembly, documents, links, notes and features, and run commands on
 * the article selected in dbl_articoli. These commands are the copy action and the commission
 * action, which both take the selected id. getNewInstance builds a fully initialised form without
 * request parameters.
 */
package com.dralerex.commissions.form;

import com.eterea.data.registry.articles.ArticlesCategory;
import com.eterea.data.registry.articles.ArticlesRegistry;
import com.eterea.data.registry.articles.ArticlesVATTable;
import com.eterea.data.registry.articles.QArticlesRegistry;
import com.eterea.data.registry.articles.action.Action_CopyArticle;
import com.eterea.data.registry.articles.form.FrmArticlesDocumentry;
import com.eterea.data.registry.articles.form.FrmArticlesFeatures;
import com.eterea.data.registry.articles.form.FrmArticlesLink;
import com.eterea.data.registry.articles.form.FrmArticlesNote;
import com.eterea.data.registry.articles.form.FrmSize;
import com.eterea.data.registry.articles.form.assembled.FrmAssembled;
import com.eterea.data.warehouses.WarehousesRegistry;
import com.dralerex.commissions.action.Action_AddArticlesCommissions;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.dataentry.INTextEdit;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.gui.desktop.panel.INPanel;

public class FrmArticlesRegistry extends INStandardDataForm {

    /**
     * Assigned only in initComponent, so it is null until the form has been initialised.
     */
    INDataEntryBox articlesBaseCode;

    public INDataEntryBox getArticlesBaseCode() {
        return articlesBaseCode;
    }

    /**
     * Runs initComponent with null request parameters. The session must not be null, because
     * initComponent calls session.translate before any null check.
     */
    public static FrmArticlesRegistry getNewInstance(INWebSession session) {
        FrmArticlesRegistry form = new FrmArticlesRegistry();
        form.initComponent(null, session);
        return form;
    }

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        setToolBarColor("#c4a56a");
        setPosition(20, 20);
        setDimension(1200, 800);
        setTitle(session.translate("Anagrafica Articoli"));
        getCard_detail().setComponentLayout(INComponentLayout.HORIZONTAL_GRID);
        getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);

        // The list reads from QArticlesRegistry, which supplies the list columns, while updates
        // are written to ArticlesRegistry.
        INDataSource datasource = new INDataSource(QArticlesRegistry.class, "id_ArticlesRegistry");
        datasource.setDataSourceClassNameForUpdate(ArticlesRegistry.class);

        // The alias dbl_articoli is referenced by the "@dbl_articoli" parameters below and by the
        // FrmArticlesCommissions data source, so renaming it breaks those links.
        INDBList lista_dati = new INDBList("dbl_articoli", datasource, getCard_detail());
        lista_dati.setDataSource(datasource);
        lista_dati.AddDBListColumn("Codice", "articlesBaseCode", INDBListColumnType.TEXT);

        lista_dati.AddDBListColumn("Categoria", "PathDescription", INDBListColumnType.TEXT);
        lista_dati.AddDBListColumn("Descrizione", "ArticleDescription", INDBListColumnType.TEXT);
        lista_dati.AddDBListColumn("Derivazione", "productDerivation", INDBListColumnType.TEXT);
        lista_dati.setHeight(450);

        INPanel panel_automatismi = new INPanel(INComponentLayout.HORIZONTAL_GRID);

        INButton bt_duplica = new INButton("Duplica Articolo Selezionato");
        bt_duplica.setBackgroundColor("#85c997");
        panel_automatismi.AddComponents(bt_duplica);
        // The copy command receives the selected article's id, asks for confirmation, and waits
        // for the copy to finish.
        INActionEvt_ExecuteCommand updateevt = new INActionEvt_ExecuteCommand(Action_CopyArticle.class);
        updateevt.addNewRequestParameter("id_ArticlesRegistry", "ID Articolo", INActionParameterType.TEXT, "@dbl_articoli");
        updateevt.setConfirmAction(true);
        updateevt.setConfirmDescription("Questa operazone potrebbe richiedere molto tempo procedo ugualmente?");
        updateevt.setWaitForEnd(true);
        bt_duplica.setActionEvent(updateevt);

        getCard_consultation().AddComponents(lista_dati);
        getCard_consultation().AddComponents(panel_automatismi);

        INDataSource datasourcescheda = new INDataSource(ArticlesRegistry.class);
        INComponentGroup dbpanel = getCard_detail();
        dbpanel.setDataSource(datasourcescheda);
        articlesBaseCode = dbpanel.AddNewDataEntryBox("Codice Articolo", "articlesBaseCode", 0, 0);
        // The article code is shown but cannot be edited here.
        articlesBaseCode.setEditableBox(false);
        INDataEntryBox articlesCategoryCode = dbpanel.AddNewDataEntryBox("Codice Categoria Articolo", "articlesCategoryCode", 0, 0);
        INDataEntryBox articlesCategoryDes = dbpanel.AddNewDataEntryBox("Categoria Articolo", "articlesCategoryDes", 0, 0);
        articlesCategoryDes.setEditableBox(false);
        articlesCategoryDes.setGrow(2);
        // Picking a category fills both the code box and the read-only description box from the
        // chosen category's full path code and description.
        articlesCategoryCode.setDataCalculateOnLostFocus(true);
        INActionEvt_DataChoice cat_choiche = new INActionEvt_DataChoice(ArticlesCategory.class, "Seleziona la Categoria");
        cat_choiche.addNewAliasToPut(articlesCategoryDes, "categoryFullPathDescription", INDataEntryBoxType.TEXT);
        cat_choiche.addNewAliasToPut(articlesCategoryCode, "categoryFullPathCode", INDataEntryBoxType.TEXT);

        articlesCategoryCode.setActionEvent(cat_choiche);

        dbpanel.AddNewDataEntryBox("Codice Brand", "brandCode", 0, 1);
        INDataEntryBox description = dbpanel.AddNewDataEntryBox("Descrizione", "description", 0, 1);
        description.setGrow(2);
        description.setDataCalculateOnLostFocus(true);

        INButton bt_misure = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_misure", 0, 1);
        bt_misure.setText("Misure e colori");
        bt_misure.setBackgroundColor("#85c997");
        bt_misure.setActionEvent(new INActionEvt_ShowComponent(FrmSize.class));

        dbpanel.AddNewDataEntryBox("Unit Of Measure Code", "unitOfMeasureCode", 0, 2);
        INDataEntryBox codVat = dbpanel.AddNewDataEntryBox("Codice IVA", "codVat", 0, 2);
        codVat.setGrow(2);
        INDataEntryBox vat = dbpanel.AddNewDataEntryBox("IVA", "vat", 0, 2);
        
        
        // The VAT rate is read-only, so it changes only through the VAT chooser attached to the
        // code box.
        vat.setEditableBox(false);
        INActionEvt_DataChoice vat_choiche = new INActionEvt_DataChoice(ArticlesVATTable.class, "Seleziona l'IVA");
        vat_choiche.addNewAliasToPut(codVat, "codVat", INDataEntryBoxType.TEXT);
        vat_choiche.addNewAliasToPut(vat, "vat", INDataEntryBoxType.TEXT);

        codVat.setActionEvent(vat_choiche);

        // The derivation is picked from four fixed values.
        INDataEntryBox productDerivation = dbpanel.AddNewDataEntryBox("Derivazione", "productDerivation", 0, 2);
        productDerivation.getComboBoxList().add("PRODUCT");
        productDerivation.getComboBoxList().add("ASSEMBLED_PRODUCT");
        productDerivation.getComboBoxList().add("BASIC_MATERIAL");
        productDerivation.getComboBoxList().add("SERVICE");
        productDerivation.setDataCalculateOnLostFocus(true);

        // The assemble button is created in every case, but it only gets text, permissions and an
        // action when a session exists.
        INButton bt_assembla = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_product_assembled", 0, 2);

        if (session != null) {
            bt_assembla.setInComponentDescription("Bottone Assembla Prodotti");
            bt_assembla.setWeb_session(session);
            bt_assembla.setRequest_permissions(true);

            bt_assembla.setText("Assembla Prodotto");

            // Only users in the group tied to this button's alias get the assembly sub-form and
            // the green colour. Other users get a grey button with no action.
            if (session.getCurrentWebUser()._isInGroup(bt_assembla.getAliasName(), session.getCnn_sql())) {
                bt_assembla.setActionEvent(new INActionEvt_ShowComponent(FrmAssembled.class));
                bt_assembla.setBackgroundColor("#85c997");

            } else {
                bt_assembla.setBackgroundColor("#c4c3be");

            }
        }

        INDataEntryBox warehousesCode = getCard_detail().AddNewDataEntryBox("Codice Deposito", "warehousesCode", 0, 3);
        INDataEntryBox warehousesDescription = getCard_detail().AddNewDataEntryBox("Descrizione", "warehousesDescription", 0, 3);
        warehousesDescription.setEditableBox(false);
        // Picking a warehouse fills its code and description. The description box is read-only.
        INActionEvt_DataChoice warehouseChoice = new INActionEvt_DataChoice(WarehousesRegistry.class, session.translate("Seleziona il Deposito"));
        warehouseChoice.addNewAliasToPut(warehousesCode, "warehousesCode", INDataEntryBoxType.TEXT);
        warehouseChoice.addNewAliasToPut(warehousesDescription, "warehousesDescription", INDataEntryBoxType.TEXT);
        warehousesCode.setActionEvent(warehouseChoice);

        INButton bt_ArticleComm = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_ArticleComm", 0, 4);
        bt_ArticleComm.setText("Gestisci Provigioni");
        // Passes the selected article's id as id_ArticlesRegistry to Action_AddArticlesCommissions
        // and waits for the command to end.
        INActionEvt_ExecuteCommand comando = new INActionEvt_ExecuteCommand(Action_AddArticlesCommissions.class);
        comando.addNewRequestParameter("id_ArticlesRegistry", "ID", INActionParameterType.TEXT, "@dbl_articoli");
        comando.setWaitForEnd(true);
        bt_ArticleComm.setActionEvent(comando);
        bt_ArticleComm.setBackgroundColor("#85c997");

        // The note text is bound to the note_b64 field.
        INTextEdit note = (INTextEdit) dbpanel.AddNewDataBox(INTextEdit.class, "Note", "note_b64", 0, 5);
        INTextEdit commandToExecute = (INTextEdit) dbpanel.AddNewDataBox(INTextEdit.class, "CommandToExecute", "commandToExecute", 0, 6);

        // The four sub-form buttons share grid row 7 of the detail card.
        INButton bt_altr_des = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_link", 0, 7);
        bt_altr_des.setText("Altre Descrizioni");
        bt_altr_des.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesDocumentry.class));
        bt_altr_des.setBackgroundColor("#85c997");

        INButton bt_link = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_link", 0, 7);
        bt_link.setText("Documenti e Media");
        bt_link.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesLink.class));
        bt_link.setBackgroundColor("#85c997");

        INButton bt_note = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_note", 0, 7);
        bt_note.setBackgroundColor("#ffc809");
        // With a session, the note button shows the current user's name; without one it reads
        // "Note".
        if (session != null) {
            bt_note.setText("Note di -> " + session.getCurrentWebUserStr());
        } else {
            bt_note.setText("Note");
        }
        bt_note.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesNote.class));

        INButton tag = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_tag", 0, 7);
        tag.setText("Tag e Caratteristiche");
        tag.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesFeatures.class));
        tag.setBackgroundColor("#85c997");

        INButton bt_salva = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_salva", 0, 8);
        bt_salva.setText("Salva");
        // The save button sits alone in row 8, pushed to the right, and asks for confirmation
        // before writing the article.
        dbpanel._getPanelFromPosition(0, 8).setComponentDirection(INComponentDirection.RIGHT);
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(ArticlesRegistry.class, true, "Salvo i dati della scheda?"));

    }

}
