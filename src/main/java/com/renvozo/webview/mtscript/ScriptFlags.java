/*
 * Plain holder of two flags, visible and enabled, both false until set.
 */
package com.renvozo.webview.mtscript;

public class ScriptFlags {
    public boolean visible;
    public boolean enabled;
}
