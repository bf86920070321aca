/*
 * Records one commission assigned to one person. It links a CustomersAndSuppliers row to an
 * ArticlesCommissions row and keeps its own start date, recurring type, prize amount, order link
 * and expired flag, all persisted and JSON-included through INAnnClass. Action_ConfirmCashback
 * reads the prize to compute payouts and sets expired once it has paid. QPersonAndCommissions and
 * QCommissionsAndOrders join these rows to people, articles and orders.
 */
package com.dralerex.commissions;

import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ListCommissionsForPersonn extends INBaseRecord{
    @INAnnClass(save = "1" , type = 2,json_Include = "1")
    private String id_ListCommissionsForPersonn="";
    
    @INAnnClass(save = "1" , type = 2,json_Include = "1")
    private String id_CustomersAndSuppliers="";
    
    @INAnnClass(save = "1" , type = 2,json_Include = "1")
    private String id_ArticlesCommissions="";
    
    
    @INAnnClass(save = "1" , type = 3,json_Include = "1")
    private long dateStartCommissions=0;
    
    @INAnnClass(save = "1" , type = 2,json_Include = "1")
    private String recurringTypes="";
    
    @INAnnClass(save = "1" , type = 10,json_Include = "1")
    private BigDecimal prizeCommission=BigDecimal.ZERO;
    
    @INAnnClass(save = "1" , type = 2,json_Include = "1")
    private String orderListCode="";
    
    @INAnnClass(save = "1" , type = 5,json_Include = "1")
    private boolean expired=false;

    public String getId_ListCommissionsForPersonn() {
        return id_ListCommissionsForPersonn;
    }

    public void setId_ListCommissionsForPersonn(String id_ListCommissionsForPersonn) {
        this.id_ListCommissionsForPersonn = id_ListCommissionsForPersonn;
    }

    public String getId_CustomersAndSuppliers() {
        return id_CustomersAndSuppliers;
    }

    public void setId_CustomersAndSuppliers(String id_CustomersAndSuppliers) {
        this.id_CustomersAndSuppliers = id_CustomersAndSuppliers;
    }

    public String getId_ArticlesCommissions() {
        return id_ArticlesCommissions;
    }

    public void setId_ArticlesCommissions(String id_ArticlesCommissions) {
        this.id_ArticlesCommissions = id_ArticlesCommissions;
    }

    public long getDateStartCommissions() {
        return dateStartCommissions;
    }

    public void setDateStartCommissions(long dateStartCommissions) {
        this.dateStartCommissions = dateStartCommissions;
    }

    public String getRecurringTypes() {
        return recurringTypes;
    }

    public void setRecurringTypes(String recurringTypes) {
        this.recurringTypes = recurringTypes;
    }

    public BigDecimal getPrizeCommission() {
        return prizeCommission;
    }

    public void setPrizeCommission(BigDecimal prizeCommission) {
        this.prizeCommission = prizeCommission;
    }

    public String getOrderListCode() {
        return orderListCode;
    }

    public void setOrderListCode(String orderListCode) {
        this.orderListCode = orderListCode;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
    
    
    
    
    /**
     * Names CustomersAndSuppliers, the table id_CustomersAndSuppliers points to, as the one this
     * record depends on.
     */
    @Override
    public List<Class> _getClassDependentTable() {
        List<Class> list = new ArrayList<Class>();
        list.add(CustomersAndSuppliers.class);
        return list;
    }
    
}
