/*
 * Works out where an image or rectangle lands inside a frame. The fitting methods compare the two
 * aspect ratios to choose a scale. They write the resulting bounds into a Rect the caller passes
 * in, and return the scale so the caller can build a matching transform. No state is shared
 * between calls. getStandardRatio separately snaps a width and height to the nearest common ratio.
 */
package com.drarerix.came.puzzle.patchedworld.codingUtil;

import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;

/**
 * RectF 拟合 RectF 工具类
 */
public class RectFitUtil {
    private static final String TAG = "B";

    /**
     * 水平翻转 Rect
     *
     * @param rect   需要翻转的 RECT
     * @param countX 水平翻转的参考线
     * @return 翻转后的 RECT
     */
    private static RectF mirrorRectX(RectF rect, float countX) {
        // Reflects about the vertical line x = countX / 2, so countX acts as the span width; e.g.
        // (10, 0, 30, 20) with countX 100 becomes (70, 0, 90, 20).
        float left = countX - rect.right;
        float right = countX - rect.left;
        return new RectF(left, rect.top, right, rect.bottom);
    }

    /**
     * 计算图片自适应到边框的矩形区域
     *
     * @param pictureWidth  原图宽度
     * @param pictureHeight 原图高度
     * @param rectWidth     边框宽度
     * @param rectHeight    边框高度
     * @param fitRect       图片需要拟合后的矩形区域
     * @return 缩放比例
     */
    public static float computeFitRect(int pictureWidth, int pictureHeight,
                                       int rectWidth, int rectHeight,
                                       Rect fitRect) {

        float pictureRatio = (float) pictureWidth / (float) pictureHeight;
        float rectRatio = (float) rectWidth / (float) rectHeight;
        //最终图像的位置 左上右下
        int fillLeft, fillTop;
        int fillRight, fillBottom;
        //通过宽高比来判断缩放比例
        float scale;
        //宽高比接近 1:1 时按边框的 0.55 倍计算
        if (!(pictureRatio <= 0.99f) && !(pictureRatio >= 1.01f)) {
            // Only ratios strictly between 0.99 and 1.01 reach here; e.g. a 1000x1000 image in an
            // 800x600 frame gets width 440, scale 0.44 and bounds (180, 80, 620, 520).
            int pictureRectWidth = (int) (rectWidth * 0.55f);

            //浮点除法，图片宽度缩放到 pictureRectWidth
            scale = (float) pictureRectWidth / (float) pictureWidth;
            //得到x 方向上的起始和结束
            fillLeft = (int) ((rectWidth - (pictureWidth * scale)) / 2f);
            float fillRectHeight = rectHeight - pictureHeight * scale;
            fillTop = (int) (fillRectHeight / 2f);
        } else if (pictureRatio >= rectRatio) {//如果成像的图片比例大于框的比例（中间部分充满，上下会出现空白） 那么缩放后图片上下剪切掉拉伸
            // e.g. 1600x900 into 800x600 gives scale 0.5 and bounds (0, 75, 800, 525); an image
            // whose ratio exactly equals the frame's also lands here.
            scale = (float) rectWidth / (float) pictureWidth;
            float fillRectHeight = rectHeight - pictureHeight * scale;
            //上下居中放置
            fillTop = (int) (fillRectHeight / 2f);
            fillLeft = 0;
        } else {//如果成像的图片比例小于框的比例（中间部分充满，左右会出现空白） 那么缩放后图片左右剪切掉拉伸
            scale = (float) rectHeight / (float) pictureHeight;
            float fillRectWidth = rectWidth - pictureWidth * scale;
            //得到x 方向上的起始和结束
            fillTop = 0;
            //左右剧中放置
            fillLeft = (int) (fillRectWidth / 2f);
        }
        // Right and bottom mirror left and top, keeping the bounds symmetric in the frame; since
        // the offsets were truncated to int, the size can differ slightly from the scaled image.
        fillRight = rectWidth - fillLeft;
        fillBottom = rectHeight - fillTop;
        //设置矩阵
        fitRect.left = fillLeft;
        fitRect.top = fillTop;
        fitRect.right = fillRight;
        fitRect.bottom = fillBottom;
        return scale;
    }


    /**
     * 计算一个矩形可以被放置在另一个容器中心
     *
     * @param rect      需要放置的矩形
     * @param container 容器矩形
     */
    public static void centerRectIn(@NonNull Rect rect, @NonNull Rect container) {
        // Only the position changes; halving truncates odd sizes, so the result can sit up to a
        // pixel off the exact centre.
        int newRectLeft = container.centerX() - rect.width() / 2;
        int newRectTop = container.centerY() - rect.height() / 2;
        rect.offsetTo(newRectLeft, newRectTop);
    }

