/*
 * Reports whether a call comes too soon after the previous one, using a single static timestamp
 * shared by every caller.
 */
package app.util2;

/**
 * 防止用户点击过快
 */
public class ClickThrottle {

    private static long lastCallTime;

    public static synchronized boolean isRapidClick() {
        return isFastClick(300);
    }

    public static synchronized boolean isFastClick(int maxRapidTime) {
        long now = System.currentTimeMillis();
        boolean isRapidClick = (now - lastCallTime < maxRapidTime);
        // The time is recorded even for calls judged rapid, so steady fast tapping keeps being
        // rejected.
        lastCallTime = now;
        return isRapidClick;
    }

}
