// Stand-in for the host framework, written for this project: a document movement type; operationType is
// LOADING (adds to a wallet) or UNLOADING (takes from it).
package com.eterea.data.docmanag;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class DocumentMovmentType extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_DocumentMovmentType = "";

    @INAnnClass(save = "1")
    private String codMovement = "";

    @INAnnClass(save = "1")
    private String movementDescription = "";

    @INAnnClass(save = "1")
    private String operationType = "";
}
