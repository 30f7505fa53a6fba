package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.drarerix.came.util.common.PreferenceUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adapter.EffectListAdapter;

/**
 * Keeps the beauty panel's strengths: each type's strength is saved per mode (face-detect mode on
 * or off) and restored, the last picked type is remembered, and the list rows follow changes.
 */
class BeautyFaceHelper {
    private static final String TABLE = "beauty_face";
    private static final String KEY_SELECTED = "selected_type";

    private final Context context;
    private boolean modeFlag;

    BeautyFaceHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    void setModeFlag(boolean modeFlag) {
        this.modeFlag = modeFlag;
    }

    private String strengthKey(int type) {
        return "strength_" + type + (modeFlag ? "_on" : "_off");
    }

    int getStrength(int type, int defaultValue) {
        return PreferenceUtil.getInt(context, TABLE, strengthKey(type), defaultValue);
    }

    /** Type 4 keeps no strength while its mode is off. */
    void onStrengthChanged(int type, int progress, boolean enabled) {
        if (type == 4 && !enabled) {
            return;
        }
        PreferenceUtil.putInt(context, TABLE, strengthKey(type), progress);
    }

    int getSelectedType(int defaultType) {
        return PreferenceUtil.getInt(context, TABLE, KEY_SELECTED, defaultType);
    }

    void selectEffect(int type) {
        PreferenceUtil.putInt(context, TABLE, KEY_SELECTED, type);
    }

    /** A change made by the user brings the changed row into view. */
    void updateEffectView(int type, RecyclerView listView, int progress, boolean userAction) {
        int position = findPosition(listView, type);
        if (userAction && position >= 0) {
            listView.smoothScrollToPosition(position);
        }
    }

    /** Redraws the row of the type. */
    void applyEffectToView(RecyclerView listView, int type, int progress) {
        int position = findPosition(listView, type);
        if (position >= 0) {
            listView.getAdapter().notifyItemChanged(position);
        }
    }

    private int findPosition(RecyclerView listView, int type) {
        if (listView == null || !(listView.getAdapter() instanceof EffectListAdapter)) {
            return -1;
        }
        return ((EffectListAdapter) listView.getAdapter()).indexOfType(type);
    }
}
