/*
 * Request options: a timeout of 1000 * 20 = 20000 by default, a cancel flag off by default, and
 * optional params and body.
 */
package com.renvozo.webview.mtscript;

import java.util.HashMap;

public class ScriptRequest {
    /*
     * 设置超时时间
     */
    public int timeout = 1000 * 20; //默认设置的超时时间

    /*
     * 是否可取消
     */
    public boolean cancelable = false;

    public HashMap<String, String> params;

    public String body;
}
