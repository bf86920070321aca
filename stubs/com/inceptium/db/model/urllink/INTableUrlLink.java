// Stand-in for the host framework, written for this project: a file linked to a record of another table.
package com.inceptium.db.model.urllink;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class INTableUrlLink extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_INTableUrlLink = "";
    @INAnnClass(save = "1")
    private String class_TableRef = "";
    @INAnnClass(save = "1")
    private String id_record_Ref = "";
    @INAnnClass(save = "1")
    private String fileName = "";
}
