/*
 * Shows a tree of dependent customers, starting from the personCode request parameter, as six tabs
 * (levels 3 to 8) of read-only lists. Level 3 loads the customers whose companyCode matches
 * personCode. Each later level lists QListDependedCustomerRecursive rows for the record selected
 * in the previous level's list. Each step of the chain is made of three links: the previous list
 * gets the next group as its target, the next group refers back to the previous panel and reuses
 * its data source, and the next data source recovers its id from the previous list's alias. The
 * level 8 list has no target, so the chain ends there.
 */
package com.dralerex.commissions.form;

import com.eterea.data.registry.person.QListDependedCustomer;
import com.dralerex.person.QListDependedCustomerRecursive;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.INForm;
import com.inceptium.gui.desktop.panel.INPanel;
import com.inceptium.gui.desktop.sstab.INSSTab;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FrmRecursiveLevel extends INForm{

    /**
     * Level 3 is a plain INPanel that holds the starting list. Levels 4 to 8 are component groups,
     * and each is filled from the selection in the tab before it.
     */
    private final INPanel level3=new INPanel();
    private final INComponentGroup level4=new INComponentGroup();
    private final INComponentGroup level5=new INComponentGroup();
    private final INComponentGroup level6=new INComponentGroup();
    private final INComponentGroup level7=new INComponentGroup();
    private final INComponentGroup level8=new INComponentGroup();

    /**
     * The tab container holds the six levels in insertion order, and it fills the centre of the
     * border layout.
     */
    INSSTab sstab=new INSSTab();

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {

        try {
            super.initComponent(param, session);
            this.setTitle("Abitanti");
            this.setToolBarColor("#8e52ef");
            this.setDimension(1000, 750);
            this.setDialogFrame(true);

            // Each alias joins the level name with this class's canonical name; for example,
            // level3 becomes level3com.dralerex.commissions.form.FrmRecursiveLevel.
            level3.setAliasName("level3"+getClass().getCanonicalName());
            level4.setAliasName("level4"+getClass().getCanonicalName());
            level5.setAliasName("level5"+getClass().getCanonicalName());
            level6.setAliasName("level6"+getClass().getCanonicalName());
            level7.setAliasName("level7"+getClass().getCanonicalName());
            level8.setAliasName("level8"+getClass().getCanonicalName());

            // personCode picks the root of the tree; it goes into the level 3 filter below after
            // its quotes are doubled.
            String personCode=param.getNoNullParamValue("personCode");

            // Under the border layout, the tab container set to CENTER takes the form's main area.
            this.setComponentLayout(INComponentLayout.BORDER_LAYOUT);

            sstab.setComponentDirection(INComponentDirection.CENTER);
            sstab.setWeb_session(session);

            //****** CREO IL LIVELLO 3
            level3.setTitle("Livello 3");
            level3.setWeb_session(session);

            INDataSource dataSource = new INDataSource(QListDependedCustomer.class, "id_QListDependedCustomer");
            // Level 3 is the entry point and lists the customers whose companyCode equals the
            // personCode parameter. Single quotes are doubled so a quote stays inside the quoted
            // filter value, for example O'Neil becomes O''Neil.
            dataSource.setSelectRecordCommand("callappcommand?command=getrecords::class=" + QListDependedCustomer.class.getCanonicalName()+ "::incfilter=companyCode<eq>'"+personCode.replace("'", "''")+"'");

            // The third argument makes level4 the target of this list, so a selection here drives
            // the next tab; the same pattern repeats through level 7's list.
            INDBList dbList = new INDBList("db_level3", dataSource, level4);
            // All six lists are read-only, with no adding, deleting or inline editing.
            dbList.setAddRecord(false);
            dbList.setDeleteRecord(false);
            dbList.setInLineEdit(false);

            dbList.AddDBListColumn("Cod","personCode", INDBListColumnType.TEXT);
            dbList.AddDBListColumn("Descrizione","personFullDescription", INDBListColumnType.TEXT);
            dbList.AddDBListColumn("Tipologia","personType", INDBListColumnType.TEXT);
            
            level3.AddComponents(dbList);

            //****** CREO IL LIVELLO 4
            level4.setTitle("Livello 4");
            // Level 4 refers back to level 3 and takes the level 3 data source, so it works on the
            // record selected in db_level3.
            level4.setRefINPanelAlias(level3);
            level4.setDataSource(dataSource);
            level4.setWeb_session(session);

            // setFieldNameIDDependedClass names the id field to match, and setRecoversIDFromAlias
            // takes its value from the row selected in db_level3.
            INDataSource dataSource2 = new INDataSource(QListDependedCustomerRecursive.class, "id_QListDependedCustomer");
            dataSource2.setFieldNameIDDependedClass("id_QListDependedCustomer");
            dataSource2.setRecoversIDFromAlias("db_level3");

            // Each later level repeats this wiring one step down. Renaming a list's alias
            // therefore also means changing the setRecoversIDFromAlias call of the level after it.
            INDBList dbList2 = new INDBList("db_level4", dataSource2, level5);
            dbList2.setAddRecord(false);
            dbList2.setDeleteRecord(false);
            dbList2.setInLineEdit(false);

            dbList2.AddDBListColumn("Cod","personCode", INDBListColumnType.TEXT);
            dbList2.AddDBListColumn("Descrizione","personFullDescription", INDBListColumnType.TEXT);
            dbList2.AddDBListColumn("Tipologia","personType", INDBListColumnType.TEXT);

            level4.AddComponents(dbList2);


            //****** CREO IL LIVELLO 5
            level5.setTitle("livello 5");
            // Level 5 hangs off level 4 in the same way: a back reference to level4, level 4's
            // data source, and a list that reads its id from db_level4.
            level5.setRefINPanelAlias(level4);
            level5.setDataSource(dataSource2);
            level5.setWeb_session(session);

            INDataSource dataSource3 = new INDataSource(QListDependedCustomerRecursive.class, "id_QListDependedCustomer");
            dataSource3.setFieldNameIDDependedClass("id_QListDependedCustomer");
            dataSource3.setRecoversIDFromAlias("db_level4");

            INDBList dbList3 = new INDBList("db_level5", dataSource3, level6);
            dbList3.setAddRecord(false);
            dbList3.setDeleteRecord(false);
            dbList3.setInLineEdit(false);

            dbList3.AddDBListColumn("Cod","personCode", INDBListColumnType.TEXT);
            dbList3.AddDBListColumn("Descrizione","personFullDescription", INDBListColumnType.TEXT);
            dbList3.AddDBListColumn("Tipologia","personType", INDBListColumnType.TEXT);

            level5.AddComponents(dbList3);


            //****** CREO IL LIVELLO 6
            level6.setTitle("livello 6");
            // Level 6 follows the same pattern, chained to level 5 and reading its id from
            // db_level5.
            level6.setRefINPanelAlias(level5);
            level6.setDataSource(dataSource3);
            level6.setWeb_session(session);


            INDataSource dataSource4 = new INDataSource(QListDependedCustomerRecursive.class, "id_QListDependedCustomer");
            dataSource4.setFieldNameIDDependedClass("id_QListDependedCustomer");
            dataSource4.setRecoversIDFromAlias("db_level5");

            INDBList dbList4 = new INDBList("db_level6", dataSource4, level7);
            dbList4.setAddRecord(false);
            dbList4.setDeleteRecord(false);
            dbList4.setInLineEdit(false);

            dbList4.AddDBListColumn("Cod","personCode", INDBListColumnType.TEXT);
            dbList4.AddDBListColumn("Descrizione","personFullDescription", INDBListColumnType.TEXT);
            dbList4.AddDBListColumn("Tipologia","personType", INDBListColumnType.TEXT);

            level6.AddComponents(dbList4);

            //****** CREO IL LIVELLO 7
            level7.setTitle("livello 7");
            // Level 7 is chained to level 6, and its list recovers the id from db_level6.
            level7.setRefINPanelAlias(level6);
            level7.setDataSource(dataSource4);
            level7.setWeb_session(session);


            INDataSource dataSource5 = new INDataSource(QListDependedCustomerRecursive.class, "id_QListDependedCustomer");
            dataSource5.setFieldNameIDDependedClass("id_QListDependedCustomer");
            dataSource5.setRecoversIDFromAlias("db_level6");

            INDBList dbList5= new INDBList("db_level7", dataSource5, level8);
            dbList5.setAddRecord(false);
            dbList5.setDeleteRecord(false);
            dbList5.setInLineEdit(false);

            dbList5.AddDBListColumn("Cod","personCode", INDBListColumnType.TEXT);
            dbList5.AddDBListColumn("Descrizione","personFullDescription", INDBListColumnType.TEXT);
            dbList5.AddDBListColumn("Tipologia","personType", INDBListColumnType.TEXT);

            level7.AddComponents(dbList5);


            //****** CREO IL LIVELLO 8
            level8.setTitle("livello 8");
            // Level 8 is chained to level 7 and reuses dataSource5, so it follows the row chosen
            // in db_level7.
            level8.setRefINPanelAlias(level7);
            level8.setDataSource(dataSource5);
            level8.setWeb_session(session);


            INDataSource dataSource6 = new INDataSource(QListDependedCustomerRecursive.class, "id_QListDependedCustomer");
            dataSource6.setFieldNameIDDependedClass("id_QListDependedCustomer");
            dataSource6.setRecoversIDFromAlias("db_level7");

            // Unlike the earlier lists, db_level8 gets no target group, so no deeper level is
            // chained from it and level 8 is the last tab.
            INDBList dbList6= new INDBList("db_level8", dataSource6);
            dbList6.setAddRecord(false);
            dbList6.setDeleteRecord(false);
            dbList6.setInLineEdit(false);

            dbList6.AddDBListColumn("Cod","personCode", INDBListColumnType.TEXT);
            dbList6.AddDBListColumn("Descrizione","personFullDescription", INDBListColumnType.TEXT);
            dbList6.AddDBListColumn("Tipologia","personType", INDBListColumnType.TEXT);

            level8.AddComponents(dbList6);




            //**** ASSOCIO IL COMPONENTE LIVELLO 3 AL PRIMO SSTAB, IL secondo A LEVEL LV4
            sstab.getComponents().add(level3);
            sstab.getComponents().add(level4);
            sstab.getComponents().add(level5);
            sstab.getComponents().add(level6);
            sstab.getComponents().add(level7);
            sstab.getComponents().add(level8);

            // The tab container is added to the form only after every level has been built and
            // wired.
            this.AddComponents(sstab);
        } catch (UnsupportedEncodingException ex) {
            // The exception is logged at SEVERE and initComponent returns normally. The form keeps
            // only what was added before the failure; if it happens before this point, the tabs
            // are never added to the form.
            Logger.getLogger(FrmRecursiveLevel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


    /**
     * The level containers exist from construction because the fields are initialised inline, but
     * they get their titles, lists and data sources only after initComponent has run.
     */
    public INPanel getLevel3() {
        return level3;
    }

    public INComponentGroup getLevel4() {
        return level4;
    }

    public INPanel getLevel5() {
        return level5;
    }

    public INPanel getLevel6() {
        return level6;
    }

    public INPanel getLevel7() {
        return level7;
    }

    public INPanel getLevel8() {
        return level8;
    }



}
