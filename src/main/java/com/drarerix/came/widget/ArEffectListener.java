package com.drarerix.came.widget;

/**
 * Hears that an effect has finished loading and can be shown; a DialogEventListener is handed the
 * effect whose event opens its dialog.
 */
public interface ArEffectListener {

    void onEffectReady();

    interface DialogEventListener {
        void onEvent(ArEffectListener effect);
    }
}
