/*
 * Opens the commission form for an article, first creating its ArticlesCommissions record when
 * none exists. The article id comes from the id_ArticlesRegistry request parameter and is escaped
 * for the where clause used to fetch a single existing record. Only when that lookup returns null
 * is a new record stored, so a later call for the same article reuses the stored one.
 */
package com.dralerex.commissions.action;

import com.dralerex.commissions.ArticlesCommissions;
import com.dralerex.commissions.form.FrmArticlesCommissions;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_AddArticlesCommissions extends INActionBasicImplementation{

    @Override
    public INTASK_STATUS RunAction(INTask running_task, INWebSession session) {
        try
        {
            String str_id_ArticlesRegistry = running_task.getInhttpparam().getNoNullParamValue("id_ArticlesRegistry");
            // escape the request value before putting it into the where clause
            String escapedId = str_id_ArticlesRegistry.replace("\\", "\\\\").replace("'", "''");
            ArticlesCommissions com=(ArticlesCommissions)INFactoryRecords.getNewIstance(session).getSingleRecordObject(ArticlesCommissions.class,"id_ArticlesRegistry='"+escapedId+"'");
            if (com == null)
            {
                com = new ArticlesCommissions();
                com.setWeb_Session(session);
                // The stored id is the raw request value; the escaping above applies only to the
                // where text.
                com.setId_ArticlesRegistry(str_id_ArticlesRegistry);
                com.addToDB();
            }
            // The form is requested whether the record was found or just created.
            running_task.setNewEventFromTask(new INActionEvt_ShowComponent(FrmArticlesCommissions.class));
        }
        catch (UnsupportedEncodingException ex)
        {
            // On an encoding failure the error is logged, no form is shown, and the task ends with
            // TASK_ERROR.
            Logger.getLogger(Action_AddArticlesCommissions.class.getName()).log(Level.SEVERE, null, ex);
            return INTASK_STATUS.TASK_ERROR;
        }

        
        return INTASK_STATUS.TASK_END;
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        // Run limit, in seconds, that this action declares for itself.
        return 30;
    }
    
}
