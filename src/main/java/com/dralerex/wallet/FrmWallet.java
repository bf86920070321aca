/*
 * Builds the transactions window: the consultation card shows the current user's wallet balance
 * above a list of wallet movements. The balance comes from WalletUtility's total. That total sums
 * rows from the same QInstantWallet query the list is built on. So both depend on the movement
 * codes set in WalletSettings.
 */
package com.dralerex.wallet;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.gui.desktop.label.INLabel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public class FrmWallet extends INStandardDataForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        this.setTitle("Transazioni");
        this.setDimension(1200, 750);
        this.getCard_consultation().setTitle("Consultazione");
        this.getCard_detail().setTitle("Scheda");
        this.getCard_functions().setTitle("Funzioni");

        WalletSettings sett = new WalletSettings();
        sett.setSession(session);
        sett.loadValue();

        //Recupero il totale del portafoglio
        BigDecimal total = WalletUtility.getNewIstance(session).getTotalCashBack();
        // The total is the signed sum of loading minus unloading amounts, computed once when the
        // form is built. Rounding mode DOWN truncates toward zero: 12.349 becomes 12.34 and
        // -12.349 becomes -12.34.
        total = total.setScale(2, RoundingMode.DOWN);

        // A language-only locale has no country, so the formatter uses Italian separators but the
        // generic currency sign; that sign is stripped in the label and a euro sign is put in
        // front.
        NumberFormat currency = NumberFormat.getCurrencyInstance(Locale.ITALIAN);

        INDataSource datasource = new INDataSource(QInstantWallet.class, "id_DocumentManagement");
        INLabel saldo = new INLabel("<html>\n<head>\n<style>\n"
                + "\th1,h3{\n"
                + "    font-family:verdana;\n"
                + "    }\n"
                + "    h3{\n"
                + "    color:Gray\n"
                + "    }\n"
                + "</style>\n"
                + "</head>\n"
                + "<body>\n\n"
                + "<div>\n"
                + "<h3>Saldo </h3>\n"
                + "<h1>" + "\u20AC " + currency.format(total).replace("\u00a4", "") + "</h1>\n"
                + "</div>\n"
                + "</body>\n"
                + "</html>");

        // Each column names a field of the QInstantWallet rows; ArticleDescription is the alias
        // the query gives to the joined line description.
        INDBList lista = new INDBList("dbl_up_document", datasource, this.getCard_detail());
        lista.AddDBListColumn("Tipo Movimento", "movementType", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Ragione Sociale", "personFullDescription", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Descrizione", "ArticleDescription", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Data Movimento", "operationDate", INDBListColumnType.DATE);
        lista.AddDBListColumn("Totale", "documentTotalPriceVAT", INDBListColumnType.CURRENCY);
        lista.setHeight(300);

        // A vertical grid stacks components in the order they are added, so the balance label sits
        // above the list.
        this.getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);
        this.getCard_consultation().AddComponents(saldo);
        this.getCard_consultation().AddComponents(lista);

    }
}
