/*
 * Builds counts and member lists for a tree of dependent customers eight levels deep: level 1 is
 * the web user's own person, level 2 their direct dependents, and each later level the dependents
 * of the level before. _getLevelDependedFromCusID walks the tree breadth-first, counting each
 * level with a COUNT query on QListDependedCustomer and reaching the next level through
 * getDependedCustomerLevel, then returns hand-built JSON text with cash-back figures per level and
 * a total row. setOtherValueForRecord calls it for the row it is given and copies the counts into
 * level1..level8 fields. _getDepDetailFromLevel repeats the same walk but collects the persons of
 * one chosen level, or of the whole tree.
 */
package com.dralerex.level;

import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.eterea.data.registry.person.ListDependedPerson;
import com.eterea.data.registry.person.PersonUtility;
import com.dralerex.wallet.WalletUtility;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.classtodb.mysql.INQueryViewIstantSchema;
import com.inceptium.core.httpparameter.INHttpParam;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.util.INJSonUtility;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Query view over QListDependedCustomer whose records get per-level dependent counts, plus two
 * web-exposed methods that return level data as JSON text.
 */
public class QListMyLevel extends INQueryView {   

    /**
     * Adds level1..level8 counts to a record after the base values are set, reusing the
     * web-exposed level method for the row's person.
     */
    @Override
    public void setOtherValueForRecord(JSONObject recordToPut, ResultSet rs, INWebSession web_session) {
        super.setOtherValueForRecord(recordToPut, rs, web_session);

        try {

            // The levels are read for the web user of the row's person; without one the row stays
            // as it is.
            CustomersAndSuppliers person = (CustomersAndSuppliers) web_session.getLastSoftUpdateRecord(CustomersAndSuppliers.class, rs.getString("id_CustomersAndSuppliers"));
            // A missing person or a blank web user ends here with no level fields, so callers must
            // not expect the levelN keys on every record.
            if(person==null || person.getInceptiumUser().isEmpty()){
                return;
            }

            // Builds a one-parameter request in code, the same shape the web call would send, so
            // _getLevelDependedFromCusID can be reused in-process.
            INHttpParam inceptiumUser_Param = new INHttpParam();
            inceptiumUser_Param.setHttpParamName("inceptiumUser");
            inceptiumUser_Param.setValue(person.getInceptiumUser());

            INHttpRequestParams reqparam = new INHttpRequestParams("");
            reqparam.getHttpParamsList().add(inceptiumUser_Param);

            // Each record runs the whole eight-level walk with its per-person queries, so the cost
            // grows with the size of that person's tree.
            String levels = this._getLevelDependedFromCusID(reqparam, web_session);

            // Parses the JSON text; the method always returns either eight level objects plus a
            // total object, or "[]" after an SQL failure.
            JSONArray json = INJSonUtility.getNewInstance().getJSONArrayFromStringFiltering(levels);
            // Levels 1 to 8 come first, then the total row.
            for(int i = 0; i < json.size() - 1; i++){
                // With nine entries the loop runs for i = 0..7 and writes level1..level8 from each
                // "abitanti" count; the total at index 8 is skipped. With "[]" the size is 0, the
                // bound is -1, and nothing is written.
                recordToPut.put("level" + (i + 1), json.getJSONObject(i).getInt("abitanti"));
            }

        } catch (SQLException | UnsupportedEncodingException ex) {
            // On failure the record keeps only the values set before the error.
            Logger.getLogger(QListMyLevel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public String getPersonalSQLQuery() {

        return "";

    }

    /**
     * Returns a schema whose SQL reads QListDependedCustomer rows that are not deleted, narrowed
     * by the caller's where clause when one is given.
     */
    public INQueryViewIstantSchema getInstantSQLQueryNoGroupControll(INWebSession session, final String remoteWhereClausule) {

        INQueryViewIstantSchema schema = new INQueryViewIstantSchema() {
            @Override
            public String getSQLScript() {

                // The caller's clause loses its first lowercase "where" and is wrapped in
                // parentheses before the deleted filter, e.g. "where qdc.x = 1" becomes "where (
                // qdc.x = 1) and qdc.record_deleted =false"; an empty clause leaves only the
                // deleted filter. replaceFirst reads its argument as a regex, which "where"
                // matches literally, and an uppercase "WHERE" is left in place.
                String q = "Select *\n"
                        + "from QListDependedCustomer qdc "
                        + " where " + (remoteWhereClausule.isEmpty() ? "" : "(" + remoteWhereClausule.replaceFirst("where", "") + ") and ")
                                + "qdc.record_deleted =false";
                return q;

            }
        };

        return schema;
    }

    // Escapes a value to be placed inside a single-quoted SQL literal
    private static String escapeSqlValue(String value) {
        // Null passes through unchanged rather than being turned into text here.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled, then each quote is doubled, e.g. O'Brien becomes O''Brien and
        // a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Returns a JSON array as text with one object per level 1..8, each holding the level, its
     * head count ("abitanti") and three cash-back figures from WalletUtility, followed by a
     * "Totale" object that sums them; on SQL failure it returns "[]".
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getLevelDependedFromCusID(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {

        try {
             
            // The web user whose tree is measured; the root person is found by matching this value
            // against inceptiumUser.
            String user = param.getNoNullParamValue("inceptiumUser");
          
            String str_id_CustomersAndSuppliers ="";
             
            CustomersAndSuppliers singlePerson = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(session).getSingleRecordObject(CustomersAndSuppliers.class,"where inceptiumUser ='"+escapeSqlValue(user)+"'", true);
            
            // If no person has that user, the id stays empty rather than null, and the queries
            // below are still built with it.
            if(singlePerson!=null){
               str_id_CustomersAndSuppliers = singlePerson.getId_CustomersAndSuppliers();
            }
                              
            String rest = "";
            // Running count for the level being walked; each case of the switch below copies it
            // and sets it back to 0.
            int support = 0; 
            // Level 1 is the user alone, so its count is fixed at 1 and never queried.
            int level_1 = 1;
            int level_2 = 0;
            int level_3 = 0;
            int level_4 = 0;
            int level_5 = 0;
            int level_6 = 0;
            int level_7 = 0;
            int level_8 = 0;
            
            // Totals add every level's cash-back figures whether or not that level has anyone in
            // it.
            BigDecimal totalMonthly = BigDecimal.ZERO;
            BigDecimal totalYear = BigDecimal.ZERO;
            BigDecimal totalAll = BigDecimal.ZERO;
            
            
            // Opens the array text with the level 1 object; each later level is appended with a
            // leading comma, and the total object closes the bracket.
            rest = " [ {\"livello\":"+1+", \"abitanti\":"+level_1+", \"cashBackMensile\":"
                +WalletUtility.getNewIstance(session).getMonthlyCashBack(1)+", \"cashBackAnnuo\":"
                +WalletUtility.getNewIstance(session).getYearCashBack(1)+", \"complessivo\":"
                +WalletUtility.getNewIstance(session).getTotalCashBack(1)+"}";
            
            totalMonthly = totalMonthly.add(WalletUtility.getNewIstance(session).getMonthlyCashBack(1));
            totalYear = totalYear.add(WalletUtility.getNewIstance(session).getYearCashBack(1));
            totalAll = totalAll.add(WalletUtility.getNewIstance(session).getTotalCashBack(1));
            
            // listPerson holds the persons of the level just counted, listPersonForSupport one
            // person's children, and listPersonForSwitch the next level being gathered.
            List<CustomersAndSuppliers> listPerson = new ArrayList();
            List<CustomersAndSuppliers> listPersonForSupport = new ArrayList();
            List<CustomersAndSuppliers> listPersonForSwitch = new ArrayList();
             
            // Walks the dependency tree one level at a time, counting the dependents of each level
            for(int depthLevel = 2; depthLevel <= 8; depthLevel++ ){
                
                // Level 2 is counted straight from the root's rows in QListDependedCustomer; the
                // later levels need the persons of the level before.
                if(depthLevel ==2){
                    
                    Statement st = session.getCnn_sql().createStatement();  

                    String  query = "select COUNT(qdc.personCode) as Livello\n"
                            + "from QListDependedCustomer qdc\n"
                            + "where qdc.id_CustomersAndSuppliers = '"+str_id_CustomersAndSuppliers+"' and "
                            + "record_deleted = false"; 
                                             

                    ResultSet rs = st.executeQuery(query);  

                    // A COUNT query returns one row even when nothing matches, so level 2 is
                    // always appended, with 0 when the root has no dependents.
                    if(rs.next())
                    {
                        level_2 = rs.getInt("Livello");   
                        rest = rest + ", {\"livello\":"+depthLevel+", \"abitanti\":"+level_2+", \"cashBackMensile\":"
                        +WalletUtility.getNewIstance(session).getMonthlyCashBack(depthLevel)+", \"cashBackAnnuo\":"
                        +WalletUtility.getNewIstance(session).getYearCashBack(depthLevel)+", \"complessivo\":"
                        +WalletUtility.getNewIstance(session).getTotalCashBack(depthLevel)+"}";

                        totalMonthly = totalMonthly.add(WalletUtility.getNewIstance(session).getMonthlyCashBack(depthLevel));
                        totalYear = totalYear.add(WalletUtility.getNewIstance(session).getYearCashBack(depthLevel));
                        totalAll = totalAll.add(WalletUtility.getNewIstance(session).getTotalCashBack(depthLevel));

                        support = 0;

                    } 
                    st.close();
                    
                    // Seeds the walk with the root's direct dependents, taken from
                    // ListDependedPerson records and resolved to persons; codes that do not
                    // resolve drop out here.
                    listPerson = getDependedCustomerLevel(session, str_id_CustomersAndSuppliers);
                
                    
                } else{
                    
                    // For level N this runs over the persons of level N-1 and adds up how many
                    // dependents each has.
                    for(CustomersAndSuppliers person : listPerson){
                        
                        listPersonForSupport.clear();
                        
                        Statement st = session.getCnn_sql().createStatement();  

                         String  query = "select COUNT(qdc.personCode) as Livello\n"
                            + "from QListDependedCustomer qdc\n"
                            + "where qdc.id_CustomersAndSuppliers = '"+person.getId_CustomersAndSuppliers()+"' and "
                            + "record_deleted = false"; 

                        ResultSet rs = st.executeQuery(query);  
                           
                                                                           
                        if(rs.next())
                        {
                            
                            // Sums across the level, e.g. two level-2 persons with 3 and 4
                            // dependents give 7 for level 3.
                            support+= rs.getInt("Livello");                        

                        } 
                        st.close();
                        
                        // The same person's children, gathered so the next pass can count their
                        // dependents.
                        listPersonForSupport  = getDependedCustomerLevel(session, person.getId_CustomersAndSuppliers());
                        for(CustomersAndSuppliers customersAndSuppliers : listPersonForSupport){
                                           
                            listPersonForSwitch.add(customersAndSuppliers);
                            
                        } 
                    
                    }
                    
                    // The next level is copied into listPerson rather than shared, because
                    // listPersonForSwitch is cleared right after and sharing it would empty the
                    // new frontier.
                    listPerson.clear();
                    
                    for(CustomersAndSuppliers customersAndSuppliers : listPersonForSwitch){                        
                        
                        listPerson.add(customersAndSuppliers);                                                       
                        
                    }
                    
                    listPersonForSwitch.clear();
                    
                    // Each case differs only in which levelN variable receives support; all of
                    // them append the level object, add its cash-back to the totals and reset
                    // support.
                    switch(depthLevel){
                    
                        case 3:
                            level_3 = support;
                            rest = rest + ", {\"livello\":"+depthLevel+", \"abitanti\":"+level_3+", \"cashBackMensile\":"
                            +WalletUtility.getNewIstance(session).getMonthlyCashBack(depthLevel)+", \"cashBackAnnuo\":"
                            +WalletUtility.getNewIstance(session).getYearCashBack(depthLevel)+", \"complessivo\":"
                            +WalletUtility.getNewIstance(session).getTotalCashBack(depthLevel)+"}";

                            totalMonthly = totalMonthly.add(WalletUtility.getNewIstance(session).getMonthlyCashBack(depthLevel));
                            totalYear = totalYear.add(WalletUtility.getNewIstance(session).getYearCashBack(depthLevel));
                            totalAll = totalAll.add(WalletUtility.getNewIstance(session).getTotalCashBack(depthLevel));

                            // Without this reset the next level would start from this level's
                            // count.
                            support = 0;
                            break;
                        
                        case 4:
                            level_4 = support;
                            rest = rest + ", {\"livello\":"+depthLevel+", \"abitanti\":"+level_4+", \"cashBackMensile\":"
                            +WalletUtility.getNewIstance(session).getMonthlyCashBack(depthLevel)+", \"cashBackAnnuo\":"
                            +WalletUtility.getNewIstance(session).getYearCashBack(depthLevel)+", \"complessivo\":"
                            +WalletUtility.getNewIstance(session).getTotalCashBack(depthLevel)+"}";

                            totalMonthly = totalMonthly.add(WalletUtility.getNewIstance(session).getMonthlyCashBack(depthLevel));
                            totalYear = totalYear.add(WalletUtility.getNewIstance(session).getYearCashBack(depthLevel));
                            totalAll = totalAll.add(WalletUtility.getNewIstance(session).getTotalCashBack(depthLevel));

                            support = 0;
                            break;
                        
                        case 5:
                            level_5 = support;
                            rest = rest + ", {\"livello\":"+depthLevel+", \"abitanti\":"+level_5+", \"cashBackMensile\":"
                            +WalletUtility.getNewIstance(session).getMonthlyCashBack(depthLevel)+", \"cashBackAnnuo\":"
                            +WalletUtility.getNewIstance(session).getYearCashBack(depthLevel)+", \"complessivo\":"
                            +WalletUtility.getNewIstance(session).getTotalCashBack(depthLevel)+"}";

                            totalMonthly = totalMonthly.add(WalletUtility.getNewIstance(session).getMonthlyCashBack(depthLevel));
                            totalYear = totalYear.add(WalletUtility.getNewIstance(session).getYearCashBack(depthLevel));
                            totalAll = totalAll.add(WalletUtility.getNewIstance(session).getTotalCashBack(depthLevel));

                            support = 0;
                            break;

                        case 6:
                            level_6 = support;
                            rest = rest + ", {\"livello\":"+depthLevel+", \"abitanti\":"+level_6+", \"cashBackMensile\":"
                            +WalletUtility.getNewIstance(session).getMonthlyCashBack(depthLevel)+", \"cashBackAnnuo\":"
                            +WalletUtility.getNewIstance(session).getYearCashBack(depthLevel)+", \"complessivo\":"
                            +WalletUtility.getNewIstance(session).getTotalCashBack(depthLevel)+"}";

                            totalMonthly = totalMonthly.add(WalletUtility.getNewIstance(session).getMonthlyCashBack(depthLevel));
                            totalYear = totalYear.add(WalletUtility.getNewIstance(session).getYearCashBack(depthLevel));
                            totalAll = totalAll.add(WalletUtility.getNewIstance(session).getTotalCashBack(depthLevel));

                            support = 0;
                            break;

                        case 7:
                            level_7 = support;
                            rest = rest + ", {\"livello\":"+depthLevel+", \"abitanti\":"+level_7+", \"cashBackMensile\":"
                            +WalletUtility.getNewIstance(session).getMonthlyCashBack(depthLevel)+", \"cashBackAnnuo\":"
                            +WalletUtility.getNewIstance(session).getYearCashBack(depthLevel)+", \"complessivo\":"
                            +WalletUtility.getNewIstance(session).getTotalCashBack(depthLevel)+"}";

                            totalMonthly = totalMonthly.add(WalletUtility.getNewIstance(session).getMonthlyCashBack(depthLevel));
                            totalYear = totalYear.add(WalletUtility.getNewIstance(session).getYearCashBack(depthLevel));
                            totalAll = totalAll.add(WalletUtility.getNewIstance(session).getTotalCashBack(depthLevel));

                            support = 0;
                            break;

                        case 8:
                            level_8 = support;
                            rest = rest + ", {\"livello\":"+depthLevel+", \"abitanti\":"+level_8+", \"cashBackMensile\":"
                            +WalletUtility.getNewIstance(session).getMonthlyCashBack(depthLevel)+", \"cashBackAnnuo\":"
                            +WalletUtility.getNewIstance(session).getYearCashBack(depthLevel)+", \"complessivo\":"
                            +WalletUtility.getNewIstance(session).getTotalCashBack(depthLevel)+"}";

                            totalMonthly = totalMonthly.add(WalletUtility.getNewIstance(session).getMonthlyCashBack(depthLevel));
                            totalYear = totalYear.add(WalletUtility.getNewIstance(session).getYearCashBack(depthLevel));
                            totalAll = totalAll.add(WalletUtility.getNewIstance(session).getTotalCashBack(depthLevel));

                            support = 0;
                            break;
                        
                    }
                    
                }
                
            }
            
            // E.g. one root with 3 direct dependents, each with 2 of their own, gives 1 + 3 + 6 =
            // 10.
            int totLevel = level_1 + level_2 + level_3 + level_4 + level_5 + level_6 + level_7 + level_8; 
            // The total row's "livello" is the string "Totale", not a number, unlike the other
            // rows.
            rest = rest + ", {\"livello\":"+"\"Totale\""+", \"abitanti\":"+totLevel+", \"cashBackMensile\":"
                            +totalMonthly+", \"cashBackAnnuo\":"
                            +totalYear+", \"complessivo\":"
                            +totalAll+"} ]";
            
            // Prints the whole JSON text to standard output on every call.
            System.out.println(rest);
                        
            return rest;
            
        } catch (SQLException ex) {
            Logger.getLogger(QListMyLevel.class.getName()).log(Level.SEVERE, null, ex);
            // setOtherValueForRecord then parses an empty array and writes no level fields.
            return "[]";
        }
        
    }
    
    /**
     * Returns the persons listed as dependents of the given id, in the order the
     * ListDependedPerson records come back.
     */
    private List<CustomersAndSuppliers> getDependedCustomerLevel(INWebSession session, String id_CustomersAndSuppliers){
        
        try {
            
            System.out.println("idDeped:"+id_CustomersAndSuppliers);
            
            List<CustomersAndSuppliers> listCus = new ArrayList();
            
            // The filter is passed without a leading "where", unlike the getSingleRecordObject
            // calls in this class.
            List<INAbstractRecordObject> listPerson = INFactoryRecords.getNewIstance(session).getRecordsObjects("id_CustomersAndSuppliers ='"+id_CustomersAndSuppliers+"'", "", "", ListDependedPerson.class); 
            for(INAbstractRecordObject singlePerson : listPerson){
                
                ListDependedPerson depended = (ListDependedPerson) singlePerson;
                System.out.println("personeDep:"+depended.getPersonCode());
                
                // Each dependent record holds only a person code, which is turned into a full
                // person here.
                CustomersAndSuppliers person = PersonUtility.getNewInstance(session).getPersonFromPersonCode(depended.getPersonCode());
                // Codes that match no person are left out, so the list can be shorter than the
                // record count.
                if(person!=null){
                
                    System.out.println("adding:"+person.getPersonFullDescription());
                    
                    listCus.add(person);
                
                }
            }
           
            return listCus;
            
        } catch (Exception ex) {
            
            Logger.getLogger(QListMyLevel.class.getName()).log(Level.SEVERE, null, ex);
            
            // Any exception gives an empty list, which ends the walk at that branch instead of
            // failing the caller.
            return new ArrayList();
            
        }
        
    }
    
    
    /**
     * Returns as JSON text the persons of one level of the user's tree: "0" gives the user, "1"
     * the direct dependents, "2".."7" the persons that many steps below, and "8" the user plus
     * every person from levels 2 to 8 with duplicates removed.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getDepDetailFromLevel(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {

        try {
             
            CustomersAndSuppliers personDet = null;

            // The level number as text; it is compared against "0" as text and parsed as a number
            // below.
            String level = param.getNoNullParamValue("level");
            String user = param.getNoNullParamValue("inceptiumUser");
          
            String str_id_CustomersAndSuppliers ="";
            
            // Shifts to the walk's depth numbering, so level "2" targets depth 3; text that is not
            // a number throws NumberFormatException, which the SQLException handler does not
            // catch.
            Integer targetDepth =  new Integer(level) + 1;
  
            CustomersAndSuppliers singlePerson = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(session).getSingleRecordObject(CustomersAndSuppliers.class,"where inceptiumUser ='"+escapeSqlValue(user)+"'", true);
            
            if(singlePerson!=null){
               str_id_CustomersAndSuppliers = singlePerson.getId_CustomersAndSuppliers();
            }
                              
  
            List<CustomersAndSuppliers> rest = new ArrayList();
            List<CustomersAndSuppliers> totalPerson = new ArrayList();
            
            // Level 0 returns the user's own record, or "[]" if no person has that user.
            if(level.equals("0")){
                
                return singlePerson==null ? "[]" : "["+singlePerson.toJsonString()+"]";
            }
            
            
            List<CustomersAndSuppliers> listPerson = new ArrayList();
            
            // The frontier starts at the direct dependents, so the walk from depth 3 on reads
            // their children.
            listPerson = getDependedCustomerLevel(session, str_id_CustomersAndSuppliers);
            
            List<CustomersAndSuppliers> listPersonForSupport = new ArrayList();
            List<CustomersAndSuppliers> listPersonForSwitch = new ArrayList();
           
            // For a level below 0, targetDepth is under 2, the loop never runs, and the empty list
            // rest is returned.
            for(int depthLevel = 2; depthLevel <= targetDepth; depthLevel++ ){
                
                
                // Level "1" only: lists the direct dependents from QListDependedCustomer and ends,
                // since depth 3 is past the target.
                if(targetDepth.equals(depthLevel)&&depthLevel==2){
                    Statement st = session.getCnn_sql().createStatement(); 
                    String  query = "select qdc.personCode as PersonCode \n"
                    + "from QListDependedCustomer qdc\n"
                    + "where qdc.id_CustomersAndSuppliers = '"+str_id_CustomersAndSuppliers+"' and "
                    + "record_deleted = false"; 
                    ResultSet rs = st.executeQuery(query);

                    // Each matching row's person code is resolved to a person; codes that do not
                    // resolve are skipped.
                    while(rs.next()){
                         
                        System.out.println("1Entro ::: DLevel::"+depthLevel+":::livello:::"+level);
                        personDet = PersonUtility.getNewInstance(session).getPersonFromPersonCode(rs.getString("PersonCode"));
                        if(personDet!=null){
                             rest.add(personDet);                             
                        }
                    }   
                    st.close();
                } else if(depthLevel<=targetDepth && depthLevel !=9){
                  
                    // Any target above depth 2 skips straight to depth 3, because listPerson
                    // already holds the depth-2 persons.
                    if(depthLevel==2){
                        // After this bump the loop's own increment moves on to depth 4 next, so no
                        // level is walked twice.
                        depthLevel++;
                    }
                    
                
                    System.out.println("::::ELSE");
                    System.out.println(listPerson);
                    System.out.println(listPerson.size());

                    // Reads the children of each frontier person; they are kept only on the target
                    // depth or, for level "8", on every depth.
                    for(CustomersAndSuppliers person : listPerson){

                        listPersonForSupport.clear();

                        Statement st = session.getCnn_sql().createStatement();  

                         String  query = "select qdc.personCode as PersonCode \n"
                            + "from QListDependedCustomer qdc\n"
                            + "where qdc.id_CustomersAndSuppliers = '"+person.getId_CustomersAndSuppliers()+"' and "
                            + "record_deleted = false"; 

                        
                        ResultSet rs = st.executeQuery(query);  
                        
                        while(rs.next())
                        {
                            // Level 8 lists the whole tree, so the walk keeps the persons of every level.
                            if(targetDepth.equals(depthLevel) || targetDepth.equals(9)){
                                System.out.println("2Entro ::: DLevel::"+depthLevel+":::livello:::"+targetDepth);
                                // Resolves the child to a full person; a code that matches no
                                // person adds nothing.
                                personDet = PersonUtility.getNewInstance(session).getPersonFromPersonCode(rs.getString("PersonCode"));
                                if(personDet!=null){
                                    rest.add(personDet);                                
                                }
                            }
                        } 
                        st.close();

                        // The same children, loaded through getDependedCustomerLevel, become the
                        // next frontier.
                        listPersonForSupport  = getDependedCustomerLevel(session, person.getId_CustomersAndSuppliers());

                        for(CustomersAndSuppliers customersAndSuppliers : listPersonForSupport){
                            
                            
                            System.out.println("Questa è la lista supporto:"+customersAndSuppliers.getPersonFullDescription());
                            
                            listPersonForSwitch.add(customersAndSuppliers);

                        } 
                    }

                    // Copied rather than shared, for the same reason as in the count walk:
                    // listPersonForSwitch is cleared next.
                    listPerson.clear();

                    for(CustomersAndSuppliers person : listPersonForSwitch){      
                        
                        System.out.println("Questa è la lista switch:"+person.getPersonFullDescription());
                        
                        listPerson.add(person);                                                       

                    }

                    listPersonForSwitch.clear();
                    
                }else if(targetDepth.equals(depthLevel)&& depthLevel ==9){
                
                    // Level "8" only, reached at depth 9: rest holds depths 3 to 8, so the direct
                    // dependents are read again to add depth 2.
                    listPerson = getDependedCustomerLevel(session, str_id_CustomersAndSuppliers);
                    
                    
                    // The user comes first in the result, then depth 2, then depths 3 to 8 in walk
                    // order.
                    if(singlePerson!=null){
                        totalPerson.add(singlePerson);
                    }
                    totalPerson.addAll(listPerson);
                    // then the persons of the deeper levels, collected by the walk above
                    totalPerson.addAll(rest);
                    
                    // Removes duplicates while keeping insertion order
                    Set<CustomersAndSuppliers> set = new LinkedHashSet();
                    // Duplicate removal uses the equals and hashCode of CustomersAndSuppliers,
                    // keeping the first time each person appears.
                    set.addAll(totalPerson);
                    
                    totalPerson.clear();
                    totalPerson.addAll(set);
                    
                    return INJSonUtility.getNewInstance().getJSONArrayTOStringFiltering(totalPerson);
                }
        
            }
            
        // For levels "1" to "7" the result is the persons gathered on the target depth, in the
        // order they were found.
        return INJSonUtility.getNewInstance().getJSONArrayTOStringFiltering(rest);
        
        } catch (SQLException ex) {
            Logger.getLogger(QListMyLevel.class.getName()).log(Level.SEVERE, null, ex);
            // A failed query gives "[]", and persons already found are dropped.
            return "[]";
        }
        
    }
}
