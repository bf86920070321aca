// Stand-in for the host framework, written for this project: a list of the rows of a data source;
// the selected row's id is the value of the list's alias, and the detail group shows that record.
package com.inceptium.gui.desktop.dblist;

import com.inceptium.gui.desktop.base.INComponent;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.db.INDataSource;

import java.util.ArrayList;
import java.util.List;

public class INDBList extends INComponent {

    private final List<String[]> columns = new ArrayList<>();
    private INDataSource dataSource;
    private INComponentGroup detail = null;

    public INDBList(String alias, INDataSource dataSource) {
        setAliasName(alias);
        this.dataSource = dataSource;
    }

    public INDBList(String alias, INDataSource dataSource, INComponentGroup detail) {
        this(alias, dataSource);
        this.detail = detail;
    }

    public INDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(INDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public INComponentGroup getDetail() {
        return detail;
    }

    public void setRefINDBpanelAlias(INComponentGroup detail) {
        this.detail = detail;
    }

    /** Each entry: label, field, type. */
    public List<String[]> getColumns() {
        return columns;
    }

    public void AddDBListColumn(String label, String field, INDBListColumnType type) {
        columns.add(new String[]{label, field, type.name()});
    }

    public void setInLineEdit(boolean inLineEdit) {
        getProperties().put("inLineEdit", inLineEdit);
    }

    public void setAddRecord(boolean addRecord) {
        getProperties().put("addRecord", addRecord);
    }

    public void setDeleteRecord(boolean deleteRecord) {
        getProperties().put("deleteRecord", deleteRecord);
    }
}
