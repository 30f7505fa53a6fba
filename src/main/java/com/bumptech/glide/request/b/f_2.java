package com.bumptech.glide.request.b;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

public interface f_2<R> {
  /**
   * A transition target that can make changes to the currently shown resource for a target.
   */
  interface a_2 {
    /**
     * May be null when nothing is shown yet; implementations must handle that.
     */
    @Nullable
    Drawable a();
    View getView();
    void d(Drawable drawable);
  }

  boolean a(R current, a_2 target);
}
