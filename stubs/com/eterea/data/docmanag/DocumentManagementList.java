// Stand-in for the host framework, written for this project: a line of a document. It has no personCode
// or operationDate column, so that QInstantWallet's unqualified names stay unambiguous.
package com.eterea.data.docmanag;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import java.math.BigDecimal;

public class DocumentManagementList extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_DocumentManagementList = "";

    @INAnnClass(save = "1")
    private String id_DocumentManagement = "";

    @INAnnClass(save = "1")
    private String description = "";

    @INAnnClass(save = "1")
    private BigDecimal articlePrice = BigDecimal.ZERO;

    @INAnnClass(save = "1")
    private String codVat = "";

    @INAnnClass(save = "1")
    private double movementQuantity = 0;

    @INAnnClass(save = "1")
    private boolean autoPriceFromPriceList = false;

    public void setId_DocumentManagement(String id_DocumentManagement) {
        this.id_DocumentManagement = id_DocumentManagement;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setArticlePrice(BigDecimal articlePrice) {
        this.articlePrice = articlePrice;
    }

    public void setCodVat(String codVat) {
        this.codVat = codVat;
    }

    public void setMovementQuantity(double movementQuantity) {
        this.movementQuantity = movementQuantity;
    }

    public void setAutoPriceFromPriceList(boolean autoPriceFromPriceList) {
        this.autoPriceFromPriceList = autoPriceFromPriceList;
    }
}
