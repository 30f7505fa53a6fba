package com.drarerix.cameraselfie.sweetface.beauty.plus.data;

/**
 * A download state change of one group (a filter group, for example).
 */
public class DownloadEvent<T> {
    private T group;
    private int state;

    public T getGroup() {
        return group;
    }

    public void setGroup(T group) {
        this.group = group;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
