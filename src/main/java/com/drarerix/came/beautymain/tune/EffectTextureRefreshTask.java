/*
 * Wraps a call to the group's refreshTexture in a Runnable so that the call can be queued.
 */
package com.drarerix.came.beautymain.tune;

class EffectTextureRefreshTask implements Runnable {

    final EffectTextureTuneGroup group;

    EffectTextureRefreshTask(EffectTextureTuneGroup group) {
        this.group = group;
    }

    @Override public void run() {
        group.refreshTexture();
    }

}
