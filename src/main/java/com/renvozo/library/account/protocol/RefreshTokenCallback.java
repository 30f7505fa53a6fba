/*
 * parseJson reads the data field from the raw JSON and passes it to refreshToken on the owning
 * AccountSdkJsFunRefreshToken. onModelParsed is left empty.
 */
package com.renvozo.library.account.protocol;

import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.mtscript.BaseScript.ModelHandler;

import org.json.JSONException;
import org.json.JSONObject;

/*package*/ class RefreshTokenCallback extends ModelHandler<AccountSdkJsFunRefreshToken.Model> {
    final AccountSdkJsFunRefreshToken refreshToken;

    RefreshTokenCallback(AccountSdkJsFunRefreshToken refreshToken, ProtocolJsBridge bridge, Class<AccountSdkJsFunRefreshToken.Model> type) {
        bridge.super(type);
        this.refreshToken = refreshToken;
    }

    @Override
    public void onModelParsed(AccountSdkJsFunRefreshToken.Model model) {

    }

    @Override
    protected void parseJson(String jsonStr) {
        // Stays null if the JSON is malformed, and optString makes it an empty string when the key
        // is missing. Either value is still passed on below, since only JSONException is caught.
        String data = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            data = jsonObject.optString("data");
        } catch (JSONException e) {
            AccountSdkLog.logWarning(e.getMessage());
        }
        refreshToken.refreshToken(data);
    }
}
