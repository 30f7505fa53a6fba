/*
 * parseJson handles the web page's unbind message: it removes the matching user from the account
 * history, then posts an ActivityTitleHolder with the platform on the default EventBus.
 * onModelParsed is empty.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;

import com.renvozo.library.account.bean.AccountSdkUserHistoryBean;
import com.renvozo.library.account.holder.ActivityTitleHolder;
import com.renvozo.library.account.util.AccountCache;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.mtscript.BaseScript.ModelHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/*package*/ class ThirdPartyUnbindCallback extends ModelHandler<AccountSdkThirdPartyAccountUnbind.Model> {
    final AccountSdkThirdPartyAccountUnbind unbind;
    final Activity activity;

    ThirdPartyUnbindCallback(AccountSdkThirdPartyAccountUnbind unbind, ProtocolJsBridge bridge, Class<AccountSdkThirdPartyAccountUnbind.Model> type, Activity activity) {
        bridge.super(type);
        this.unbind = unbind;
        this.activity = activity;
    }

    @Override
    public void onModelParsed(AccountSdkThirdPartyAccountUnbind.Model model) {

    }

    @Override
    protected void parseJson(String jsonStr) {
        // The raw JSON is logged before parsing, so it appears even when parsing fails.
        AccountSdkLog.logDebug("unbind platform message:" + jsonStr);
        try {
            JSONObject data = new JSONObject(jsonStr);
            String uid = data.optString("uid");
            // Only uid and platform are set on the bean given to removeHistoryUser. Missing keys
            // become empty strings through optString.
            AccountSdkUserHistoryBean user = new AccountSdkUserHistoryBean();
            user.setUid(uid);
            String platform = data.optString("type");
            user.setPlatform(platform);
            AccountCache.removeHistoryUser(user);

            // Posted only after the history removal. Malformed JSON jumps to the catch, so neither
            // the removal nor the event happens.
            EventBus.getDefault().post(new ActivityTitleHolder(activity, platform));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
