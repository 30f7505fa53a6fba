package com.drarerix.came.widget;

/**
 * An AR effect's dialog events, as a listener that shows a dialog for the effect hears them.
 */
public class ArEffectListener {

    public interface DialogEventListener {
        void onEvent(ArEffectListener effect);
    }
}
