/*
 * A clickable text span that opens the owning dialog's terms of service when clicked and draws
 * with a fixed color and no underline.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class LinkSpan extends ClickableSpan {
    final GdprDialog owner;

    LinkSpan(GdprDialog gdprDialog) {
        owner = gdprDialog;
    }

    @Override
    public void onClick(View v) {
        owner.openTermsOfService();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(-304762);
        ds.setUnderlineText(false);
    }
}
