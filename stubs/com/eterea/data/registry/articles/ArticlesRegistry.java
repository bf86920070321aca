// Stand-in for the host framework, written for this project: an article; a new one without a code gets
// one from its id.
package com.eterea.data.registry.articles;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class ArticlesRegistry extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_ArticlesRegistry = "";

    @INAnnClass(save = "1")
    private String articlesBaseCode = "";

    @INAnnClass(save = "1")
    private String articlesCategoryCode = "";

    @INAnnClass(save = "1")
    private String articlesCategoryDes = "";

    @INAnnClass(save = "1")
    private String brandCode = "";

    @INAnnClass(save = "1")
    private String description = "";

    @INAnnClass(save = "1")
    private String unitOfMeasureCode = "";

    @INAnnClass(save = "1")
    private String codVat = "";

    @INAnnClass(save = "1")
    private double vat = 0;

    @INAnnClass(save = "1")
    private String productDerivation = "";

    @INAnnClass(save = "1")
    private String warehousesCode = "";

    @INAnnClass(save = "1")
    private String warehousesDescription = "";

    @INAnnClass(save = "1", size = 4000)
    private String note_b64 = "";

    @INAnnClass(save = "1")
    private String commandToExecute = "";

    public String getId_ArticlesRegistry() {
        return id_ArticlesRegistry;
    }

    public String getDescription() {
        return description;
    }

    @Override
    protected void beforeSave() {
        if (articlesBaseCode.isEmpty()) {
            articlesBaseCode = "A" + getRecordId().substring(0, 8).toUpperCase();
        }
    }
}
