package com.drarerix.cameraselfie.sweetface.beauty.plus.data;

/**
 * The camera's current beauty and filter state, refilled and pushed to the makeup panel.
 */
public class BeautyData implements FilterListData {
    private boolean pendingAction;
    private boolean userAr;
    private boolean userDiyAr;
    private boolean beautyMode;
    private boolean hasFilter;
    private boolean makeupFilter;
    private boolean specialFilter;
    private boolean hasMakeup;

    public void setPendingAction(boolean pendingAction) {
        this.pendingAction = pendingAction;
    }

    public void setUserAr(boolean userAr) {
        this.userAr = userAr;
    }

    public void setUserDiyAr(boolean userDiyAr) {
        this.userDiyAr = userDiyAr;
    }

    public void setBeautyMode(boolean beautyMode) {
        this.beautyMode = beautyMode;
    }

    public void setHasFilter(boolean hasFilter) {
        this.hasFilter = hasFilter;
    }

    public boolean hasFilter() {
        return hasFilter;
    }

    public void setMakeupFilter(boolean makeupFilter) {
        this.makeupFilter = makeupFilter;
    }

    public void setSpecialFilter(boolean specialFilter) {
        this.specialFilter = specialFilter;
    }

    public void setHasMakeup(boolean hasMakeup) {
        this.hasMakeup = hasMakeup;
    }

    /** Makeup is off while a user AR or DIY AR material is on. */
    @Override
    public boolean isMakeupSupported() {
        return !userAr && !userDiyAr;
    }

    @Override
    public boolean isMakeupFilter() {
        return makeupFilter;
    }

    /** A special filter locks the makeup it brings. */
    @Override
    public boolean isMakeupLocked() {
        return specialFilter;
    }

    /** Hair makeup changes clash with a filter that is on. */
    @Override
    public boolean isHairConflict() {
        return hasFilter;
    }
}
