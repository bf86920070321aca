// Stand-in for the host framework, written for this project: how a task ends.
package com.inceptium.core.task;

public enum INTASK_STATUS {
    TASK_RUNNING, TASK_END, TASK_ERROR
}
