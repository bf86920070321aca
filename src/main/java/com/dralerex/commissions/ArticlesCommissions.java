/*
 * Stores, per article, commission settings: the linked article id, the recurring and repeat types,
 * a prize amount and a maximum duration, each persisted and JSON-included through its INAnnClass
 * annotation. Before an update is accepted, actionEventCancelUpdate runs the base class checks and
 * then refuses one field combination, answering with a message box instead of null. The record
 * declares ArticlesRegistry, the table its id_ArticlesRegistry link points to, as the one it
 * depends on.
 */
package com.dralerex.commissions;

import com.eterea.data.registry.articles.ArticlesRegistry;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.gui.action.event.INActionEvent;
import com.inceptium.gui.action.event.INActionEvt_ShowMessageBox;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ArticlesCommissions extends INBaseRecord{
    @INAnnClass(save = "1" , type = 2,json_Include = "1")
    private String id_ArticlesCommissions="";
    
    @INAnnClass(save = "1" , type = 2,json_Include = "1")
    private String id_ArticlesRegistry="";
    
    @INAnnClass(save = "1" , type = 2,size=254,json_Include = "1")
    private String recurringTypes="";
    
    @INAnnClass(save = "1" , type = 10,size=500,json_Include = "1")
    private BigDecimal commissionsPrize=BigDecimal.ZERO;
    
    @INAnnClass(save = "1" , type = 2,size=254,json_Include = "1")
    private String maxDuration="";
    
    @INAnnClass(save = "1" , type = 2,size=254,json_Include = "1")
    private String repeatsType="";

    public String getId_ArticlesCommissions() {
        return id_ArticlesCommissions;
    }

    public void setId_ArticlesCommissions(String id_ArticlesCommissions) {
        this.id_ArticlesCommissions = id_ArticlesCommissions;
    }

    public String getId_ArticlesRegistry() {
        return id_ArticlesRegistry;
    }

    public void setId_ArticlesRegistry(String id_ArticlesRegistry) {
        this.id_ArticlesRegistry = id_ArticlesRegistry;
    }

    public String getRecurringTypes() {
        return recurringTypes;
    }

    public void setRecurringTypes(String recurringTypes) {
        this.recurringTypes = recurringTypes;
    }

    public BigDecimal getCommissionsPrize() {
        return commissionsPrize;
    }

    public void setCommissionsPrize(BigDecimal commissionsPrize) {
        this.commissionsPrize = commissionsPrize;
    }

    public String getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(String maxDuration) {
        this.maxDuration = maxDuration;
    }

    public String getRepeatsType() {
        return repeatsType;
    }

    public void setRepeatsType(String repeatsType) {
        this.repeatsType = repeatsType;
    }
    
    @Override
    public INActionEvent actionEventCancelUpdate(boolean deleteRecord) {
        // The base checks come first and their answer wins: a non-null event is returned as is,
        // and the field rule below is skipped.
        INActionEvent firstControllo= super.actionEventCancelUpdate(deleteRecord); 
        if(firstControllo!=null)
        {
            return firstControllo;
        }
         
        // Both fields start as empty strings, so a record that never had them set passes. The
        // comparison is exact and case sensitive, so only these literal values together are
        // refused.
        if(recurringTypes.equals("OGNI ANNO") && repeatsType.equals("MESE"))
        {
            String messaggio="Attenzione errore nella logica di compilazione dei campi!";
            // Without a web session the message is shown untranslated.
            if(this.getWeb_Session()!=null)
            {
                messaggio=this.getWeb_Session().translate(messaggio);
            }
            return new INActionEvt_ShowMessageBox(messaggio);
        }
        // Null tells the caller there is no objection to the update.
        return null;
        
    }
    
    @Override
    public List<Class> _getClassDependentTable() {
        List<Class> list = new ArrayList<Class>();
        list.add(ArticlesRegistry.class);
        return list;
    }
    
}
