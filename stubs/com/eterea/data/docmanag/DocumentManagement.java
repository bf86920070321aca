// Stand-in for the host framework, written for this project: a document (a wallet movement): its movement
// type code, person and date.
package com.eterea.data.docmanag;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class DocumentManagement extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_DocumentManagement = "";

    @INAnnClass(save = "1")
    private String movementCode = "";

    @INAnnClass(save = "1")
    private String personCode = "";

    @INAnnClass(save = "1")
    private long documentDate = 0;

    public String getId_DocumentManagement() {
        return id_DocumentManagement;
    }

    public void setMovementCode(String movementCode) {
        this.movementCode = movementCode;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public void setDocumentDate(long documentDate) {
        this.documentDate = documentDate;
    }
}