    /**
     * 计算一个矩形在另一个矩形内自适应大小的内容矩形
     *
     * @param rectWidth      内容矩形宽度
     * @param rectHeight     内容矩形高度
     * @param containerWidth 容器矩形宽度
     * @param containerHeight 容器矩形高度
     * @param fillRect       最终计算出的填充矩形
     * @param contentRect    最终计算出的内容矩形
     * @return 缩放比例
     */
    public static float fitRectWithin(int rectWidth, int rectHeight,
                                      int containerWidth, int containerHeight,
                                      Rect fillRect, Rect contentRect) {
        // Unlike fitRectCentered, this covers the container: one side matches and the other
        // overflows, with dx or dy holding half the overflow.
        float rectRatio = (float) rectWidth / (float) rectHeight;
        float containerRatio = (float) containerWidth / (float) containerHeight;

        float scale;
        float dx = 0, dy = 0;

        if (rectRatio >= containerRatio) {
            scale = (float) containerHeight / (float) rectHeight;
            float scaledWidth = rectWidth * scale;
            dx = (scaledWidth - containerWidth) / 2f;
        } else {
            scale = (float) containerWidth / (float) rectWidth;
            float scaledHeight = rectHeight * scale;
            dy = (scaledHeight - containerHeight) / 2f;
        }

        // fillRect is the visible window in scaled-content coordinates; e.g. 1600x900 into 800x600
        // gives scale 0.667, dx about 133.3 and fillRect (133, 0, 933, 600).
        fillRect.left = (int) dx;
        fillRect.top = (int) dy;
        fillRect.right = (int) (rectWidth * scale - dx);
        fillRect.bottom = (int) (rectHeight * scale - dy);

        contentRect.set(0, 0, fillRect.width(), fillRect.height());
        // Negative insets grow contentRect outward to the whole scaled content relative to the
        // container origin, here (-133, 0, 933, 600).
        contentRect.inset(-fillRect.left, -fillRect.top);

        return scale;
    }

    /**
     * 按中心对齐方式计算自适应矩形区域
     *
     * @param rectWidth      原始矩形宽度
     * @param rectHeight     原始矩形高度
     * @param containerWidth 容器宽度
     * @param containerHeight 容器高度
     * @param fitRect        计算后的矩形区域
     * @return 缩放比例
     */
    public static float fitRectCentered(int rectWidth, int rectHeight,
                                        int containerWidth, int containerHeight,
                                        Rect fitRect) {
        // Contain fit like computeFitRect minus the near-square case; e.g. 900x1600 into 800x600
        // takes the else branch, scale 0.375, bounds (231, 0, 569, 600).
        float rectRatio = rectWidth / (float) rectHeight;
        float containerRatio = containerWidth / (float) containerHeight;

        int left = 0, top = 0, right, bottom;
        float scale;

        if (rectRatio >= containerRatio) {
            scale = containerWidth / (float) rectWidth;
            float scaledHeight = rectHeight * scale;
            top = (int) ((containerHeight - scaledHeight) / 2f);
        } else {
            scale = containerHeight / (float) rectHeight;
            float scaledWidth = rectWidth * scale;
            left = (int) ((containerWidth - scaledWidth) / 2f);
        }

        right = containerWidth - left;
        bottom = containerHeight - top;

        fitRect.left = left;
        fitRect.top = top;
        fitRect.right = right;
        fitRect.bottom = bottom;

        return scale;
    }

    /**
     * 将矩形缩放到指定宽度
     *
     * @param rectWidth  原始矩形宽度
     * @param rectHeight 原始矩形高度
     * @param newWidth   目标宽度
     * @param scaledRect 缩放后的矩形
     * @return 缩放比例
     */
    public static float scaleRectToWidth(int rectWidth, int rectHeight,
                                         int newWidth, Rect scaledRect) {
        // Height uses the same ratio and is truncated; e.g. 400x300 to width 200 gives scale 0.5
        // and (0, 0, 200, 150).
        float scale = newWidth / (float) rectWidth;

        scaledRect.left = 0;
        scaledRect.top = 0;
        scaledRect.right = newWidth - scaledRect.left;
        scaledRect.bottom = (int) (rectHeight * scale - scaledRect.top);

        return scale;
    }

    /**
     * 获取标准的图片宽高比
     *
     * @param width  原始图片宽度
     * @param height 原始图片高度
     * @return 标准宽高比例数组 [水平比例, 垂直比例]
     */
    public static int[] getStandardRatio(int width, int height) {
        if (width == 0 || height == 0) return null;

        float ratio = width / 1.0f / height;
        float tolerance = 0.05f;

        // Checks run in order with an absolute tolerance of 0.05 and the first match wins; e.g.
        // 1920x1080 gives 16:9, 2.0 gives 18:9, and an unmatched 2400x1080 falls back to 4:3 (3:4
        // when not wider).
        if (Math.abs(ratio - 1.0f) < tolerance) return new int[]{1, 1};
        if (Math.abs(ratio - 1.33333333f) < tolerance) return new int[]{4, 3};
        if (Math.abs(ratio - 0.75f) < tolerance) return new int[]{3, 4};
        if (Math.abs(ratio - 1.77777778f) < tolerance) return new int[]{16, 9};
        if (Math.abs(ratio - 0.5625f) < tolerance) return new int[]{9, 16};
        if (Math.abs(ratio - 2.0f) < tolerance) return new int[]{18, 9};
        if (Math.abs(ratio - 0.5f) < tolerance) return new int[]{9, 18};

        // 如果都不匹配，返回默认值
        return width > height ? new int[]{4, 3} : new int[]{3, 4};
    }
}
