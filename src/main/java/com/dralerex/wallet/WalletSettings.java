/*
 * Declares the persisted wallet settings record: an id, inbound and outgoing movement codes with
 * their descriptions, and the main wallet user, each with a plain getter and setter.
 * FrmWalletSettings edits it through aliases equal to these field names. QInstantWallet loads it
 * to filter wallet rows by the two codes.
 */
package com.dralerex.wallet;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.virtualrecord.INVirtualRecordBasicImplementation;

public class WalletSettings extends INVirtualRecordBasicImplementation {

    /**
     * Defaults to "01"; the data source in FrmWalletSettings is keyed on this field.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_WalletSettings = "01";

    /**
     * Empty by default rather than null; QInstantWallet quotes this code into its filter, so while
     * unset it matches only rows whose movement code is empty.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String inboundTransactionCode = "";

    /**
     * Only the two outgoing fields declare size 256; the other fields give no size.
     */
    @INAnnClass(save = "1", type = 2, size = 256, json_Include = "1")
    private String outgoingTransactionCode = "";
    
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String mainWalletUser = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String inboundTransactionDescription = "";

    @INAnnClass(save = "1", type = 2, size = 256, json_Include = "1")
    private String outgoingTransactionDescription = "";

    public String getId_WalletSettings() {
        return id_WalletSettings;
    }

    public void setId_WalletSettings(String id_WalletSettings) {
        this.id_WalletSettings = id_WalletSettings;
    }

    public String getInboundTransactionCode() {
        return inboundTransactionCode;
    }

    public void setInboundTransactionCode(String inboundTransactionCode) {
        this.inboundTransactionCode = inboundTransactionCode;
    }

    public String getOutgoingTransactionCode() {
        return outgoingTransactionCode;
    }

    public void setOutgoingTransactionCode(String outgoingTransactionCode) {
        this.outgoingTransactionCode = outgoingTransactionCode;
    }

    public String getInboundTransactionDescription() {
        return inboundTransactionDescription;
    }

    public void setInboundTransactionDescription(String inboundTransactionDescription) {
        this.inboundTransactionDescription = inboundTransactionDescription;
    }

    public String getOutgoingTransactionDescription() {
        return outgoingTransactionDescription;
    }

    public void setOutgoingTransactionDescription(String outgoingTransactionDescription) {
        this.outgoingTransactionDescription = outgoingTransactionDescription;
    }

    public String getMainWalletUser() {
        return mainWalletUser;
    }

    public void setMainWalletUser(String mainWalletUser) {
        this.mainWalletUser = mainWalletUser;
    }

}
