/*
 * Bridge handler for account-list updates. It reads type, index and data straight from the raw
 * JSON instead of a model and forwards them to the owner's dispatchUpdate.
 */
package com.renvozo.library.account.protocol;

import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.mtscript.BaseScript;

import org.json.JSONObject;

class AccountUpdateCallback extends BaseScript.ModelHandler<AccountSdkJsFunAccountUpdate.Model>   {
    private final AccountSdkJsFunAccountUpdate owner;

    AccountUpdateCallback(AccountSdkJsFunAccountUpdate update, ProtocolJsBridge bridge, Class modelClass) {
        bridge.super(modelClass);
        this.owner = update;
    }

    @Override
    public void onModelParsed(AccountSdkJsFunAccountUpdate.Model model) {
        // doNothing() 不解析
    }

    @Override
    protected void parseJson(String json) {
        String type = null;
        String index = null;
        String data = null;
        // If the JSON cannot be parsed, all three stay null, the warning is logged, and
        // dispatchUpdate is still called, so it must accept nulls. A missing key gives an empty
        // string instead.
        try {
            JSONObject jsonObject = new JSONObject(json);
            type = jsonObject.optString("type");
            index = jsonObject.optString("index");
            data = jsonObject.optString("data");
        } catch (Exception e) {
            AccountSdkLog.logWarning(e.getMessage());
        }
        owner.dispatchUpdate(type, index, data);
    }
}
