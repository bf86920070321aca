/*
 * Computes the user's wallet balance from QInstantWallet rows: each LOADING row adds its
 * documentTotalPriceVAT and each UNLOADING row subtracts it. Instances come from getNewIstance,
 * which stores the session every query needs. The month and year methods turn the current month or
 * year into millisecond bounds and delegate to getCashBackfromDate. getTotalCashBack runs the same
 * sum with no date limit. A level above zero keeps only rows whose line description contains
 * "::Livello " followed by that number.
 */
package com.dralerex.wallet;

import com.inceptium.core.websession.INWebSession;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WalletUtility {

    /**
     * Set only by getNewIstance; when it is null, every sum method returns zero without querying.
     */
    private INWebSession session;


    public static WalletUtility getNewIstance(INWebSession session) {
        WalletUtility walletU = new WalletUtility();
        walletU.session = session;
        return walletU;
    }

    public BigDecimal getCashBackfromDate(long start_date, long end_date) {
        // Level 0 adds no level condition.
        return getCashBackfromDate(start_date, end_date, 0);
    }

    public BigDecimal getCashBackfromDate(long start_date, long end_date, int level) {
        try {
            if (session != null) {
                Statement st = session.getCnn_sql().createStatement();
                QInstantWallet q = new QInstantWallet();
                // Both bounds are compared with operationDate as raw milliseconds. With level 3
                // the clause also gets dml.description like "%::Livello 3%", which tests the
                // joined line description.
                ResultSet rs = st.executeQuery(q.getInstantSQLQueryNoGroupControll(session, " operationDate>=" + start_date + " and operationDate<=" + end_date  + (level > 0 ? " and dml.description like \"%::Livello " + level + "%\" " : "")).getSQLScript());

                BigDecimal sumAll = BigDecimal.ZERO;
                String op = "";

                // Example: rows LOADING 10.00, UNLOADING 3.50 and one of any other type give 6.50.
                // A null amount counts as zero.
                while (rs.next()) {
                    try {
                        op = rs.getString("operationType");
                        if (op.equals("LOADING")) {
                            sumAll = sumAll.add((rs.getBigDecimal("documentTotalPriceVAT") != null) ? rs.getBigDecimal("documentTotalPriceVAT") : BigDecimal.ZERO);
                        } else if (op.equals("UNLOADING")) {
                            sumAll = sumAll.subtract((rs.getBigDecimal("documentTotalPriceVAT") != null) ? rs.getBigDecimal("documentTotalPriceVAT") : BigDecimal.ZERO);
                        }
                    } catch (SQLException ex) {
                        // A failure reading one row is logged and that row is left out of the sum;
                        // the loop carries on.
                        Logger.getLogger(WalletUtility.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                st.close();
                return sumAll;
            }
        } catch (SQLException ex) {
            Logger.getLogger(WalletUtility.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Reached with a null session or after a failure creating or running the query, so a zero
        // result can also mean failure.
        return BigDecimal.ZERO;
    }

    public BigDecimal getMonthlyCashBack() {
        return getMonthlyCashBack(0);
    }

    public BigDecimal getMonthlyCashBack(int level) {

        long firstDay = 0L;
        long lastDay = 0L;

        Calendar calendar = Calendar.getInstance();
        // The calendar moves to day 1 and dayEdge sets midnight. The same calendar then moves to
        // the month's last day and dayEdge sets 23:59:59.999. In a 30-day month that is day 30.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        // from midnight of the first day to the last millisecond of the last day
        firstDay = dayEdge(calendar, false);

        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        lastDay = dayEdge(calendar, true);

        return getCashBackfromDate(firstDay, lastDay, level);
    }

    /** The first millisecond of the calendar's day, or its last one. */
    private static long dayEdge(Calendar cal, boolean last) {
        // The passed calendar is changed in place, so callers set the day before each call and
        // read each bound from its return value.
        cal.set(Calendar.HOUR_OF_DAY, last ? 23 : 0);
        cal.set(Calendar.MINUTE, last ? 59 : 0);
        cal.set(Calendar.SECOND, last ? 59 : 0);
        cal.set(Calendar.MILLISECOND, last ? 999 : 0);
        return cal.getTimeInMillis();
    }

    public BigDecimal getYearCashBack() {
        return getYearCashBack(0);
    }

    public BigDecimal getYearCashBack(int level) {

        long firstDay = 0L;
        long lastDay = 0L;

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_YEAR, 1);
        // from midnight of the first day to the last millisecond of the last day
        firstDay = dayEdge(cal, false);

        // The year's last day is 365 or 366, taken from the calendar's current year.
        cal.set(Calendar.DAY_OF_YEAR, cal.getActualMaximum(Calendar.DAY_OF_YEAR));
        lastDay = dayEdge(cal, true);

        return getCashBackfromDate(firstDay, lastDay, level);
    }

    public BigDecimal getTotalCashBack() {
        return getTotalCashBack(0);
    }

    public BigDecimal getTotalCashBack(int level) {

        try {
            if (session != null) {
                Statement st = session.getCnn_sql().createStatement();
                QInstantWallet q = new QInstantWallet();
                // Level 0 passes an empty clause, so the query adds no condition; otherwise the
                // clause has no leading where to strip.
                ResultSet rs = st.executeQuery(
                        q.getInstantSQLQueryNoGroupControll(session, (level > 0 ? "dml.description like \"%::Livello " + level + "%\" " : "")).getSQLScript());

                BigDecimal sumAll = BigDecimal.ZERO;
                String op = "";

                while (rs.next()) {
                    try {
                        op = rs.getString("operationType");
                        if (op.equals("LOADING")) {
                            sumAll = sumAll.add((rs.getBigDecimal("documentTotalPriceVAT") != null) ? rs.getBigDecimal("documentTotalPriceVAT") : BigDecimal.ZERO);
                        } else if (op.equals("UNLOADING")) {
                            sumAll = sumAll.subtract((rs.getBigDecimal("documentTotalPriceVAT") != null) ? rs.getBigDecimal("documentTotalPriceVAT") : BigDecimal.ZERO);
                        }
                    } catch (SQLException ex) {
                        Logger.getLogger(WalletUtility.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                st.close();
                return sumAll;
            }
        } catch (SQLException ex) {
            Logger.getLogger(WalletUtility.class.getName()).log(Level.SEVERE, null, ex);
        }
        return BigDecimal.ZERO;
    }
}
