/*
 * Checks that saving the Koral settings form and opening it again shows both registration document
 * types with their stored code and description. It also checks that each code field offers a
 * RegistrationType chooser that fills that same code and description pair.
 */
package com.dralerex.settings;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralerex.HostTestSupport;

import org.junit.jupiter.api.Test;

class FrmKoralSettingsTest extends HostTestSupport {

    @Test
    void salvaStoresTheTwoRegistrationTypesChosenFromRegistrationType() throws Exception {
        cmd("click", "FrmKoralSettings", "bt_salvaKoralSett", "registrationIdentityDocumentCode=CI", "registrationIdentityDocumentDescription=Carta",
                "registrationFiscalCodeDocumentCode=CF", "registrationFiscalCodeDocumentDescription=Tessera");
        String form = cmd("open", "FrmKoralSettings");
        // Each entry splits into a field infix, an expected code and an expected description. For
        // example, Identity=CI=Carta gives field registrationIdentityDocument, expecting Code CI
        // with the chooser line and Description Carta.
        for (String kind : new String[]{"Identity=CI=Carta", "FiscalCode=CF=Tessera"}) {
            String[] k = kind.split("=");
            String field = "registration" + k[0] + "Document";
            assertTrue(form.contains("[" + field + "Code] = " + k[1] + " -> choose RegistrationType [full_Path_Code->" + field
                    + "Code, full_Path_Description->" + field + "Description]\n"), form);
            assertTrue(form.contains("[" + field + "Description] = " + k[2] + "\n"), form);
        }
    }
}
