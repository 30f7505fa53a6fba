/*
 * Measures the default display once through a lazily created singleton and keeps its long and
 * short sides independent of rotation. The holder defers construction until getInstance is first
 * called. The static isLongScreen initializer calls getInstance, so loading this class already
 * reads the display through BaseApplication.getApplication().
 */
package com.drarerix.came.puzzle.patchedworld.codingUtil;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

public class ScreenSize {

    public static final String TAG = "E";
    //屏幕的长边
    private int longSide;
    //屏幕的短边
    private int shortSide;

    /**
     * 屏幕长边与短边之比是否不小于 2
     */
    public static final boolean isLongScreen;

    static {
        // e.g. 1080x2340 gives about 2.17 and true, 1080x1920 about 1.78 and false.
        isLongScreen = ScreenSize.getInstance().getLongSide() / (float) ScreenSize.getInstance().getShortSide() >= 2;
    }

    public static ScreenSize getInstance() {
        return com.drarerix.came.puzzle.patchedworld.codingUtil.ScreenSize.InstanceHolder.INSTANCE;
    }

    private void initScreenSize() {
        Display display = ((WindowManager) BaseApplication.getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        // From KITKAT on, getRealSize includes areas covered by system bars; older versions use
        // getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        // A square display takes the else branch with equal sides.
        if (point.y > point.x) {
            longSide = point.y;
            shortSide = point.x;
        } else {
            longSide = point.x;
            shortSide = point.y;
        }
        Debug.d(TAG, shortSide + " * " + longSide);
    }

    private static final class InstanceHolder {
        private static final com.drarerix.came.puzzle.patchedworld.codingUtil.ScreenSize INSTANCE = new com.drarerix.came.puzzle.patchedworld.codingUtil.ScreenSize();
    }

    public int getLongSide() {
        return longSide;
    }

    public int getShortSide() {
        return shortSide;
    }

    private ScreenSize() {
        initScreenSize();
    }
}
