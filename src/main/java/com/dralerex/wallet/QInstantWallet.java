/*
 * Supplies the SQL for wallet rows: the current user's non-deleted document movements whose code
 * matches either wallet code in WalletSettings. Each movement is left-joined to its non-deleted
 * line descriptions, and results come newest first. WalletUtility sums these rows and FrmWallet
 * lists them.
 */
package com.dralerex.wallet;

import com.eterea.data.registry.person.PersonUtility;
import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.classtodb.mysql.INQueryViewIstantSchema;
import com.inceptium.core.websession.INWebSession;

public class QInstantWallet extends INQueryView {

    public String getPersonalSQLQuery() {
        return "";
    }

    public INQueryViewIstantSchema getInstantSQLQueryNoGroupControll(final INWebSession session, String remoteWhereClausule) {

        INQueryViewIstantSchema schema = new INQueryViewIstantSchema() {
            @Override
            public String getSQLScript() {
                
                // Settings and the current person are read each time the script is built, not when
                // the schema is created, so a saved settings change applies to the next query.
                WalletSettings sett = new WalletSettings();
                sett.setSession(session);
                sett.loadValue();
                
                // A caller clause is appended after and, with its first lowercase "where" removed:
                // "where x=1" becomes " and  x=1", and an empty clause adds nothing. If both codes
                // are unset, movementCode is compared with empty strings.
                String sql = "" +
                            "select qm.* , dml.description as ArticleDescription  " +
                            "from QDocumentManagement qm  " +
                            "left join DocumentManagementList dml  \n" +
                            "ON qm.id_DocumentManagement = dml.id_DocumentManagement \n" +
                            "and dml.record_deleted = 0 \n" +
                            "where qm.record_deleted = 0 and (qm.movementCode = '"+sqlLiteral(sett.getInboundTransactionCode())+"' OR qm.movementCode = '"+sqlLiteral(sett.getOutgoingTransactionCode())+"') \n" +
                            "and personCode='" + sqlLiteral(PersonUtility.getNewInstance(session).getPersonFromCurrentInceptiumUser().getPersonCode()) + "' \n"
                            + (remoteWhereClausule.isEmpty() ? "" : " and " + remoteWhereClausule.replaceFirst("where", "") + "")
                            + " order by qm.operationDate DESC";
                return sql;
            }
        };

        return schema;
    }

    /**
     * Null becomes empty. Backslashes are doubled first and then each single quote, so a'b becomes
     * a''b.
     */
    private static String sqlLiteral(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }
}
