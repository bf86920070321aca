// Stand-in for the host framework, written for this project: a desktop component. It holds what the
// code sets; the host program prints the tree, there is no screen.
package com.inceptium.gui.desktop.base;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class INComponent {

    private final List<INComponent> components = new ArrayList<>();
    private final Map<String, Object> properties = new LinkedHashMap<>();
    private String aliasName = "";
    private String title = "";
    private INWebSession web_session = null;

    public void initComponent(INHttpRequestParams param, INWebSession session) {
        this.web_session = session;
    }

    public List<INComponent> getComponents() {
        return components;
    }

    public void AddComponents(INComponent component) {
        components.add(component);
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public INWebSession getWeb_session() {
        return web_session;
    }

    public void setWeb_session(INWebSession web_session) {
        this.web_session = web_session;
    }

    /** The display settings the code gave, by name. */
    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setComponentName(String name) {
        properties.put("componentName", name);
    }

    public void setComponentType(String type) {
        properties.put("componentType", type);
    }

    public void setComponentLayout(INComponentLayout layout) {
        properties.put("layout", layout);
    }

    public void setComponentDirection(INComponentDirection direction) {
        properties.put("direction", direction);
    }

    public void setDimension(int width, int height) {
        properties.put("dimension", width + "x" + height);
    }

    public void setPosition(int x, int y) {
        properties.put("position", x + "," + y);
    }

    public void setWidth(int width) {
        properties.put("width", width);
    }

    public void setHeight(int height) {
        properties.put("height", height);
    }

    public void setGrow(int grow) {
        properties.put("grow", grow);
    }

    public void setPadding(int padding) {
        properties.put("padding", padding);
    }

    public void setBackgroundColor(String color) {
        properties.put("backgroundColor", color);
    }

    public void setInComponentDescription(String description) {
        properties.put("description", description);
    }

    public void setRequest_permissions(boolean request) {
        properties.put("requestPermissions", request);
    }
}
