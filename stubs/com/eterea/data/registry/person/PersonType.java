// Stand-in for the host framework, written for this project: a type of contact.
package com.eterea.data.registry.person;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class PersonType extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_PersonType = "";

    @INAnnClass(save = "1")
    private String personType = "";

    @INAnnClass(save = "1")
    private String typeNote = "";
}
