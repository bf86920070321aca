// Stand-in for the host framework, written for this project: an order of a person.
package com.eterea.data.orderman;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class OrderManagment extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_OrderManagment = "";

    @INAnnClass(save = "1")
    private String personCode = "";

    @INAnnClass(save = "1")
    private long orderDate = 0;

    @INAnnClass(save = "1")
    private String orderDescription = "";

    public String getPersonCode() {
        return personCode;
    }
}
