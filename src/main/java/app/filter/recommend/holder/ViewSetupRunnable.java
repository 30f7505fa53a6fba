/*
 * UI-thread step that attaches the click and long-click listeners to the view held by the deferred
 * setup runnable.
 */
package app.filter.recommend.holder;

class ViewSetupRunnable implements Runnable {
    final DeferredSetupRunnable setupRunnable;

    ViewSetupRunnable(DeferredSetupRunnable deferredSetupRunnable) {
        this.setupRunnable = deferredSetupRunnable;
    }

    @Override public void run() {
        this.setupRunnable.owner.bindViewListeners(this.setupRunnable.view);
    }
}
