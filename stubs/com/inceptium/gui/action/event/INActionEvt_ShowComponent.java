// Stand-in for the host framework, written for this project: opens a form or panel, with
// "::name=@alias" parameters.
package com.inceptium.gui.action.event;

public class INActionEvt_ShowComponent extends INActionEvent {

    private final Class componentClass;
    private String parameter = "";

    public INActionEvt_ShowComponent(Class componentClass) {
        this.componentClass = componentClass;
    }

    public Class getComponentClass() {
        return componentClass;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }
}
