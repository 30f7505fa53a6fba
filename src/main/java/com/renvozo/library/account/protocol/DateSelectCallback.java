/*
 * Receives the parsed date-selection model and passes its date field through onTitleBarIconChanged
 * to the JsFunCallback of the owning AccountSdkJsFunSelectDate.
 */
package com.renvozo.library.account.protocol;

import com.renvozo.webview.mtscript.BaseScript.ModelHandler;

/*package*/ class DateSelectCallback extends ModelHandler<AccountSdkJsFunSelectDate.Model> {
    final AccountSdkJsFunSelectDate selectDate;

    DateSelectCallback(AccountSdkJsFunSelectDate selectDate, ProtocolJsBridge bridge, Class<AccountSdkJsFunSelectDate.Model> type) {
        bridge.super(type);
        this.selectDate = selectDate;
    }

    @Override
    public void onModelParsed(AccountSdkJsFunSelectDate.Model model) {
        // If the model is null or no callback is registered, the call ends with nothing delivered.
        if (model == null) {
            return;
        }
        AccountSdkJsFunBase.JsFunCallback callback = selectDate.getCallback();
        if (callback != null) {
            callback.onTitleBarIconChanged(model.date);
        }
    }

}
