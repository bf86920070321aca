// Stand-in for the host framework, written for this project: finds persons by web user or code.
package com.eterea.data.registry.person;

import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.websession.INWebSession;

public class PersonUtility {

    private final INWebSession session;

    private PersonUtility(INWebSession session) {
        this.session = session;
    }

    public static PersonUtility getNewInstance(INWebSession session) {
        return new PersonUtility(session);
    }

    private CustomersAndSuppliers find(String field, String value) {
        return INAbstractRecordObject.findBy(CustomersAndSuppliers.class, session, session.getCnn_sql(), field, value);
    }

    public CustomersAndSuppliers getPersonFromCurrentInceptiumUser() {
        return getPersonFromInceptiumUser(session.getCurrentWebUserStr());
    }

    public CustomersAndSuppliers getPersonFromInceptiumUser(String inceptiumUser) {
        return find("inceptiumUser", inceptiumUser);
    }

    public CustomersAndSuppliers getPersonFromPersonCode(String personCode) {
        return find("personCode", personCode);
    }
}
