/*
 * init() hooks one event handler onto CustomersAndSuppliers records and one onto
 * OrderManagmentList records, and getPackagePrefixToFindNewClass() reports com.dralerex as the
 * only package prefix.
 */
package com.dralerex.init;

import com.eterea.data.orderman.OrderManagmentList;
import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.dralerex.commissions.action.EventsOnOrderManagmentList;
import com.dralerex.person.EventsOnCustomersAndSuppliers;
import com.inceptium.core.app.INAppInitClass;

public class initClass implements INAppInitClass {

    public void init() {
        CustomersAndSuppliers.registerINBaseRecordEvent(new EventsOnCustomersAndSuppliers());
        OrderManagmentList.registerINBaseRecordEvent(new EventsOnOrderManagmentList());
    }  

    public String[] getPackagePrefixToFindNewClass() {
        return new String[]{"com.dralerex"};
    }
    
}
