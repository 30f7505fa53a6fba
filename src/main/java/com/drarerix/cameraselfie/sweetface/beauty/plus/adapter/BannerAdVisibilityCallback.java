package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

/**
 * Told when a banner's advert shows or hides; a shown advert makes the adapter recheck which
 * external adverts are on screen.
 */
class BannerAdVisibilityCallback implements AdViewHolder.BannerAdCallback {
    final BannerAdapter adapter;

    BannerAdVisibilityCallback(BannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onShown() {
        adapter.checkVisibleExternalAds();
    }

    @Override
    public void onHidden() {
    }
}
