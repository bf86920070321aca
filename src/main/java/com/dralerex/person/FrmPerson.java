/*
 * Builds a data form for browsing and editing CustomersAndSuppliers records. getNewInstance
 * creates the form and runs initComponent. initComponent sizes the window, puts a list on the
 * consultation card and fills the detail card with rows of entry boxes, picker actions and
 * buttons. Those buttons open related sub-forms, run commission commands or save the card. The
 * panelOtherFromVisible flag is read only inside initComponent, where it decides whether an extra
 * row panel is added and which row the save button goes on, so it must be set before that call to
 * change anything.
 */
package com.dralerex.person;

import com.eterea.AppEterea;
import com.eterea.data.registry.city.CityList;
import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.eterea.data.registry.person.PersonContactSource;
import com.eterea.data.registry.person.PersonType;
import com.eterea.data.registry.person.action.ActionAnnullaImportaAnagrafica;
import com.eterea.data.registry.person.action.ActionImportaFileAnagrafica;
import com.eterea.data.registry.person.action.ActionStampaRublica;
import com.eterea.data.registry.person.form.FrmPersonDocumentry;
import com.eterea.data.registry.person.form.FrmPersonDueRegister;
import com.eterea.data.registry.person.form.FrmPersonNote;
import com.eterea.data.registry.person.form.FrmPersonNotificaiton;
import com.eterea.data.registry.person.form.FrmPersonOtherContactDetails;
import com.eterea.data.registry.person.form.FrmPersonShipping;
import com.eterea.data.registry.person.form.FrmSkillManagement;
import com.eterea.data.registry.pricelists.PriceListsRegistry;
import com.dralerex.commissions.action.Action_FundCommissions;
import com.dralerex.commissions.action.Action_RefundCommissions;
import com.dralerex.commissions.action.Action_RemoveArticlesCommissions;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.user.WebUsers;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ImportFile;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.action.event.INActionParameterType;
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
 * Subclass of INStandardDataForm; initComponent fills the inherited consultation, detail and
 * functions cards.
 */
public class FrmPerson extends INStandardDataForm {

	/**
	 * Stays null unless initComponent runs while panelOtherFromVisible is true, so callers of
	 * getPanelOtherForm must allow for null.
	 */
	INPanel panelOtherForm = null;
	/**
	 * Defaults to false and is read only during initComponent; changing it afterwards does not
	 * rebuild the layout.
	 */
	boolean panelOtherFromVisible = false;

	/**
	 * Vertical container placed on the functions card at the end of initComponent; its only child
	 * here is p.
	 */
	private INPanel panelFunzioni = new INPanel(INComponentLayout.VERTICAL_GRID);
	private INPanel panelConsultation = new INPanel(INComponentLayout.HORIZONTAL_GRID);
	/**
	 * Holds the print and Excel import buttons on a single grid row; it is nested inside
	 * panelFunzioni.
	 */
	private INPanel p = new INPanel(INComponentLayout.HORIZONTAL_GRID);
	CustomersAndSuppliers person = new CustomersAndSuppliers();
	/**
	 * Assigned in initComponent, so it is null before that call; it holds the read-only record
	 * code box.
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

	/**
	 * The panel already in this field is added to the consultation card at the end of
	 * initComponent, so replacing it afterwards leaves the earlier object on the card.
	 */
	public void setPanelConsultation(INPanel panelConsultation) {
		this.panelConsultation = panelConsultation;
	}

	public INPanel getP() {
		return p;
	}

	/**
	 * p is added to panelFunzioni during initComponent, so a replacement set after that call is
	 * not shown by this form's layout.
	 */
	public void setP(INPanel p) {
		this.p = p;
	}

	/**
	 * Builds a fresh form and initialises it straight away, so the flag keeps its default false
	 * and the save button ends up on row 12.
	 */
	public static FrmPerson getNewInstance(INHttpRequestParams param, INWebSession session) {
		FrmPerson form = new FrmPerson();
		form.initComponent(param, session);
		return form;
	}

