// Stand-in for the host framework, written for this project: finds stored records by a where text
// given by the caller (with or without a leading "where"), skipping soft-deleted rows.
package com.inceptium.core.classtodb;

import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.websession.INWebSession;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class INFactoryRecords {

    private final INWebSession session;
    private final Connection cnn;

    private INFactoryRecords(INWebSession session, Connection cnn) {
        this.session = session;
        this.cnn = cnn;
    }

    public static INFactoryRecords getNewIstance(INWebSession session) {
        return new INFactoryRecords(session, session.getCnn_sql());
    }

    public static INFactoryRecords getNewIstance(Connection cnn) {
        return new INFactoryRecords(null, cnn);
    }

    public INAbstractRecordObject getSingleRecordObject(Class recordClass, String where) {
        List<INAbstractRecordObject> list = getRecordsObjects(where, "", "1", recordClass);
        return list.isEmpty() ? null : list.get(0);
    }

    public INAbstractRecordObject getSingleRecordObject(Class recordClass, String where, boolean onlyOne) {
        return getSingleRecordObject(recordClass, where);
    }

    public List<INAbstractRecordObject> getRecordsObjects(String where, String orderBy, String limit, Class recordClass) {
        String condition = where == null ? "" : where.trim().replaceFirst("(?i)^where\\b", "").trim();
        String sql = "SELECT * FROM " + recordClass.getSimpleName() + " WHERE record_deleted = FALSE"
                + (condition.isEmpty() ? "" : " AND (" + condition + ")")
                + (orderBy.isEmpty() ? "" : " ORDER BY " + orderBy)
                + (limit.isEmpty() ? "" : " LIMIT " + Integer.parseInt(limit));
        List<INAbstractRecordObject> list = new ArrayList<>();
        try (Statement st = cnn.createStatement()) {
            ResultSet rs = st.executeQuery(sql);
            while (rs.next()) {
                INAbstractRecordObject rec = (INAbstractRecordObject) recordClass.getDeclaredConstructor().newInstance();
                rec.setWeb_Session(session);
                rec.setSql_connection(cnn);
                rec.fillFrom(rs);
                list.add(rec);
            }
        } catch (SQLException | ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        return list;
    }
}
