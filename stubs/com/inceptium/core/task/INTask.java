// Stand-in for the host framework, written for this project: a task the host runs, with the request
// parameters it was started with and the event it hands back.
package com.inceptium.core.task;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.gui.action.event.INActionEvent;

public class INTask {

    private final INHttpRequestParams inhttpparam;
    private INTASK_STATUS currentStatus = INTASK_STATUS.TASK_RUNNING;
    private INActionEvent newEventFromTask = null;

    public INTask(INHttpRequestParams inhttpparam) {
        this.inhttpparam = inhttpparam;
    }

    public INHttpRequestParams getInhttpparam() {
        return inhttpparam;
    }

    public INTASK_STATUS getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(INTASK_STATUS currentStatus) {
        this.currentStatus = currentStatus;
    }

    public INActionEvent getNewEventFromTask() {
        return newEventFromTask;
    }

    public void setNewEventFromTask(INActionEvent newEventFromTask) {
        this.newEventFromTask = newEventFromTask;
    }
}
