// Stand-in for the host framework, written for this project: a group of boxes bound to a data source.
package com.inceptium.gui.desktop.base;

import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.panel.INPanel;

public class INComponentGroup extends INPanel {

    private INDataSource dataSource = null;
    private String refINPanelAlias = "";

    public INDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(INDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public String getRefINPanelAlias() {
        return refINPanelAlias;
    }

    public void setRefINPanelAlias(String refINPanelAlias) {
        this.refINPanelAlias = refINPanelAlias;
    }

    public void setRefINPanelAlias(INComponent ref) {
        this.refINPanelAlias = ref.getAliasName();
    }
}
