// Stand-in for the host framework, written for this project: the host program. It opens a session
// for the web user named by the setting DRALEREX_WEB_USER (default "admin"), calls the app's
// initClass.init() and DraleRex.load(...), then runs one command:
//   dock | open <component> [name=value ...] | click <form> <button alias> [name=value ...]
//   | run <action> [name=value ...] | save <record> name=value ... | delete <record> <id>
//   | callappcommand?command=...
// A name=value pair is what the user types or selects: the value of a box, or the id of the row
// selected in a list (named by the list's alias).
package host;

import com.eterea.AppEterea;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.app.INAppInitClass;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.virtualrecord.INVirtualRecordBasicImplementation;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvent;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_ShowMessageBox;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponent;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.label.INLabel;
import com.inceptium.gui.menu.INMenu;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class HostProgram {

    private final INWebSession session;
    private final AppEterea app;
    private final Map<String, Class<?>> classes = new HashMap<>();
    private final StringBuilder out = new StringBuilder();

    /** Starts the app for the web user as the host does. */
    public HostProgram(String webUser) throws Exception {
        session = new INWebSession(INWebSession.connect(), webUser);
        INAppInitClass init = (INAppInitClass) Class.forName(INWebSession.setting("DRALEREX_INIT_CLASS", "com.dralerex.init.initClass"))
                .getDeclaredConstructor().newInstance();
        init.init();
        app = (AppEterea) Class.forName(INWebSession.setting("DRALEREX_APP_CLASS", "com.dralerex.DraleRex")).getDeclaredConstructor().newInstance();
        app.setAppInitClass(init);
        INTask task = new INTask(new INHttpRequestParams(""));
        Method load = app.getClass().getMethod("load", INTask.class, INWebSession.class);
        load.invoke(app, task, session);
        if (task.getCurrentStatus() != INTASK_STATUS.TASK_END) {
            throw new IllegalStateException("the app's load ended " + task.getCurrentStatus());
        }
        for (Class<?> c : app.getAppClasses()) {
            classes.putIfAbsent(c.getSimpleName(), c);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: dock | open | click | run | save | delete | callappcommand?command=... (see README.md)");
            System.exit(2);
        }
        HostProgram host = new HostProgram(INWebSession.setting("DRALEREX_WEB_USER", "admin"));
        System.out.print(host.command(args));
        System.exit(0);
    }

    public INWebSession getSession() {
        return session;
    }

    public AppEterea getApp() {
        return app;
    }

    /** Runs one command and gives back what it prints. */
    public String command(String... args) throws Exception {
        out.setLength(0);
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : Arrays.copyOfRange(args, Math.min(args.length, args[0].equals("click") ? 3 : 2), args.length)) {
            int eq = pair.indexOf('=');
            values.put(pair.substring(0, Math.max(eq, 0)), eq < 0 ? "" : pair.substring(eq + 1));
        }
        switch (args[0]) {
            case "dock" -> {
                Object dock = app.getClass().getMethod("getWebIncDock", INWebSession.class).invoke(app, session);
                for (INMenu menu : ((com.inceptium.gui.menu.INDock) dock).getDockMenus()) {
                    printMenu(menu, 0);
                }
            }
            case "open" -> print(open(findClass(args[1]), values), values);
            case "click" -> click(args[1], args[2], values);
            case "run" -> line(0, "status " + runAction(findClass(args[1]), values));
            case "save" -> line(0, "saved " + args[1] + " " + save(findClass(args[1]), values));
            case "delete" -> {
                INAbstractRecordObject rec = load(findClass(args[1]), args[2]);
                rec.deleteRecordSoft();
                line(0, "deleted " + args[1] + " " + args[2]);
            }
            default -> {
                if (!args[0].startsWith("callappcommand?")) {
                    throw new IllegalArgumentException("unknown command " + args[0]);
                }
                line(0, INBridge.callAppCommand(session, args[0]));
            }
        }
        return out.toString();
    }

    private void line(int depth, String text) {
        out.append("  ".repeat(depth)).append(text).append('\n');
    }

    private Class<?> findClass(String name) throws ClassNotFoundException {
        Class<?> c = classes.get(name);
        return c != null ? c : Class.forName(name);
    }

    private void printMenu(INMenu menu, int depth) {
        line(depth, menu.getLabel() + " (" + menu.getNumberOfNotification() + ")" + (menu.getActionEvent() == null ? "" : " -> " + describe(menu.getActionEvent())));
        for (INMenu child : menu.getChildren()) {
            printMenu(child, depth + 1);
        }
    }

    private static String describe(INActionEvent e) {
        if (e instanceof INActionEvt_ShowComponent show) {
            return "open " + show.getComponentClass().getName() + show.getParameter();
        } else if (e instanceof INActionEvt_UpdateDB update) {
            return "save " + update.getRecordClass().getSimpleName();
        } else if (e instanceof INActionEvt_ExecuteCommand exec) {
            StringBuilder s = new StringBuilder("run " + exec.getActionClass().getSimpleName());
            for (String[] p : exec.getRequestParameters()) {
                s.append(' ').append(p[0]).append('=').append(p[3]);
            }
            return s.toString();
        } else if (e instanceof INActionEvt_DataChoice choice) {
            return "choose " + choice.getRecordClass().getSimpleName() + " " + choice.getFieldsToPut();
        } else if (e instanceof INActionEvt_ShowMessageBox message) {
            return "message " + message.getMessage();
        }
        return e.getClass().getSimpleName();
    }

    /** Builds a form or panel with initComponent, as the desktop does. */
    public INComponent open(Class<?> componentClass, Map<String, String> values) throws Exception {
        INHttpRequestParams params = new INHttpRequestParams("");
        values.forEach(params::add);
        INComponent component = (INComponent) componentClass.getDeclaredConstructor().newInstance();
        component.initComponent(params, session);
        return component;
    }

    private void print(INComponent form, Map<String, String> values) throws Exception {
        line(0, "form " + form.getClass().getSimpleName() + ": " + form.getTitle());
        List<INDBList> lists = new ArrayList<>();
        collectLists(form, lists);
        for (INComponent c : form.getComponents()) {
            print(c, 1, values, lists, null);
        }
    }

    private static void collectLists(INComponent c, List<INDBList> lists) {
        if (c instanceof INDBList list) {
            lists.add(list);
        }
        for (INComponent child : c.getComponents()) {
            collectLists(child, lists);
        }
    }

    private void print(INComponent c, int depth, Map<String, String> values, List<INDBList> lists, JSONObject record) throws Exception {
        if (c instanceof INDBList list) {
            StringBuilder cols = new StringBuilder();
            for (String[] col : list.getColumns()) {
                cols.append(cols.length() == 0 ? "" : ", ").append(col[0]).append('=').append(col[1]);
            }
            line(depth, "list " + list.getAliasName() + " [" + cols + "]");
            for (Object row : list.getDataSource().loadRows(session, values)) {
                JSONObject shown = new JSONObject();
                String id = list.getDataSource().getIdFieldName();
                shown.put(id, ((JSONObject) row).opt(id));
                for (String[] col : list.getColumns()) {
                    shown.put(col[1], ((JSONObject) row).opt(col[1]));
                }
                line(depth + 1, "row " + shown);
            }
        } else if (c instanceof INDataEntryBox box) {
            line(depth, "box " + box.getLabel() + " [" + box.getFieldName() + "]"
                    + (record == null ? "" : " = " + record.opt(box.getFieldName()))
                    + (box.getActionEvent() == null ? "" : " -> " + describe(box.getActionEvent())));
        } else if (c instanceof INButton button) {
            line(depth, "button " + button.getAliasName() + " \"" + button.getText() + "\""
                    + (button.getActionEvent() == null ? "" : " -> " + describe(button.getActionEvent())));
        } else if (c instanceof INLabel label) {
            line(depth, "label " + label.getText().replaceAll("(?s)<style>.*</style>", "").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
        } else if (!(c instanceof INComponentGroup) && c.getComponents().isEmpty()) {
            return;
        } else {
            String name = c.getAliasName().isEmpty() ? String.valueOf(c.getProperties().getOrDefault("componentName", "")) : c.getAliasName();
            String head = ((c instanceof INComponentGroup ? "group " : "panel ") + name).trim() + (c.getTitle().isEmpty() ? "" : " \"" + c.getTitle() + "\"");
            if (c instanceof INComponentGroup group) {
                head += group.getRefINPanelAlias().isEmpty() ? "" : " ref=" + group.getRefINPanelAlias();
                INDataSource ds = group.getDataSource();
                if (ds != null) {
                    head += " (" + ds.getDataSourceClass().getSimpleName() + ")";
                    record = detailRecord(group, ds, values, lists);
                }
            }
            line(depth, head);
            for (INComponent child : c.getComponents()) {
                print(child, depth + 1, values, lists, record);
            }
        }
    }

    /** The record a card shows: the row selected in the list that feeds it, or the settings row. */
    private JSONObject detailRecord(INComponentGroup group, INDataSource ds, Map<String, String> values, List<INDBList> lists) throws Exception {
        String id = values.get(ds.getIdFieldName());
        for (INDBList list : lists) {
            if (list.getDetail() == group && values.containsKey(list.getAliasName())) {
                id = values.get(list.getAliasName());
            }
        }
        if (id == null && INVirtualRecordBasicImplementation.class.isAssignableFrom(ds.getDataSourceClass())) {
            INVirtualRecordBasicImplementation settings = (INVirtualRecordBasicImplementation) ds.getDataSourceClass().getDeclaredConstructor().newInstance();
            settings.setSession(session);
            settings.loadValue();
            return JSONObject.fromObject(settings.toJsonString());
        }
        JSONArray rows = id == null ? new JSONArray() : ds.loadRecord(session, id);
        return rows.isEmpty() ? null : rows.getJSONObject(0);
    }

    private static INButton findButton(INComponent c, String alias) {
        if (c instanceof INButton button && alias.equals(button.getAliasName())) {
            return button;
        }
        for (INComponent child : c.getComponents()) {
            INButton found = findButton(child, alias);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void click(String formName, String alias, Map<String, String> values) throws Exception {
        INComponent form = open(findClass(formName), values);
        INButton button = findButton(form, alias);
        if (button == null) {
            throw new IllegalArgumentException("no button " + alias + " on " + formName);
        }
        INActionEvent e = button.getActionEvent();
        line(0, "click " + alias + " -> " + (e == null ? "nothing" : describe(e)));
        perform(form, e, values);
    }

    private void perform(INComponent form, INActionEvent e, Map<String, String> values) throws Exception {
        if (e instanceof INActionEvt_ExecuteCommand exec) {
            Map<String, String> params = new LinkedHashMap<>();
            for (String[] p : exec.getRequestParameters()) {
                String value = values.containsKey(p[0]) ? values.get(p[0]) : p[3];
                params.put(p[0], value.startsWith("@") ? values.getOrDefault(value.substring(1), "") : value);
            }
            INTask task = new INTask(new INHttpRequestParams(""));
            line(0, "status " + runAction(exec.getActionClass(), params, task));
            if (task.getNewEventFromTask() != null) {
                line(0, "event " + describe(task.getNewEventFromTask()));
                perform(form, task.getNewEventFromTask(), values);
            }
        } else if (e instanceof INActionEvt_UpdateDB update) {
            String id = save(update.getRecordClass(), values, form);
            line(0, id.startsWith("message ") ? id : "saved " + update.getRecordClass().getSimpleName() + " " + id);
        } else if (e instanceof INActionEvt_ShowComponent show) {
            Map<String, String> shown = new LinkedHashMap<>(values);
            INHttpRequestParams params = new INHttpRequestParams(INDataSource.withValues(show.getParameter(), values));
            params.getHttpParamsList().forEach(p -> shown.put(p.getHttpParamName(), p.getValue()));
            print(open(show.getComponentClass(), shown), shown);
        } else if (e instanceof INActionEvt_ShowMessageBox message) {
            line(0, "message " + message.getMessage());
        }
    }

    /** Runs an action as the host does for a client's request, with the values as its parameters. */
    public INTASK_STATUS runAction(Class<?> actionClass, Map<String, String> values) throws Exception {
        return runAction(actionClass, values, new INTask(new INHttpRequestParams("")));
    }

    private INTASK_STATUS runAction(Class<?> actionClass, Map<String, String> values, INTask task) throws Exception {
        values.forEach(task.getInhttpparam()::add);
        return ((INActionBasicImplementation) actionClass.getDeclaredConstructor().newInstance()).RunAction(task, session);
    }

    private INAbstractRecordObject load(Class<?> recordClass, String id) throws Exception {
        INAbstractRecordObject rec = session.getLastSoftUpdateRecord(recordClass, id);
        if (rec == null) {
            throw new IllegalArgumentException("no " + recordClass.getSimpleName() + " " + id);
        }
        return rec;
    }

    public String save(Class<?> recordClass, Map<String, String> values) throws Exception {
        return save(recordClass, values, null);
    }

    /**
     * Adds the record, or updates it when its id is given. A new record of a form's list whose data
     * source has a new-record command starts from what that command returns. A message from
     * actionEventCancelUpdate stops the save and is given back as "message ...".
     */
    private String save(Class<?> recordClass, Map<String, String> values, INComponent form) throws Exception {
        INAbstractRecordObject rec = (INAbstractRecordObject) recordClass.getDeclaredConstructor().newInstance();
        rec.setWeb_Session(session);
        String id = values.getOrDefault(INAbstractRecordObject.idField(recordClass), "");
        boolean stored = false;
        if (rec instanceof INVirtualRecordBasicImplementation settings) {
            stored = settings.loadValue();
        } else if (!id.isEmpty()) {
            rec = load(recordClass, id);
            stored = true;
        } else if (form != null) {
            rec = newRecord(form, recordClass, values, rec);
        }
        rec.setValues(values);
        INActionEvent cancel = rec instanceof INBaseRecord base ? base.actionEventCancelUpdate(false) : null;
        if (cancel != null) {
            return cancel instanceof INActionEvt_ShowMessageBox message ? "message " + message.getMessage() : "stopped " + describe(cancel);
        }
        if (stored) {
            rec.updateCurrentIDToDB(true);
        } else {
            rec.addToDB();
        }
        return rec.getRecordId();
    }

    private INAbstractRecordObject newRecord(INComponent form, Class<?> recordClass, Map<String, String> values, INAbstractRecordObject empty) throws Exception {
        List<INDBList> lists = new ArrayList<>();
        collectLists(form, lists);
        for (INDBList list : lists) {
            INDataSource ds = list.getDataSource();
            if (ds.getNewRecordClass() != null && ds.getDataSourceClassForUpdate() == recordClass) {
                INHttpRequestParams params = new INHttpRequestParams("::" + INDataSource.withValues(ds.getNewRecordParameters(), values));
                Object target = ds.getNewRecordClass().getDeclaredConstructor().newInstance();
                Method m = ds.getNewRecordClass().getMethod(ds.getNewRecordMethod(), INHttpRequestParams.class, INWebSession.class);
                return (INAbstractRecordObject) m.invoke(target, params, session);
            }
        }
        return empty;
    }
}
