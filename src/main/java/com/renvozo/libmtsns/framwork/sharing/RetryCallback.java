/*
 * Deferred request that share hands to runOnCompletion when an unsupported platform is asked to
 * wait.
 */
package com.renvozo.libmtsns.framwork.sharing;

class RetryCallback implements BasePlatform.OnCompleteListener {
    final BasePlatform platform;
    final BasePlatform.RequestParams params;

    RetryCallback(BasePlatform platform, BasePlatform.RequestParams params) {
        this.platform = platform;
        this.params = params;
    }

    @Override
    public void onComplete() {
        if (!platform.isActivityAvailable()) {
            return;
        }
        // Calls executeShare directly, skipping share's support check so the request cannot be
        // deferred again. The check above stops it once the activity is gone or finishing.
        platform.executeShare(params);
    }
}
