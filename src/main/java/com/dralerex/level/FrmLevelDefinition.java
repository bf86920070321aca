/*
 * Builds the edit form for the eight depth-level percentages stored in LevelDefinition.
 * initComponent binds a single component group to a LevelDefinition data source keyed on
 * id_LevelDefinition, then adds one entry box per level and a save button. Each entry box's second
 * argument is a field name that must match a LevelDefinition field, so renaming a field there
 * means renaming it here too. The superclass initComponent runs first, before title, colour and
 * size are set.
 */
package com.dralerex.level;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.form.INForm;

public class FrmLevelDefinition extends INForm {
    
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        setTitle("Impostazioni Percentuali Livelli di Profondita");
        setToolBarColor("#92908e");
        setDimension(750, 500);
        INComponentGroup detail = new INComponentGroup();
        AddComponents(detail);
        INDataSource dataSource = new INDataSource(LevelDefinition.class, "id_LevelDefinition");
        detail.setDataSource(dataSource);
        
        // Boxes go in pairs sharing the same last grid argument (0 to 3), with the save button
        // alone at 4; the "%" suffix only decorates the display, and the stored value is the plain
        // double.
        INDataEntryBox level1 = detail.AddNewDataEntryBox("Livello 1", "level1", 0, 0);
        level1.setSuffix("%");
        
        INDataEntryBox level2 = detail.AddNewDataEntryBox("Livello 2", "level2", 0, 0);
        level2.setSuffix("%");
        
        INDataEntryBox level3 = detail.AddNewDataEntryBox("Livello 3", "level3", 0, 1);
        level3.setSuffix("%");
        
        INDataEntryBox level4 = detail.AddNewDataEntryBox("Livello 4", "level4", 0, 1);
        level4.setSuffix("%");
        
        INDataEntryBox level5 = detail.AddNewDataEntryBox("Livello 5", "level5", 0, 2);
        level5.setSuffix("%");
        
        INDataEntryBox level6 = detail.AddNewDataEntryBox("Livello 6", "level6", 0, 2);
        level6.setSuffix("%");
        
        INDataEntryBox level7 = detail.AddNewDataEntryBox("Livello 7", "level7", 0, 3);
        level7.setSuffix("%");
        
        INDataEntryBox level8 = detail.AddNewDataEntryBox("Livello 8", "level8", 0, 3);
        level8.setSuffix("%");
            
        // The component name bt_salvaImpFatt is the handle the framework uses for this button,
        // independent of its "Salva" caption.
        INButton bt_salva = (INButton) detail.AddNewComponentInGrid(INButton.class, "bt_salvaImpFatt", 0, 4);
        // The action targets LevelDefinition, the same class as the data source, and carries the
        // confirmation text shown before writing.
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(LevelDefinition.class, true, "Salvo i dati della scheda?"));
        bt_salva.setText("Salva");
        
    }
}
