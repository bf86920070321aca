// Stand-in for the host framework, written for this project: one of the host's own actions, plain on
// purpose: it ends without work.
package com.eterea.data.registry.person.action;

import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;

public class ActionStampaRublica extends INActionBasicImplementation {

    @Override
    public INTASK_STATUS RunAction(INTask running_task, INWebSession session) {
        return INTASK_STATUS.TASK_END;
    }
}
