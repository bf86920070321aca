/*
 * Plugs an application into the AppEterea host: on load it builds the inherited virtual records
 * plus level definition, Koral settings and wallet settings records, then reports success or
 * failure on the task. On request it hands out a web dock and a mobile dock. The web dock is a
 * tree of menus built once per instance through the shared INMenu_Factory, with most leaves
 * opening a form through INActionEvt_ShowComponent. Each dock request first passes in the session,
 * which the factory and label translation rely on. getWebIncDock then refreshes notification
 * counts on five menus kept in fields, from a server request and from local storage.
 */
package com.dralerex;

import com.eterea.AppEterea;
import com.eterea.data.accounting.form.FrmFirst_Note;
import com.eterea.data.accounting.form.FrmFirst_Note_Directives;
import com.eterea.data.accounting.form.FrmMaster;
import com.eterea.data.cart.form.FrmPaymentTransferCordinate;
import com.eterea.data.cart.form.FrmUserCartPaymentType;
import com.eterea.data.docmanag.activitysetting.form.FrmImpAzienda;
import com.eterea.data.docmanag.fatturaelettronica.form.FrmImpFatturaElettronica;
import com.eterea.data.docmanag.form.FrmDocumentManagement;
import com.eterea.data.docmanag.form.FrmDocumentMovementType;
import com.eterea.data.docmanag.form.FrmDueRegister;
import com.eterea.data.goodsman.form.FrmGoodsManagement;
import com.eterea.data.goodsman.form.FrmGoodsMovementType;
import com.eterea.data.inpute.form.FrmInputeUnit;
import com.eterea.data.orderman.form.FrmOrderManagement;
import com.eterea.data.orderman.form.FrmOrderMovementType;
import com.eterea.data.registry.articles.form.FrmArticlesAvailability;
import com.eterea.data.registry.articles.form.FrmArticlesCategory;
import com.eterea.data.registry.articles.form.FrmArticlesRegistryOtherCode;
import com.eterea.data.registry.articles.form.FrmArticlesVATTable;
import com.eterea.data.registry.articles.form.FrmFeaturesDefinition;
import com.eterea.data.registry.person.form.FrmPersonContactSource;
import com.eterea.data.registry.person.form.FrmPersonType;
import com.eterea.data.registry.pricelists.form.FrmPriceListsRegistry;
import com.eterea.data.setting.form.FrmInGestSettings;
import com.eterea.data.warehouses.form.FrmWarehousesRegistry;
import com.incalendar.data.form.FrmExpiredNotification;
import com.dralerex.commissions.form.FrmArticlesRegistry;
import com.dralerex.commissions.form.FrmExpiredCommissions;
import com.dralerex.level.FrmLevelDefinition;
import com.dralerex.level.LevelDefinition;
import com.dralerex.person.FrmPerson;
import com.dralerex.person.FrmPersonDocumentRevision;
import com.dralerex.settings.FrmKoralSettings;
import com.dralerex.settings.KoralSettings;
import com.dralerex.wallet.FrmWallet;
import com.dralerex.wallet.FrmWalletSettings;
import com.dralerex.wallet.WalletSettings;
import com.inceptium.bridge.INBridge;
import com.inceptium.bridge.srvrequest.INServerRequest;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.localstorage.INLocalStorage;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.menu.INDock;
import com.inceptium.gui.menu.INMenu;
import com.inceptium.gui.menu.INMenu_Factory;

import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds per-instance caches, namely the two docks and the menus whose counts change per call, so a
 * single instance can serve several sessions in turn, keeping the last one given in web_session.
 */
public class DraleRex extends AppEterea {

	/**
	 * Built lazily by createWebDock and then reused; null until a build completes, and set back to
	 * null when a build throws.
	 */
	private INDock dockWeb = null;
	/**
	 * Created empty on the first getMobileIncDock call and returned unchanged afterwards.
	 */
	private INDock dockMobile = null;
	/**
	 * A single factory per instance whose session and object ID are overwritten on every dock
	 * request, so getWebIncMenuFactory returns it set up for the last session passed.
	 */
	private final INMenu_Factory factoryMenu = new INMenu_Factory();

	/**
	 * Session from the most recent load or dock request; createWebDock translates labels through
	 * it.
	 */
	private INWebSession web_session = null;
	private Connection appConnection = null;

