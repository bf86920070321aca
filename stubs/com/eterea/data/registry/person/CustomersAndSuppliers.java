// Stand-in for the host framework, written for this project: a person (contact). A new one without a
// code gets one from its id; the full description is the company name, or else name and surname.
package com.eterea.data.registry.person;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import java.io.UnsupportedEncodingException;

public class CustomersAndSuppliers extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_CustomersAndSuppliers = "";

    @INAnnClass(save = "1")
    private String personCode = "";

    @INAnnClass(save = "1")
    private String inceptiumUser = "";

    @INAnnClass(save = "1")
    private String personType = "";

    @INAnnClass(save = "1")
    private String contactSource = "";

    @INAnnClass(save = "1")
    private String priceListCode = "";

    @INAnnClass(save = "1")
    private String companyType = "";

    @INAnnClass(save = "1")
    private String personName = "";

    @INAnnClass(save = "1")
    private String personSurname = "";

    @INAnnClass(save = "1")
    private String personSex = "";

    @INAnnClass(save = "1")
    private String companyName = "";

    @INAnnClass(save = "1")
    private String companyVATNumber = "";

    @INAnnClass(save = "1")
    private String companyFiscalCode = "";

    @INAnnClass(save = "1")
    private String phoneNumber = "";

    @INAnnClass(save = "1")
    private String emailAddress = "";

    @INAnnClass(save = "1")
    private String residenceStreet = "";

    @INAnnClass(save = "1")
    private String residenceCity = "";

    @INAnnClass(save = "1")
    private String residencePostalCode = "";

    @INAnnClass(save = "1")
    private String residenceProvince = "";

    @INAnnClass(save = "1")
    private String residenceNation = "";

    @INAnnClass(save = "1")
    private String sdi = "";

    @INAnnClass(save = "1")
    private String iban = "";

    @INAnnClass(save = "1", size = 4000)
    private String note_b64 = "";

    @INAnnClass(save = "1")
    private String personFullDescription = "";

    public String getId_CustomersAndSuppliers() {
        return id_CustomersAndSuppliers;
    }

    public String getPersonCode() {
        return personCode;
    }

    public String getInceptiumUser() {
        return inceptiumUser;
    }

    public String getPersonFullDescription() {
        return personFullDescription;
    }

    @Override
    protected void beforeSave() {
        if (personCode.isEmpty()) {
            personCode = "C" + getRecordId().substring(0, 8).toUpperCase();
        }
        personFullDescription = !companyName.isEmpty() ? companyName : (personName + " " + personSurname).trim();
    }

    /** A new invitation row of the person given by id_CustomersAndSuppliers. */
    public ListDependedPerson _getNewPersonDepended(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String id = param.getNoNullParamValue("id_CustomersAndSuppliers");
        ListDependedPerson row = new ListDependedPerson();
        row.setWeb_Session(session);
        row.setId_CustomersAndSuppliers(id);
        CustomersAndSuppliers owner = (CustomersAndSuppliers) session.getLastSoftUpdateRecord(CustomersAndSuppliers.class, id);
        if (owner != null) {
            row.setCompanyCode(owner.getPersonCode());
        }
        return row;
    }
}
