// Stand-in for the video engine's Android graphics backend: it answers the surface size it was given and keeps the native-touch switch; the engine's render loop is not here.
package com.renvozo.mtmvcore.backend.android;

import engine.framework.graphics.core.Graphics;

public class AndroidBackend implements Graphics {

    private int width;
    private int height;
    private boolean enableNativeTouch;

    public AndroidBackend(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setEnableNativeTouch(boolean enable) {
        this.enableNativeTouch = enable;
    }
}
