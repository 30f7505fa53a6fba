/*
 * Bridge handler that passes the parsed remove, text and disabled values of an account-switch
 * model to the owner's updateRightButton. A null model is ignored.
 */
package com.renvozo.library.account.protocol;

import com.renvozo.webview.mtscript.BaseScript;

class AccountSwitchCallback extends BaseScript.ModelHandler<AccountSdkJsFunAccountSwitch.Model> {
    private final AccountSdkJsFunAccountSwitch owner;

    AccountSwitchCallback(AccountSdkJsFunAccountSwitch owner, ProtocolJsBridge bridge, Class modelClass) {
        bridge.super(modelClass);
        this.owner = owner;
    }

    @Override
    public void onModelParsed(AccountSdkJsFunAccountSwitch.Model model) {
        if (model == null) {
            return;
        }
        owner.updateRightButton(model.remove, model.text, model.disabled);
    }
}
