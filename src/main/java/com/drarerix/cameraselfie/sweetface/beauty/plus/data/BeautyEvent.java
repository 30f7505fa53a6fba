/*
 * Carries one beauty panel event as four int fields that start at 0, so any field left unset reads
 * back as 0. For example, new BeautyEvent().setType(1).setValue(50) leaves action and target at 0.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.data;

/**
 * One beauty panel event (type, action, target item type and value), built with chained setters.
 */
public class BeautyEvent {
    private int type;
    private int action;
    private int target;
    private int value;

    /**
     * Each setter returns this, the same instance rather than a copy, which is what lets the calls
     * chain.
     */
    public BeautyEvent setType(int type) {
        this.type = type;
        return this;
    }

    public BeautyEvent setAction(int action) {
        this.action = action;
        return this;
    }

    public BeautyEvent setTarget(int target) {
        this.target = target;
        return this;
    }

    public BeautyEvent setValue(int value) {
        this.value = value;
        return this;
    }

    public int getType() {
        return type;
    }

    public int getAction() {
        return action;
    }

    public int getTarget() {
        return target;
    }

    public int getValue() {
        return value;
    }
}
