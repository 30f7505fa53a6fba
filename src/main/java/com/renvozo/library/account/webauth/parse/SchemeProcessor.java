package com.renvozo.library.account.webauth.parse;

import org.json.JSONObject;

/**
 * Handles the JSON of one scheme command that the web pages broadcast to the app.
 */
public abstract class SchemeProcessor {

    /**
     * Returns whether the command was handled.
     */
    public abstract boolean processJson(JSONObject json);
}
