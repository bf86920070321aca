/*
 * Generates commission instalment rows after an order line (OrderManagmentList) is updated; every
 * other record hook is empty. The line's getCodTot() code finds the article, and the article id
 * finds its ArticlesCommissions settings. The parent order comes from the session's last
 * soft-update record, and the order's person code resolves the customer or supplier. The period
 * count comes from the settings' recurrence type and duration. One ListCommissionsForPersonn row
 * is then stored per period. A missing article, commission, order or person ends the method with
 * nothing written.
 */
package com.dralerex.commissions.action;

import com.eterea.data.orderman.OrderManagment;
import com.eterea.data.orderman.OrderManagmentList;
import com.eterea.data.registry.articles.ArticlesRegistry;
import com.eterea.data.registry.articles.utility.ArticlesUtility;
import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.eterea.data.registry.person.PersonUtility;
import com.dralerex.commissions.ArticlesCommissions;
import com.dralerex.commissions.ListCommissionsForPersonn;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.INBaseRecordGenericEvent;

import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EventsOnOrderManagmentList implements INBaseRecordGenericEvent {

    @Override
    public void onBeforeAdd(INBaseRecord element, INWebSession session) {

    }

    @Override
    public void onBeforeDelete(INBaseRecord element, INWebSession session) {

    }

    @Override
    public void onBeforeUpdate(INBaseRecord element, INWebSession session) {

    }

    @Override
    public void onAfterAdd(INBaseRecord element, INWebSession session) {

    }

    @Override
    public void onAfterDelete(INBaseRecord element, INWebSession session) {

    }

    @Override
    public void onAfterUpdate(INBaseRecord element, INWebSession session) {
        // Stays 0 for any recurrence not matched below, such as "MAI", or "OGNI MESE" with another
        // repeat type, so the loop stores no rows.
        int count = 0;
        if (element != null) {
            OrderManagmentList articleInOrder = (OrderManagmentList) element;
            try {
                ArticlesRegistry article = ArticlesUtility.getNewInstance(session).getArticle(session.getCnn_sql(), articleInOrder.getCodTot());
                if (article != null) {
                    ArticlesCommissions commission = (ArticlesCommissions) INFactoryRecords.getNewIstance(session).getSingleRecordObject(ArticlesCommissions.class, "where id_ArticlesRegistry='" + article.getId_ArticlesRegistry() + "'", true);
                    if (commission != null) {
                        OrderManagment order = (OrderManagment) session.getLastSoftUpdateRecord(OrderManagment.class, articleInOrder.getId_OrderManagment());
                        if (order != null) {
                            // Rows are keyed by the order line id, so once rows exist for a line,
                            // later updates of the same line add none.
                            ListCommissionsForPersonn personCom = (ListCommissionsForPersonn) INFactoryRecords.getNewIstance(session).getSingleRecordObject(ListCommissionsForPersonn.class, "where orderListCode='" + articleInOrder.getId_OrderManagmentList() + "'");
                            if (personCom == null) {
                                CustomersAndSuppliers person = PersonUtility.getNewInstance(session).getPersonFromPersonCode(order.getPersonCode());
                                if (person != null) {
                                    // maxDuration is text. A non-numeric value makes
                                    // Integer.parseInt throw, which the catch below logs, and no
                                    // rows are written.
                                    if (commission.getRecurringTypes().equals("OGNI ANNO")) {
                                        count = Integer.parseInt(commission.getMaxDuration());
                                    } else if (commission.getRecurringTypes().equals("OGNI MESE") && commission.getRepeatsType().equals("MESE")) {
                                        count = Integer.parseInt(commission.getMaxDuration());
                                    } else if (commission.getRecurringTypes().equals("OGNI MESE") && commission.getRepeatsType().equals("ANNO")) {
                                        // Duration counted in years of monthly rows: maxDuration
                                        // "2" gives 2 * 12 = 24 rows, one per month.
                                        count = Integer.parseInt(commission.getMaxDuration()) * 12;
                                    } else if (commission.getRecurringTypes().equals("UNA TANTUM")) {
                                        // A single row, dated now.
                                        count = 1;
                                    }

                                    Calendar cal = Calendar.getInstance();
                                    // The start date resets to now on each pass, then moves i
                                    // units ahead: years when the recurrence is "OGNI ANNO",
                                    // months otherwise. Three monthly rows start at now, now + 1 month
                                    // and now + 2 months.
                                    for (int i = 0; i < count; i++) {
                                        cal.setTimeInMillis(System.currentTimeMillis());
                                        cal.add(commission.getRecurringTypes().equals("OGNI ANNO") ? Calendar.YEAR : Calendar.MONTH, i);
                                        personCom = new ListCommissionsForPersonn();
                                        personCom.setWeb_Session(session);
                                        personCom.setId_CustomersAndSuppliers(person.getId_CustomersAndSuppliers());
                                        personCom.setId_ArticlesCommissions(commission.getId_ArticlesCommissions());
                                        personCom.setOrderListCode(articleInOrder.getId_OrderManagmentList());
                                        personCom.setDateStartCommissions(cal.getTimeInMillis());
                                        personCom.setPrizeCommission(commission.getCommissionsPrize());
                                        personCom.setRecurringTypes(commission.getRecurringTypes());
                                        // Each row is stored inside the loop, so an exception here
                                        // leaves the rows already added and skips the rest.
                                        personCom.addToDB();
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // The exception is logged at SEVERE and not rethrown, so the caller of the hook
                // sees no failure.
                Logger.getLogger(EventsOnOrderManagmentList.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    @Override
    public Class getClassToRegister() {
        // Ties these hooks to OrderManagmentList records.
        return OrderManagmentList.class;
    }

}
