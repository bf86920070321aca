/*
 * Lists rows of QListDependedCustomer that are not marked deleted and adds to each row a count of
 * dependents at depth levels 1 to 8. For every row, setOtherValueForRecord wraps the row's
 * personCode in a request and calls _getLevelDependedFromCusID. That method walks the dependency
 * tree breadth first, one level per pass, counting from QListDependedCustomer and following
 * children through getDependedCustomerLevel. It returns the counts as JSON text, which is then
 * copied onto the record. Every listed row runs its own traversal, so the number of queries grows
 * with both the row count and the tree size.
 */
package com.dralerex.level;

import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.eterea.data.registry.person.ListDependedPerson;
import com.eterea.data.registry.person.PersonUtility;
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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.json.JSONObject;

public class QListLevel extends INQueryView {

    @Override
    public void setOtherValueForRecord(JSONObject recordToPut, ResultSet rs, INWebSession web_session) {
        super.setOtherValueForRecord(recordToPut, rs, web_session);
        try {
            // A one-parameter request is built by hand because the level method reads its input
            // only through INHttpRequestParams.
            INHttpParam param = new INHttpParam();
            param.setHttpParamName("personCode");
            param.setValue(rs.getString("personCode"));
            INHttpRequestParams reqparam = new INHttpRequestParams("");
            reqparam.getHttpParamsList().add(param);
            String levels = _getLevelDependedFromCusID(reqparam, web_session);
            JSONObject json = INJSonUtility.getNewInstance().getJSONObjectFromStringFiltering(levels);
            // The JSON keys level_1 to level_8 become record keys level1 to level8, with the
            // underscore dropped.
            recordToPut.put("level1", json.getInt("level_1"));
            recordToPut.put("level2", json.getInt("level_2"));
            recordToPut.put("level3", json.getInt("level_3"));
            recordToPut.put("level4", json.getInt("level_4"));
            recordToPut.put("level5", json.getInt("level_5"));
            recordToPut.put("level6", json.getInt("level_6"));
            recordToPut.put("level7", json.getInt("level_7"));
            recordToPut.put("level8", json.getInt("level_8"));
            
        } catch (SQLException | UnsupportedEncodingException ex) {
            Logger.getLogger(QListLevel.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public String getPersonalSQLQuery() {
        return "";
    }

    /**
     * An empty remote clause gives "where qdc.record_deleted =false". Otherwise the first "where"
     * is removed and the rest ANDed in, so "where personCode='X'" gives "where ( personCode='X')
     * and qdc.record_deleted =false". replaceFirst matches only the lowercase word, and it removes
     * the first occurrence wherever it sits.
     */
    public INQueryViewIstantSchema getInstantSQLQueryNoGroupControll(INWebSession session, String remoteWhereClausule) {
        INQueryViewIstantSchema schema = new INQueryViewIstantSchema() {
            @Override
            public String getSQLScript() {
                String q = "Select *\n"
                        + "from QListDependedCustomer qdc "
                        + " where " + (remoteWhereClausule.isEmpty() ? "" : "(" + remoteWhereClausule.replaceFirst("where", "") + ") and ") + "qdc.record_deleted =false";
                return q;
            }
        };
        return schema;
    }

    @INAnnClass(exposeOnWeb = true)
    public String _getLevelDependedFromCusID(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        try {
            // livello is the depth being computed and support accumulates one level's count, reset
            // after each level is stored.
            int livello = 2;
            int support = 0;

            int level_1 = 1;
            int level_2 = 0;
            int level_3 = 0;
            int level_4 = 0;
            int level_5 = 0;
            int level_6 = 0;
            int level_7 = 0;
            int level_8 = 0;
            String str_id_CustomersAndSuppliers = "";

            String str_personCode = param.getNoNullParamValue("personCode");
            // escape the code before putting it into the SQL where clause
            String escapedPersonCode = str_personCode.replace("\\", "\\\\").replace("'", "''");

            CustomersAndSuppliers singlePerson = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(session).getSingleRecordObject(CustomersAndSuppliers.class, "where personCode ='" + escapedPersonCode + "'", true);
            
            // With no person for that code, the id stays empty and the queries below still run
            // using it.
            if (singlePerson!=null) {
                str_id_CustomersAndSuppliers = singlePerson.getId_CustomersAndSuppliers();
            }

            List<CustomersAndSuppliers> listPerson = new ArrayList<>();
            List<CustomersAndSuppliers> listPersonForSupport = new ArrayList<>();
            List<CustomersAndSuppliers> listPersonForSwitch = new ArrayList<>();

            // The loop stops after depth 8 whatever the data holds, so even cyclic dependencies
            // end.
            while (livello <= 8) {
                if (livello == 2) {
                    Statement st = session.getCnn_sql().createStatement();
                    // Level 2 counts the root's rows directly. Counts come from
                    // QListDependedCustomer, while the persons for the next level come from
                    // ListDependedPerson records.
                    ResultSet rs = st.executeQuery("select COUNT(qdc.personCode) as Livello\n"
                            + "from QListDependedCustomer qdc\n"
                            + "where qdc.id_CustomersAndSuppliers = '" + str_id_CustomersAndSuppliers + "' and record_deleted = false");

                    if (rs.next()) {
                        level_2 = rs.getInt("Livello");
                        support = 0;
                    }
                    // Closing the statement also closes its ResultSet under JDBC.
                    st.close();
                    listPerson = getDependedCustomerLevel(session, str_id_CustomersAndSuppliers);
                } else {
                    // For each person at the current depth, their dependent count is added to
                    // support and their dependents are gathered into listPersonForSwitch. They are
                    // not added to listPerson because it is being iterated.
                    for (CustomersAndSuppliers person : listPerson) {
                        listPersonForSupport.clear();
                        Statement st = session.getCnn_sql().createStatement();
                        ResultSet rs = st.executeQuery("select COUNT(qdc.personCode) as Livello\n"
                                + "from QListDependedCustomer qdc\n"
                                + "where qdc.id_CustomersAndSuppliers = '" + person.getId_CustomersAndSuppliers() + "' and record_deleted = false");

                        if (rs.next()) {
                            support = support + rs.getInt("Livello");
                        }
                        st.close();
                        listPersonForSupport = getDependedCustomerLevel(session, person.getId_CustomersAndSuppliers());
                        for (CustomersAndSuppliers customersAndSuppliers : listPersonForSupport) {
                            listPersonForSwitch.add(customersAndSuppliers);
                        }
                    }
                    // Once iteration ends, listPerson is refilled with the gathered persons so the
                    // next pass works one level deeper. listPersonForSwitch is cleared only after
                    // copying, since listPerson holds its own elements.
                    listPerson.clear();
                    for (CustomersAndSuppliers customersAndSuppliers : listPersonForSwitch) {
                        listPerson.add(customersAndSuppliers);
                    }
                    listPersonForSwitch.clear();

                    // Only depths 3 to 8 reach this switch, so every case stores support and
                    // zeroes it for the next depth.
                    switch (livello) {
                        case 3:
                            level_3 = support;
                            support = 0;
                            break;
                        case 4:
                            level_4 = support;
                            support = 0;
                            break;
                        case 5:
                            level_5 = support;
                            support = 0;
                            break;
                        case 6:
                            level_6 = support;
                            support = 0;
                            break;
                        case 7:
                            level_7 = support;
                            support = 0;
                            break;
                        case 8:
                            level_8 = support;
                            support = 0;
                            break;
                    }
                }
                livello++;
            }
            // The result is assembled by hand; the keys must stay level_1 to level_8 because
            // setOtherValueForRecord reads exactly those.
            return "{\"level_1\":" + level_1 + ", "
                    + "\"level_2\":" + level_2 + ", "
                    + "\"level_3\":" + level_3 + ", "
                    + "\"level_4\":" + level_4 + ", "
                    + "\"level_5\":" + level_5 + ", "
                    + "\"level_6\":" + level_6 + ", "
                    + "\"level_7\":" + level_7 + ", "
                    + "\"level_8\":" + level_8 + "}";
        } catch (SQLException ex) {
            Logger.getLogger(QListLevel.class.getName()).log(Level.SEVERE, null, ex);
        }
        // "[]" is returned only when an SQLException was caught and logged.
        return "[]";
    }

    /**
     * Finds the ListDependedPerson records whose id_CustomersAndSuppliers matches the given id and
     * resolves each personCode to a CustomersAndSuppliers. Codes that resolve to null are skipped,
     * so the list may be shorter than the record count.
     */
    private List<CustomersAndSuppliers> getDependedCustomerLevel(INWebSession session, String id_CustomersAndSuppliers) {
        try {
            List<CustomersAndSuppliers> listCus = new ArrayList<>();
            List<INAbstractRecordObject> listPerson = INFactoryRecords.getNewIstance(session).getRecordsObjects("id_CustomersAndSuppliers ='" + id_CustomersAndSuppliers + "'", "", "", ListDependedPerson.class);
            for (INAbstractRecordObject singlePerson : listPerson) {
                ListDependedPerson depended = (ListDependedPerson) singlePerson;
                CustomersAndSuppliers person = PersonUtility.getNewInstance(session).getPersonFromPersonCode(depended.getPersonCode());
                if (person != null) {
                    listCus.add(person);
                }
            }
            return listCus;
        } catch (Exception ex) {
            Logger.getLogger(QListLevel.class.getName()).log(Level.SEVERE, null, ex);
        }
        return new ArrayList<>();
    }
}
