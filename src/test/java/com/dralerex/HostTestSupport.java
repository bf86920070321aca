package com.dralerex;

import com.inceptium.core.websession.INWebSession;

import host.HostProgram;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;

/**
 * Each test starts on an empty database, with the app started as the host starts it (the host
 * program: initClass.init(), DraleRex.load()) for the web user "admin".
 */
public abstract class HostTestSupport {

    protected HostProgram host;

    @BeforeEach
    void startOnEmptyDatabase() throws Exception {
        try (Connection cnn = INWebSession.connect(); Statement st = cnn.createStatement()) {
            List<String> drops = new ArrayList<>();
            ResultSet rs = st.executeQuery("SELECT table_name, table_type FROM information_schema.tables WHERE table_schema = DATABASE()");
            while (rs.next()) {
                drops.add((rs.getString(2).equals("VIEW") ? "DROP VIEW " : "DROP TABLE ") + rs.getString(1));
            }
            for (String drop : drops) {
                st.execute(drop);
            }
        }
        host = new HostProgram("admin");
    }

    /** Runs a host program command and gives back what it prints. */
    protected String cmd(String... args) throws Exception {
        return host.command(args);
    }

    /** Stores a record as the host's own forms do (name=value pairs) and gives back its id. */
    protected String save(String recordClass, String... pairs) throws Exception {
        String[] args = new String[pairs.length + 2];
        args[0] = "save";
        args[1] = recordClass;
        System.arraycopy(pairs, 0, args, 2, pairs.length);
        String printed = cmd(args).trim();
        return printed.substring(printed.lastIndexOf(' ') + 1);
    }

    /** The rows of a query on the database, each a map of column to value. */
    protected List<Map<String, Object>> query(String sql, Object... params) throws Exception {
        List<Map<String, Object>> rows = new ArrayList<>();
        try (PreparedStatement ps = host.getSession().getCnn_sql().prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ResultSet rs = ps.executeQuery();
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    row.put(md.getColumnLabel(i), rs.getObject(i));
                }
                rows.add(row);
            }
        }
        return rows;
    }
}
