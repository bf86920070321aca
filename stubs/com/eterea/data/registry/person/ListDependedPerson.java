// Stand-in for the host framework, written for this project: who invited whom: id_CustomersAndSuppliers and
// companyCode are the inviter's id and code, personCode the invited person.
package com.eterea.data.registry.person;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class ListDependedPerson extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_ListDependedPerson = "";

    @INAnnClass(save = "1")
    private String id_CustomersAndSuppliers = "";

    @INAnnClass(save = "1")
    private String personCode = "";

    @INAnnClass(save = "1")
    private String companyCode = "";

    @INAnnClass(save = "1")
    private String personFullDescription = "";

    @INAnnClass(save = "1")
    private String personType = "";

    public String getId_CustomersAndSuppliers() {
        return id_CustomersAndSuppliers;
    }

    public String getPersonCode() {
        return personCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setId_CustomersAndSuppliers(String id_CustomersAndSuppliers) {
        this.id_CustomersAndSuppliers = id_CustomersAndSuppliers;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
}
