/*
 * Lists customers and suppliers that have at least one non-deleted, not-yet-revised document whose
 * registration type is flagged for revision. The query starts from Documentary, keeps only
 * documents attached to CustomersAndSuppliers records, and groups by customer id so each person
 * appears once.
 */
package com.dralerex.person;

import com.inceptium.core.classtodb.mysql.INQueryView;

public class QPersonDocumentRevision extends INQueryView {

    @Override
    public String getPersonalSQLQuery() {
        // The customer join is a left join with the deletion test inside its condition, so
        // documents of deleted or missing customers still pass and add one grouped row with null
        // customer columns.
        String sql = "Select cas.* \n"
                + "from Documentary d \n"
                + "left join  CustomersAndSuppliers cas \n"
                + "on d.id_record_Ref = cas.id_CustomersAndSuppliers "
                + " and cas.record_deleted = 0\n"
                + "inner join RegistrationType rt \n"
                + "on d.cod_Type_Registration  = rt.full_Path_Code "
                + " and rt.toRevision = true\n"
				+"where d.record_deleted = 0\n"
                + "and d.class_TableRef ='com.eterea.data.registry.person.CustomersAndSuppliers'\n"
                + "and d.revision = false\n"
                + "group by cas.id_CustomersAndSuppliers";

        return sql;
    }

}
