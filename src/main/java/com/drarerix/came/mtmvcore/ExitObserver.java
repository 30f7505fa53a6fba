package com.drarerix.came.mtmvcore;

/**
 * The exit of the video engine's application, as the activity that holds its fragment hears it.
 */
public class ExitObserver {

    public interface ExitListener {
        void onExit();
    }
}
