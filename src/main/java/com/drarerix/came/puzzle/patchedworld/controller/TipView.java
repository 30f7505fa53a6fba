/*
 * Shows a title and subtitle in a container and dismisses them with a fade-out. showTip sets the
 * texts and makes the container visible. showTipDelayed also posts DismissTipTask, which calls
 * hideTip. hideTip starts the platform fade_out animation, and TipAnimationListener hides and
 * clears the views when it ends.
 */
package com.drarerix.came.puzzle.patchedworld.controller;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.came.util.ThreadUtils;

/**
 * A tip made of a container with a title and a subtitle
 *
 */
public class TipView {

    RelativeLayout container;
    TextView titleView;
    TextView subtitleView;

    public TipView(RelativeLayout container, TextView title, TextView subtitle) {
        this.container = container;
        this.titleView = title;
        this.subtitleView = subtitle;
    }

    public void showTip(Context context, String title, String subtitle) {
        // context is not used here; any null view makes the call do nothing.
        if (container == null || titleView == null || subtitleView == null) {
            return;
        }

        titleView.setText(title);
        // String.valueOf turns a null subtitle into the text "null", while a null title goes to
        // setText as is.
        subtitleView.setText(String.valueOf(subtitle));

        container.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the tip and starts fading it out after 100 ms
     */
    public void showTipDelayed(Context context, String title, String subtitle) {
        showTip(context, title, subtitle);

        ThreadUtils.postDelayed(new DismissTipTask(this, context), 100L);
    }

    /**
     * Dismisses the tip
     */
    public void hideTip(Context context) {
        // A null context also ends the call, because loading the animation needs it; the tip then
        // stays visible.
        if (container == null || titleView == null || subtitleView == null || context == null) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        animation.setAnimationListener(new TipAnimationListener(this));

        container.startAnimation(animation);
    }
}
