// Stand-in for the host framework, written for this project: a warehouse.
package com.eterea.data.warehouses;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class WarehousesRegistry extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_WarehousesRegistry = "";

    @INAnnClass(save = "1")
    private String warehousesCode = "";

    @INAnnClass(save = "1")
    private String warehousesDescription = "";
}
