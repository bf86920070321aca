// Stand-in for the host framework, written for this project: a record stored in the MariaDB table
// named after its class, one column per field marked @INAnnClass(save = "1") plus record_deleted.
package com.inceptium.core.classtodb.mysql;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.websession.INWebSession;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.sf.json.JSONObject;

public abstract class INAbstractRecordObject {

    private INWebSession web_Session = null;
    private Connection sql_connection = null;

    public INWebSession getWeb_Session() {
        return web_Session;
    }

    public void setWeb_Session(INWebSession web_Session) {
        this.web_Session = web_Session;
    }

    public void setSql_connection(Connection sql_connection) {
        this.sql_connection = sql_connection;
    }

    public Connection getSql_connection() {
        return sql_connection != null ? sql_connection : web_Session.getCnn_sql();
    }

    public static String idField(Class<?> c) {
        return "id_" + c.getSimpleName();
    }

    /** The stored fields of the class and its superclasses. */
    public static List<Field> savedFields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                INAnnClass a = f.getAnnotation(INAnnClass.class);
                if (a != null && a.save().equals("1")) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static String sqlType(Field f) {
        Class<?> t = f.getType();
        if (t == long.class || t == Long.class) {
            return "BIGINT";
        } else if (t == int.class || t == Integer.class) {
            return "INT";
        } else if (t == double.class || t == Double.class || t == float.class) {
            return "DOUBLE";
        } else if (t == boolean.class || t == Boolean.class) {
            return "BOOLEAN";
        } else if (t == BigDecimal.class) {
            return "DECIMAL(20,6)";
        }
        return f.getAnnotation(INAnnClass.class).size() > 255 ? "TEXT" : "VARCHAR(255)";
    }

    /** Creates the table of the class, or adds the columns it lacks. */
    public static void createTable(Connection cnn, Class<?> c) throws SQLException {
        try (Statement st = cnn.createStatement()) {
            st.execute("CREATE TABLE IF NOT EXISTS " + c.getSimpleName() + " (record_deleted BOOLEAN NOT NULL DEFAULT FALSE)");
            StringBuilder alter = new StringBuilder("ALTER TABLE " + c.getSimpleName());
            String sep = " ";
            for (Field f : savedFields(c)) {
                alter.append(sep).append("ADD COLUMN IF NOT EXISTS ").append(f.getName()).append(' ').append(sqlType(f));
                sep = ", ";
            }
            st.execute(alter.toString());
        }
    }

    /** Turns a stored or typed value into the field's type; null leaves the field as it is. */
    public static Object convert(Class<?> t, Object v) {
        if (v == null || (t != String.class && v.toString().trim().isEmpty())) {
            return null;
        }
        String s = v.toString().trim();
        if (t == String.class) {
            return v.toString();
        } else if (t == long.class || t == Long.class) {
            return v instanceof Number ? ((Number) v).longValue() : Long.valueOf(s);
        } else if (t == int.class || t == Integer.class) {
            return v instanceof Number ? ((Number) v).intValue() : Integer.valueOf(s);
        } else if (t == double.class || t == Double.class) {
            return v instanceof Number ? ((Number) v).doubleValue() : Double.valueOf(s);
        } else if (t == boolean.class || t == Boolean.class) {
            return v instanceof Number ? ((Number) v).intValue() != 0 : s.equals("true") || s.equals("1");
        } else if (t == BigDecimal.class) {
            return new BigDecimal(s);
        }
        return v;
    }

