// Stand-in for the host framework, written for this project: what the host calls first on an app.
package com.inceptium.core.app;

public interface INAppInitClass {

    void init();

    String[] getPackagePrefixToFindNewClass();
}