	/**
	 * Menus kept beyond the build so getWebIncDock can set their notification counts; they stay
	 * null until createWebDock reaches them, and getWebIncDock touches them only once dockWeb is
	 * non-null.
	 */
	INMenu calendar = null;
	INMenu notifiche = null;
	INMenu merci = null;
	INMenu ordinefornitore = null;
	INMenu movimentiOrdini = null;

	/** Set once createVirtualRecord has built every record. */
	private boolean virtualRecordsBuilt = false;

	@Override
	public void load(INTask task, INWebSession web_session) {
		this.web_session = web_session;
		// The field is stored before super.load runs, so it already holds this session for the
		// rest of loading.
		super.load(task, web_session);
		createVirtualRecord(web_session);
		// The task is marked ended only after both steps; when createVirtualRecord has logged an
		// error it ends TASK_ERROR.
		task.setCurrentStatus(virtualRecordsBuilt ? INTASK_STATUS.TASK_END : INTASK_STATUS.TASK_ERROR);
	}
	
	
	@Override
	public void createVirtualRecord(INWebSession webSession) {
		// Reset first so that a repeated call that fails reports TASK_ERROR instead of a success
		// left over from an earlier call.
		virtualRecordsBuilt = false;
		try {
			// The base records are built first, then the level definition record, the Koral
			// settings record and the wallet settings record.
			super.createVirtualRecord(webSession);
			// All builds share one try block. If an earlier build throws, the later ones are
			// skipped; the exception is logged and load ends its task TASK_ERROR.
			LevelDefinition impLevel = new LevelDefinition();
			impLevel.setSession(webSession);
			impLevel.BuildRecord();
			
			KoralSettings impKoral = new KoralSettings();
			impKoral.setSession(webSession);
			impKoral.BuildRecord();
			
			WalletSettings impWallet = new WalletSettings();
			impWallet.setSession(webSession);
			impWallet.BuildRecord();
			virtualRecordsBuilt = true;
			
		} catch (Exception e) {
			// Logged under the AppEterea logger name, not DraleRex, so these failures appear with
			// the base application's messages.
			Logger.getLogger(AppEterea.class.getName()).log(Level.SEVERE, null, e);
		}
	}

	/**
	 * Does nothing: the docks and menus built by this instance stay cached after close.
	 */
	public void close(INTask task) {
	}

	/**
	 * Returns the web dock for the given session, building it on the first successful call.
	 * Example: if the server request returns 3 and gest_order_value holds 5, Calendario and
	 * Notifiche show 3 while Merci, Ordini and Movimenti show 5.
	 */
	public INDock getWebIncDock(INWebSession web_session) {
		this.web_session = web_session;
		factoryMenu.setWeb_session(web_session);
		// The factory is tagged with this class's canonical name before any menu is created
		// through it.
		factoryMenu.setObjectID(DraleRex.class.getCanonicalName());
		createWebDock();
		// Counters are set only when a session is given and the dock is built. Without a session,
		// the dock is returned with whatever counts the menus already hold.
		if(web_session!=null && dockWeb!=null) {
		// Asks the bridge for the USER_REQUEST_NUMBER value, passing the AppEterea class name, the
		// current user's full path and name, and the session's inceptium ID.
		INServerRequest req=INBridge.containerINServerRequest.addNewRequest(INServerRequestType.USER_REQUEST_NUMBER, new String[] {AppEterea.class.getCanonicalName(), web_session.getCurrentWebUserFullPath(),  web_session.getCurrentWebUserStr(), web_session.getInceptiumID().getInceptiumID()}, "");
		// The returned object is cast to int, and the same result feeds both Calendario and its
		// child Notifiche.
		calendar.setNumberOfNotification((int)  req.getReturnedObject());
		notifiche.setNumberOfNotification((int)  req.getReturnedObject());
		// Reads the count stored under gest_order_value in local storage scoped to AppEterea and
		// the session's SQL connection; the same number marks each level of the path Merci,
		// Ordini, Movimenti.
		int numordini=INLocalStorage.getNewInstance(AppEterea.class,web_session.getCnn_sql()).getIntValue("gest_order_value");
		merci.setNumberOfNotification(numordini);
		ordinefornitore.setNumberOfNotification(numordini);
		movimentiOrdini.setNumberOfNotification(numordini);
		}
		
		// A dock that failed to build is not kept: this call gets an empty one.
		return dockWeb != null ? dockWeb : new INDock();
	}

