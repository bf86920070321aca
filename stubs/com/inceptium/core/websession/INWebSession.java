// Stand-in for the host framework, written for this project: the session of one web user, with its
// MariaDB connection. The connection comes from the settings DRALEREX_DB_URL, DRALEREX_DB_USER and
// DRALEREX_DB_PASSWORD (environment variables or system properties of the same name).
package com.inceptium.core.websession;

import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.user.WebUsers;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class INWebSession {

    private final Connection cnn_sql;
    private final String webUser;

    public INWebSession(Connection cnn_sql, String webUser) {
        this.cnn_sql = cnn_sql;
        this.webUser = webUser;
    }

    public static String setting(String name, String defaultValue) {
        String value = System.getProperty(name, System.getenv(name));
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public static Connection connect() throws SQLException {
        return DriverManager.getConnection(setting("DRALEREX_DB_URL", "jdbc:mariadb://localhost:3306/dralerex"),
                setting("DRALEREX_DB_USER", "dralerex"), setting("DRALEREX_DB_PASSWORD", "dralerex"));
    }

    public Connection getCnn_sql() {
        return cnn_sql;
    }

    /** Plain on purpose: the text comes back as it is. */
    public String translate(String text) {
        return text;
    }

    public String getCurrentWebUserStr() {
        return webUser;
    }

    public String getCurrentWebUserFullPath() {
        return "/users/" + webUser;
    }

    public WebUsers getCurrentWebUser() {
        return new WebUsers(webUser);
    }

    public InceptiumID getInceptiumID() {
        return new InceptiumID(String.valueOf(System.identityHashCode(this)));
    }

    /** The record as last stored. */
    public INBaseRecord getLastSoftUpdateRecord(Class recordClass, String id) {
        try {
            INBaseRecord rec = (INBaseRecord) recordClass.getDeclaredConstructor().newInstance();
            rec.setWeb_Session(this);
            return rec.loadById(id) ? rec : null;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static class InceptiumID {

        private final String id;

        InceptiumID(String id) {
            this.id = id;
        }

        public String getInceptiumID() {
            return id;
        }
    }
}
