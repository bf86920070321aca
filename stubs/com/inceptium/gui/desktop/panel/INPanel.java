// Stand-in for the host framework, written for this project: a panel of components. The boxes and
// buttons added with the Add methods sit in grids of rows ("row_0", "row_1" ...): the first argument
// picks the grid, the second the row.
package com.inceptium.gui.desktop.panel;

import com.inceptium.gui.desktop.base.INComponent;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;

import java.util.ArrayList;
import java.util.List;

public class INPanel extends INComponent {

    private final List<INPanel> grids = new ArrayList<>();

    public INPanel() {
    }

    public INPanel(INComponentLayout layout) {
        setComponentLayout(layout);
    }

    public INPanel _getPanelFromPosition(int grid, int row) {
        while (grids.size() <= grid) {
            INPanel g = new INPanel(INComponentLayout.VERTICAL_GRID);
            g.setComponentName("grid_" + grids.size());
            grids.add(g);
            AddComponents(g);
        }
        List<INComponent> rows = grids.get(grid).getComponents();
        while (rows.size() <= row) {
            INPanel r = new INPanel(INComponentLayout.HORIZONTAL_GRID);
            r.setComponentName("row_" + rows.size());
            rows.add(r);
        }
        return (INPanel) rows.get(row);
    }

    public INComponent AddNewComponentInGrid(Class componentClass, String alias, int grid, int row) {
        try {
            INComponent c = (INComponent) componentClass.getDeclaredConstructor().newInstance();
            c.setAliasName(alias);
            _getPanelFromPosition(grid, row).AddComponents(c);
            return c;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    public INComponent AddNewDataBox(Class boxClass, String label, String field, int grid, int row) {
        INDataEntryBox box = (INDataEntryBox) AddNewComponentInGrid(boxClass, field, grid, row);
        box.bind(label, field);
        return box;
    }

    public INDataEntryBox AddNewDataEntryBox(String label, String field, int grid, int row) {
        return (INDataEntryBox) AddNewDataBox(INDataEntryBox.class, label, field, grid, row);
    }

    public INDataEntryBox AddNewDataEntryBox(String label, String field, int grid, int row, INDataEntryBoxType type) {
        INDataEntryBox box = AddNewDataEntryBox(label, field, grid, row);
        box.getProperties().put("type", type);
        return box;
    }
}
