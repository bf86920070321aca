/*
 * Declares the persisted settings record that FrmKoralSettings edits: an id plus a code and a
 * description for each of two registration document types, each field with a plain getter and
 * setter. Every field carries the same INAnnClass marking, with save and json_Include set to "1"
 * and type 2. The form binds its boxes by aliases equal to these field names, so renaming a field
 * means changing the matching alias string in the form too.
 */
package com.dralerex.settings;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.virtualrecord.INVirtualRecordBasicImplementation;

public class KoralSettings extends INVirtualRecordBasicImplementation {
    
    /**
     * Defaults to "01"; the form's data source is keyed on this field.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_KoralSettings = "01";

    /**
     * Codes and descriptions start as empty strings rather than null, so getters on a new record
     * return "".
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String registrationIdentityDocumentCode = "";
    
    /**
     * The two description fields are the only ones here that declare size 256.
     */
    @INAnnClass(save = "1", type = 2, size = 256, json_Include = "1")
    private String registrationIdentityDocumentDescription = "";
    
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String registrationFiscalCodeDocumentCode = "";
    
    @INAnnClass(save = "1", type = 2, size = 256, json_Include = "1")
    private String registrationFiscalCodeDocumentDescription = "";

    public String getId_KoralSettings() {
        return id_KoralSettings;
    }

    public void setId_KoralSettings(String id_KoralSettings) {
        this.id_KoralSettings = id_KoralSettings;
    }

    public String getRegistrationIdentityDocumentCode() {
        return registrationIdentityDocumentCode;
    }

    public void setRegistrationIdentityDocumentCode(String registrationIdentityDocumentCode) {
        this.registrationIdentityDocumentCode = registrationIdentityDocumentCode;
    }

    public String getRegistrationIdentityDocumentDescription() {
        return registrationIdentityDocumentDescription;
    }

    public void setRegistrationIdentityDocumentDescription(String registrationIdentityDocumentDescription) {
        this.registrationIdentityDocumentDescription = registrationIdentityDocumentDescription;
    }
    
    public String getRegistrationFiscalCodeDocumentCode() {
        return registrationFiscalCodeDocumentCode;
    }

    public void setRegistrationFiscalCodeDocumentCode(String registrationFiscalCodeDocumentCode) {
        this.registrationFiscalCodeDocumentCode = registrationFiscalCodeDocumentCode;
    }

    public String getRegistrationFiscalCodeDocumentDescription() {
        return registrationFiscalCodeDocumentDescription;
    }

    public void setRegistrationFiscalCodeDocumentDescription(String registrationFiscalCodeDocumentDescription) {
        this.registrationFiscalCodeDocumentDescription = registrationFiscalCodeDocumentDescription;
    }
}
