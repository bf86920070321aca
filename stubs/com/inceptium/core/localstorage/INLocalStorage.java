// Stand-in for the host framework, written for this project: values the host keeps by name, stored
// as records (write one with the host program: save INLocalStorage storageKey=... storageValue=...).
package com.inceptium.core.localstorage;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class INLocalStorage extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_INLocalStorage = "";
    @INAnnClass(save = "1")
    private String storageKey = "";
    @INAnnClass(save = "1")
    private String storageValue = "";

    public static INLocalStorage getNewInstance(Class appClass, Connection cnn) {
        INLocalStorage storage = new INLocalStorage();
        storage.setSql_connection(cnn);
        return storage;
    }

    /** The stored value as a number, 0 when it is missing or not a number. */
    public int getIntValue(String key) {
        try (PreparedStatement ps = getSql_connection().prepareStatement(
                "SELECT storageValue FROM INLocalStorage WHERE storageKey = ? AND record_deleted = FALSE")) {
            ps.setString(1, key);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? Integer.parseInt(rs.getString(1).trim()) : 0;
        } catch (SQLException | NumberFormatException ex) {
            return 0;
        }
    }
}