	/**
	 * Builds the whole layout in a single pass; each picker, command and button gets its action
	 * here.
	 */
	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		// Runs the base form setup before any inherited card is configured below.
		super.initComponent(param, session);
		this.setTitleColor("#FFFFFF");
		this.setToolBarColor("#3acf61");
		this.setPosition(20, 20);
		// The initial size lies inside the bounds set next: width 1100 between 600 and 1300, and
		// height 760, which equals the minimum height (maximum 800).
		this.setDimension(1100, 760);
		this.setMinWidth(600);
		this.setMaxWidth(1300);
		this.setMinHeight(760);
		this.setMaxHeight(800);
		this.setTitle("Rubrica Personale");
		this.getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);
		this.getCard_consultation().setComponentDirection(INComponentDirection.TOP);

		// The same data source object is given to the list here and to the detail card below, so
		// both work on CustomersAndSuppliers.
		INDataSource datasource = new INDataSource(CustomersAndSuppliers.class);
		INDBList lista_dati = new INDBList("dblPerson", datasource);
		// Links the list to the detail card; the list's name dblPerson is reused later as the
		// default value of the command parameters.
		lista_dati.setRefINDBpanelAlias(this.getCard_detail());
		lista_dati.setGrow(1);
		// The second argument of each column is a CustomersAndSuppliers property name; the detail
		// boxes below bind the same names, e.g. personCode.
		lista_dati.AddDBListColumn("Codice", "personCode", INDBListColumnType.TEXT);
		lista_dati.AddDBListColumn("Tipologia", "personType", INDBListColumnType.TEXT);
		lista_dati.AddDBListColumn("Società", "companyName", INDBListColumnType.TEXT);
		lista_dati.AddDBListColumn("Nome", "personName", INDBListColumnType.TEXT);
		lista_dati.AddDBListColumn("Cognome", "personSurname", INDBListColumnType.TEXT);
		lista_dati.AddDBListColumn("User", "inceptiumUser", INDBListColumnType.TEXT);
		lista_dati.setHeight(450);
		this.getCard_consultation().AddComponents(lista_dati);

		INComponentGroup dbpanel = this.getCard_detail();
		dbpanel.setDataSource(datasource); // indico qual'è la sorgente dati per
											// tale INPanelAlias

		personCode = dbpanel.AddNewDataEntryBox("Codice", "personCode", 0, 0);
		personCode.setEditableBox(false);
		INDataEntryBox inceptiumUser = dbpanel.AddNewDataEntryBox("User ID", "inceptiumUser", 0, 0);
		// Opens a picker over WebUsers; addNewAliasToPut copies the picked record's user field
		// into the inceptiumUser box.
		INActionEvt_DataChoice action_incuser = new INActionEvt_DataChoice(WebUsers.class, "Selezionare l'utente");
		action_incuser.addNewAliasToPut(inceptiumUser, "user", INDataEntryBoxType.TEXT);
		inceptiumUser.setActionEvent(action_incuser);

		INDataEntryBox personType = dbpanel.AddNewDataEntryBox("Tipologia", "personType", 0, 0);
		INActionEvt_DataChoice action_type = new INActionEvt_DataChoice(PersonType.class,
				"Selezionare il tipo di utente");
		action_type.addNewAliasToPut(personType, "personType", INDataEntryBoxType.TEXT);
		// typeNote is registered with a null target box, so no box on this card is named to
		// receive it.
		action_type.addNewAliasToPut(null, "typeNote", INDataEntryBoxType.TEXT);
		personType.setActionEvent(action_type);

		INDataEntryBox contactSource = dbpanel.AddNewDataEntryBox("Fonte", "contactSource", 0, 0);
		INActionEvt_DataChoice action_type_contact = new INActionEvt_DataChoice(PersonContactSource.class,
				"Selezionare la Fonte");
		action_type_contact.addNewAliasToPut(contactSource, "source", INDataEntryBoxType.TEXT);
		contactSource.setActionEvent(action_type_contact);

		INDataEntryBox priceListCode = dbpanel.AddNewDataEntryBox("Listino", "priceListCode", 0, 0);
		INActionEvt_DataChoice action_listino = new INActionEvt_DataChoice(PriceListsRegistry.class,
				"Selezionare il listino");
		action_listino.addNewAliasToPut(priceListCode, "priceListsCode", INDataEntryBoxType.TEXT);
		action_listino.addNewAliasToPut(null, "priceListsDescription", INDataEntryBoxType.TEXT);
		priceListCode.setActionEvent(action_listino);

		// The combo offers exactly these four fixed values for companyType.
		INDataEntryBox accountingType = dbpanel.AddNewDataEntryBox("Tipo Soggetto", "companyType", 0, 1);
		accountingType.getComboBoxList().add("COMPANY");
		accountingType.getComboBoxList().add("PHYSICAL_PERSON");
		accountingType.getComboBoxList().add("PUBLIC_ADMINISTRATION");
		accountingType.getComboBoxList().add("CONDOMINIUM");

		INDataEntryBox personName = dbpanel.AddNewDataEntryBox("Nome", "personName", 0, 1);
		// Name, surname and company name all request a data calculation when the box loses focus.
		personName.setDataCalculateOnLostFocus(true);
		INDataEntryBox personSurname = dbpanel.AddNewDataEntryBox("Cognome", "personSurname", 0, 1);
		personSurname.setDataCalculateOnLostFocus(true);
		INDataEntryBox personSex = dbpanel.AddNewDataEntryBox("Sesso", "personSex", 0, 1);
		personSex.getComboBoxList().add("MALE");
		personSex.getComboBoxList().add("FEMALE");

		INDataEntryBox companyName = dbpanel.AddNewDataEntryBox("Nome Azienda", "companyName", 0, 2);
		companyName.setGrow(2);
		companyName.setDataCalculateOnLostFocus(true);
		INDataEntryBox firmVatNumber = dbpanel.AddNewDataEntryBox("P. IVA", "companyVATNumber", 0, 2);
		INDataEntryBox fiscalCode = dbpanel.AddNewDataEntryBox("CF", "companyFiscalCode", 0, 2);

		INDataEntryBox phoneNumber = dbpanel.AddNewDataEntryBox("Telefono", "phoneNumber", 0, 3);
		INDataEntryBox emailAddress = dbpanel.AddNewDataEntryBox("email", "emailAddress", 0, 3);

		// Placed on row 3, beside phone and email.
		INButton bt_altri_recapiti = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_altri_recapiti", 0,
				3);
		bt_altri_recapiti.setText("Altri Recapiti");
		bt_altri_recapiti.setBackgroundColor("#85c997");
		bt_altri_recapiti.setActionEvent(new INActionEvt_ShowComponent(FrmPersonOtherContactDetails.class));

		INDataEntryBox residenceStreet = dbpanel.AddNewDataEntryBox("Via", "residenceStreet", 0, 4);
		residenceStreet.setGrow(2);

		INDataEntryBox residenceCity = dbpanel.AddNewDataEntryBox("Città", "residenceCity", 0, 4);
		INDataEntryBox residencePostalCode = dbpanel.AddNewDataEntryBox("CAP", "residencePostalCode", 0, 5);
		INDataEntryBox residenceProvince = dbpanel.AddNewDataEntryBox("Provincia", "residenceProvince", 0, 5);
		INDataEntryBox residenceNation = dbpanel.AddNewDataEntryBox("Nazione", "residenceNation", 0, 5);
		INButton bt_altri_indirizzi = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_altro", 0, 5);
		bt_altri_indirizzi.setText("Altri Indirizzi");
		bt_altri_indirizzi.setBackgroundColor("#85c997");

		INDataEntryBox sdi = dbpanel.AddNewDataEntryBox("Cod. Destinatario", "sdi", 0, 6);
		INDataEntryBox iban = dbpanel.AddNewDataEntryBox("IBAN", "iban", 0, 6);
		iban.setGrow(2);

		// Multi-line editor bound to the note_b64 property on row 7.
		INTextEdit note = (INTextEdit) dbpanel.AddNewDataBox(INTextEdit.class, "Note", "note_b64", 0, 7);
		// This action goes to the Altri Indirizzi button created on row 5 above.
		INActionEvt_ShowComponent evt_altro = new INActionEvt_ShowComponent(FrmPersonShipping.class);
		bt_altri_indirizzi.setActionEvent(evt_altro);

		// city choice fills postal code, province and nation as well
		INActionEvt_DataChoice evtCitta = new INActionEvt_DataChoice(CityList.class, "Indicare la citta");
		// One pick fills four boxes spread over rows 4 and 5: city, postal code, province and
		// nation.
		evtCitta.addNewAliasToPut(residenceCity, "cityName", INDataEntryBoxType.TEXT);
		evtCitta.addNewAliasToPut(residencePostalCode, "capCode", INDataEntryBoxType.TEXT);
		evtCitta.addNewAliasToPut(residenceProvince, "provinceName", INDataEntryBoxType.TEXT);
		evtCitta.addNewAliasToPut(residenceNation, "nationalName", INDataEntryBoxType.TEXT);
		residenceCity.setActionEvent(evtCitta);

		// panelFunzioni and p are styled here but only filled near the end of the method.
		panelFunzioni.setPadding(10);
		panelFunzioni.setComponentDirection(INComponentDirection.TOP);

		p.setComponentDirection(INComponentDirection.TOP);
		p.setPadding(1);

		INButton bt_promemoria = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_prom", 0, 8);
		bt_promemoria.setBackgroundColor("#ed534b");
		bt_promemoria.setText("Promemoria");
		bt_promemoria.setActionEvent(new INActionEvt_ShowComponent(FrmPersonNotificaiton.class));

		INButton bt_note = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_note", 0, 8);
		bt_note.setBackgroundColor("#ffc809");
		// With no session the label is plain Note; otherwise it shows the current web user's name
		// string.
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

		INButton bt_scadenzario = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_scadenzarioi", 0, 8);
		bt_scadenzario.setText("Pagamenti Utente");
		bt_scadenzario.setBackgroundColor("#51bb8f");
		bt_scadenzario.setActionEvent(new INActionEvt_ShowComponent(FrmPersonDueRegister.class));

		INButton bt_lista_dipendenti = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_lista_dipendenti",
				0, 8);
		bt_lista_dipendenti.setText("Abitanti invitati");
		bt_lista_dipendenti.setBackgroundColor("#8e52ef");
		bt_lista_dipendenti.setActionEvent(new INActionEvt_ShowComponent(FrmListPersonLevel.class));

		INButton bt_skill_man = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_skill_man", 0, 9);
		bt_skill_man.setText("Gestione Competenze");
		bt_skill_man.setBackgroundColor("#8e52ef");
		bt_skill_man.setActionEvent(new INActionEvt_ShowComponent(FrmSkillManagement.class));

		// Row 10 holds three commission commands; each one's id_CustomersAndSuppliers parameter
		// defaults to @dblPerson, which names the list created above.
		INButton bt_refund = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_refund", 0, 10);
		bt_refund.setText("Storno");
		INActionEvt_ExecuteCommand refundevent = new INActionEvt_ExecuteCommand(Action_RefundCommissions.class);
		refundevent.addNewRequestParameter("id_CustomersAndSuppliers", "ID Utente", INActionParameterType.TEXT,
				"@dblPerson");
		// The amount is a TEXT parameter with an empty default, so nothing in this form checks
		// that it is numeric.
		refundevent.addNewRequestParameter("value", "Importo da stornare", INActionParameterType.TEXT, "");
		bt_refund.setBackgroundColor("#ff0000");
		refundevent.setConfirmAction(true); // indico se blocco lo stesso
		// azione per una conferma
		// aggiuntiva
		refundevent.setConfirmDescription("Procedo con lo storno immesso?");
		// Marks the event to wait for the command to end, as the other two commission commands
		// also do.
		refundevent.setWaitForEnd(true);
		bt_refund.setActionEvent(refundevent);

		INButton bt_remove = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_remove", 0, 10);
		bt_remove.setText("Annulla provvigioni future");
		// This command gets only the ID parameter, with no amount.
		INActionEvt_ExecuteCommand removeevent = new INActionEvt_ExecuteCommand(
				Action_RemoveArticlesCommissions.class);
		removeevent.addNewRequestParameter("id_CustomersAndSuppliers", "ID Utente", INActionParameterType.TEXT,
				"@dblPerson");
		bt_remove.setBackgroundColor("#ff0000");
		removeevent.setConfirmAction(true); // indico se blocco lo stesso
		// azione per una conferma
		// aggiuntiva
		removeevent.setConfirmDescription("Procedo a rimuovere tutte le provvigioni?");
		removeevent.setWaitForEnd(true);
		bt_remove.setActionEvent(removeevent);

		INButton bt_fund = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_fund", 0, 10);
		bt_fund.setText("Straordinario");
		INActionEvt_ExecuteCommand fundevent = new INActionEvt_ExecuteCommand(Action_FundCommissions.class);
		fundevent.addNewRequestParameter("id_CustomersAndSuppliers", "ID Utente", INActionParameterType.TEXT,
				"@dblPerson");
		fundevent.addNewRequestParameter("value", "Importo da assegnare", INActionParameterType.TEXT, "");
		// This command needs three inputs: the ID, an amount and a free-text description.
		fundevent.addNewRequestParameter("description", "Relativo a", INActionParameterType.TEXT, "");
		bt_fund.setBackgroundColor("#118c4f");
		fundevent.setConfirmAction(true); // indico se blocco lo stesso
		// azione per una conferma
		// aggiuntiva
		fundevent.setConfirmDescription("Procedo con l'aggiunta?");
		fundevent.setWaitForEnd(true);
		bt_fund.setActionEvent(fundevent);

		INButton button_Salva = null;

		// With the flag set, an extra panel is appended to the detail card's first child, save
		// goes to row 13 and row 11 is right-aligned. Otherwise save goes to row 12 and row 10,
		// the commission row, is right-aligned.
		if (panelOtherFromVisible) {
			panelOtherForm = new INPanel();
			// The name is row_ followed by the child count before the add, e.g. row_11 when there
			// are 11 children.
			panelOtherForm.setComponentName(
					"row_" + ((INComponent) dbpanel.getComponents().get(0)).getComponents().size());
			panelOtherForm.setComponentLayout(INComponentLayout.HORIZONTAL_GRID);
			panelOtherForm.setComponentDirection(INComponentDirection.LEFT);
			((INComponent) dbpanel.getComponents().get(0)).AddComponents(panelOtherForm);
			button_Salva = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_salva", 0, 13);
			dbpanel._getPanelFromPosition(0, 11).setComponentDirection(INComponentDirection.RIGHT);
		} else {
			button_Salva = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_salva", 0, 12);
			dbpanel._getPanelFromPosition(0, 10).setComponentDirection(INComponentDirection.RIGHT);
		}
		button_Salva.setText("Salva");
		// The update targets CustomersAndSuppliers and carries the confirmation question as text.
		button_Salva.setActionEvent(
				new INActionEvt_UpdateDB(CustomersAndSuppliers.class, true, "Salvo i dati della scheda?"));

		// All three buttons in p share grid position 0, 0, so they sit together on one row.
		INButton bt_stampa = (INButton) p.AddNewComponentInGrid(INButton.class, "bt_stampa", 0, 0);
		bt_stampa.setText("Stampa Anagrafiche");
		// Takes two BOOLEAN parameters choosing whether customers and suppliers are included in
		// the print.
		INActionEvt_ExecuteCommand action = new INActionEvt_ExecuteCommand(ActionStampaRublica.class);
		action.addNewRequestParameter("clienti", "Includi Clienti", INActionParameterType.BOOLEAN, "");
		action.addNewRequestParameter("fornitori", "Includi Fornitori", INActionParameterType.BOOLEAN, "");
		bt_stampa.setActionEvent(action);
		// Set after the event is attached to the button, which still works because the button
		// holds this same event object.
		action.setWaitForEnd(true);

		INButton bt_importa = (INButton) p.AddNewComponentInGrid(INButton.class, "bt_importa", 0, 0);
		bt_importa.setText("Importa Da File EXCEL");
		// Takes the session, the application class, the entity class, an empty string and
		// ActionImportaFileAnagrafica as the class that handles the chosen file.
		INActionEvt_ImportFile importa = new INActionEvt_ImportFile(session, AppEterea.class,
				CustomersAndSuppliers.class, "", ActionImportaFileAnagrafica.class);
		bt_importa.setActionEvent(importa);

		INButton annulla_importa = (INButton) p.AddNewComponentInGrid(INButton.class, "annulla_importa", 0, 0);
		annulla_importa.setText("Annulla Ultima Importazione Da File EXCEL");
		INActionEvt_ExecuteCommand annulla_importa_action = new INActionEvt_ExecuteCommand(
				ActionAnnullaImportaAnagrafica.class);
		annulla_importa.setActionEvent(annulla_importa_action);
		// Asks for confirmation like the commission commands, but it sets no confirm description
		// and passes no parameters.
		annulla_importa_action.setConfirmAction(true);
		annulla_importa_action.setWaitForEnd(true);

		// p must be inside panelFunzioni before panelFunzioni goes onto the functions card on the
		// next line.
		panelFunzioni.AddComponents(p);

		this.getCard_functions().AddComponents(panelFunzioni);
		// Added after the list, so it comes after the list in the consultation card's vertical
		// grid; this code puts nothing into it.
		this.getCard_consultation().AddComponents(panelConsultation);

	}

}
