/*
 * Holds the eight depth-level percentages as one record, with a string id that defaults to "01"
 * and doubles that default to 0.0. Each stored field carries the same INAnnClass attributes, and
 * only the type code differs between the id and the levels. The getters and setters only read and
 * write the fields. FrmLevelDefinition binds its entry boxes to these fields by name and keys its
 * data source on id_LevelDefinition.
 */
package com.dralerex.level;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.virtualrecord.INVirtualRecordBasicImplementation;

public class LevelDefinition extends INVirtualRecordBasicImplementation {

    /**
     * A freshly created instance already carries the id "01", so it has a key value before any
     * setter is called.
     */
    @INAnnClass(save = "1",type=2, json_Include = "1")
    private String id_LevelDefinition = "01";
    /**
     * level1 to level8 all start at 0.0, so a level nobody has filled in reads as zero rather than
     * as missing, and the form shows it as "0%".
     */
    @INAnnClass(save = "1",type=9, json_Include = "1")
    private double level1 = 0.0;
    @INAnnClass(save = "1",type=9, json_Include = "1")
    private double level2 = 0.0;
    @INAnnClass(save = "1",type=9, json_Include = "1")
    private double level3 = 0.0;
    @INAnnClass(save = "1",type=9, json_Include = "1")
    private double level4 = 0.0;
    @INAnnClass(save = "1",type=9, json_Include = "1")
    private double level5 = 0.0;
    @INAnnClass(save = "1",type=9, json_Include = "1")
    private double level6 = 0.0;
    @INAnnClass(save = "1",type=9,json_Include = "1")
    private double level7 = 0.0;
    @INAnnClass(save = "1",type=9, json_Include = "1")
    private double level8 = 0.0;

    public String getId_LevelDefinition() {
        return id_LevelDefinition;
    }

    public void setId_LevelDefinition(String id_LevelDefinition) {
        this.id_LevelDefinition = id_LevelDefinition;
    }

    public double getLevel1() {
        return level1;
    }

    public void setLevel1(double level1) {
        this.level1 = level1;
    }

    public double getLevel2() {
        return level2;
    }

    public void setLevel2(double level2) {
        this.level2 = level2;
    }

    public double getLevel3() {
        return level3;
    }

    public void setLevel3(double level3) {
        this.level3 = level3;
    }

    public double getLevel4() {
        return level4;
    }

    public void setLevel4(double level4) {
        this.level4 = level4;
    }

    public double getLevel5() {
        return level5;
    }

    public void setLevel5(double level5) {
        this.level5 = level5;
    }

    public double getLevel6() {
        return level6;
    }

    public void setLevel6(double level6) {
        this.level6 = level6;
    }

    public double getLevel7() {
        return level7;
    }

    public void setLevel7(double level7) {
        this.level7 = level7;
    }

    public double getLevel8() {
        return level8;
    }

    public void setLevel8(double level8) {
        this.level8 = level8;
    }

}
