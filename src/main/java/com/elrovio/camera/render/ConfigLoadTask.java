/*
 * Runnable that applies the dark-corner style at the given path on the owner's render object when
 * it runs.
 */
package com.elrovio.camera.render;

class ConfigLoadTask implements Runnable {
    final DarkCornerRender mOwner;
    final String mConfigPath;

    ConfigLoadTask(DarkCornerRender owner, String configPath) {
        mOwner = owner;
        mConfigPath = configPath;
    }

    @Override
    public void run() {
        mOwner.mDarkCornerRender.applyDarkStyle(mConfigPath);
    }
}
