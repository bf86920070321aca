// Stand-in for the host framework, written for this project: the kinds of server request.
package com.inceptium.bridge.srvrequest;

public enum INServerRequestType {
    USER_REQUEST_NUMBER
}
