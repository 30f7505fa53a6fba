package com.renvozo.template.bean;

/**
 * A seek bar state posted by the filter panel: the progress and its minimum, whether the bar is
 * shown as dragging, and whether it is enabled.
 */
public class ProgressInfo extends BaseBean {

    private final int progress;
    private final int min;
    private final boolean dragging;
    private final boolean enabled;

    public ProgressInfo(int progress, int min, boolean dragging, boolean enabled) {
        this.progress = progress;
        this.min = min;
        this.dragging = dragging;
        this.enabled = enabled;
    }

    public int getProgress() {
        return progress;
    }

    public int getMin() {
        return min;
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
