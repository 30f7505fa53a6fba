package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

/**
 * Told when a banner's advert shows or hides; a shown advert makes the adapter recheck which
 * external adverts are on screen.
 */
class AdClickListener implements AdViewHolder.BannerAdCallback {
    final BannerAdapter adapter;

    AdClickListener(BannerAdapter adapter) {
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
