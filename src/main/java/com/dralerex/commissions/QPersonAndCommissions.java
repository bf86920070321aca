/*
 * Query view listing each person commission together with the person's names and the article
 * description.
 */
package com.dralerex.commissions;

import com.inceptium.core.classtodb.mysql.INQueryView;

public class QPersonAndCommissions extends INQueryView{
    @Override
    public String getPersonalSQLQuery() {
        // Filtering on record_deleted of every joined table also removes commissions whose person,
        // article commission or article is missing, because the left joins leave those columns
        // null.
        String sql="Select cas.personName,cas.personSurname,cas.personFullDescription,qr.ArticleDescription,lcfp.* from \n" +
            "ListCommissionsForPersonn lcfp left join \n" +
            "CustomersAndSuppliers cas on lcfp.id_CustomersAndSuppliers = cas.id_CustomersAndSuppliers\n" +
            "left join ArticlesCommissions ac on ac.id_ArticlesCommissions = lcfp.id_ArticlesCommissions\n" +
            "left join QArticlesRegistry qr on qr.id_ArticlesRegistry = ac.id_ArticlesRegistry\n" +
            "where lcfp.record_deleted = FALSE and ac.record_deleted =FALSE and qr.record_deleted = false and cas.record_deleted = FALSE";
        return sql;
    }
}
