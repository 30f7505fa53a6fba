/*
 * Draws an outlined focus rectangle whose color follows the focus callbacks. Each start, success
 * or failure copies the given rect, sets the paint color and shows the frame, while cancel only
 * hides it.
 */
package com.renvozo.library.account.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.library.account.camera.library.focusmanager.MTCameraFocusManager;
import com.renvozo.library.device.DeviceUtils;

/**
 * Draws the focus square of the camera screen: white while focusing, green once focused, red when
 * focusing failed, and nothing once it is cancelled.
 */
public class AccountSdkFocusView extends View implements MTCameraFocusManager.FocusView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect focusRect = new Rect();
    private boolean showing;

    public AccountSdkFocusView(Context context) {
        this(context, null);
    }

    public AccountSdkFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke style draws only the outline; the width is 1.5 dp converted to pixels.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DeviceUtils.dpToPxInt(1.5f));
    }

    /**
     * Copies the rect into its own field, so later changes to the caller's rect do not move the
     * frame. invalidate schedules onDraw to repaint.
     */
    private void show(Rect rect, int color) {
        focusRect.set(rect);
        paint.setColor(color);
        showing = true;
        invalidate();
    }

    @Override
    public void onFocusStart(@NonNull Rect focusRect) {
        show(focusRect, Color.WHITE);
    }

    @Override
    public void onFocusSuccess(@NonNull Rect focusRect) {
        show(focusRect, Color.GREEN);
    }

    @Override
    public void onFocusFailed(@NonNull Rect focusRect) {
        show(focusRect, Color.RED);
    }

    @Override
    public void onFocusCanceled() {
        // The last rect stays stored but is not drawn until the next focus callback.
        showing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showing) {
            canvas.drawRect(focusRect, paint);
        }
    }
}
