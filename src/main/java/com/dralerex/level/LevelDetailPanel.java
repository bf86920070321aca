/*
 * Builds a panel that lists the persons found at one depth level, showing name and surname in a
 * read-only list. The constructor fixes the component type and name, and initComponent reads the
 * level id and two alias names from the request. It wires a QListMyLevel data source whose select
 * command carries the current web user and that level id. The list and the cartDetail group share
 * that data source, and the group is added to the panel last.
 */
package com.dralerex.level;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.panel.INPanel;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LevelDetailPanel extends INPanel {

    INComponentGroup cartDetail = new INComponentGroup();
    private boolean advancedPanel = true;
    private boolean commentBox = true;

    /**
     * init() runs here, so the component type and name are set before the framework calls
     * initComponent.
     */
    public LevelDetailPanel() {
        init();
    }

    /**
     * initComponent configures whichever group this field holds at that moment, so a replacement
     * must be set before initComponent runs.
     */
    public void setCartDetail(INComponentGroup cartDetail) {
        this.cartDetail = cartDetail;
    }

    public void setAdvancedPanel(boolean advancedPanel) {
        this.advancedPanel = advancedPanel;
    }

    public void setCommentBox(boolean commentBox) {
        this.commentBox = commentBox;
    }

    private void init() {
        setComponentType(INPanel.class.getSimpleName());
        setComponentName(this.getClass().getSimpleName());
    }

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        try {
            super.initComponent(param, session);

            setDimension(1300, 750);

            // The "id" parameter is passed on as the level in the select command, and the alias
            // parameters tie cartDetail to its referring panel.
            String id_RecordRef = param.getNoNullParamValue("id");
            String cardRefAlias = param.getNoNullParamValue("cardRefAlias");
            String cardDetailAlias = param.getNoNullParamValue("cardDetailAlias");

            cartDetail.setRefINPanelAlias(cardRefAlias);
            cartDetail.setAliasName(cardDetailAlias);

            INDataSource dataSourceDetail = new INDataSource(QListMyLevel.class, "livello");
            // The command is one string of "::"-separated key=value parts naming the class, the
            // method _getDepDetailFromLevel, the user and the level. With id 3 it ends in
            // "::level=3::".
            dataSourceDetail.setSelectRecordCommand("callappcommand?command=executemethod::class=" + QListMyLevel.class.getCanonicalName()
                    + "::method=_getDepDetailFromLevel"
                    + "::inceptiumUser=" + session.getCurrentWebUserStr()
                    + "::level=" + id_RecordRef + "::");

            INDBList db_listDetail = new INDBList("db_ListDependedPersonDetail", dataSourceDetail);
            db_listDetail.setDeleteRecord(false);
            db_listDetail.AddDBListColumn("Nome", "personName", INDBListColumnType.TEXT);
            db_listDetail.AddDBListColumn("Cognome", "personSurname", INDBListColumnType.TEXT);
            db_listDetail.setWidth(1000);
            db_listDetail.setDeleteRecord(false);
            db_listDetail.setInLineEdit(false);

            cartDetail.setDataSource(dataSourceDetail);
            cartDetail.AddComponents(db_listDetail);
            AddComponents(cartDetail);

        } catch (UnsupportedEncodingException ex) {
            // On this exception the error is logged at SEVERE and the panel keeps whatever
            // components were already added.
            Logger.getLogger(LevelDetailPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
