// Stand-in for the host framework, written for this project: where a contact comes from.
package com.eterea.data.registry.person;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class PersonContactSource extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_PersonContactSource = "";

    @INAnnClass(save = "1")
    private String source = "";
}
