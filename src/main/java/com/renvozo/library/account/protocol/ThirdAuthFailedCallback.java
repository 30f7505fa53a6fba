/*
 * Turns the parsed third-party auth failure model into a ThirdAuthFailedEvent and posts it on the
 * default EventBus. The event carries the stored activity and the model's type, code and message.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;

import com.renvozo.library.account.holder.ThirdAuthFailedEvent;
import com.renvozo.webview.mtscript.BaseScript.ModelHandler;

import org.greenrobot.eventbus.EventBus;

/*package*/ class ThirdAuthFailedCallback extends ModelHandler<AccountSdkJsThirdAuthFaild.Model> {
    final AccountSdkJsThirdAuthFaild failed;
    final Activity activity;

    ThirdAuthFailedCallback(AccountSdkJsThirdAuthFaild failed, ProtocolJsBridge bridge, Class<AccountSdkJsThirdAuthFaild.Model> type, Activity activity) {
        bridge.super(type);
        this.failed = failed;
        this.activity = activity;
    }

    @Override
    public void onModelParsed(AccountSdkJsThirdAuthFaild.Model model) {
        // A null model posts no event.
        if (model == null) {
            return;
        }
        // Subscribers receive the activity saved at construction, not one taken from the model.
        EventBus.getDefault().post(new ThirdAuthFailedEvent(activity, model.type, model.code, model.message));
    }
}
