/*
 * Runs on the main looper after a status 200 response. It stores a non-empty payload through
 * AbTestingManager.storeCodes, then reports success via ResultHandler.notifyResult.
 */
package com.renvozo.library.abcache;

import android.text.TextUtils;

class CodesUpdater implements Runnable {
    final ResultHandler owner;
    final String codes;

    CodesUpdater(ResultHandler owner, String codes) {
        this.owner = owner;
        this.codes = codes;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(codes)) {
            String debugMessage = "server response ab_codes: " + codes;
            AbTestingManager.storeCodes(owner.context, codes);
        }
        // Success is reported even for an empty payload, in which case the stored codes stay
        // unchanged.
        owner.notifyResult(true);
    }
}
