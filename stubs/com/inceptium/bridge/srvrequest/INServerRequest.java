// Stand-in for the host framework, written for this project: a request to the server.
// USER_REQUEST_NUMBER counts the pending rows stored for the user (arguments: app class, user path,
// user, session id) in the stand-in's table INUserRequest.
package com.inceptium.bridge.srvrequest;

import com.inceptium.core.websession.INWebSession;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class INServerRequest {

    private Object returnedObject = 0;

    public INServerRequest(INServerRequestType type, String[] args, String body) {
        if (type == INServerRequestType.USER_REQUEST_NUMBER) {
            try (Connection cnn = INWebSession.connect();
                    PreparedStatement ps = cnn.prepareStatement("SELECT COUNT(*) FROM INUserRequest WHERE webUser = ? AND record_deleted = FALSE")) {
                ps.setString(1, args[2]);
                ResultSet rs = ps.executeQuery();
                rs.next();
                returnedObject = rs.getInt(1);
            } catch (SQLException ex) {
                Logger.getLogger(INServerRequest.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public Object getReturnedObject() {
        return returnedObject;
    }
}
