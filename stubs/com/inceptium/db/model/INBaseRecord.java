// Stand-in for the host framework, written for this project: a stored record whose adds, updates and
// soft deletes fire the events registered for its class.
package com.inceptium.db.model;

import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.gui.action.event.INActionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class INBaseRecord extends INAbstractRecordObject {

    private static final Map<Class<?>, List<INBaseRecordGenericEvent>> EVENTS = new ConcurrentHashMap<>();

    /** Registers the event for getClassToRegister(); a second one of the same kind takes its place. */
    public static void registerINBaseRecordEvent(INBaseRecordGenericEvent event) {
        List<INBaseRecordGenericEvent> list = EVENTS.computeIfAbsent(event.getClassToRegister(), k -> new CopyOnWriteArrayList<>());
        list.removeIf(e -> e.getClass() == event.getClass());
        list.add(event);
    }

    @Override
    protected void fire(String hook) {
        for (INBaseRecordGenericEvent e : EVENTS.getOrDefault(getClass(), List.of())) {
            switch (hook) {
                case "onBeforeAdd" -> e.onBeforeAdd(this, getWeb_Session());
                case "onAfterAdd" -> e.onAfterAdd(this, getWeb_Session());
                case "onBeforeUpdate" -> e.onBeforeUpdate(this, getWeb_Session());
                case "onAfterUpdate" -> e.onAfterUpdate(this, getWeb_Session());
                case "onBeforeDelete" -> e.onBeforeDelete(this, getWeb_Session());
                default -> e.onAfterDelete(this, getWeb_Session());
            }
        }
    }

    /** Asked before a save: an event returned here stops it. */
    public INActionEvent actionEventCancelUpdate(boolean deleteRecord) {
        return null;
    }

    public List<Class> _getClassDependentTable() {
        return new ArrayList<>();
    }
}
