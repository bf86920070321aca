/*
 * Builds the edit form for the WalletSettings record: three chooser-backed rows and a save button,
 * all in one component group. The first two rows each pick a DocumentMovmentType and copy its code
 * and description into a code box and a read-only description box. The third row picks a
 * CustomersAndSuppliers entry and copies its user into the mainWalletUser box. Saving runs an
 * update action on WalletSettings. QInstantWallet filters wallet movements by the inbound and
 * outgoing codes chosen here, so they decide which rows the balance and the transaction list
 * include.
 */
package com.dralerex.wallet;

import com.eterea.data.docmanag.DocumentMovmentType;
import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.form.INForm;

public class FrmWalletSettings extends INForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        this.setTitle("Impostazioni Portafogli");
        this.setToolBarColor("#92908e");
        this.setDimension(750, 500);

        //Gruppo componenti 
        INComponentGroup detail = new INComponentGroup();
        this.AddComponents(detail);

        // Sorgente dati da modificare all'occorrenza
        INDataSource dataSource = new INDataSource(WalletSettings.class, "id_WalletSettings");
        // Keyed on id_WalletSettings, whose default in WalletSettings is "01".
        detail.setDataSource(dataSource);

        //Creo box
        INDataEntryBox inboundTransactionCode = detail.AddNewDataEntryBox("Codice Transazioni Cashback", "inboundTransactionCode", 0, 0);
        // Code and description share grid cell (0, 0); their aliases equal WalletSettings field
        // names, which is how values reach the record on save.
        INDataEntryBox inboundTransactionDescription = detail.AddNewDataEntryBox("Descrizione Transazioni Cashback", "inboundTransactionDescription", 0, 0);
        inboundTransactionDescription.setEditableBox(false);

        //Definisco azione su box DATACHOICE
        INActionEvt_DataChoice datachoice = new INActionEvt_DataChoice( DocumentMovmentType.class, session.translate("Seleziona il tipo di Transazioni in Ingresso"));
        // The chosen movement type's codMovement fills the code box and its movementDescription
        // fills the read-only description box.
        datachoice.addNewAliasToPut(inboundTransactionCode, "codMovement", INDataEntryBoxType.TEXT);
        datachoice.addNewAliasToPut(inboundTransactionDescription, "movementDescription", INDataEntryBoxType.TEXT);
        // operationType is registered with a null target, so no box on this form receives it.
        datachoice.addNewAliasToPut(null, "operationType", INDataEntryBoxType.TEXT);

        //Assegno l'azione sulla box inboundTransactionCode
        inboundTransactionCode.setActionEvent(datachoice);
        
        //Creo box
        INDataEntryBox outgoingTransactionCode = detail.AddNewDataEntryBox("Codice Transazioni Storno", "outgoingTransactionCode", 0, 1);
        // Row 1 repeats the pattern for outgoing movements in cell (0, 1), with its own read-only
        // description box.
        INDataEntryBox outgoingTransactionDescription = detail.AddNewDataEntryBox("Descrizione Transazioni Storno", "outgoingTransactionDescription", 0, 1);
        outgoingTransactionDescription.setEditableBox(false);

        //Definisco azione su box DATACHOICE
        INActionEvt_DataChoice datachoice2 = new INActionEvt_DataChoice( DocumentMovmentType.class, session.translate("Seleziona il tipo di Transazioni in Uscita"));
        // A separate chooser instance, so a pick here fills only row 1's boxes and leaves row 0
        // unchanged.
        datachoice2.addNewAliasToPut(outgoingTransactionCode, "codMovement", INDataEntryBoxType.TEXT);
        datachoice2.addNewAliasToPut(outgoingTransactionDescription, "movementDescription", INDataEntryBoxType.TEXT);
        datachoice2.addNewAliasToPut(null, "operationType", INDataEntryBoxType.TEXT);

        //Assegno l'azione sulla box outgoingTransactionCode
        outgoingTransactionCode.setActionEvent(datachoice2);
        
        INDataEntryBox mainWalletUser = detail.AddNewDataEntryBox("Utente portafoglio principale", "mainWalletUser", 0, 2);
        // Row 2 holds a single box, and the panel of its cell is centered.
        detail._getPanelFromPosition(0, 2).setComponentDirection(INComponentDirection.CENTER);
        
        //Definisco azione su box DATACHOICE
        INActionEvt_DataChoice datachoice3 = new INActionEvt_DataChoice(CustomersAndSuppliers.class, session.translate("Seleziona l'utente a cui assegnare il portafoglio principale"));
        // Only inceptiumUser lands in a box; personFullDescription is registered with no target
        // box.
        datachoice3.addNewAliasToPut(mainWalletUser, "inceptiumUser", INDataEntryBoxType.TEXT);
        datachoice3.addNewAliasToPut(null, "personFullDescription", INDataEntryBoxType.TEXT);
     
        //Assegno l'azione sulla box mainWalletUser
        mainWalletUser.setActionEvent(datachoice3);
        
        // Row 3 holds the save button, which writes the group's values to WalletSettings.
        INButton bt_salva = (INButton) detail.AddNewComponentInGrid(INButton.class, "bt_salvaWalletSett", 0, 3);
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(WalletSettings.class));
        bt_salva.setText("Salva");

    }
}
