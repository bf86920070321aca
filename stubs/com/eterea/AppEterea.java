// Stand-in for the host framework, written for this project: the ERP app that apps extend. Its base
// load creates in MariaDB the table of every record class and the view of every view class found
// under the app's package prefixes and the stand-in's packages; a view whose tables or views are
// not there yet is retried after the others.
package com.eterea;

import com.inceptium.core.app.INAppInitClass;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;

import java.io.File;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.stream.Stream;

public class AppEterea {

    public static final String[] STAND_IN_PACKAGES = {"com.inceptium", "com.eterea", "com.indoc", "com.incalendar", "host"};

    private INAppInitClass appInitClass = null;
    private List<Class<?>> appClasses = null;

    /** The host hands over the app's init class before the load. */
    public void setAppInitClass(INAppInitClass appInitClass) {
        this.appInitClass = appInitClass;
        this.appClasses = null;
    }

    /** The classes of the app's package prefixes and of the stand-in, found once. */
    public List<Class<?>> getAppClasses() throws Exception {
        if (appClasses != null) {
            return appClasses;
        }
        List<String> prefixes = new ArrayList<>(List.of(STAND_IN_PACKAGES));
        if (appInitClass != null) {
            Collections.addAll(prefixes, appInitClass.getPackagePrefixToFindNewClass());
        }
        Map<String, Class<?>> found = new LinkedHashMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (String prefix : prefixes) {
            String path = prefix.replace('.', '/');
            for (URL url : Collections.list(loader.getResources(path))) {
                List<String> names = new ArrayList<>();
                if (url.getProtocol().equals("jar")) {
                    for (JarEntry e : Collections.list(((JarURLConnection) url.openConnection()).getJarFile().entries())) {
                        names.add(e.getName());
                    }
                } else {
                    Path root = new File(new URI(url.toString())).toPath();
                    try (Stream<Path> files = Files.walk(root)) {
                        files.forEach(f -> names.add(path + "/" + root.relativize(f).toString().replace(File.separatorChar, '/')));
                    }
                }
                for (String name : names) {
                    if (name.startsWith(path + "/") && name.endsWith(".class") && !name.contains("$")) {
                        String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
                        found.putIfAbsent(className, Class.forName(className, false, loader));
                    }
                }
            }
        }
        appClasses = new ArrayList<>(found.values());
        return appClasses;
    }

    public void load(INTask task, INWebSession web_session) {
        try (Statement st = web_session.getCnn_sql().createStatement()) {
            List<INQueryView> views = new ArrayList<>();
            for (Class<?> c : getAppClasses()) {
                if (Modifier.isAbstract(c.getModifiers())) {
                    continue;
                }
                if (INAbstractRecordObject.class.isAssignableFrom(c)) {
                    INAbstractRecordObject.createTable(web_session.getCnn_sql(), c);
                } else if (INQueryView.class.isAssignableFrom(c)) {
                    INQueryView view = (INQueryView) c.getDeclaredConstructor().newInstance();
                    if (!view.getPersonalSQLQuery().isEmpty()) {
                        views.add(view);
                    }
                }
            }
            SQLException last = null;
            while (!views.isEmpty()) {
                List<INQueryView> waiting = new ArrayList<>();
                for (INQueryView view : views) {
                    try {
                        st.execute("CREATE OR REPLACE VIEW " + view.getClass().getSimpleName() + " AS " + view.getPersonalSQLQuery());
                    } catch (SQLException ex) {
                        waiting.add(view);
                        last = ex;
                    }
                }
                if (waiting.size() == views.size()) {
                    throw last;
                }
                views = waiting;
            }
        } catch (Exception ex) {
            task.setCurrentStatus(INTASK_STATUS.TASK_ERROR);
            throw new IllegalStateException("base load failed", ex);
        }
    }

    /** The host's own settings records: none in the stand-in. */
    public void createVirtualRecord(INWebSession webSession) {
    }
}
