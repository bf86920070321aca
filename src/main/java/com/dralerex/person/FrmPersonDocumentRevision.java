/*
 * Builds a window for reviewing customer and supplier records that have documents waiting for
 * revision. The consultation card lists the rows returned by QPersonDocumentRevision, and the
 * detail card is bound to CustomersAndSuppliers, so edits and saves act on the person record
 * itself. Lookup boxes use data-choice events to copy fields from other tables into one or more
 * boxes, and buttons open related forms. Everything is assembled in initComponent, which reads
 * panelOtherFromVisible once to decide whether an extra row panel is added and where the save
 * button goes.
 */
package com.dralerex.person;

import com.eterea.data.registry.city.CityList;
import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.eterea.data.registry.person.PersonContactSource;
import com.eterea.data.registry.person.PersonType;
import com.eterea.data.registry.person.form.FrmPersonDocumentry;
import com.eterea.data.registry.person.form.FrmPersonNote;
import com.eterea.data.registry.person.form.FrmPersonNotificaiton;
import com.eterea.data.registry.person.form.FrmPersonOtherContactDetails;
import com.eterea.data.registry.person.form.FrmPersonShipping;
import com.eterea.data.registry.pricelists.PriceListsRegistry;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.user.WebUsers;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponent;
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

/**
 * The fields below are built or filled in initComponent; the getters return the live panel and box
 * objects, not copies.
 */
public class FrmPersonDocumentRevision extends INStandardDataForm {

   /**
    * Stays null unless initComponent runs while panelOtherFromVisible is true; it then holds the
    * extra panel appended to the detail card's first component.
    */
   INPanel panelOtherForm = null;
   /**
    * Read only inside initComponent, so it has to be set through the setter before that call;
    * changing it afterwards moves nothing.
    */
   boolean panelOtherFromVisible = false;
   /**
    * Given padding and direction in initComponent and placed in the functions card at the very end
    * of it.
    */
   private INPanel panelFunzioni = new INPanel(INComponentLayout.VERTICAL_GRID);
   /**
    * Appended to the consultation card after the list; replacing it with setPanelConsultation only
    * matters before initComponent, because the card keeps the object that was added.
    */
   private INPanel panelConsultation = new INPanel(INComponentLayout.HORIZONTAL_GRID);
   private INPanel p = new INPanel(INComponentLayout.HORIZONTAL_GRID);
   CustomersAndSuppliers person = new CustomersAndSuppliers();
   /**
    * Assigned in initComponent, so getPersonCode returns null until that method has run.
    */
   INDataEntryBox personCode;

    public INDataEntryBox getPersonCode() {
        return personCode;
    }
   
    public boolean isPanelOtherFromVisible() {
        return panelOtherFromVisible;
    }

    public void setPanelOtherFromVisible(boolean panelOtherFromVisible) {
        this.panelOtherFromVisible = panelOtherFromVisible;
    }

    public INPanel getPanelOtherForm() {
        return panelOtherForm;
    }

    public INPanel getPanelFunzioni() {
        return panelFunzioni;
    }

    public INPanel getPanelConsultation() {
        return panelConsultation;
    }

    public void setPanelConsultation(INPanel panelConsultation) {
        this.panelConsultation = panelConsultation;
    }

    public INPanel getP() {
        return p;
    }

