/*
 * Static View helpers: post a runnable about one frame later, set a layer type through a nested
 * class marked for API 11, and set a background drawable.
 */
package com.renvozo.template.widget.pulltorefresh;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.view.View;

public class PullToRefreshViewUtils {
    public static void postDelayedFrame(View view, Runnable runnable) {
        // 16 ms is roughly one frame at 60 frames per second.
        view.postDelayed(runnable, 16);
    }

    public static void setLayerType(View view, int layerType) {
        LayerTypeHelper.setLayerType(view, layerType);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackgroundDrawable(drawable);
    }

    @TargetApi(11)
    static class LayerTypeHelper {

        public static void setLayerType(View view, int layerType) {
            view.setLayerType(layerType, null);
        }
    }
}
