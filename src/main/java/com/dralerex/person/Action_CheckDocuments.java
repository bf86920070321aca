package com.dralerex.person;

import com.dralerex.settings.KoralSettings;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.urllink.INTableUrlLink;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.indoc.data.documentary.Documentary;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Checks the identity and fiscal code documents of one CustomersAndSuppliers record and stops at
 * the first missing item. A document under revision passes without scans.
 */
public class Action_CheckDocuments extends INActionBasicImplementation {

    /**
     * Azione che verifica che il documento di identità e il codice fiscale
     * esistano e, se non in revisione, abbiano Fronte e Retro scannerizzati.
     * Restituisce TASK_ERROR se manca qualcosa, TASK_END altrimenti.
     */
    @Override
    public INTASK_STATUS RunAction(INTask running_task, INWebSession session) {
        // Only UnsupportedEncodingException is caught. It is logged and the method falls through
        // to TASK_ERROR.
        try {
            // prendo l'id_CustomersAndSuppliers del Record dai parametri della richiesta,
            // con escape degli apici per l'uso nella clausola where
            String str_id_CustomersAndSuppliers = running_task.getInhttpparam().getNoNullParamValue("id_CustomersAndSuppliers")
                    .replace("\\", "\\\\").replace("'", "''");

            // Recupero KoralSettings per avere i codici dei tipi di registrazione dei documenti
            KoralSettings settings = new KoralSettings();
            settings.setSession(session);
            settings.loadValue();

            // settings was just created with new, so this test always passes. The TASK_ERROR after
            // the try is therefore reached only through the caught exception.
            if (settings != null) {
                // Controllo se esiste documento di Identità
                Documentary doc = (Documentary) INFactoryRecords.getNewIstance(session.getCnn_sql()).getSingleRecordObject(Documentary.class, "where class_TableRef='com.eterea.data.registry.person.CustomersAndSuppliers' and id_record_Ref='" + str_id_CustomersAndSuppliers + "' and cod_Type_Registration='" + escapeSqlValue(settings.getRegistrationIdentityDocumentCode()) + "'", true);
                // With no identity document, the fiscal code document is never queried.
                if (doc == null) {
                    return INTASK_STATUS.TASK_ERROR;
                }

                // Se il documento di identità non è in revisione, allora controllo se il Fronte o Retro sono stati scannerizzati
                if (doc.isRevision() == false) {
                    // cerco se Fronte 
                    INTableUrlLink link = (INTableUrlLink) INFactoryRecords.getNewIstance(session.getCnn_sql()).getSingleRecordObject(INTableUrlLink.class, "where class_TableRef='" + Documentary.class.getCanonicalName() + "' and id_record_Ref='" + escapeSqlValue(doc.getId_Documentary()) + "' and fileName Like 'Fronte-%'", true);
                    if (link == null) {
                        return INTASK_STATUS.TASK_ERROR;
                    }

                    // stesso per il Retro
                    link = (INTableUrlLink) INFactoryRecords.getNewIstance(session.getCnn_sql()).getSingleRecordObject(INTableUrlLink.class, "where class_TableRef='" + Documentary.class.getCanonicalName() + "' and id_record_Ref='" + escapeSqlValue(doc.getId_Documentary()) + "' and fileName Like 'Retro-%'", true);
                    if (link == null) {
                        return INTASK_STATUS.TASK_ERROR;
                    }

                }

                // Controllo se esiste documento del Codice Fiscale
                doc = (Documentary) INFactoryRecords.getNewIstance(session.getCnn_sql()).getSingleRecordObject(Documentary.class, "where class_TableRef='com.eterea.data.registry.person.CustomersAndSuppliers' and id_record_Ref='" + str_id_CustomersAndSuppliers + "' and cod_Type_Registration='" + escapeSqlValue(settings.getRegistrationFiscalCodeDocumentCode())+ "'", true);
                if (doc == null) {
                    return INTASK_STATUS.TASK_ERROR;
                }

                // Se il documento del codice fiscale non è in revisione, allora controllo se il Fronte o Retro sono stati scannerizzati
                if (doc.isRevision() == false) {
                    // cerco se Fronte 
                    INTableUrlLink link = (INTableUrlLink) INFactoryRecords.getNewIstance(session.getCnn_sql()).getSingleRecordObject(INTableUrlLink.class, "where class_TableRef='" + Documentary.class.getCanonicalName() + "' and id_record_Ref='" + escapeSqlValue(doc.getId_Documentary()) + "' and fileName Like 'Fronte-%'", true);
                    if (link == null) {
                        return INTASK_STATUS.TASK_ERROR;
                    }

                    // stesso per il Retro
                    link = (INTableUrlLink) INFactoryRecords.getNewIstance(session.getCnn_sql()).getSingleRecordObject(INTableUrlLink.class, "where class_TableRef='" + Documentary.class.getCanonicalName() + "' and id_record_Ref='" + escapeSqlValue(doc.getId_Documentary()) + "' and fileName Like 'Retro-%'", true);
                    if (link == null) {
                        return INTASK_STATUS.TASK_ERROR;
                    }

                }

                // Reached only when both documents exist and each one not under revision has both
                // a Fronte- and a Retro- link.
                return INTASK_STATUS.TASK_END;
            }

        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(Action_CheckDocuments.class.getName()).log(Level.SEVERE, null, ex);

        }
        return INTASK_STATUS.TASK_ERROR;
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        return 60;
    }

    /**
     * Doubles backslashes and single quotes so the value stays inside the quoted literal, e.g.
     * O'Br\x becomes O''Br\\x. A null value becomes the text "null".
     */
    private static String escapeSqlValue(Object value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

}
