// Stand-in for the host framework, written for this project: the hooks a record event offers.
package com.inceptium.db.model;

import com.inceptium.core.websession.INWebSession;

public interface INBaseRecordGenericEvent {

    void onBeforeAdd(INBaseRecord element, INWebSession session);

    void onBeforeDelete(INBaseRecord element, INWebSession session);

    void onBeforeUpdate(INBaseRecord element, INWebSession session);

    void onAfterAdd(INBaseRecord element, INWebSession session);

    void onAfterDelete(INBaseRecord element, INWebSession session);

    void onAfterUpdate(INBaseRecord element, INWebSession session);

    Class getClassToRegister();
}
