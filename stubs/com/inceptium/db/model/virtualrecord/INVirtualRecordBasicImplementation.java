// Stand-in for the host framework, written for this project: a settings record, one row per class.
package com.inceptium.db.model.virtualrecord;

import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;

import java.sql.SQLException;

public abstract class INVirtualRecordBasicImplementation extends INBaseRecord {

    public void setSession(INWebSession session) {
        setWeb_Session(session);
    }

    /** Creates the storage and its one row with the field defaults, when they are missing. */
    public void BuildRecord() throws SQLException {
        createTable(getSql_connection(), getClass());
        if (!loadValue()) {
            addToDB();
        }
    }

    /** Reads the stored values into the fields; false when nothing is stored. */
    public boolean loadValue() {
        return loadFirst(null, null);
    }
}
