// Stand-in for the host framework, written for this project: the invitation rows with the invited
// person's description and type.
package com.eterea.data.registry.person;

import com.inceptium.core.classtodb.mysql.INQueryView;

public class QListDependedCustomer extends INQueryView {

    @Override
    public String getPersonalSQLQuery() {
        return "SELECT ldp.id_ListDependedPerson AS id_QListDependedCustomer, ldp.id_ListDependedPerson, ldp.id_CustomersAndSuppliers,"
                + " ldp.personCode, ldp.companyCode, cas.personFullDescription, cas.personType, ldp.record_deleted"
                + " FROM ListDependedPerson ldp LEFT JOIN CustomersAndSuppliers cas"
                + " ON cas.personCode = ldp.personCode AND cas.record_deleted = FALSE";
    }
}
