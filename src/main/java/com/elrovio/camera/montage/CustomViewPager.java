package com.elrovio.camera.montage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that pages only through code calls.
 */
public class CustomViewPager extends ViewPager
{

	public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// Never allowing swiping to switch between pages
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Never allowing swiping to switch between pages
		return false;
	}
}
