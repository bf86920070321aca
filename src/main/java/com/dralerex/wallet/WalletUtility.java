package com.dralerex.wallet;

import com.inceptium.core.websession.INWebSession;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WalletUtility {

    private INWebSession session;


    public static WalletUtility getNewIstance(INWebSession session) {
        WalletUtility walletU = new WalletUtility();
        walletU.session = session;
        return walletU;
    }

    public BigDecimal getCashBackfromDate(long start_date, long end_date) {
        return getCashBackfromDate(start_date, end_date, 0);
    }

    public BigDecimal getCashBackfromDate(long start_date, long end_date, int level) {
        try {
            if (session != null) {
                Statement st = session.getCnn_sql().createStatement();
                QInstantWallet q = new QInstantWallet();
                ResultSet rs = st.executeQuery(q.getInstantSQLQueryNoGroupControll(session, " operationDate>=" + start_date + " and operationDate<=" + end_date  + (level > 0 ? " and dml.description like \"%::Livello " + level + "%\" " : "")).getSQLScript());

                BigDecimal sumAll = new BigDecimal(BigInteger.ZERO);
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

    public BigDecimal getMonthlyCashBack() {
        return getMonthlyCashBack(0);
    }

    public BigDecimal getMonthlyCashBack(int level) {

        long firstDay = 0L;
        long lastDay = 0L;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        // from midnight of the first day to the last millisecond of the last day
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        firstDay = calendar.getTimeInMillis();

        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        lastDay = calendar.getTimeInMillis();

        return getCashBackfromDate(firstDay, lastDay, level);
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
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        firstDay = cal.getTimeInMillis();

        cal.set(Calendar.DAY_OF_YEAR, cal.getActualMaximum(Calendar.DAY_OF_YEAR));
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        lastDay = cal.getTimeInMillis();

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
                ResultSet rs = st.executeQuery(
                        q.getInstantSQLQueryNoGroupControll(session, (level > 0 ? "dml.description like \"%::Livello " + level + "%\" " : "")).getSQLScript());

                BigDecimal sumAll = new BigDecimal(BigInteger.ZERO);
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
