/*
 * Builds a read-only screen of commissions that have come due: a consultation card lists
 * QPersonAndCommissions rows, and a detail card shows the selected commission together with its
 * order. The list is built with the detail card as its target, and the detail card reads
 * QCommissionsAndOrders through the same id field name. A button on the detail card runs
 * Action_ConfirmCashback, sending the id of the row selected in the list.
 */
package com.dralerex.commissions.form;

import com.dralerex.commissions.QCommissionsAndOrders;
import com.dralerex.commissions.QPersonAndCommissions;
import com.dralerex.commissions.action.Action_ConfirmCashback;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.util.INJSonUtility;

public class FrmExpiredCommissions extends INStandardDataForm {

    public FrmExpiredCommissions() {
    }

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        
        setCardfunction(false);// la prima scheda sarà di consultazione
        setToolBarColor("#bdac8e");
        setTitle("Provvigioni scadute");
        setDimension(1000, 750);
        

        INDataSource data = new INDataSource(QPersonAndCommissions.class, "id_ListCommissionsForPersonn");
        // The filter keeps rows whose dateStartCommissions is at or before the time the form is
        // built, and that are neither expired nor deleted. The cutoff is fixed once in
        // initComponent, so a form left open will not show commissions that come due later. The
        // ORDER BY clause is sent Base64-encoded and puts the newest payment date first.
        data.setSelectRecordCommand("callappcommand?command=getrecords::class=" + QPersonAndCommissions.class.getCanonicalName() + "::incfilter=dateStartCommissions<minoreq>" + System.currentTimeMillis() + "<and>expired<eq>false<and>record_deleted<eq>false::order.b64="+INJSonUtility.getNewInstance().getBase64String("ORDER BY dateStartCommissions DESC")+"");

        // The third argument makes the detail card the target of this list, so the detail fields
        // and the button below work from the selected row.
        INDBList lista = new INDBList("db_list_Exp", data, getCard_detail());
        // Rows can be neither added nor deleted here.
        lista.setAddRecord(false);
        lista.setDeleteRecord(false);


        

        lista.AddDBListColumn("Data pagamento", "dateStartCommissions", INDBListColumnType.DATETIME);
        lista.AddDBListColumn("Nome", "personName", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Cognome", "personSurname", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Provvigione", "prizeCommission", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Articolo", "ArticleDescription", INDBListColumnType.TEXT);
        getCard_consultation().AddComponents(lista);


        // The id field name id_ListCommissionsForPersonn is shared by both data sources and is
        // also the parameter name sent to the action.
        INDataSource datasourcescheda = new INDataSource(QCommissionsAndOrders.class, "id_ListCommissionsForPersonn");
        getCard_detail().setDataSource(datasourcescheda);

        INDataEntryBox fullPerson = getCard_detail().AddNewDataEntryBox("Persona", "personFullDescription", 0, 0);
        // Every detail field is set non-editable, so the card only displays data.
        fullPerson.setEditableBox(false);
        
        INDataEntryBox orderDate = getCard_detail().AddNewDataEntryBox("Data ordine", "orderDate", 0, 0, INDataEntryBoxType.DATE);
        orderDate.setEditableBox(false);
        
        INDataEntryBox orderDes = getCard_detail().AddNewDataEntryBox("Descrizione", "orderDescription", 0, 1);
        orderDes.setEditableBox(false);
        
        INDataEntryBox articleDes = getCard_detail().AddNewDataEntryBox("Articolo", "ArticleDescription", 0, 1);
        articleDes.setEditableBox(false);

        // The button takes grid position (0, 2), after the fields placed at (0, 0) and (0, 1), and
        // the next line centres that panel.
        INButton bt_cashbackConfirm = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_cashbackConfirm", 0, 2);
        getCard_detail()._getPanelFromPosition(0, 2).setComponentDirection(INComponentDirection.CENTER);
        bt_cashbackConfirm.setText("Conferma cashback");
        bt_cashbackConfirm.setBackgroundColor("#6cba65");

        INActionEvt_ExecuteCommand command = new INActionEvt_ExecuteCommand(Action_ConfirmCashback.class);

        // passa all'azione l'id della riga di provvigione selezionata nella lista
        command.addNewRequestParameter("id_ListCommissionsForPersonn", "ID_Commissione", INActionParameterType.TEXT, "@db_list_Exp");

        bt_cashbackConfirm.setActionEvent(command);

    }
}
