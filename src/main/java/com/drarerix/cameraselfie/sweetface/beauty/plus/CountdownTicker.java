/*
 * Self-rescheduling runnable that lowers the view model's adCount by one per run and reposts
 * itself on mainHandler one second later while the count stays positive; advertCallback must be
 * set before it runs.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

class CountdownTicker implements Runnable {
    AdvertCallback advertCallback;

    @Override
    public void run() {
        HomeViewModel viewModel = advertCallback.viewModel;
        viewModel.adCount--;
        // Starting from 3, the first two runs leave 2 and 1 and repost; the third leaves 0 and
        // stops.
        if (advertCallback.viewModel.adCount > 0) {
            advertCallback.viewModel.mainHandler.postDelayed(this, 1000);
        }
        Integer.valueOf(advertCallback.viewModel.adCount);
    }
}