    public void setP(INPanel p) {
        this.p = p;
    }

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        // Runs before anything else here, so the base form's own setup comes before the card
        // layout changes made below.
        super.initComponent(param, session);
        this.setTitleColor("#FFFFFF");
        this.setToolBarColor("#3acf61");
        this.setPosition(20, 20);
        // The starting size of 1100x760 lies inside the width limits of 600 to 1300 and the height
        // limits of 760 to 800 set next.
        this.setDimension(1100, 760);
        this.setMinWidth(600);
        this.setMaxWidth(1300);
        this.setMinHeight(760);
        this.setMaxHeight(800);
        this.setTitle("Documenti da revisionare");
        this.getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);
        this.getCard_consultation().setComponentDirection(INComponentDirection.TOP);

        // The list reads QPersonDocumentRevision, whose query returns cas.* columns, so each
        // column alias added below names a CustomersAndSuppliers field; id_CustomersAndSuppliers
        // is passed as the key column.
        INDataSource datasource = new INDataSource(QPersonDocumentRevision.class, "id_CustomersAndSuppliers");
        INDBList lista_dati = new INDBList("dblPerson", datasource);
        // Ties the list to the detail card, the same group that receives the CustomersAndSuppliers
        // data source further down.
        lista_dati.setRefINDBpanelAlias(this.getCard_detail());
        lista_dati.setGrow(1);
        lista_dati.AddDBListColumn("Codice", "personCode", INDBListColumnType.TEXT);
        lista_dati.AddDBListColumn("Tipologia", "personType", INDBListColumnType.TEXT);
        lista_dati.AddDBListColumn("Società", "companyName", INDBListColumnType.TEXT);
        lista_dati.AddDBListColumn("Nome", "personName", INDBListColumnType.TEXT);
        lista_dati.AddDBListColumn("Cognome", "personSurname", INDBListColumnType.TEXT);
		lista_dati.AddDBListColumn("User", "inceptiumUser", INDBListColumnType.TEXT);
        lista_dati.setHeight(450);
 
      
        this.getCard_consultation().AddComponents(lista_dati); // Aggiunge l'elenco del database all'interno della scheda
        
        

        //FORM DETTAGLIO
        INComponentGroup dbpanel = getCard_detail();
        // The detail card works on CustomersAndSuppliers directly rather than on the query view,
        // so a save writes the person record.
        INDataSource datasourceDetail = new INDataSource(CustomersAndSuppliers.class);
        dbpanel.setDataSource(datasourceDetail); // Collega gli elementi da creare con l'elemento dichiarato nel datasource

        personCode = dbpanel.AddNewDataEntryBox("Codice", "personCode", 0, 0);
        // The code box is read-only here; other code reaches it through getPersonCode.
        personCode.setEditableBox(false);
		
		INDataEntryBox inceptiumUser = dbpanel.AddNewDataEntryBox("User ID", "inceptiumUser",0,0);
		// Picking a WebUsers row copies its user field into the User ID box.
		INActionEvt_DataChoice action_incuser = new INActionEvt_DataChoice(WebUsers.class,"Selezionare l'utente");
		action_incuser.addNewAliasToPut(inceptiumUser,"user", INDataEntryBoxType.TEXT);
		inceptiumUser.setActionEvent(action_incuser);
        INDataEntryBox personType = dbpanel.AddNewDataEntryBox("Tipologia", "personType", 0, 0);
        // Choosing a PersonType copies personType into the box; typeNote is also requested, with
        // null given in place of a target box.
        INActionEvt_DataChoice action_type = new INActionEvt_DataChoice(PersonType.class, "Selezionare il tipo di utente");
        action_type.addNewAliasToPut(personType, "personType", INDataEntryBoxType.TEXT);
        action_type.addNewAliasToPut(null, "typeNote", INDataEntryBoxType.TEXT);
        personType.setActionEvent(action_type);
        INDataEntryBox contactSource = dbpanel.AddNewDataEntryBox("Fonte", "contactSource", 0, 0);
        // The Fonte box takes its value from the source field of the chosen PersonContactSource.
        INActionEvt_DataChoice action_type_contact = new INActionEvt_DataChoice(PersonContactSource.class, "Selezionare la Fonte");
        action_type_contact.addNewAliasToPut(contactSource, "source", INDataEntryBoxType.TEXT);
        contactSource.setActionEvent(action_type_contact);

        INDataEntryBox priceListCode = dbpanel.AddNewDataEntryBox("Listino", "priceListCode", 0, 0);
        // The Listino box gets priceListsCode from the chosen PriceListsRegistry row; the
        // description alias has null as its target box.
        INActionEvt_DataChoice action_listino = new INActionEvt_DataChoice(PriceListsRegistry.class, "Selezionare il listino");
        action_listino.addNewAliasToPut(priceListCode, "priceListsCode", INDataEntryBoxType.TEXT);
        action_listino.addNewAliasToPut(null, "priceListsDescription", INDataEntryBoxType.TEXT);
        priceListCode.setActionEvent(action_listino);

        INDataEntryBox accountingType = dbpanel.AddNewDataEntryBox("Tipo Soggetto", "companyType", 0, 1);
        // companyType offers exactly four combo entries; personSex below offers two in the same
        // way.
        accountingType.getComboBoxList().add("COMPANY");
        accountingType.getComboBoxList().add("PHYSICAL_PERSON");
        accountingType.getComboBoxList().add("PUBLIC_ADMINISTRATION");
        accountingType.getComboBoxList().add("CONDOMINIUM");
        INDataEntryBox personName = dbpanel.AddNewDataEntryBox("Nome", "personName", 0, 1);
        personName.setDataCalculateOnLostFocus(true);
        INDataEntryBox personSurname = dbpanel.AddNewDataEntryBox("Cognome", "personSurname", 0, 1);
        personSurname.setDataCalculateOnLostFocus(true);
        INDataEntryBox personSex = dbpanel.AddNewDataEntryBox("Sesso", "personSex", 0, 1);
        personSex.getComboBoxList().add("MALE");
        personSex.getComboBoxList().add("FEMALE");

        INDataEntryBox companyName = dbpanel.AddNewDataEntryBox("Nome Azienda", "companyName", 0, 2);
        companyName.setGrow(2);
        companyName.setDataCalculateOnLostFocus(true);
        dbpanel.AddNewDataEntryBox("P. IVA", "companyVATNumber", 0, 2);
        dbpanel.AddNewDataEntryBox("CF", "companyFiscalCode", 0, 2);
        dbpanel.AddNewDataEntryBox("Telefono", "phoneNumber", 0, 3);
        dbpanel.AddNewDataEntryBox("email", "emailAddress", 0, 3);
        INButton bt_altri_recapiti = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_altri_recapiti", 0, 3);
        bt_altri_recapiti.setText("Altri Recapiti");
        bt_altri_recapiti.setBackgroundColor("#85c997");
        // Opens FrmPersonOtherContactDetails when pressed.
        bt_altri_recapiti.setActionEvent(new INActionEvt_ShowComponent(FrmPersonOtherContactDetails.class));
        INDataEntryBox residenceStreet = dbpanel.AddNewDataEntryBox("Via", "residenceStreet", 0, 4);
        residenceStreet.setGrow(2);
        INDataEntryBox residenceCity = dbpanel.AddNewDataEntryBox("Città", "residenceCity", 0, 4);
        INDataEntryBox residencePostalCode = dbpanel.AddNewDataEntryBox("CAP", "residencePostalCode", 0, 5);
        INDataEntryBox residenceProvince = dbpanel.AddNewDataEntryBox("Provincia", "residenceProvince", 0, 5);
        INDataEntryBox residenceNation = dbpanel.AddNewDataEntryBox("Nazione", "residenceNation", 0, 5);
        // The action for this button is attached further down, next to the city lookup.
        INButton bt_altri_indirizzi = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_altro", 0, 5);
        bt_altri_indirizzi.setText("Altri Indirizzi");
        bt_altri_indirizzi.setBackgroundColor("#85c997");
        dbpanel.AddNewDataEntryBox("Cod. Destinatario", "sdi", 0, 6);
        INDataEntryBox iban = dbpanel.AddNewDataEntryBox("IBAN", "iban", 0, 6);
        iban.setGrow(2);

        // The note text is bound to the note_b64 field through an INTextEdit instead of a data
        // entry box.
        INTextEdit note = (INTextEdit) dbpanel.AddNewDataBox(INTextEdit.class, "Note", "note_b64", 0, 7);

        //AZIONI DEI BOTTONI
        INActionEvt_ShowComponent evt_altro = new INActionEvt_ShowComponent(FrmPersonShipping.class);
        bt_altri_indirizzi.setActionEvent(evt_altro);
        // Choosing a city fills four boxes at once: city name, postal code, province and nation.
        INActionEvt_DataChoice evtCitta = new INActionEvt_DataChoice(CityList.class, "Indicare la citta");
        evtCitta.addNewAliasToPut(residenceCity, "cityName", INDataEntryBoxType.TEXT);
        evtCitta.addNewAliasToPut(residencePostalCode, "capCode", INDataEntryBoxType.TEXT);
        evtCitta.addNewAliasToPut(residenceProvince, "provinceName", INDataEntryBoxType.TEXT);
        evtCitta.addNewAliasToPut(residenceNation, "nationalName", INDataEntryBoxType.TEXT);
        residenceCity.setActionEvent(evtCitta);

        panelFunzioni.setPadding(10);
        panelFunzioni.setComponentDirection(INComponentDirection.TOP);
        
        p.setComponentDirection(INComponentDirection.TOP);
        p.setPadding(1);

        // The reminder, notes and other-documents buttons share grid position (0, 8), and each one
        // opens its own form.
        INButton bt_promemoria = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_prom", 0, 8);
        bt_promemoria.setBackgroundColor("#ed534b");
        bt_promemoria.setText("Promemoria");
        bt_promemoria.setActionEvent(new INActionEvt_ShowComponent(FrmPersonNotificaiton.class));

        INButton bt_note = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_note", 0, 8);
        bt_note.setBackgroundColor("#ffc809");
        // With no session the label is plain Note text; with one, the current web user string is
        // appended after the arrow.
        if (session != null) {
            bt_note.setText("Note di -> " + session.getCurrentWebUserStr());
        } else {
            bt_note.setText("Note");
        }
        bt_note.setActionEvent(new INActionEvt_ShowComponent(FrmPersonNote.class));
        INButton bt_altri_Doc = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_altri_documenti", 0, 8);
        bt_altri_Doc.setText("Altri Documenti");
        bt_altri_Doc.setBackgroundColor("#85c997");
        bt_altri_Doc.setActionEvent(new INActionEvt_ShowComponent(FrmPersonDocumentry.class));
        INButton button_Salva = null;

        // When the flag is true, an extra panel is appended to the detail card's first component
        // and the save button moves from position (0, 10) to (0, 11).
        if (panelOtherFromVisible) {
            this.panelOtherForm = new INPanel();
            // The name uses that component's child count taken before the panel is added; for
            // example, 9 children give the name row_9.
            panelOtherForm.setComponentName("row_" + ((INComponent) dbpanel.getComponents().get(0)).getComponents().size());
            this.panelOtherForm.setComponentLayout(INComponentLayout.HORIZONTAL_GRID);
            panelOtherForm.setComponentDirection(INComponentDirection.LEFT);
            ((INComponent) dbpanel.getComponents().get(0)).AddComponents(panelOtherForm);
            button_Salva = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_salva", 0, 11);
            // Both branches give RIGHT direction to the panel at the same position the save button
            // was placed in.
            dbpanel._getPanelFromPosition(0, 11).setComponentDirection(INComponentDirection.RIGHT);
        } else {
            button_Salva = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_salva", 0, 10);
            dbpanel._getPanelFromPosition(0, 10).setComponentDirection(INComponentDirection.RIGHT);
        }

        button_Salva.setText("Salva");
        //FINE BOTTONI  
        //AZIONI DEL SALVA
        button_Salva.setActionEvent(new INActionEvt_UpdateDB(CustomersAndSuppliers.class, true, "Salvo i dati della scheda?"));

        // Done last, once every detail field exists; panelConsultation is added to the
        // consultation card after the list added earlier.
        this.getCard_functions().AddComponents(this.panelFunzioni);
        this.getCard_consultation().AddComponents(this.panelConsultation);
    }

}