	/**
	 * Unlike the web dock, this never returns null and carries no menus or counts: it is the same
	 * empty dock on every call.
	 */
	public INDock getMobileIncDock(INWebSession web_session) {
		this.web_session = web_session;
		factoryMenu.setWeb_session(web_session);
		factoryMenu.setObjectID(DraleRex.class.getCanonicalName());
		createMobileDock();

		return dockMobile;
	}

	private void createWebDock() {
		// The dock is built only on the first call for this instance that builds it whole. Labels
		// passed through translate therefore use the session given on that call, and later
		// sessions do not rebuild them.
		if (dockWeb == null) {
			// The dock is assigned before any menu is added, so after a throw it would be only
			// partly filled; the catch discards it for that reason.
			dockWeb = new INDock();
			try {

				// ANAGRAFICHE
				INMenu anagrafiche = factoryMenu.createNewMenu("men_registry", web_session.translate("Anagrafiche"), 250,
						true);

				// Labels are translated through web_session, so with a null session the first
				// translate call, on the Anagrafiche label, throws and the whole build is
				// abandoned.
				INMenu persone = factoryMenu.createNewMenu(web_session.translate("Contatti"), 250);
				// Unlike the group labels, these leaf labels are passed untranslated.
				INMenu personType = factoryMenu.createNewMenu("Tipologia Contatti", 250);
				personType.setActionEvent(new INActionEvt_ShowComponent(FrmPersonType.class));
				INMenu fonti_contatti = factoryMenu.createNewMenu("Tipologia Fonti Contatti", 250);
				fonti_contatti.setActionEvent(new INActionEvt_ShowComponent(FrmPersonContactSource.class));
				INMenu rubrica = factoryMenu.createNewMenu("Archivio Contatti", 250);
				rubrica.setActionEvent(new INActionEvt_ShowComponent(FrmPerson.class));
				INMenu revision = factoryMenu.createNewMenu("Documenti Da Revisionare", 250);
				revision.setActionEvent(new INActionEvt_ShowComponent(FrmPersonDocumentRevision.class));
				INMenu expired = factoryMenu.createNewMenu("Provvigioni Scadute", 250);
				expired.setActionEvent(new INActionEvt_ShowComponent(FrmExpiredCommissions.class));

				INMenu articoli = factoryMenu.createNewMenu("Articoli", 250);
				INMenu tip_articoli = factoryMenu.createNewMenu("Tipologia Caratteristiche Articoli", 250);
				tip_articoli.setActionEvent(new INActionEvt_ShowComponent(FrmFeaturesDefinition.class));
				INMenu arc_articoli = factoryMenu.createNewMenu("Archivio Articoli", 250);
				arc_articoli.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesRegistry.class));
				INMenu listini = factoryMenu.createNewMenu("Listini", 250);
				listini.setActionEvent(new INActionEvt_ShowComponent(FrmPriceListsRegistry.class));
				INMenu tabIva = factoryMenu.createNewMenu("Tabella IVA", 250);
				tabIva.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesVATTable.class));
				INMenu bar_qr_code = factoryMenu.createNewMenu("Bar & QR Code", 250);
				bar_qr_code.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesRegistryOtherCode.class));

				INMenu depositi = factoryMenu.createNewMenu("Depositi", 250);
				INMenu categorie = factoryMenu.createNewMenu("Categorie Merceologiche", 250);
				INMenu methodpayment = factoryMenu.createNewMenu("Metodi di pagamento", 250);
				methodpayment.setActionEvent(new INActionEvt_ShowComponent(FrmUserCartPaymentType.class));
				// Calendario becomes a top-level dock entry with Notifiche as its only child; both
				// are fields so their counts can be set after the build.
				calendar = factoryMenu.createNewMenu("Calendario", 250);
				notifiche = factoryMenu.createNewMenu("Notifiche", 250);
				notifiche.setActionEvent(new INActionEvt_ShowComponent(FrmExpiredNotification.class));
				calendar.addChildren(notifiche);
				
				
				

				// Contatti groups five leaves: contact archive, documents to revise, expired
				// commissions and the two type tables.
				persone.addChildren(rubrica);

				persone.addChildren(revision);
				persone.addChildren(expired);
				persone.addChildren(personType);
				persone.addChildren(fonti_contatti);

				articoli.addChildren(arc_articoli);
				articoli.addChildren(categorie);
				articoli.addChildren(tip_articoli);
				articoli.addChildren(listini);
				articoli.addChildren(tabIva);
				articoli.addChildren(bar_qr_code);

				// Anagrafiche is the first top-level entry and holds the Contatti and Articoli
				// groups plus the Depositi and payment-method leaves.
				anagrafiche.addChildren(persone);
				anagrafiche.addChildren(articoli);
				anagrafiche.addChildren(depositi);
				anagrafiche.addChildren(methodpayment);

				// Depositi and Categorie receive their actions here, after being attached to their
				// parents, using the same menu references.
				depositi.setActionEvent(new INActionEvt_ShowComponent(FrmWarehousesRegistry.class));
				categorie.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesCategory.class));

				// MERCI
				merci = factoryMenu.createNewMenu("men_goods", "Merci", 250, true);
				// Although created with an ID like the top-level groups, Ordini is nested under
				// Merci below and is not added to the dock itself.
				ordinefornitore = factoryMenu.createNewMenu("men_order", "Ordini", 250, true);

				movimentiOrdini = factoryMenu.createNewMenu("Movimenti", 250);
				INMenu definizioneOrdini = factoryMenu.createNewMenu("men_order_type", "Definisci Tipo Ordine", 250,
				true);

				ordinefornitore.addChildren(movimentiOrdini);
				movimentiOrdini.setActionEvent(new INActionEvt_ShowComponent(FrmOrderManagement.class));
				definizioneOrdini.setActionEvent(new INActionEvt_ShowComponent(FrmOrderMovementType.class));
				ordinefornitore.addChildren(definizioneOrdini);

				INMenu magazzino = factoryMenu.createNewMenu("men_mag", "Magazzino", 250, true);

				INMenu movimenti = factoryMenu.createNewMenu("Movimenti", 250);
				INMenu tipoMovimenti = factoryMenu.createNewMenu("Definisci Tipo Movimento", 250);
				tipoMovimenti.setActionEvent(new INActionEvt_ShowComponent(FrmGoodsMovementType.class));

				movimenti.setActionEvent(new INActionEvt_ShowComponent(FrmGoodsManagement.class));
				magazzino.addChildren(movimenti);

				magazzino.addChildren(tipoMovimenti);

				// Disponibilita is a direct leaf of Merci with its own ID, alongside the Ordini
				// and Magazzino groups.
				INMenu availability = factoryMenu.createNewMenu("men_dispo", "Disponibilita", 250, true);

				availability.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesAvailability.class));

				merci.addChildren(ordinefornitore);

				merci.addChildren(magazzino);

				merci.addChildren(availability);

				// DOCUMENTI
				INMenu documenti = factoryMenu.createNewMenu("men_doc", "Documenti", 250, true);

				// Documenti holds four leaves: document movements, due register, movement types
				// and imputable units.
				INMenu caricodocumenti = factoryMenu.createNewMenu("Movimenti", 250);
				caricodocumenti.setActionEvent(new INActionEvt_ShowComponent(FrmDocumentManagement.class));

				INMenu scadenzario = factoryMenu.createNewMenu("Scadenzario", 250);
				scadenzario.setActionEvent(new INActionEvt_ShowComponent(FrmDueRegister.class));

				INMenu tipodidocumento = factoryMenu.createNewMenu("Definisci tipo Movimento", 250);
				tipodidocumento.setActionEvent(new INActionEvt_ShowComponent(FrmDocumentMovementType.class));

				INMenu imputabile = factoryMenu.createNewMenu("Definisci Imputabili", 250);
				imputabile.setActionEvent(new INActionEvt_ShowComponent(FrmInputeUnit.class));

				documenti.addChildren(caricodocumenti);
				documenti.addChildren(scadenzario);
				documenti.addChildren(tipodidocumento);
				documenti.addChildren(imputabile);

	
				
				// CONTABILITA'
				INMenu contabilita = factoryMenu.createNewMenu("men_accounting", "Contabilit\u00e0", 250, true);
				// Contabilita holds three leaves: chart of accounts, first-note directives and
				// first note.
				INMenu pianoconti = factoryMenu.createNewMenu("Piano dei Conti", 250);
				pianoconti.setActionEvent(new INActionEvt_ShowComponent(FrmMaster.class));
				INMenu causali = factoryMenu.createNewMenu("Definizioni Causali", 250);
				causali.setActionEvent(new INActionEvt_ShowComponent(FrmFirst_Note_Directives.class));

				INMenu primanota = factoryMenu.createNewMenu("Prima Nota", 250);
				primanota.setActionEvent(new INActionEvt_ShowComponent(FrmFirst_Note.class));

				contabilita.addChildren(pianoconti);
				contabilita.addChildren(causali);
				contabilita.addChildren(primanota);


				// The wallet group and the settings group use width 100 with children of width
				// 200, unlike the 250 used elsewhere. Their children are made with addNewChildren
				// on the parent, not with createNewMenu followed by addChildren.
				INMenu wallett = factoryMenu.createNewMenu("men_wallett", web_session.translate("Portafoglio"), 100, true);
				INMenu openWallett = wallett.addNewChildren("men_open_wallett", web_session.translate("Mostra"), 200, true);
				openWallett.setActionEvent(new INActionEvt_ShowComponent(FrmWallet.class));

				// SETTINGS
				INMenu impostazioni = factoryMenu.createNewMenu("men_setting", web_session.translate("Impostazioni"), 100,true);

				// Only the settings group gets an icon path, pointing to an external image.
				impostazioni.setIconPath("https://cdn.icon-icons.com/icons2/1154/PNG/512/1486564402-settings_81520.png");

				// Impostazioni ends up with seven children, each opening one settings form.
				INMenu impostazioniInGest = impostazioni.addNewChildren("men_imp_app", web_session.translate("Applicazione"), 200, true);
				impostazioniInGest.setActionEvent(new INActionEvt_ShowComponent(FrmInGestSettings.class));
				INMenu impostazioniAzienda = impostazioni.addNewChildren("men_imp_azienda", web_session.translate("Azienda"), 200, true);
				impostazioniAzienda.setActionEvent(new INActionEvt_ShowComponent(FrmImpAzienda.class));
				INMenu impFattura = impostazioni.addNewChildren("men_imp_ele", web_session.translate("Fattura Elettronica"), 200, true);
				impFattura.setActionEvent(new INActionEvt_ShowComponent(FrmImpFatturaElettronica.class));

				INMenu implevel = impostazioni.addNewChildren("men_imp_koral", web_session.translate("Livelli Koral"), 200, true);
				implevel.setActionEvent(new INActionEvt_ShowComponent(FrmLevelDefinition.class));
				
				INMenu impwallett= impostazioni.addNewChildren("men_imp_wallett", web_session.translate("Portafoglio"), 200, true);
				impwallett.setActionEvent(new INActionEvt_ShowComponent(FrmWalletSettings.class));
				
				INMenu impApp = impostazioni.addNewChildren("men_impApp", web_session.translate("App"), 200, true);
				impApp.setActionEvent(new INActionEvt_ShowComponent(FrmKoralSettings.class));
				
				
				// Bonifico is the only settings label passed without translation.
				INMenu impBonifico = impostazioni.addNewChildren("men_impBonifico", "Bonifico", 200, true);
				impBonifico.setActionEvent(new INActionEvt_ShowComponent(FrmPaymentTransferCordinate.class));
				
				// Seven top-level menus are added; every other menu reaches the dock only through
				// one of these parents.
				dockWeb.addDockMenu(anagrafiche);
				dockWeb.addDockMenu(merci);
				dockWeb.addDockMenu(documenti);
				dockWeb.addDockMenu(contabilita);
				dockWeb.addDockMenu(wallett); 
				dockWeb.addDockMenu(calendar); 
				dockWeb.addDockMenu(impostazioni);

			} catch (Exception e) {
				// Logged under the DraleRex logger, unlike the failures in createVirtualRecord.
				Logger.getLogger(DraleRex.class.getName()).log(Level.SEVERE, null, e);
				// e.g. no session to translate the labels: the next call builds the dock again
				dockWeb = null;
			}

		}
	}

	private void createMobileDock() {
		// Holds no menus, so unlike createWebDock it cannot fail and needs no session.
		if (dockMobile == null) {
			dockMobile = new INDock();
		}
	}

	/**
	 * Returns the shared factory as left by the last dock request, with that request's session and
	 * this class's object ID.
	 */
	public INMenu_Factory getWebIncMenuFactory() {
		return factoryMenu;
	}

}
