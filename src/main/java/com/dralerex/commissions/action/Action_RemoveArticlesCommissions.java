/*
 * Soft-deletes every ListCommissionsForPersonn record whose id_CustomersAndSuppliers matches the
 * request parameter. The id goes into the where clause with backslashes and single quotes doubled.
 * Unlike the two commission actions, this one opens no transaction, so records already
 * soft-deleted before a failure are not rolled back here.
 */
package com.dralerex.commissions.action;

import com.dralerex.commissions.ListCommissionsForPersonn;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_RemoveArticlesCommissions extends INActionBasicImplementation {

    public INTASK_STATUS RunAction(INTask running_task, INWebSession session) {
        try {
            //Recupero ID persona
            String str_id_Person = running_task.getInhttpparam().getNoNullParamValue("id_CustomersAndSuppliers");

            try {
                List<INAbstractRecordObject> personCom = INFactoryRecords.getNewIstance(session).getRecordsObjects("where id_CustomersAndSuppliers='" + str_id_Person.replace("\\", "\\\\").replace("'", "''") + "'", "", "", ListCommissionsForPersonn.class);

                for (INAbstractRecordObject p : personCom) {
                    // Each record is deleted on its own; a failure stops the loop, and the inner
                    // catch returns TASK_ERROR.
                    p.deleteRecordSoft();
                }
                // Also returned when no record matched.
                return INTASK_STATUS.TASK_END;
            } catch (Exception ex) {
                Logger.getLogger(EventsOnOrderManagmentList.class.getName()).log(Level.SEVERE, null, ex);
                return INTASK_STATUS.TASK_ERROR;
            }
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(Action_RemoveArticlesCommissions.class.getName()).log(Level.SEVERE, null, ex);
            return INTASK_STATUS.TASK_ERROR;
        }
    }

    public int getActionMaxTimeToRunInSecond() {
        return 30;
    }
}
