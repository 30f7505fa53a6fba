/*
 * Static registry of pluggable command handlers. register and unregister edit one shared list that
 * getScripts exposes, and subclasses declare canHandle and handleCommand for a web view and
 * command URI. One static MiniProgramHandler, set by setCommandHandler, is shared by every
 * ScriptCommand through getCommandHandler.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.callback.MiniProgramHandler;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.WebViewUtils;

import java.util.ArrayList;

public abstract class ScriptCommand {
    /**
     * A plain ArrayList with no synchronization; getScripts returns this same list, so edits
     * through it change the registry.
     */
    private static ArrayList<ScriptCommand> scripts = new ArrayList<>();
    private static MiniProgramHandler commandHandler = null;

    /**
     * 注册Script命令
     */
    public static void register(final ScriptCommand script) {
        if (script == null) {
            throw new IllegalArgumentException("Script must no be null please!!!");
        }
        // Duplicates are not checked: registering one object twice adds it twice, and each
        // unregister removes only its first occurrence.
        scripts.add(script);
    }

    /**
     * 取消注册Script命令
     */
    public static void unregister(final ScriptCommand script) {
        if (script != null) {
            scripts.remove(script);
        } else {
            WebViewUtils.logInfo("CommonWebView", "Do not call unregister script with null object!");
        }
    }

    /**
     * 设置具体业务 Command Handler
     */
    public static void setCommandHandler(MiniProgramHandler handler) {
        // Passing null clears the shared handler for every command.
        commandHandler = handler;
    }

    public static ArrayList<ScriptCommand> getScripts() {
        return scripts;
    }

    /**
     * 找到可以处理该命令的Script
     *
     * @param uri 命令uri
     */
    public abstract boolean canHandle(final CommonWebView webView, final Uri uri);

    /**
     * 处理命令
     */
    public abstract boolean handleCommand(final Activity activity, final CommonWebView webView, final Uri uri);

    protected MiniProgramHandler getCommandHandler() {
        return commandHandler;
    }
}
