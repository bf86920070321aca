package com.dralerex.person;

import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.eterea.data.registry.person.ListDependedPerson;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.INBaseRecordGenericEvent;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Classe per gestire gli eventi di cancellazione su un record del modello
 * CustomersAndSuppliers
 *
 */
public class EventsOnCustomersAndSuppliers implements INBaseRecordGenericEvent {

    /**
     * Only onBeforeDelete does any work; the other hooks are empty.
     */
    @Override
    public void onBeforeAdd(INBaseRecord record, INWebSession session) {

    }

    @Override
    public void onAfterAdd(INBaseRecord record, INWebSession session) {

    }

    @Override
    public void onBeforeUpdate(INBaseRecord record, INWebSession session) {

    }

    @Override
    public void onAfterUpdate(INBaseRecord record, INWebSession session) {

    }

    @Override
    public void onBeforeDelete(INBaseRecord record, INWebSession session) {
        // A null record is ignored.
        if (record != null) {
            CustomersAndSuppliers person = (CustomersAndSuppliers) record;
            try {
                // Cerco se è il Padre
                ListDependedPerson father = (ListDependedPerson) INFactoryRecords.getNewIstance(session).getSingleRecordObject(ListDependedPerson.class, "where personCode='" + escapeSqlValue(person.getPersonCode()) + "'");
                if (father != null) {
                    // Rows whose owner is the person being deleted.
                    List<INAbstractRecordObject> listRecords = INFactoryRecords.getNewIstance(session).getRecordsObjects("where id_CustomersAndSuppliers='" + escapeSqlValue(person.getId_CustomersAndSuppliers())+ "'", "", "", ListDependedPerson.class);
                    for (INAbstractRecordObject single : listRecords) {
                        ListDependedPerson children = (ListDependedPerson) single;
                        // aggiungo i figli suoi al padre del padre           
                        ListDependedPerson newChildren = new ListDependedPerson();
                        newChildren.setWeb_Session(session);
                        // Each dependant moves up one level, under the owner of the row found
                        // above.
                        newChildren.setId_CustomersAndSuppliers(father.getId_CustomersAndSuppliers());
                        newChildren.setPersonCode(children.getPersonCode());
                        // companyCode is the code of the inviter the row moves under, so the
                        // chain up skips the deleted person.
                        newChildren.setCompanyCode(father.getCompanyCode());
                        // Memorizzo il figlio
                        newChildren.setSql_connection(session.getCnn_sql());
                        // The new row is added before the old one is soft-deleted. If addToDB
                        // throws, the current child keeps its old row, and children already
                        // handled stay moved.
                        newChildren.addToDB();
                        
                        // cancello il figlio
                        children.deleteRecordSoft();
                    }
                    // cancello il padre corrente
                    father.deleteRecordSoft();

                }
            } catch (Exception ex) {
                // Errors are only logged, so the delete of the record is not stopped.
                Logger.getLogger(EventsOnCustomersAndSuppliers.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    @Override
    public void onAfterDelete(INBaseRecord record, INWebSession session) {

    }

    /**
     * Indica la classe di tipo INBaseRecord relativa alla tabella sul Database
     * da registrare e tenere conto degli eventi
     */
    @Override
    public Class getClassToRegister() {
        return CustomersAndSuppliers.class;
    }

    private static String escapeSqlValue(Object value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

}
