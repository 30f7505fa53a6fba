/*
 * Shows a tip in a TextView: empty text does nothing, and otherwise the view is made visible,
 * sized by text length, padded and faded in.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class TipTextHelper {

    public static void showTip(Context context, TextView textView, String tipText) {
        if (TextUtils.isEmpty(tipText)) {
            return;
        }
        textView.setVisibility(View.VISIBLE);

        float textSize;
        // Texts longer than 6 characters get the small size, so a 7-character tip is smaller than
        // a 6-character one; the sizes are pixel values, hence COMPLEX_UNIT_PX below.
        if (tipText.length() > 6) {
            textSize = context.getResources().getDimensionPixelSize(R.dimen.tip_small_text_size);
        } else {
            textSize = context.getResources().getDimensionPixelSize(R.dimen.tip_large_text_size);
        }

        int leftPadding = context.getResources().getDimensionPixelSize(R.dimen.tip_horizon_padding);
        int bottomPadding = context.getResources().getDimensionPixelSize(R.dimen.tip_bottom_padding);
        // Keeps the current top padding and uses the same horizontal padding on both sides.
        textView.setPadding(leftPadding, textView.getPaddingTop(), leftPadding, bottomPadding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(tipText);
        // Alpha runs from 0 to 1 over 1000 ms, so each call starts the view from fully
        // transparent.
        ObjectAnimator colorAnim = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f);
        colorAnim.setDuration(1000);
        colorAnim.start();
    }
}
