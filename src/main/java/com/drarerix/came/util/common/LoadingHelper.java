package com.drarerix.came.util.common;

import android.content.Context;

/**
 * Shows a short tip over the screen: the text set last, or the one handed to setTip. The count
 * is how many times a tip is shown at most.
 */
public class LoadingHelper implements TipSetter {

    private final Context context;
    private final int maxShows;
    private int shown;
    private int textRes;

    public LoadingHelper(Context context, int maxShows) {
        this.context = context;
        this.maxShows = maxShows;
    }

    public void setText(int resId) {
        this.textRes = resId;
    }

    @Override
    public void setTip(int resId) {
        if (shown >= maxShows) {
            return;
        }
        shown++;
        ToastUtils.show(context, resId != 0 ? resId : textRes);
    }
}
