/*
 * Callback with a single method, onDone, called to signal that an effect is finished.
 */
package com.drarerix.came.beautymain.fragment;

public interface EffectCallback {
    void onDone();
}
