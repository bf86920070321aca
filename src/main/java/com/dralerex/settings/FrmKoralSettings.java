/*
 * Builds the edit form for the KoralSettings record: one component group bound to that record
 * holds two rows and a save button. Each row pairs a code box with a read-only description box. A
 * RegistrationType chooser on the code box fills both boxes of its row. The save button writes the
 * group's values back through an update action on KoralSettings. Each box's alias is the name of
 * the KoralSettings field it loads and saves.
 */
package com.dralerex.settings;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.form.INForm;
import com.indoc.data.registration.RegistrationType;

public class FrmKoralSettings extends INForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        this.setTitle("Impostazioni App Koral");
        this.setToolBarColor("#92908e");
        this.setDimension(750, 500);

        //Gruppo componenti 
        INComponentGroup detail = new INComponentGroup();
        // The group is attached to the form first; every box and the button below go into this
        // group, not onto the form itself.
        this.AddComponents(detail);

        // Sorgente dati da modificare all'occorrenza
        INDataSource dataSource = new INDataSource(KoralSettings.class, "id_KoralSettings");
        // Keyed on id_KoralSettings, whose default in KoralSettings is "01".
        detail.setDataSource(dataSource);

        //Creo box
        INDataEntryBox registrationIdentityDocumentCode = detail.AddNewDataEntryBox("Codice Documento Carta di Identita'", "registrationIdentityDocumentCode", 0, 0);
        // Code and description both sit in grid cell (0, 0), so each row of the grid is one
        // document type.
        INDataEntryBox registrationIdentityDocumentDescription = detail.AddNewDataEntryBox("Descrizione Documento Carta di Identita'", "registrationIdentityDocumentDescription", 0, 0);
        // Read-only, so its value comes from the chooser below rather than from typing.
        registrationIdentityDocumentDescription.setEditableBox(false);

        //Definisco azione su box DATACHOICE
        INActionEvt_DataChoice datachoice = new INActionEvt_DataChoice(RegistrationType.class, session.translate("Seleziona il tipo di Documento Registrazione"));
        // On selection, the chosen RegistrationType's full_Path_Code goes into the code box and
        // its full_Path_Description into the description box, both as text.
        datachoice.addNewAliasToPut(registrationIdentityDocumentCode, "full_Path_Code", INDataEntryBoxType.TEXT);
        datachoice.addNewAliasToPut(registrationIdentityDocumentDescription, "full_Path_Description", INDataEntryBoxType.TEXT);

        //Assegno l'azione sulla box registrationIdentityDocumentCode
        registrationIdentityDocumentCode.setActionEvent(datachoice);

        //Creo box
        INDataEntryBox registrationFiscalCodeDocumentCode = detail.AddNewDataEntryBox("Codice Documento Codice Fiscale", "registrationFiscalCodeDocumentCode", 0, 1);
        INDataEntryBox registrationFiscalCodeDocumentDescription = detail.AddNewDataEntryBox("Descrizione Documento Codice Fiscale", "registrationFiscalCodeDocumentDescription", 0, 1);
        registrationFiscalCodeDocumentDescription.setEditableBox(false);

        //Definisco azione su box DATACHOICE
        INActionEvt_DataChoice datachoiceSecondDocument = new INActionEvt_DataChoice(RegistrationType.class, session.translate("Seleziona il tipo di Documento Registrazione"));
        // A separate chooser instance for row 1, so a pick here fills only the fiscal-code boxes
        // in cell (0, 1).
        datachoiceSecondDocument.addNewAliasToPut(registrationFiscalCodeDocumentCode, "full_Path_Code", INDataEntryBoxType.TEXT);
        datachoiceSecondDocument.addNewAliasToPut(registrationFiscalCodeDocumentDescription, "full_Path_Description", INDataEntryBoxType.TEXT);

        //Assegno l'azione sulla box registrationFiscalCodeDocumentCode
        registrationFiscalCodeDocumentCode.setActionEvent(datachoiceSecondDocument);

        // Row 2 holds the save button; the cast assumes AddNewComponentInGrid returns an instance
        // of the class it is given.
        INButton bt_salva = (INButton) detail.AddNewComponentInGrid(INButton.class, "bt_salvaKoralSett", 0, 2);
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(KoralSettings.class));
        bt_salva.setText("Salva");
    }
}
