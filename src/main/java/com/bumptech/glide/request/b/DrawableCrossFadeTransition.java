/*
 * Replaces whatever a view shows by cross-fading to a new drawable, using the platform
 * TransitionDrawable with a stored duration and cross-fade flag, and always reports the transition
 * as handled.
 */
package com.bumptech.glide.request.b;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.bumptech.glide.request.transition.Transition;

public class DrawableCrossFadeTransition implements Transition<Drawable> {
  private final int a;
  private final boolean b;

  public DrawableCrossFadeTransition(int duration, boolean crossFadeEnabled) {
    this.a = duration;
    this.b = crossFadeEnabled;
  }

  @Override
  public boolean transition(Drawable drawable, Transition.ViewAdapter target) {
    Drawable previous = target.getCurrentDrawable();
    // When nothing is shown yet, a transparent layer fills in, so the two-layer fade still runs as
    // a plain fade-in.
    if (previous == null) {
      previous = new ColorDrawable(Color.TRANSPARENT);
    }
    TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] { previous, drawable });
    transitionDrawable.setCrossFadeEnabled(b);
    transitionDrawable.startTransition(a);
    target.setDrawable(transitionDrawable);
    return true;
  }
}
