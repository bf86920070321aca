// Stand-in for the host framework, written for this project: a VAT rate.
package com.eterea.data.registry.articles;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class ArticlesVATTable extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_ArticlesVATTable = "";

    @INAnnClass(save = "1")
    private String codVat = "";

    @INAnnClass(save = "1")
    private double vat = 0;
}
