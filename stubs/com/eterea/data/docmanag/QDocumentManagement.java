// Stand-in for the host framework, written for this project: the documents with their movement type,
// person and total (the sum of their lines' price x quantity); operationDate is the document date.
package com.eterea.data.docmanag;

import com.inceptium.core.classtodb.mysql.INQueryView;

public class QDocumentManagement extends INQueryView {

    @Override
    public String getPersonalSQLQuery() {
        return "SELECT dm.id_DocumentManagement, dm.movementCode, dm.personCode, dm.documentDate AS operationDate,"
                + " mt.operationType, mt.movementDescription AS movementType, cas.personFullDescription,"
                + " (SELECT COALESCE(SUM(l.articlePrice * l.movementQuantity), 0) FROM DocumentManagementList l"
                + " WHERE l.id_DocumentManagement = dm.id_DocumentManagement AND l.record_deleted = FALSE) AS documentTotalPriceVAT,"
                + " dm.record_deleted FROM DocumentManagement dm"
                + " LEFT JOIN DocumentMovmentType mt ON mt.codMovement = dm.movementCode AND mt.record_deleted = FALSE"
                + " LEFT JOIN CustomersAndSuppliers cas ON cas.personCode = dm.personCode AND cas.record_deleted = FALSE";
    }
}
