/*
 * Launch-screen ad that extends the base ad with a delay and two ad-time values.
 */
package com.drarerix.came.backend.bean;

public class LaunchAd extends BaseOperationAd {

    private int delay;
    /**
     * Both ad times start at 0, so an object whose setters are never called reports zero for them.
     */
    private int show_ad_time = 0;
    private int end_ad_time = 0;

    public int getDelay() {
        return delay;
    }

    public int getEndAdTime() {
        return end_ad_time;
    }

    public int getShowAdTime() {
        return show_ad_time;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setEndAdTime(int end_ad_time) {
        this.end_ad_time = end_ad_time;
    }

    public void setShowAdTime(int show_ad_time) {
        this.show_ad_time = show_ad_time;
    }
}
