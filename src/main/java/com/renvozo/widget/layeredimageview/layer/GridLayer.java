/*
 * Draws a pixel grid over the container's image once it is zoomed far enough past its fit-to-view
 * scale. Size changes and image changes recompute fitScale from the container and image
 * dimensions. On each draw, the layer reads the container's image matrix and compares the zoom
 * against fitScale times gridSize. Past that level it turns bitmap filtering off, so each pixel
 * shows as a sharp block. It then works out which rows and columns are on screen, clips the line
 * extents to the view, and draws hairlines in image-pixel steps. filterEnabled remembers the last
 * filter state, so setFilterBitmap is called only when the state flips.
 */
package com.renvozo.widget.layeredimageview.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.renvozo.widget.layeredimageview.AbsLayerContainer;

/**
 * 图片网格层级<p/>
 * <i>不支持控制绘制频次</i>
 */
public class GridLayer extends BaseLayer<AbsLayerContainer> {

    private static final String TAG = "f";

    /** 最小显示网格尺寸 */
    public static final float DEFAULT_MIN_GRID_SIZE = 5f;
    /** 网格尺寸下限 */
    private static final float DEFAULT_GRID_SIZE_FLOOR = 5.f;

    /** 是否可见 */
    private boolean gridVisible = true;
    /** 缩放倍率下网格边长 */
    private float gridSize = DEFAULT_MIN_GRID_SIZE;

    /**
     * Both are reused on every draw, so drawing allocates nothing; the buffer takes the nine 3x3
     * entries from Matrix.getValues.
     */
    private final MatrixValues matrixValues = new MatrixValues();
    private final float [] matrixBuffer = new float[9];
    /** 适配填充时的初始缩放值 */
    private float fitScale = 1.f;

    /** 上一次绘制的时间 */
    private long lastDrawTime;
    /** 计算出的画笔透明度 */
    private int alpha;
    /** 当前有效的缩放倍率 */
    private float scale;

    /** 是否打开图片过滤 */
    private boolean filterEnabled = true;

    /** 绘制范围左上右下 */
    private int firstColumn;
    /**
     * Inclusive bounds in image pixels; grid lines whose index falls outside
     * firstColumn..lastColumn or firstRow..lastRow are skipped.
     */
    private int lastColumn;
    private int firstRow;
    private int lastRow;

    /** 绘制线段的起点与终点 */
    private float lineStartX;
    /**
     * These are in translated-canvas coordinates, where x 0 is the image's left edge, not the
     * view's.
     */
    private float lineStartY;
    private float lineEndX;
    private float lineEndY;

    /** 当前图片宽,高 */
    private int imageWidth;
    private int imageHeight;

    /** 当前的布局测量尺寸 */
    private int measuredWidth;
    private int measuredHeight;

    private Paint gridPaint;

    private Bitmap bitmap;


    public GridLayer(AbsLayerContainer container) {
        super(container);
        initPaint();
        setGridSize(DEFAULT_MIN_GRID_SIZE);
    }

    /**
     * computeFitScale returns 0 when the container width is 0 (0 / imageWidth), so ignoring
     * non-positive values keeps the last usable fitScale.
     */
    private void setFitScale(float scale) {
        // 忽略非正值
        if(scale > 0.f){
            fitScale = scale;
        }
    }

    private void initPaint() {
        gridPaint = new Paint();
        // Paint setup also switches the whole container to a hardware layer.
        getContainer().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        gridPaint.setColor(Color.BLACK);
        // A stroke width of 0 draws hairlines, one pixel wide whatever the canvas scale.
        gridPaint.setStrokeWidth(0.f);
    }