    private Object get(Field f) {
        try {
            return f.get(this);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private void set(Field f, Object value) {
        Object v = convert(f.getType(), value);
        if (v != null) {
            try {
                f.set(this, v);
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    private Field idFieldOf() {
        for (Field f : savedFields(getClass())) {
            if (f.getName().equals(idField(getClass()))) {
                return f;
            }
        }
        throw new IllegalStateException("no field " + idField(getClass()));
    }

    public String getRecordId() {
        Object id = get(idFieldOf());
        return id == null ? "" : id.toString();
    }

    /** Sets the fields named in the map, typed from their text. */
    public void setValues(Map<String, ?> values) {
        for (Field f : savedFields(getClass())) {
            if (values.containsKey(f.getName())) {
                set(f, values.get(f.getName()));
            }
        }
    }

    /** Fills the fields from the columns of the current row that carry their names. */
    public void fillFrom(ResultSet rs) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        List<Field> fields = savedFields(getClass());
        for (int i = 1; i <= md.getColumnCount(); i++) {
            for (Field f : fields) {
                if (f.getName().equals(md.getColumnLabel(i))) {
                    set(f, rs.getObject(i));
                }
            }
        }
    }

    /** The first not deleted record whose field holds the value, or null. */
    public static <T extends INAbstractRecordObject> T findBy(Class<T> c, INWebSession session, Connection cnn, String field, String value) {
        try {
            T rec = c.getDeclaredConstructor().newInstance();
            rec.setWeb_Session(session);
            rec.setSql_connection(cnn);
            return rec.loadFirst(field, value) ? rec : null;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Loads the not deleted row with this id; false when there is none. */
    public boolean loadById(String id) {
        return loadFirst(idField(getClass()), id);
    }

    /** Fills the fields from the first not deleted row whose field holds the value, or any row when field is null. */
    protected boolean loadFirst(String field, String value) {
        String sql = "SELECT * FROM " + getClass().getSimpleName() + " WHERE record_deleted = FALSE" + (field == null ? "" : " AND " + field + " = ?") + " LIMIT 1";
        try (PreparedStatement ps = getSql_connection().prepareStatement(sql)) {
            if (field != null) {
                ps.setString(1, value);
            }
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) {
                return false;
            }
            fillFrom(rs);
            return true;
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Called before each insert and update: the host fills what it computes itself. */
    protected void beforeSave() {
    }

    /** Fires the events registered for the class (see INBaseRecord). */
    protected void fire(String hook) {
    }

    private void write(String sql, List<Object> values) {
        try (PreparedStatement ps = getSql_connection().prepareStatement(sql)) {
            for (int i = 0; i < values.size(); i++) {
                ps.setObject(i + 1, values.get(i));
            }
            ps.executeUpdate();
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public void addToDB() {
        if (getRecordId().isEmpty()) {
            set(idFieldOf(), UUID.randomUUID().toString());
        }
        beforeSave();
        fire("onBeforeAdd");
        StringBuilder cols = new StringBuilder("record_deleted");
        StringBuilder marks = new StringBuilder("FALSE");
        List<Object> values = new ArrayList<>();
        for (Field f : savedFields(getClass())) {
            cols.append(", ").append(f.getName());
            marks.append(", ?");
            values.add(get(f));
        }
        write("INSERT INTO " + getClass().getSimpleName() + " (" + cols + ") VALUES (" + marks + ")", values);
        fire("onAfterAdd");
    }

    public void updateCurrentIDToDB(boolean withEvents) {
        beforeSave();
        if (withEvents) {
            fire("onBeforeUpdate");
        }
        StringBuilder sets = new StringBuilder();
        List<Object> values = new ArrayList<>();
        for (Field f : savedFields(getClass())) {
            sets.append(sets.length() == 0 ? "" : ", ").append(f.getName()).append(" = ?");
            values.add(get(f));
        }
        values.add(getRecordId());
        write("UPDATE " + getClass().getSimpleName() + " SET " + sets + " WHERE " + idField(getClass()) + " = ?", values);
        if (withEvents) {
            fire("onAfterUpdate");
        }
    }

    public void deleteRecordSoft() {
        fire("onBeforeDelete");
        List<Object> values = new ArrayList<>();
        values.add(getRecordId());
        write("UPDATE " + getClass().getSimpleName() + " SET record_deleted = TRUE WHERE " + idField(getClass()) + " = ?", values);
        fire("onAfterDelete");
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        for (Field f : savedFields(getClass())) {
            Object v = get(f);
            json.put(f.getName(), v == null ? "" : v);
        }
        return json.toString();
    }
}
