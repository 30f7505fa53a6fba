package com.drarerix.cameraselfie.sweetface.beauty.plus;

/**
 * Event type with no data, built by a no-argument constructor.
 */
public class FinishEvent {

    public FinishEvent() {

    }

}
