package com.renvozo.library.account.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.library.device.DeviceUtils;

/**
 * The frame that the user lines the card up with. Its height follows its width by the shape of
 * the document: an identity card for actions 1 and 2, a passport page for 3, a portrait frame for
 * the hand-held shots (4) and the face (5).
 */
public class AccountSdkCardView extends View {

    private static final float ID_CARD_RATIO = 85.6f / 54f;
    private static final float PASSPORT_RATIO = 125f / 88f;
    private static final float PORTRAIT_RATIO = 3f / 4f;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final float cropPadding;
    private final float cropMarginBottom;
    private int action = 1;

    public AccountSdkCardView(Context context) {
        this(context, null);
    }

    public AccountSdkCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropPadding = DeviceUtils.dpToPxInt(16f);
        cropMarginBottom = DeviceUtils.dpToPxInt(8f);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(DeviceUtils.dpToPxInt(2f));
    }

    public void setAction(int action) {
        this.action = action;
        requestLayout();
    }

    private float getRatio() {
        switch (action) {
            case 3:
                return PASSPORT_RATIO;
            case 4:
            case 5:
                return PORTRAIT_RATIO;
            default:
                return ID_CARD_RATIO;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) ((width - 2 * cropPadding) / getRatio() + cropPadding + cropMarginBottom);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        frame.set(cropPadding, cropPadding, getWidth() - cropPadding, getHeight() - cropMarginBottom);
        float radius = cropPadding / 2f;
        canvas.drawRoundRect(frame, radius, radius, framePaint);
    }

    public float getCropPadding() {
        return cropPadding;
    }

    public float getCropMarginBottom() {
        return cropMarginBottom;
    }

    /** Width of the frame inside the view. */
    public float getScaledBmpWidth() {
        return getWidth() - 2 * cropPadding;
    }

    /** Height of the frame inside the view. */
    public float getScaleBmpHeight() {
        return getHeight() - cropPadding - cropMarginBottom;
    }
}
