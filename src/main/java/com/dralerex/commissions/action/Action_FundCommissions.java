/*
 * Splits an amount posted for one customer into commission movements, all written inside a single
 * JDBC transaction on the session connection. The request supplies the customer id, the amount and
 * a free description. Wallet settings give the movement code and the main-wallet user, and level
 * settings give eight percentage rates. The customer gets the getLevel8 share, each inviter
 * returned by LevelListUtility gets a rate counting down from getLevel7, and the main wallet gets
 * whatever percentage is left. Each movement is one DocumentManagement header with one
 * DocumentManagementList line priced at the amount times its rate over 100.
 */
package com.dralerex.commissions.action;

import com.eterea.data.docmanag.DocumentManagement;
import com.eterea.data.docmanag.DocumentManagementList;
import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.eterea.data.registry.person.ListDependedPerson;
import com.eterea.data.registry.person.PersonUtility;
import com.dralerex.DraleRex;
import com.dralerex.level.LevelDefinition;
import com.dralerex.person.LevelListUtility;
import com.dralerex.wallet.WalletSettings;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_FundCommissions extends INActionBasicImplementation {

    /**
     * Returns TASK_END when the transaction commits, including when nothing was written, and
     * TASK_ERROR on any exception, in which case the finally block discards every row written so
     * far.
     */
    public INTASK_STATUS RunAction(INTask intask, INWebSession session) {
        //Definisco la classe dei Settaggi di portafoglio;
        WalletSettings sett = new WalletSettings();
        sett.setSession(session);
        // Both loadValue calls sit outside the try, so an exception from them leaves this method
        // instead of becoming TASK_ERROR, and autocommit has not been changed yet.
        sett.loadValue();

        //Definisco la classe di definizione dei livelli;
        LevelDefinition levelSett = new LevelDefinition();
        levelSett.setSession(session);
        levelSett.loadValue();

        try {
            // The movements are written in one transaction: a failure part way leaves none of them.
            session.getCnn_sql().setAutoCommit(false);
            String str_id_Person = intask.getInhttpparam().getNoNullParamValue("id_CustomersAndSuppliers");
            String value = intask.getInhttpparam().getNoNullParamValue("value");
            // The description is appended only to the customer's own line; an empty value just
            // leaves nothing after the level text.
            String desc = intask.getInhttpparam().getNoNullParamValue("description");
            // When either the id or the amount is empty, nothing is written and the empty
            // transaction is committed, so the caller still gets TASK_END.
            if (!str_id_Person.isEmpty() && !value.isEmpty()) {
                // The amount may have cents; it is read before anything is written.
                BigDecimal amount = new BigDecimal(value);

                //Carico Ogg. che ha comprato
                CustomersAndSuppliers personToFund = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(session).getSingleRecordObject(CustomersAndSuppliers.class, "id_CustomersAndSuppliers='" + str_id_Person.replace("\\", "\\\\").replace("'", "''") + "'");

                // Before the lookup, backslashes in the id are doubled first and single quotes
                // second, so a quote stays inside the filter's string literal. A null record skips
                // only the customer's own movement; the inviter lookup below then calls
                // getPersonCode on it, which throws and ends in TASK_ERROR with a rollback.
                if (personToFund != null) {
                    //Creo Movimento per utente.
                    DocumentManagement personDocument = new DocumentManagement();
                    personDocument.setSql_connection(session.getCnn_sql());
                    // Every movement in this action uses the inbound code; the refund action
                    // writes the same shapes with the outgoing code.
                    personDocument.setMovementCode(sett.getInboundTransactionCode());
                    personDocument.setPersonCode(personToFund.getPersonCode());
                    personDocument.setDocumentDate(System.currentTimeMillis());
                    // The header is stored before its line is built, and the line takes the
                    // header's id from getId_DocumentManagement, so this order has to be kept.
                    personDocument.addToDB();
                    if (personDocument != null) {
                        DocumentManagementList docList = new DocumentManagementList();
                        docList.setSql_connection(session.getCnn_sql());
                        docList.setId_DocumentManagement(personDocument.getId_DocumentManagement());
                        docList.setDescription("Provvigione assegnata a " + personToFund.getPersonFullDescription() + " ::Livello 1 " + desc);
                        // The customer's line, labelled level 1, is paid with the getLevel8 rate:
                        // for an amount of 200 and a rate of 10, 10 / 100 = 0.1 and the line price
                        // is 200 × 0.1 = 20.0.
                        docList.setArticlePrice(amount.multiply(new BigDecimal(levelSett.getLevel8()).divide(new BigDecimal(100))));
                        docList.setCodVat("");
                        docList.setMovementQuantity(1);
                        docList.setAutoPriceFromPriceList(false);
                        docList.addToDB();
                        // The line's updateCurrentIDToDB runs before its header's, and every
                        // movement below keeps the same order.
                        docList.updateCurrentIDToDB(true);
                    }
                    try {
                        personDocument.updateCurrentIDToDB(true);
                    } catch (Exception e) {
                        // The failure is logged here and rethrown to the outer catch, which logs
                        // it again, returns TASK_ERROR and lets the finally block roll back.
                        Logger.getLogger(Action_FundCommissions.class.getName()).log(Level.SEVERE, null, e);
                        throw e;
                    }
                }
                //Carico Chi mi ha invitao
                int counter = 7;
                // Every entry of the list gets a movement, however long the list is. From the
                // eighth inviter on, counter is 0 or below, the switch falls to default and the
                // line is written with a price of zero.
                List<ListDependedPerson> lst = LevelListUtility.getNewInstance(session).getWhoHasInvited(personToFund.getPersonCode());
                for (ListDependedPerson listDependedPerson : lst) {
                    DocumentManagement docM = new DocumentManagement();
                    docM.setSql_connection(session.getCnn_sql());
                    docM.setMovementCode(sett.getInboundTransactionCode());
                    docM.setPersonCode(listDependedPerson.getCompanyCode());
                    docM.setDocumentDate(System.currentTimeMillis());
                    docM.addToDB();
                    if (docM != null) {
                        DocumentManagementList docList = new DocumentManagementList();
                        docList.setSql_connection(session.getCnn_sql());
                        docList.setId_DocumentManagement(docM.getId_DocumentManagement());
                        docList.setDescription("Provvigione assegnata a " + personToFund.getPersonFullDescription() + " ::Livello " + (9 - counter));
                        BigDecimal totCash = BigDecimal.ZERO;
                        switch (counter) {
                            case 7:
                                totCash = amount.multiply(new BigDecimal(levelSett.getLevel7()).divide(new BigDecimal(100)));
                                break;
                            case 6:
                                totCash = amount.multiply(new BigDecimal(levelSett.getLevel6()).divide(new BigDecimal(100)));
                                break;
                            case 5:
                                totCash = amount.multiply(new BigDecimal(levelSett.getLevel5()).divide(new BigDecimal(100)));
                                break;
                            case 4:
                                totCash = amount.multiply(new BigDecimal(levelSett.getLevel4()).divide(new BigDecimal(100)));
                                break;
                            case 3:
                                totCash = amount.multiply(new BigDecimal(levelSett.getLevel3()).divide(new BigDecimal(100)));
                                break;
                            case 2:
                                totCash = amount.multiply(new BigDecimal(levelSett.getLevel2()).divide(new BigDecimal(100)));
                                break;
                            case 1:
                                totCash = amount.multiply(new BigDecimal(levelSett.getLevel1()).divide(new BigDecimal(100)));
                                break;

                            default:
                                break;
                        }
                        docList.setArticlePrice(totCash);
                        docList.setCodVat("");
                        docList.setMovementQuantity(1);
                        docList.setAutoPriceFromPriceList(false);
                        docList.addToDB();
                        docList.updateCurrentIDToDB(true);
                    }
                    try {
                        docM.updateCurrentIDToDB(true);
                    } catch (Exception e) {
                        Logger.getLogger(Action_FundCommissions.class.getName()).log(Level.SEVERE, null, e);
                        throw e;
                    }
                    // Decremented only after the movement is fully written, so the next inviter is
                    // paid one level lower.
                    counter--;
                }
                //Al sponsor della struttura ..
                BigDecimal sumOfLevels = BigDecimal.valueOf(
                        levelSett.getLevel1()
                        + levelSett.getLevel2()
                        + levelSett.getLevel3()
                        + levelSett.getLevel4()
                        + levelSett.getLevel5()
                        + levelSett.getLevel6()
                        + levelSett.getLevel7()
                        + levelSett.getLevel8()
                );
                // The main wallet starts with the percentage left after all eight rates. Example:
                // rates 1 to 7 at 5 and level 8 at 40 give 100 - 75 = 25.
                BigDecimal mainWalletBaseRate = BigDecimal.valueOf(100).subtract(sumOfLevels);

                // Adds back the rates of levels that had no inviter. With 3 inviters, i runs from
                // 1 to 4 and adds getLevel1 to getLevel4, the rates that counters 4 to 1 would
                // have paid. In the example that is 25 + 20 = 45, so an amount of 200 gives 90.0,
                // and 80 + 3 × 10 + 90 = 200. With no inviters all seven rates are added; with
                // seven or more the loop does not run.
                for (int i = 1; i <= (7 - lst.size()); i++) {
                    switch (i) {
                        case 7:
                            mainWalletBaseRate = mainWalletBaseRate.add(BigDecimal.valueOf(levelSett.getLevel7()));
                            break;
                        case 6:
                            mainWalletBaseRate = mainWalletBaseRate.add(BigDecimal.valueOf(levelSett.getLevel6()));
                            break;
                        case 5:
                            mainWalletBaseRate = mainWalletBaseRate.add(BigDecimal.valueOf(levelSett.getLevel5()));
                            break;
                        case 4:
                            mainWalletBaseRate = mainWalletBaseRate.add(BigDecimal.valueOf(levelSett.getLevel4()));
                            break;
                        case 3:
                            mainWalletBaseRate = mainWalletBaseRate.add(BigDecimal.valueOf(levelSett.getLevel3()));
                            break;
                        case 2:
                            mainWalletBaseRate = mainWalletBaseRate.add(BigDecimal.valueOf(levelSett.getLevel2()));
                            break;
                        case 1:
                            mainWalletBaseRate = mainWalletBaseRate.add(BigDecimal.valueOf(levelSett.getLevel1()));
                            break;
                    }
                }

                DocumentManagement mainWalletDocument = new DocumentManagement();
                mainWalletDocument.setSql_connection(session.getCnn_sql());
                mainWalletDocument.setMovementCode(sett.getInboundTransactionCode());
                // This movement is booked to the person linked to the main-wallet user named in
                // the wallet settings.
                mainWalletDocument.setPersonCode(PersonUtility.getNewInstance(session).getPersonFromInceptiumUser(sett.getMainWalletUser()).getPersonCode());
                mainWalletDocument.setDocumentDate(System.currentTimeMillis());
                mainWalletDocument.addToDB();
                if (mainWalletDocument != null) {
                    DocumentManagementList docList = new DocumentManagementList();
                    docList.setSql_connection(session.getCnn_sql());
                    docList.setId_DocumentManagement(mainWalletDocument.getId_DocumentManagement());
                    // Unlike the other lines, this one has no level label and no request
                    // description.
                    docList.setDescription("Provvigione assegnata a " + personToFund.getPersonFullDescription());
                    docList.setArticlePrice(amount.multiply(mainWalletBaseRate.divide(new BigDecimal(100))));
                    docList.setCodVat("");
                    docList.setMovementQuantity(1);
                    docList.setAutoPriceFromPriceList(false);
                    docList.addToDB();
                    docList.updateCurrentIDToDB(true);
                }
                try {
                    mainWalletDocument.updateCurrentIDToDB(true);
                } catch (Exception e) {
                    Logger.getLogger(DraleRex.class.getName()).log(Level.SEVERE, null, e);
                    throw e;
                }
            }
            // Reached also when a parameter was empty; the commit makes every movement above
            // visible together.
            session.getCnn_sql().commit();
            return INTASK_STATUS.TASK_END;
        } catch (Exception ex) {
            Logger.getLogger(Action_FundCommissions.class.getName()).log(Level.SEVERE, null, ex);
            return INTASK_STATUS.TASK_ERROR;
        } finally {
            try {
                // Runs after both the commit and the error path. After a commit the rollback has
                // nothing left to undo; after an error it discards every row written. Autocommit
                // is then restored on the session connection unless the rollback itself throws.
                session.getCnn_sql().rollback();
                session.getCnn_sql().setAutoCommit(true);
            } catch (SQLException ex) {
                Logger.getLogger(Action_FundCommissions.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * A fixed 30, whatever the number of inviters or movements.
     */
    public int getActionMaxTimeToRunInSecond() {
        return 30;
    }
}
