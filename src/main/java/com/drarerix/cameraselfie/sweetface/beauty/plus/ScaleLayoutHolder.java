/*
 * Holds a RelativeLayout and its share fragment; onFailed ignores its error code.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.widget.RelativeLayout;

class ScaleLayoutHolder {

    RelativeLayout layout;
    BaseShareFragment fragment;

    public void onFailed(int errorCode) {
    }

}
