// Stand-in for the host framework, written for this project: where a list or a card takes its rows.
// The rows come from the select command when one is set ("@alias" takes the value selected there),
// else from the class, restricted to the master's selected id for a dependent data source.
package com.inceptium.gui.desktop.db;

import com.inceptium.bridge.INBridge;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.websession.INWebSession;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONSerializer;

public class INDataSource {

    private final Class dataSourceClass;
    private final String idFieldName;
    private Class dataSourceClassNameForUpdate = null;
    private String fieldNameIDDependedClass = "";
    private String recoversIDFromAlias = "";
    private String selectRecordCommand = "";
    private Class newRecordClass = null;
    private String newRecordMethod = "";
    private String newRecordParameters = "";

    public INDataSource(Class dataSourceClass) {
        this(dataSourceClass, INAbstractRecordObject.idField(dataSourceClass));
    }

    public INDataSource(Class dataSourceClass, String idFieldName) {
        this.dataSourceClass = dataSourceClass;
        this.idFieldName = idFieldName;
    }

    public INDataSource(Class dataSourceClass, String idFieldName, String fieldNameIDDependedClass, String recoversIDFromAlias) {
        this(dataSourceClass, idFieldName);
        this.fieldNameIDDependedClass = fieldNameIDDependedClass;
        this.recoversIDFromAlias = recoversIDFromAlias;
    }

    public Class getDataSourceClass() {
        return dataSourceClass;
    }

    public String getIdFieldName() {
        return idFieldName;
    }

    /** The class that saving writes to. */
    public Class getDataSourceClassForUpdate() {
        return dataSourceClassNameForUpdate != null ? dataSourceClassNameForUpdate : dataSourceClass;
    }

    public void setDataSourceClassNameForUpdate(Class updateClass) {
        this.dataSourceClassNameForUpdate = updateClass;
    }

    public void setFieldNameIDDependedClass(String fieldNameIDDependedClass) {
        this.fieldNameIDDependedClass = fieldNameIDDependedClass;
    }

    public void setRecoversIDFromAlias(String recoversIDFromAlias) {
        this.recoversIDFromAlias = recoversIDFromAlias;
    }

    public String getSelectRecordCommand() {
        return selectRecordCommand;
    }

    public void setSelectRecordCommand(String selectRecordCommand) {
        this.selectRecordCommand = selectRecordCommand;
    }

    public void setNewRecordCommand(Class recordClass, String method, String parameters) {
        this.newRecordClass = recordClass;
        this.newRecordMethod = method;
        this.newRecordParameters = parameters;
    }

    public Class getNewRecordClass() {
        return newRecordClass;
    }

    public String getNewRecordMethod() {
        return newRecordMethod;
    }

    public String getNewRecordParameters() {
        return newRecordParameters;
    }

    /** Puts for each "@alias" the value given for that alias, longest aliases first. */
    public static String withValues(String text, Map<String, String> values) {
        List<String> names = new ArrayList<>(values.keySet());
        names.sort(Comparator.comparingInt(String::length).reversed());
        for (String name : names) {
            text = text.replace("@" + name, values.get(name));
        }
        return text;
    }

    public JSONArray loadRows(INWebSession session, Map<String, String> values) throws Exception {
        if (!selectRecordCommand.isEmpty()) {
            Object json = JSONSerializer.toJSON(INBridge.callAppCommand(session, withValues(selectRecordCommand, values)));
            return json instanceof JSONArray ? (JSONArray) json : JSONArray.fromObject("[" + json + "]");
        }
        List<Object> params = new ArrayList<>();
        String where = "";
        if (!fieldNameIDDependedClass.isEmpty() && !recoversIDFromAlias.isEmpty()) {
            if (!values.containsKey(recoversIDFromAlias)) {
                return new JSONArray();
            }
            where = fieldNameIDDependedClass + " = ?";
            params.add(values.get(recoversIDFromAlias));
        }
        return INBridge.rows(session, dataSourceClass, where, params, "");
    }

    /** The row whose id field holds the given value. */
    public JSONArray loadRecord(INWebSession session, String id) throws Exception {
        List<Object> params = new ArrayList<>();
        params.add(id);
        return INBridge.rows(session, dataSourceClass, idFieldName + " = ?", params, "");
    }
}
