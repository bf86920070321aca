// Stand-in for the host framework, written for this project: a web user. Groups and permissions are
// not modelled (plain on purpose): no user is in a group.
package com.inceptium.db.model.user;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

import java.sql.Connection;

public class WebUsers extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_WebUsers = "";
    @INAnnClass(save = "1")
    private String user = "";

    public WebUsers() {
    }

    public WebUsers(String user) {
        this.user = user;
    }

    public boolean _isInGroup(String group, Connection cnn) {
        return false;
    }
}
