/*
 * Bean that carries an action name, a data string and a map of string parameters, with getters and
 * setters only. All three stay null until set.
 */
package com.renvozo.webview.mtscript;

import java.util.HashMap;

public class ScriptPayload{

    private String action;

    private String data;

    private HashMap<String,String> params;

    public String getData() {
        return data;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setData(String data) {
        this.data = data;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
