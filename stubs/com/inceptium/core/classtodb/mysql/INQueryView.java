// Stand-in for the host framework, written for this project: a view. A non-empty
// getPersonalSQLQuery() is created in MariaDB as a view named after the class by the base load; an
// empty one is read through getInstantSQLQueryNoGroupControll.
package com.inceptium.core.classtodb.mysql;

import com.inceptium.core.websession.INWebSession;

import java.sql.ResultSet;

import net.sf.json.JSONObject;

public abstract class INQueryView {

    public String getPersonalSQLQuery() {
        return "";
    }

    public INQueryViewIstantSchema getInstantSQLQueryNoGroupControll(final INWebSession session, final String remoteWhereClausule) {
        return new INQueryViewIstantSchema() {
            @Override
            public String getSQLScript() {
                return "SELECT * FROM " + INQueryView.this.getClass().getSimpleName() + " " + remoteWhereClausule;
            }
        };
    }

    /** Lets the view add computed values to each row it hands to a list. */
    public void setOtherValueForRecord(JSONObject recordToPut, ResultSet rs, INWebSession web_session) {
    }
}