    /**
     * gridSize is a zoom multiple over fitScale. Non-positive values are ignored, and values under
     * the floor are raised to it, e.g. 2 becomes 5 while 8 stays 8.
     */
    public void setGridSize(float gridSize) {
        if(gridSize > 0.0f){
            this.gridSize = gridSize >= DEFAULT_GRID_SIZE_FLOOR ?
                    gridSize : DEFAULT_GRID_SIZE_FLOOR;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        AbsLayerContainer container = getContainer();
        float fitScale = computeFitScale(w, h,
                container.getImageWidth(), container.getImageHeight());
        setFitScale(fitScale);
    }

    @Override
    public void setImageBitmap(Bitmap rawBitmap) {
        AbsLayerContainer container = getContainer();
        // The rawBitmap argument is not read; the scale comes from the container's current view
        // size and image size.
        float fitScale = computeFitScale(container.getWidth(), container.getHeight(),
                container.getImageWidth(), container.getImageHeight());
        setFitScale(fitScale);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        AbsLayerContainer container = getContainer();
        float fitScale = computeFitScale(container.getWidth(), container.getHeight(),
                container.getImageWidth(), container.getImageHeight());
        setFitScale(fitScale);
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawGrid(canvas);
    }

    /**
     * 设置网格是否可见
     */
    public void setGridVisible(boolean visible){
        gridVisible = visible;
        // Invalidation makes the next onDraw show or hide the grid.
        getContainer().invalidate();
    }

    /**
     * 绘制网格
     */
    private void drawGrid(Canvas canvas) {
        // 未启用绘制
        if(!gridVisible){
            return;
        }

        // 获取矩阵,计算缩放比
        AbsLayerContainer container = getContainer();
        final Matrix matrix = container.getImageMatrix();
        matrix.getValues(matrixBuffer);

        // 等比缩放,只取一个X轴的值
        matrixValues.scaleX = matrixBuffer[Matrix.MSCALE_X];
        scale = matrixValues.scaleX;
        /* 是否达到绘制网格的放大级别 */
        if(scale / fitScale < gridSize){
            // 未达到网格放大级别,打开过滤
            Drawable drawable = container.getDrawable();
            // Filtering is turned back on only if this layer turned it off, so each transition
            // triggers one setFilterBitmap call.
            if(drawable != null && !filterEnabled){
                drawable.setFilterBitmap(true);
                filterEnabled = true;
            }
            return;
        }
        if(container.getDrawable() == null){
            return;
        }

        // 达到网格放大级别,关闭过滤,清晰显示每一个像素色块
        Drawable drawable = container.getDrawable();
        if(drawable != null && filterEnabled){
            drawable.setFilterBitmap(false);
            filterEnabled = false;
        }

        imageWidth = container.getImageWidth();
        imageHeight = container.getImageHeight();

        // XY缩放,移动比例
        matrixValues.scaleY = matrixBuffer[Matrix.MSCALE_Y];
        matrixValues.translateX = matrixBuffer[Matrix.MTRANS_X];
        matrixValues.translateY = matrixBuffer[Matrix.MTRANS_Y];

        // 更新画笔透明度
        alpha = (int)scale * 4;
        if(alpha <= 0xff && alpha > 0x0){
            gridPaint.setAlpha(alpha);
        }

        //  绘制操作
        measuredWidth = container.getMeasuredWidth();
        measuredHeight = container.getMeasuredHeight();

        //  向左偏移时计算出 first Column 与 last Column
        if (matrixValues.translateX < 0) {
            // With translateX -250 and scale 10, 25 columns are hidden, so firstColumn is 24, one
            // column of margin. A 1080 px width then gives lastColumn 24+108+2 = 134.
            firstColumn = (int) (Math.abs(matrixValues.translateX) / scale) - 1;
            lastColumn = firstColumn + (int) (measuredWidth / scale) + 2;
        } else {
            firstColumn = 0;
            // 剩余宽度填充 +2
            lastColumn = ((int) ((measuredWidth - matrixValues.translateX) / scale) + 2);
        }

        //  向上偏移时计算出 first Row 与 last Row
        if (matrixValues.translateY < 0) {
            // Rows use the same margin rule as columns, applied to translateY and the measured
            // height.
            firstRow = (int) (Math.abs(matrixValues.translateY) / scale) - 1;
            lastRow = firstRow + (int) (measuredHeight / scale) + 2;
        } else {
            firstRow = 0;
            lastRow = (int) ((measuredHeight - matrixValues.translateY) / scale) + 2;
        }

        // 左边当超出布局区域时,填充至布局边界
        if(matrixValues.translateX < 0){
            // On the translated canvas, -translateX lands on the view's left edge; e.g. translateX
            // -250 starts lines at 250.
            lineStartX = 0 - matrixValues.translateX;
        }else{
            lineStartX = 0;
        }

        // 上方当越出布局时,填充至布局起始点
        if(matrixValues.translateY < 0){
            lineStartY = 0 - matrixValues.translateY;
        }else{
            lineStartY = 0;
        }

        // 绘制范围右侧/下侧是否越过布局右侧/底部
        if(imageWidth * scale < Math.abs(matrixValues.translateX) + measuredWidth){
            lineEndX = imageWidth * scale;
        }else{
            // 填充到布局最右
            lineEndX = measuredWidth - matrixValues.translateX;
        }

        if(imageHeight * scale < Math.abs(matrixValues.translateY) + measuredHeight){
            lineEndY = imageHeight * scale;
        }else{
            // 填充到布局最底
            lineEndY = measuredHeight - matrixValues.translateY;
        }

        // save and restore keep the translation from leaking into whatever draws on this canvas
        // afterwards.
        canvas.save();

        // 平移画布对应矩阵平移
        canvas.translate(matrixValues.translateX, matrixValues.translateY);

        //<editor-fold desc="行线">
        // 多绘制一条线
        for (int i = 0; i < imageHeight + 1; i++) {
            if (i >= firstRow && i <= lastRow) {
                canvas.drawLine(lineStartX, i * scale, lineEndX, i * scale, gridPaint);
            }
        }

        //</editor-fold>
        //<editor-fold desc="列线">
        // 多绘制一条线
        for (int i = 0; i < imageWidth + 1; i++) {
            // Column lines follow the row rule, using the horizontal range and vertical extents.
            if (i >= firstColumn  && i <= lastColumn) {
                canvas.drawLine(i * scale, lineStartY, i * scale, lineEndY, gridPaint);
            }
        }
        //</editor-fold>

        canvas.restore();
    }

    /**
     * 计算如需适应尺寸填充需要缩放的大小
     * @param containerWidth 容器宽度
     * @param containerHeight 容器高度
     * @param imageWidth 图片宽度
     * @param imageHeight 图片高度
     */
    private float computeFitScale(int containerWidth, int containerHeight, int imageWidth, int imageHeight) {
        float fitScale;
        // For a 1080x1920 container (0.5625) and a 400x300 image (1.333), the image is wider, so
        // it fits the width: 1080/400 = 2.7.
        float containerRatio = containerWidth / (float) containerHeight;
        float imageRatio = imageWidth / (float) imageHeight;
        /* 计算基本的填充缩放 */
        if (containerRatio < imageRatio) {
            // 此分支，当屏幕更“窄时”，适应宽度填充。
            // 需要填充宽： A ，当前imageWidth * scale = A  --》 scale = A / imageWidth
            fitScale = containerWidth / (float) imageWidth;
        } else {
            // 此分支，当屏幕更“宽时”，适应高度填充
            fitScale = containerHeight / (float) imageHeight;
        }
        return fitScale;
    }

    /**
     * 包装一个视图中实时测量矩阵
     */
    private final static class MatrixValues{

        public float translateX;
        public float translateY;
        public float scaleX;
        public float scaleY;

    }

}
