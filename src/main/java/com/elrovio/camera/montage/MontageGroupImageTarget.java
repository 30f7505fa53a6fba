/*
 * Glide target for one group icon. While loading or after a failure it shows the placeholder with
 * setColor(true); on success it shows the loaded drawable with setColor(false). Each adapter
 * holder creates one in bindViews.
 */
package com.elrovio.camera.montage;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class MontageGroupImageTarget extends ImageViewTarget
{
	final MontageCategoryAdapter.GroupViewHolder viewHolder;

	MontageGroupImageTarget(final MontageCategoryAdapter.GroupViewHolder viewHolder, final ImageView imageView)
	{
		super(imageView);
		this.viewHolder = viewHolder;
	}

	@Override
	protected void setResource(@Nullable final Object resource)
	{
		setResourceDrawable((Drawable) resource);
	}

	@Override
	public void onLoadFailed(@Nullable final Drawable errorDrawable)
	{
		// The base target's failure handling runs first, and then the placeholder replaces
		// whatever it set.
		super.onLoadFailed(errorDrawable);
		viewHolder.icon.setColor(true);
		viewHolder.icon.setImageResource(R.drawable.montage_material_item_placeholder);
	}

	protected void setResourceDrawable(@Nullable final Drawable resource)
	{
		viewHolder.icon.setColor(false);
		viewHolder.icon.setImageDrawable(resource);
	}

	@Override
	public void onLoadStarted(@Nullable final Drawable placeholder)
	{
		super.onLoadStarted(placeholder);
		viewHolder.icon.setColor(true);
		viewHolder.icon.setImageResource(R.drawable.montage_material_item_placeholder);
	}
}
