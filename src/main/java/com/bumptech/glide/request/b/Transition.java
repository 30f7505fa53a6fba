package com.bumptech.glide.request.b;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

public interface Transition<R> {
  /**
   * A transition target that can make changes to the currently shown resource for a target.
   */
  interface ViewAdapter {
    /**
     * May be null when nothing is shown yet; implementations must handle that.
     */
    @Nullable
    Drawable getCurrentDrawable();
    View getView();
    void setDrawable(Drawable drawable);
  }

  boolean transition(R current, ViewAdapter target);
}
