package com.elrovio.camera.mvp.helper;

/**
 * Whether the GIPHY panel of the camera is showing.
 */
public class GiphyStateHelper {

    private boolean giphyShown;

    public boolean isGiphyShown() {
        return giphyShown;
    }

    public void setGiphyShown(boolean giphyShown) {
        this.giphyShown = giphyShown;
    }
}
