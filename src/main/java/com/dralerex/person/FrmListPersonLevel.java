/*
 * Builds a dialog form that lists the people invited under one customer/supplier and lets the user
 * edit one such link at a time. The consultation list reads QListLevel rows filtered by the
 * @dblPerson id and shows code, description, type and six level columns. Updates go to
 * ListDependedPerson, and new rows come from a CustomersAndSuppliers command. The detail card
 * edits a ListDependedPerson: picking a person code fills in its description and type, one button
 * opens FrmRecursiveLevel for that code, and Salva saves after a confirmation.
 */
package com.dralerex.person;

import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.eterea.data.registry.person.ListDependedPerson;
import com.dralerex.commissions.form.FrmRecursiveLevel;
import com.dralerex.level.QListLevel;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmListPersonLevel extends INStandardDataForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        setTitle("Abitanti Invitati");
        setToolBarColor("#8e52ef");
        setDimension(1300, 750);
        setDialogFrame(true);

        // Setto Datasource
        INDataSource dataSource = new INDataSource(QListLevel.class, "id_ListDependedPerson", "id_CustomersAndSuppliers", "dblPerson");
        // Rows are read from QListLevel, but edits are written through ListDependedPerson.
        dataSource.setDataSourceClassNameForUpdate(ListDependedPerson.class);
        // The getrecords command filters on id_CustomersAndSuppliers equal to the value bound to
        // @dblPerson, with <eq> as the operator token. So the list only holds rows of the current
        // person.
        dataSource.setSelectRecordCommand("callappcommand?command=getrecords::class=" + QListLevel.class.getCanonicalName() + "::incfilter=id_CustomersAndSuppliers<eq>'@dblPerson'");
        // New rows are made by the _getNewPersonDepended command of CustomersAndSuppliers, which
        // is given the same @dblPerson id.
        dataSource.setNewRecordCommand(CustomersAndSuppliers.class, "_getNewPersonDepended", "id_CustomersAndSuppliers=@dblPerson");

        INDBList db_list=new INDBList("db_ListDependedPerson", dataSource, getCard_detail());
        db_list.AddDBListColumn("Cod", "personCode",  INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Descrizione", "personFullDescription", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Tipologia", "personType", INDBListColumnType.TEXT);
        // Each column label is one above the suffix of its field, so level2 shows as Livello 3 and
        // level7 as Livello 8.
        db_list.AddDBListColumn("Livello 3", "level2", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Livello 4", "level3", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Livello 5", "level4", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Livello 6", "level5", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Livello 7", "level6", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Livello 8", "level7", INDBListColumnType.TEXT);
        getCard_consultation().AddComponents(db_list);

        
        // Configuro il DataSource comune che utilizzerò sia per la modifica che la memorizzazione
        INDataSource dataScheda = new INDataSource(ListDependedPerson.class);
        // The detail card uses the same ListDependedPerson class as the list updates and the save
        // button, so all three work on the same table.
        getCard_detail().setDataSource(dataScheda);

        INDataEntryBox personCode = getCard_detail().AddNewDataEntryBox("Codice Dipendente", "personCode", 0, 0);
        INDataEntryBox personDescription = getCard_detail().AddNewDataEntryBox("Descrizione", "personFullDescription", 0, 0);
        // Description and type are read-only here. They are only filled by the person choice
        // below.
        personDescription.setEditableBox(false);
        INDataEntryBox personType= getCard_detail().AddNewDataEntryBox("Tipologia", "personType", 0, 0);
        personType.setEditableBox(false);

        // Lista scelta dipendenti
        INActionEvt_DataChoice action_dependedperson = new INActionEvt_DataChoice(CustomersAndSuppliers.class, "Selezionare il dipendente");
        action_dependedperson.addNewAliasToPut(personCode, "personCode", INDataEntryBoxType.TEXT);
        action_dependedperson.addNewAliasToPut(personDescription, "personFullDescription", INDataEntryBoxType.TEXT);
        action_dependedperson.addNewAliasToPut(personType, "personType", INDataEntryBoxType.TEXT);
        // inceptiumUser is taken from the chosen record even though no box on this card shows it.
        action_dependedperson.addNewAliasToPut(null, "inceptiumUser", INDataEntryBoxType.TEXT);
        personCode.setActionEvent(action_dependedperson);
        
        // genero il pulsante per Lista Dipendenti
        INButton bt_lista_dipendenti = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_lista_dipendenti", 0, 8);
        bt_lista_dipendenti.setText("Lista Abitanti Invitati");
        bt_lista_dipendenti.setBackgroundColor("#8e52ef");
        // assegno l'azione di Apertura della maschera FrmRecursiveLevel
        INActionEvt_ShowComponent show = new INActionEvt_ShowComponent(FrmRecursiveLevel.class);
        // "@" plus the box alias passes the code currently in the personCode box at run time, not
        // its value at build time.
        show.setParameter("::personCode=@"+ personCode.getAliasName());
        bt_lista_dipendenti.setActionEvent(show);

        // Salva
        INButton button_Salva = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 2);
        button_Salva.setText("Salva");
        button_Salva.setActionEvent(new INActionEvt_UpdateDB(ListDependedPerson.class, true, "Salvo i dati della scheda?"));

        // Allineo alla destra.
        getCard_detail()._getPanelFromPosition(0, 2).setComponentDirection(INComponentDirection.RIGHT);


    }



}
