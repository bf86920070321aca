// Stand-in for the host framework, written for this project: the SQL of a view built when it is read.
package com.inceptium.core.classtodb.mysql;

public abstract class INQueryViewIstantSchema {

    public abstract String getSQLScript();
}
