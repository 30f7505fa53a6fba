/*
 * Glide request listener for the subscribe page banner: once an image resource is ready it hides
 * the activity's featureIcon4 view, and on failure it changes nothing. Both callbacks return
 * false, so Glide still puts the loaded image or its error handling onto the target.
 */
package com.drarerix.came.billing.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** 订阅页面：Banner顶部图 */
class BannerImageListener implements RequestListener<Drawable> {
  final SubscribeActivity activity;

  BannerImageListener(SubscribeActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onLoadFailed(
      @Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
    // Returning false leaves the failure to Glide's default handling; featureIcon4 keeps its
    // current visibility.
    return false;
  }

  @Override
  public boolean onResourceReady(
      Drawable drawable,
      Object o,
      Target<Drawable> target,
      DataSource dataSource,
      boolean b) {
    // The common banner stands in (loading and placeholder) until the title image arrives; on
    // failure it stays visible.
    activity.binding.featureIcon4.setVisibility(View.INVISIBLE);
    return false;
  }
}
