// Stand-in for the host framework, written for this project: a line of an order; codTot is the article code.
package com.eterea.data.orderman;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class OrderManagmentList extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_OrderManagmentList = "";

    @INAnnClass(save = "1")
    private String id_OrderManagment = "";

    @INAnnClass(save = "1")
    private String codTot = "";

    public String getId_OrderManagmentList() {
        return id_OrderManagmentList;
    }

    public String getId_OrderManagment() {
        return id_OrderManagment;
    }

    public String getCodTot() {
        return codTot;
    }
}
