/*
 * Applies activity enter and exit animations through overridePendingTransition, some of them only
 * on device models read from Build.MODEL, and can switch a view to a software rendering layer.
 * Each transition method only changes the pending transition, so it takes effect when called right
 * after startActivity or finish.
 */
package com.drarerix.came.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class ActivityTransitions
{
    public static void disableTransitionForDevice(final Activity activity) {
        // String.contains checks whether the model text occurs anywhere in the comma-joined list,
        // so each of the three listed models turns animations off.
        if ("NX403A,GT-I9128I,GT-N7100".contains(Build.MODEL)) {
            activity.overridePendingTransition(0, 0);
        }
    }
    
    public static void slideUpIn(final Activity activity) {
        activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }
    
    public static void slideRightIn(final Activity activity) {
        // Only the exact model "MI 2" gets this slide; every other device keeps its default
        // transition.
        if ("MI 2".equals(Build.MODEL)) {
            activity.overridePendingTransition(R.anim.slide_right_in, R.anim.push_up_out);
        }
    }
    
    public static void slideDownIn(final Activity activity) {
        // An enter animation of 0 means the incoming activity has no animation, while the outgoing
        // one plays push_down_in.
        activity.overridePendingTransition(0, R.anim.push_down_in);
    }
    
    public static void noTransition(final Activity activity) {
        activity.overridePendingTransition(0, 0);
    }
    
    @SuppressLint({ "NewApi" })
    public static void enableSoftwareLayer(final View view) {
        try {
            // setLayerType needs API 11 or later.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
        catch (Exception ex) {
            // A failure is only logged, and the view keeps its current layer type.
            Debug.logException(ex);
        }
    }
}
