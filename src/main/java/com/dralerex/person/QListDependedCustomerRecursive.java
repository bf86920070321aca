/*
 * Supplies a view over QListDependedCustomer that returns the rows whose companyCode equals the
 * personCode of rows chosen by the caller's filter. Deleted records are left out on both sides.
 * The SQL text is built each time getSQLScript is called.
 */
package com.dralerex.person;

import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.classtodb.mysql.INQueryViewIstantSchema;
import com.inceptium.core.websession.INWebSession;

public class QListDependedCustomerRecursive extends INQueryView {

	@Override
	public INQueryViewIstantSchema getInstantSQLQueryNoGroupControll(final INWebSession session,final String remoteWhereClausule) {
		INQueryViewIstantSchema schema = new INQueryViewIstantSchema() {

			@Override
			public String getSQLScript() {
				// The caller's clause goes inside the subquery with its first lowercase "where"
				// removed and " and " appended, so "where x = 1" becomes " x = 1 and "; an empty
				// clause leaves only the deletion test.
				String q = "select * \n" +
						"from QListDependedCustomer qdc where qdc.companyCode  in\n" +
						"(select qdr.personCode  from QListDependedCustomer qdr where "+(remoteWhereClausule.isEmpty()?
						"":"" + remoteWhereClausule.replaceFirst("where", "") + " and ")+
						"qdr.record_deleted = false) and qdc.record_deleted = FALSE ";
				return q;
			}
		};
		return schema;
	}

	@Override
	public String getPersonalSQLQuery() {
		return "";
	}

}
