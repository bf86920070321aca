// Stand-in for the host framework, written for this project: a document registration type; toRevision asks
// for its documents to be revised.
package com.indoc.data.registration;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class RegistrationType extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_RegistrationType = "";

    @INAnnClass(save = "1")
    private String full_Path_Code = "";

    @INAnnClass(save = "1")
    private String full_Path_Description = "";

    @INAnnClass(save = "1")
    private boolean toRevision = false;
}
