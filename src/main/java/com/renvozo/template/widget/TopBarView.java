/*
 * Builds a title bar with optional left and right labels, a title and a subtitle, inflated from
 * one layout. It is configured first from XML attributes and later through setters. The
 * constructor attaches a TopBarClickListener to the whole bar; that listener reads and updates the
 * package-visible doubleClickListener and lastClickTime fields to report double taps. Label
 * setters change text or compound drawables and then make the label visible, while the hide
 * methods set it GONE.
 */
package com.renvozo.template.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * 带左右按钮的title部分
 */

public final class TopBarView extends RelativeLayout {
    private TextView leftLabel;
    private TextView rightLabel;
    private TextView titleView;
    private TextView subTitleView;

    private View rootView;

    /**
     * Read by TopBarClickListener; while it is null, taps are ignored and no time is recorded.
     */
    DoubleClickListener doubleClickListener;
    /**
     * Time of the last counted tap in milliseconds, reset to 0 by the listener after a double tap.
     */
    long lastClickTime = 0;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing this as root attaches the layout to the bar, so the returned view is the bar
        // itself and the click listener covers its whole area.
        rootView = View.inflate(context, R.layout.widget_top_bar, this);
        if (rootView != null) {
            rootView.setOnClickListener(new TopBarClickListener(this));
            leftLabel = (TextView) rootView.findViewById(R.id.top_bar_left_label);
            rightLabel = (TextView) rootView.findViewById(R.id.top_bar_right_label);
            titleView = (TextView) rootView.findViewById(R.id.top_bar_title);
            subTitleView = (TextView) rootView.findViewById(R.id.top_bar_subtitle);
            if (attrs != null) {
                // Indices into R.styleable.TopBarView
                TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopBarView);
                // -1 marks an absent icon, so only a declared resource id is applied below.
                int leftIcon = ta.getResourceId(2, -1);
                int rightIcon = ta.getResourceId(4, -1);
                String leftText = ta.getString(3);
                String rightText = ta.getString(5);
                String title = ta.getString(7);
                String subTitle = ta.getString(6);
                // Both labels default to shown when the attribute is not set.
                boolean showLeft = ta.getBoolean(0, true);
                boolean showRight = ta.getBoolean(1, true);
                // Values are copied out before recycle, since the TypedArray must not be read
                // after it is returned.
                ta.recycle();

                if (showLeft) {
                    if (leftIcon > -1) {
                        leftLabel.setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, 0, 0);
                    }
                } else {
                    leftLabel.setVisibility(GONE);
                }

                if (showRight) {
                    if (rightIcon > -1) {
                        rightLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightIcon, 0);
                    }
                } else {
                    rightLabel.setVisibility(GONE);
                }

                // Empty or missing text keeps whatever the layout already shows.
                if (!TextUtils.isEmpty(leftText)) {
                    leftLabel.setText(leftText);
                }
                if (!TextUtils.isEmpty(rightText)) {
                    rightLabel.setText(rightText);
                }

                // setTitle ignores a null title, while an empty subtitle hides the subtitle line.
                setTitle(title);
                setSubTitle(subTitle);
            }
        }
    }


    public final void showLeftView() {
        leftLabel.setVisibility(VISIBLE);
    }

    public final void showRightView() {
        rightLabel.setVisibility(VISIBLE);
    }

    public TextView getCenterTitleView() {
        return titleView;
    }

    public String getLeftText() {
        return leftLabel.getText().toString();
    }

    public TextView getLeftView() {
        return leftLabel;
    }

    public String getRightText() {
        return rightLabel.getText().toString();
    }

    public TextView getRightView() {
        return rightLabel;
    }

    public String getSubTitle() {
        // Returns "" when the layout has no subtitle view instead of failing.
        if (subTitleView != null) {
            return subTitleView.getText().toString();
        } else {
            return "";
        }
    }

    public void setBgDrawable(int backgroundId) {
        if (rootView != null) {
            // The background goes on the inner rLayout_bg view, not on the bar itself.
            rootView.findViewById(R.id.rLayout_bg).setBackgroundResource(backgroundId);
        }
    }

    public final void setLeftText(String leftText) {
        // A null keeps the current text, but the label is still made visible.
        if (leftText != null) {
            leftLabel.setText(leftText);
        }
        showLeftView();
    }

    public final void setOnCenterClickListener(OnClickListener onClickListener) {
        titleView.setOnClickListener(onClickListener);
    }

    /**
     * @param listener 事件接口
     */
    public void setOnDoubleClickListener(DoubleClickListener listener) {
        doubleClickListener = listener;
    }

    public final void setOnLeftClickListener(OnClickListener onClickListener) {
        leftLabel.setOnClickListener(onClickListener);
    }

    public final void setOnRightClickListener(OnClickListener onClickListener) {
        rightLabel.setOnClickListener(onClickListener);
    }

    public void setSubTitle(String subTitle) {
        // Empty or null text hides the line, so it takes no space, rather than showing it blank.
        if (!TextUtils.isEmpty(subTitle)) {
            subTitleView.setVisibility(VISIBLE);
            subTitleView.setText(subTitle);
        } else {
            subTitleView.setVisibility(GONE);
        }
    }

    public final void setTitle(String title) {
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }

    public final void hideRightView() {
        rightLabel.setVisibility(GONE);
    }

    public final void hideLeftView() {
        leftLabel.setVisibility(GONE);
    }

    /**
     * @param text     文字
     * @param drawable 图标
     */
    public final void setRightTextWithIcon(String text, Integer drawable) {
        if (text != null) {
            rightLabel.setText(text);
        }
        if (drawable != null) {
            // Places the icon after the text and clears the other three sides.
            rightLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
        }
        showRightView();
    }

    public final void setLeftTextWithIcon(String text, Integer drawable) {
        if (text != null) {
            leftLabel.setText(text);
        }
        if (drawable != null) {
            // The icon goes before the text, and the other sides are cleared.
            leftLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        }
        showLeftView();
    }

    public final void setRightTextWithStyle(
            String text, Integer drawableRight, DrawableStyle style) {
        // Without a style the icon goes to the right of the text, as in setRightTextWithIcon.
        if (style == null) {
            style = DrawableStyle.RIGHT_OF_TEXT;
        }
        // A null drawable leaves the label's current drawables unchanged.
        if (drawableRight != null) {
            switch (style) {
                case LEFT_OF_TEXT:
                    rightLabel.setCompoundDrawablesWithIntrinsicBounds(drawableRight, 0, 0, 0);
                    break;
                case RIGHT_OF_TEXT:
                    rightLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRight, 0);
                    break;
                default:
                    break;
            }
        }
        if (text != null) {
            rightLabel.setText(text);
        }
        showRightView();
    }

    /**
     * Where setRightTextWithStyle places the right label's icon relative to its text.
     */
    protected enum DrawableStyle {
        LEFT_OF_TEXT, RIGHT_OF_TEXT
    }

    /**
     * Called by TopBarClickListener when two taps on the bar come within 500 ms.
     */
    public interface DoubleClickListener {
        void onDoubleClick();
    }
}
