/*
 * Offsets a normalized base point by a normalized offset scaled by a box size, and returns null
 * when any input falls outside its allowed range.
 */
package com.drarerix.came.puzzle.patchedworld.geometry;

import android.graphics.PointF;

//坐标转换工具类
public class GeometryUtil {

    private static final String TAG = "a";
    /*
        距离起始点newBase的离  偏移 为 (newOffsetX *originBox.width,newOffsetY* originBox.height)
        因为newOffsetX 和 newOffsetY 是已经标准化的参数所以偏移值应该是前两个值的乘积
    */
    public static PointF offsetByScale(PointF newBase, PointF originBox, PointF newOffsetV) {
        // Base and offset components must lie in [-1, 1] and box sides in [0, 1]; base (0.2, 0.3),
        // box (0.5, 0.4) and offset (0.5, -0.5) yield (0.45, 0.1).
        if (!isNormalized(newBase) || !isNormalized(newOffsetV) || !isInUnitSquare(originBox)) {
            return null;
        }
        PointF result = new PointF(0, 0);
        //x距离
        result.x = newBase.x + newOffsetV.x * originBox.x;
        //y距离
        result.y = newBase.y + newOffsetV.y * originBox.y;
        return result;
    }

    //是否在子box的box中
    private static boolean isInUnitSquare(PointF p) {
        return p != null && p.x >= 0 && p.x <= 1 && p.y >= 0 && p.y <= 1;
    }

    //是否是标准化的坐标参数
    private static boolean isNormalized(PointF p) {
        return p != null && Math.abs(p.x) <= 1 && Math.abs(p.y) <= 1;
    }
}
