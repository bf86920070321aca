// Stand-in for the host framework, written for this project: a settings record, one row per class.
package com.inceptium.db.model.virtualrecord;

import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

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
        try (Statement st = getSql_connection().createStatement()) {
            ResultSet rs = st.executeQuery("SELECT * FROM " + getClass().getSimpleName() + " WHERE record_deleted = FALSE LIMIT 1");
            if (!rs.next()) {
                return false;
            }
            fillFrom(rs);
            return true;
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
