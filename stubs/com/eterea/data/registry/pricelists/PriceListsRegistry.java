// Stand-in for the host framework, written for this project: a price list.
package com.eterea.data.registry.pricelists;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class PriceListsRegistry extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_PriceListsRegistry = "";

    @INAnnClass(save = "1")
    private String priceListsCode = "";

    @INAnnClass(save = "1")
    private String priceListsDescription = "";
}
