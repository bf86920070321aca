/*
 * Query view that adds the order date and description to each QPersonAndCommissions row and
 * exposes the commission id as id_QCommissionsAndOrders.
 */
package com.dralerex.commissions;

import com.inceptium.core.classtodb.mysql.INQueryView;

public class QCommissionsAndOrders extends INQueryView{

    @Override
    public String getPersonalSQLQuery() {
        // The record_deleted tests on oml and om drop rows without a matching order, because a
        // null column fails the comparison despite the left joins.
        String sql="select  q.*,q.id_ListCommissionsForPersonn as id_QCommissionsAndOrders,om.orderDate,om.orderDescription \n" +
"from QPersonAndCommissions q left join OrderManagmentList oml on oml.id_OrderManagmentList = q.orderListCode\n" +
"left join OrderManagment om on oml.id_OrderManagment = om.id_OrderManagment where \n" +
"q.record_deleted = FALSE and oml.record_deleted = false and om.record_deleted = false \n";
        return sql;
    }
    
    
}
