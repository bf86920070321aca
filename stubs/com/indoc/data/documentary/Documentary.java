// Stand-in for the host framework, written for this project: a document kept for a record of another table.
package com.indoc.data.documentary;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class Documentary extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_Documentary = "";

    @INAnnClass(save = "1")
    private String class_TableRef = "";

    @INAnnClass(save = "1")
    private String id_record_Ref = "";

    @INAnnClass(save = "1")
    private String cod_Type_Registration = "";

    @INAnnClass(save = "1")
    private boolean revision = false;

    public String getId_Documentary() {
        return id_Documentary;
    }

    public boolean isRevision() {
        return revision;
    }
}
