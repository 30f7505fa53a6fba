package com.drarerix.came.billing;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.util.task.NamedTask;

/**
 * Once the store has acknowledged a bought item, the owned items are restored again so that the
 * new one is granted.
 */
class SharePopup extends NamedTask {
    final IabManager iabManager;

    SharePopup(IabManager iabManager, String name) {
        super(name);
        this.iabManager = iabManager;
    }

    @Override
    public void execute() {
        iabManager.restorePurchases(BaseApplication.getApplication());
    }
}
