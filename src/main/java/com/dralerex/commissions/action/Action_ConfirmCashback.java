/*
 * Pays out one person commission as wallet documents and then marks it expired, all inside a
 * single transaction on the session connection. The id_ListCommissionsForPersonn request value
 * selects the ListCommissionsForPersonn record; an empty value, no match or an already expired
 * record ends the task with nothing written. Otherwise a DocumentManagement with its lines is
 * created for the person when found, for each inviter returned by LevelListUtility, and for the
 * main wallet user, each line pricing prizeCommission at a percentage from LevelDefinition. The
 * commit comes only after the expired flag is saved, and the finally block rolls back whatever was
 * not committed.
 */
package com.dralerex.commissions.action;

import com.eterea.data.docmanag.DocumentManagement;
import com.eterea.data.docmanag.DocumentManagementList;
import com.eterea.data.registry.articles.ArticlesRegistry;
import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.eterea.data.registry.person.ListDependedPerson;
import com.eterea.data.registry.person.PersonUtility;
import com.dralerex.DraleRex;
import com.dralerex.commissions.ArticlesCommissions;
import com.dralerex.commissions.ListCommissionsForPersonn;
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

public class Action_ConfirmCashback extends INActionBasicImplementation{

    @Override
    public INTASK_STATUS RunAction(INTask intask, INWebSession session) {
        
        // Wallet settings supply the inbound movement code used on every document and the main
        // wallet user. They are loaded before the transaction starts.
        WalletSettings sett=new WalletSettings();
        sett.setSession(session);
        sett.loadValue();
        
        // Holds the eight level percentages. level8 prices the person's own line, level7 down to
        // level1 price the inviters in list order, and whatever is left goes to the main wallet.
        LevelDefinition levelSett=new LevelDefinition();
        levelSett.setSession(session);
        levelSett.loadValue();
        
        try
        {
            // The payments and the expired flag are written in one transaction: a failure part
            // way pays nothing and leaves the commission to confirm again.
            session.getCnn_sql().setAutoCommit(false);
            String str_id_ListCommissionsForPersonn = intask.getInhttpparam().getNoNullParamValue("id_ListCommissionsForPersonn");
            ListCommissionsForPersonn listComm=null;
            // With no id nothing is looked up, and the commit below has nothing to write.
            if(!str_id_ListCommissionsForPersonn .isEmpty())
            {
                // escape the request value before putting it into the where clause
                String escapedId = str_id_ListCommissionsForPersonn.replace("\\", "\\\\").replace("'", "''");
                listComm=(ListCommissionsForPersonn)INFactoryRecords.getNewIstance(session).getSingleRecordObject(ListCommissionsForPersonn.class,"id_ListCommissionsForPersonn='"+escapedId+"'");
                // An expired record is skipped, so a commission already paid and committed is not
                // paid again; a missing record is skipped the same way.
                if (listComm != null && !listComm.isExpired())
                {
                    // If the person is missing no document is written, yet the record is still
                    // marked expired after this block.
                    CustomersAndSuppliers person = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(session).getSingleRecordObject(CustomersAndSuppliers.class,"id_CustomersAndSuppliers='"+listComm.getId_CustomersAndSuppliers()+"'");
                    if(person!=null)
                    {
                        {
                            // Header document crediting the person, dated now. Every document
                            // written here uses the wallet's inbound movement code.
                            DocumentManagement personDocument=new DocumentManagement();
                            personDocument.setSql_connection(session.getCnn_sql());
                            personDocument.setMovementCode(sett.getInboundTransactionCode());
                            personDocument.setPersonCode(person.getPersonCode());
                            personDocument.setDocumentDate(System.currentTimeMillis());
                            personDocument.addToDB();
                            if(personDocument!=null)
                            {
                                DocumentManagementList docList=new DocumentManagementList();
                                docList.setSql_connection(session.getCnn_sql());
                                docList.setId_DocumentManagement(personDocument.getId_DocumentManagement());
                                // Without a matching ArticlesCommissions, the person's document is
                                // kept with no line.
                                ArticlesCommissions articleComm=(ArticlesCommissions)INFactoryRecords.getNewIstance(session).getSingleRecordObject(ArticlesCommissions.class,"id_ArticlesCommissions='"+listComm.getId_ArticlesCommissions()+"'");
                                if(articleComm!=null)
                                {
                                    ArticlesRegistry article=(ArticlesRegistry)INFactoryRecords.getNewIstance(session).getSingleRecordObject(ArticlesRegistry.class,"id_ArticlesRegistry='"+articleComm.getId_ArticlesRegistry()+"'");
                                    // If no ArticlesRegistry row matches, article is null and the
                                    // exception reaches the outer catch, which rolls back every
                                    // write of this run.
                                    docList.setDescription("CASHBACK relativo a "+article.getDescription()+" ::Livello 1");
                                    // The person's share is prize times level8 over 100; for
                                    // example, prize 100 and level8 5 give 5. Dividing by 100
                                    // always yields a finite decimal, so divide without a rounding
                                    // mode cannot fail here.
                                    docList.setArticlePrice(listComm.getPrizeCommission().multiply(new BigDecimal(levelSett.getLevel8()).divide(new BigDecimal(100))));
                                    docList.setCodVat("");
                                    docList.setMovementQuantity(1);
                                    docList.setAutoPriceFromPriceList(false);
                                    docList.addToDB();
                                    docList.updateCurrentIDToDB(true);
                                }
                                try {
                                    personDocument.updateCurrentIDToDB(true);
                                } catch (Exception e) {
                                    Logger.getLogger(DraleRex.class.getName()).log(Level.SEVERE, null, e);
                                    // Rethrown after logging so that the outer catch returns
                                    // TASK_ERROR and the finally rollback discards the partial
                                    // payout.
                                    throw e;
                                }
                            }    
                        }
                        // The first inviter gets level7 and each later one the next lower level.
                        // The label shows 9 minus counter, so inviters are numbered from 2 onward
                        // while the person's own line uses 1.
                        int counter = 7;

                        // The order of this list decides which inviter receives which level.
                        List<ListDependedPerson> lst=LevelListUtility.getNewInstance(session).getWhoHasInvited(person.getPersonCode());
                        for (ListDependedPerson listDependedPerson : lst) {
                            DocumentManagement docM=new DocumentManagement();
                            docM.setSql_connection(session.getCnn_sql());
                            docM.setMovementCode(sett.getInboundTransactionCode());
                            // The inviter is credited through its company code.
                            docM.setPersonCode(listDependedPerson.getCompanyCode());
                            docM.setDocumentDate(System.currentTimeMillis());
                            docM.addToDB();
                            if(docM!=null)
                            {
                                DocumentManagementList docList=new DocumentManagementList();
                                docList.setSql_connection(session.getCnn_sql());
                                docList.setId_DocumentManagement(docM.getId_DocumentManagement());
                                docList.setDescription("CASHBACK da abitante koral  ::Livello "+(9-counter));
                                // With a null prize the inviter still gets a header document, but
                                // no line.
                                if(listComm.getPrizeCommission()!=null)
                                {
                                    BigDecimal totCash=BigDecimal.ZERO;
                                    // From the eighth inviter on, counter is 0 or less and falls
                                    // to default, so a zero-priced line is still written.
                                    switch (counter){
                                        case 1:
                                            totCash=listComm.getPrizeCommission().multiply(new BigDecimal(levelSett.getLevel1()).divide(new BigDecimal(100)));
                                            break;
                                        case 2:
                                            totCash=listComm.getPrizeCommission().multiply(new BigDecimal(levelSett.getLevel2()).divide(new BigDecimal(100)));
                                            break;
                                        case 3:
                                            totCash=listComm.getPrizeCommission().multiply(new BigDecimal(levelSett.getLevel3()).divide(new BigDecimal(100)));
                                            break;
                                        case 4:
                                            totCash=listComm.getPrizeCommission().multiply(new BigDecimal(levelSett.getLevel4()).divide(new BigDecimal(100)));
                                            break;
                                        case 5:
                                            totCash=listComm.getPrizeCommission().multiply(new BigDecimal(levelSett.getLevel5()).divide(new BigDecimal(100)));
                                            break;
                                        case 6:
                                            totCash=listComm.getPrizeCommission().multiply(new BigDecimal(levelSett.getLevel6()).divide(new BigDecimal(100)));
                                            break;
                                        case 7:
                                            totCash=listComm.getPrizeCommission().multiply(new BigDecimal(levelSett.getLevel7()).divide(new BigDecimal(100)));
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
                                    Logger.getLogger(DraleRex.class.getName()).log(Level.SEVERE, null, e);
                                    throw e;
                                }
                            }
                            // Counts down once per inviter, whether or not a line was written.
                            counter--;
                        }
                        // Total of all eight percentages; 100 minus this total is the main
                        // wallet's base rate.
                        BigDecimal sumOfLevels = BigDecimal.valueOf(levelSett.getLevel1()
                            + levelSett.getLevel2()
                            + levelSett.getLevel3()
                            + levelSett.getLevel4()
                            + levelSett.getLevel5()
                            + levelSett.getLevel6()
                            + levelSett.getLevel7()
                            + levelSett.getLevel8()
                        );

                        // levels not taken by an inviter go to the main wallet
                        BigDecimal mainWalletBaseRate = BigDecimal.valueOf(100L).subtract(sumOfLevels);
                        // Runs 7 minus the inviter count times, adding level1 upward; these are
                        // exactly the levels no inviter took, because inviters are paid from
                        // level7 down. For example, with all levels at 5, a prize of 100 and two
                        // inviters, the base is 60 and the loop adds level1 to level5 for 85. That
                        // gives the person 5, the inviters 5 and 5, and the main wallet 85,
                        // together 100. With seven or more inviters the loop does not run.
                        for (int i = 1; i <= 7-lst.size() ; i++) {
                            switch (i){
                            case 1:
                                mainWalletBaseRate = mainWalletBaseRate.add(BigDecimal.valueOf(levelSett.getLevel1()));
                                break;
                            case 2:
                                mainWalletBaseRate = mainWalletBaseRate.add(BigDecimal.valueOf(levelSett.getLevel2()));
                                break;
                            case 3:
                                mainWalletBaseRate = mainWalletBaseRate.add(BigDecimal.valueOf(levelSett.getLevel3()));
                                break;
                            case 4:
                                mainWalletBaseRate = mainWalletBaseRate.add(BigDecimal.valueOf(levelSett.getLevel4()));
                                break;
                            case 5:
                                mainWalletBaseRate = mainWalletBaseRate.add(BigDecimal.valueOf(levelSett.getLevel5()));
                                break;
                            case 6:
                                mainWalletBaseRate = mainWalletBaseRate.add(BigDecimal.valueOf(levelSett.getLevel6()));
                                break;
                            case 7:
                                mainWalletBaseRate = mainWalletBaseRate.add(BigDecimal.valueOf(levelSett.getLevel7()));
                                break;
                            default:
                                break;
                            }
                        }

                        DocumentManagement mainWalletDocument = new DocumentManagement();
                        mainWalletDocument.setSql_connection(session.getCnn_sql());
                        mainWalletDocument.setMovementCode(sett.getInboundTransactionCode());
                        // The main wallet is the person linked to the configured main wallet user.
                        mainWalletDocument.setPersonCode(PersonUtility.getNewInstance(session).getPersonFromInceptiumUser(sett.getMainWalletUser()).getPersonCode());
                        mainWalletDocument.setDocumentDate(System.currentTimeMillis());
                        mainWalletDocument.addToDB();
                        if(mainWalletDocument!=null)
                        {
                            DocumentManagementList docList=new DocumentManagementList();
                            docList.setSql_connection(session.getCnn_sql());
                            docList.setId_DocumentManagement(mainWalletDocument.getId_DocumentManagement());
                            docList.setDescription("CASHBACK relativo a abitante koral");

                            // The main wallet amount is the prize times the accumulated rate over
                            // 100.
                            docList.setArticlePrice(listComm.getPrizeCommission().multiply(mainWalletBaseRate.divide(new BigDecimal(100))));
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
                    // Reached whether or not the person was found, so the commission is closed in
                    // the same transaction as its payments.
                    listComm.setExpired(true);
                    listComm.updateCurrentIDToDB(true);
                }
            }
            // Reached only after every write has succeeded; any exception skips it.
            session.getCnn_sql().commit();
            return INTASK_STATUS.TASK_END;
        }
        catch(Exception e)
        {
            // The error is logged and reported as TASK_ERROR; the finally block then undoes what
            // this run wrote.
            Logger.getLogger(Action_ConfirmCashback.class.getName()).log(Level.SEVERE, null, e);
            return INTASK_STATUS.TASK_ERROR;
        }
        finally
        {
            try {
                // After a successful commit this rollback has nothing left to undo. After a
                // failure it discards every document and the expired flag written since autocommit
                // was turned off.
                session.getCnn_sql().rollback();
                // Turns autocommit back on for later work on the session connection.
                session.getCnn_sql().setAutoCommit(true);
            } catch (SQLException e) {
                Logger.getLogger(Action_ConfirmCashback.class.getName()).log(Level.SEVERE, null, e);
            }
        }
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        return 30;
    }
    
    
}
