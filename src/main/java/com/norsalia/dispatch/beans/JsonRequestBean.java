package com.norsalia.dispatch.beans;

import java.util.Map;

/**
 * Envelope for every request. modular picks the server module (a *_MODULAR constant) and
 * requestname the call within it.
 */
public class JsonRequestBean{
    private String modular;
    private String requestname;
    /**
     * Every request sends source "3" and version "4.0" unless the setters change them.
     */
    private String source = "3";
    /**
     * Null until setParam is called. The map is stored as given, so changes made to it afterwards
     * show up in the request.
     */
    private Map<String, String> param;
    private String version = "4.0";

    public JsonRequestBean(String modular, String requestname) {
        this.modular = modular;
        this.requestname = requestname;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * @param param the param to set
     */
    public void setParam(Map<String, String> param) {
        this.param = param;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * @return the modular
     */
    public String getModular() {
        return modular;
    }

    /**
     * @param modular the modular to set
     */
    public void setModular(String modular) {
        this.modular = modular;
    }

    /**
     * @return the requestname
     */
    public String getRequestname() {
        return requestname;
    }

    /**
     * @param requestname the requestname to set
     */
    public void setRequestname(String requestname) {
        this.requestname = requestname;
    }

    /**
     * @return the param
     */
    public Map<String, String> getParam() {
        // Returns the stored map itself, or null if no map was ever set.
        return param;
    }
}
