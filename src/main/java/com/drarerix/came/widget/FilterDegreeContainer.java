/*
 * A LinearLayout that inflates a name line and a value line into itself and shows them while a
 * seek bar is dragged. Every constructor runs bindViews, which looks up both text views in the
 * inflated layout. setNameAndValue fills and shows them, and fadeOut plays an alpha-out animation
 * on the whole container, with a listener that holds this view.
 */
package com.drarerix.came.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * 拖动SeekBar时，显示滤镜名称与挡位。
 */
public class FilterDegreeContainer extends LinearLayout {
    TextView nameView;
    TextView valueView;
    private Context context;

    public FilterDegreeContainer(Context context) {
        super(context);
        bindViews(context);
    }


    private void bindViews(Context context) {
        View.inflate(context, R.layout.beauty_seekbar_adjust_tips, this);
        nameView = (TextView) findViewById(R.id.tv_beauty_adjust_name);
        valueView = (TextView) findViewById(R.id.tv_beauty_adjust_value);
        this.context = context;
    }

    public FilterDegreeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews(context);
    }

    public FilterDegreeContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bindViews(context);
    }

    /**
     * 显示名称与挡位
     */
    public void setNameAndValue(String name, String value) {
        // Both public methods do nothing if either text view was not found in the inflated layout.
        if (nameView != null && valueView != null) {
            // An empty or null name hides the name line instead of showing blank text.
            if (!TextUtils.isEmpty(name)) {
                nameView.setText(name);
                nameView.setVisibility(VISIBLE);
            } else {
                nameView.setVisibility(GONE);
            }
            // A null value is shown as the text "null" through String.valueOf.
            valueView.setText(String.valueOf(value));
            setVisibility(VISIBLE);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FilterDegreeContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        bindViews(context);
    }

    public void fadeOut() {
        if (nameView != null && valueView != null) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.filter_name_alpha_out);
            animation.setAnimationListener(new NameFadeOutListener(this));
            // The animation runs on the container itself, not on the two text views.
            startAnimation(animation);
        }
    }
}
