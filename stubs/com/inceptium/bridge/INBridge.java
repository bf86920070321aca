// Stand-in for the host framework, written for this project: the host's web endpoint. It takes the
// server requests and answers callappcommand (getrecords with incfilter and order.b64, and
// executemethod on a method marked @INAnnClass(exposeOnWeb = true)); filter values go to MariaDB
// as parameters.
package com.inceptium.bridge;

import com.inceptium.bridge.srvrequest.INServerRequest;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

public class INBridge {

    public static final ServerRequestContainer containerINServerRequest = new ServerRequestContainer();

    public static class ServerRequestContainer {

        public INServerRequest addNewRequest(INServerRequestType type, String[] args, String body) {
            return new INServerRequest(type, args, body);
        }
    }

    /** Answers "callappcommand?command=name::key=value::..." with the JSON text it returns. */
    public static String callAppCommand(INWebSession session, String url) throws Exception {
        String[] parts = url.substring(url.indexOf("command=") + "command=".length()).split("::");
        Map<String, String> pairs = new LinkedHashMap<>();
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0) {
                pairs.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
            }
        }
        Class<?> target = Class.forName(pairs.remove("class"));
        if (parts[0].equals("executemethod")) {
            Method method = target.getMethod(pairs.remove("method"), INHttpRequestParams.class, INWebSession.class);
            INAnnClass ann = method.getAnnotation(INAnnClass.class);
            if (ann == null || !ann.exposeOnWeb()) {
                throw new IllegalArgumentException(method.getName() + " is not exposed on the web");
            }
            INHttpRequestParams params = new INHttpRequestParams("");
            pairs.forEach(params::add);
            return String.valueOf(method.invoke(target.getDeclaredConstructor().newInstance(), params, session));
        }
        StringBuilder where = new StringBuilder();
        List<Object> values = new ArrayList<>();
        String filter = pairs.getOrDefault("incfilter", "");
        for (String condition : filter.isEmpty() ? new String[0] : filter.split("<and>")) {
            String op = condition.contains("<minoreq>") ? "<minoreq>" : "<eq>";
            String[] field = condition.split(op, 2);
            where.append(where.length() == 0 ? "" : " AND ").append(field[0].trim()).append(op.equals("<eq>") ? " = ?" : " <= ?");
            values.add(filterValue(field[1].trim()));
        }
        String order = new String(Base64.getDecoder().decode(pairs.getOrDefault("order.b64", "")), StandardCharsets.UTF_8);
        return rows(session, target, where.toString(), values, order).toString();
    }

    private static Object filterValue(String text) {
        if (text.length() > 1 && text.startsWith("'") && text.endsWith("'")) {
            return text.substring(1, text.length() - 1).replace("''", "'");
        } else if (text.equals("true") || text.equals("false")) {
            return Boolean.valueOf(text);
        }
        return text.matches("-?\\d+") ? (Object) Long.valueOf(text) : text;
    }

    /**
     * The not deleted rows of a record class or a view, where "where" (without the word) holds "?"
     * for each value. A view with an empty getPersonalSQLQuery() is read through
     * getInstantSQLQueryNoGroupControll, and each row of a view goes through setOtherValueForRecord.
     */
    public static JSONArray rows(INWebSession session, Class<?> target, String where, List<Object> values, String order) throws Exception {
        INQueryView view = INQueryView.class.isAssignableFrom(target) ? (INQueryView) target.getDeclaredConstructor().newInstance() : null;
        String sql;
        if (view == null || !view.getPersonalSQLQuery().isEmpty()) {
            sql = "SELECT * FROM " + target.getSimpleName() + " WHERE record_deleted = FALSE" + (where.isEmpty() ? "" : " AND (" + where + ")");
        } else {
            sql = view.getInstantSQLQueryNoGroupControll(session, where.isEmpty() ? "" : "where " + where).getSQLScript();
        }
        JSONArray rows = new JSONArray();
        try (PreparedStatement ps = session.getCnn_sql().prepareStatement(sql + (order.isEmpty() ? "" : " " + order))) {
            for (int i = 0; i < values.size(); i++) {
                ps.setObject(i + 1, values.get(i));
            }
            ResultSet rs = ps.executeQuery();
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                JSONObject row = new JSONObject();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    Object v = rs.getObject(i);
                    row.put(md.getColumnLabel(i), v == null ? JSONNull.getInstance() : v);
                }
                if (view != null) {
                    view.setOtherValueForRecord(row, rs, session);
                }
                rows.add(row);
            }
        }
        return rows;
    }
}
