/*
 * Builds a top bar by inflating a layout with left and right image buttons, a centered title and a
 * right-hand text title into this RelativeLayout. The constructor first applies the XML attributes
 * (left and right images, title, title size). It then applies values from AccountConfigProxy,
 * which run later and so override the XML left image. The public setters then change visibility,
 * text and click listeners after construction. setRightTitle also records, in a static flag shared
 * by every instance, whether the right title was last shown in the dark color.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.account.R;
import com.renvozo.library.account.util.AccountConfigProxy;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.h.app.ResourceUtils;
import com.renvozo.library.device.DeviceUtils;

/**
 * The type Material design TopBar.
 *
 */
public class AccountSdkMDTopBarView extends RelativeLayout {

    /**
     * The Left button id.
     */
    public static final int leftButtonId = R.id.top_bar_left_v;
    /**
     * The Right button id.
     */
    public static final int rightButtonId = R.id.top_bar_right_v;
    /**
     * The Title id.
     */
    public static final int titleId = R.id.top_bar_title;
    /**
     * The Right title id.
     */
    public static final int rightTitleId = R.id.top_bar_right_title;

    /**
     * The Right title emphasized.
     */
    public static boolean rightTitleEmphasized = false;

    /**
     * The Title view.
     */
    private TextView titleView;
    /**
     * The Right title view.
     */
    private TextView rightTitleView;

    /**
     * The Left button.
     */
    private ImageButton leftButton;
    /**
     * The Right button.
     */
    private ImageButton rightButton;

    /**
     * Instantiates a new Material design TopBar.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public AccountSdkMDTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = inflate(context, R.layout.accountsdk_mtrl_top_layout, this);
        leftButton = (ImageButton) root.findViewById(leftButtonId);
        rightButton = (ImageButton) root.findViewById(rightButtonId);
        titleView = (TextView) root.findViewById(titleId);
        rightTitleView = (TextView) root.findViewById(rightTitleId);
        View viewLine = root.findViewById(R.id.top_bar_line);
        // Below API 21 the divider view is forced visible; on later levels it keeps whatever
        // visibility the layout gives it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            viewLine.setVisibility(VISIBLE);
        }

        if (attrs != null) {
            TypedArray ta =
                    context.obtainStyledAttributes(attrs, R.styleable.AccountSdkMDTopBarView);

            // -1 marks an absent image attribute, and the later checks use > -1 to skip it.
            int leftImageId = ta.getResourceId(
                    R.styleable.AccountSdkMDTopBarView_account_md_left_image_src, -1);
            int rightImageId = ta.getResourceId(
                    R.styleable.AccountSdkMDTopBarView_account_md_right_image_src, -1);
            String title = ta.getString(R.styleable.AccountSdkMDTopBarView_account_md_title);
            // Read in pixels, converted to dp and set with the dip unit, so the final size matches
            // the attribute; e.g. 48 px at density 3 becomes 16 dp, which is 48 px again.
            int labelTextSize = ta.getDimensionPixelSize(
                    R.styleable.AccountSdkMDTopBarView_account_md_label_text_size, -1);

            // An empty title leaves the layout's text as is, and then the size attribute is
            // ignored as well.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                if (labelTextSize != -1) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                            DeviceUtils.pxToDp(context, labelTextSize));
                }
            }

            if (leftImageId > -1) {
                leftButton.setImageResource(leftImageId);
            }
            // The right button is made visible only when an image is given; otherwise it keeps the
            // layout's visibility.
            if (rightImageId > -1) {
                rightButton.setVisibility(VISIBLE);
                rightButton.setImageResource(rightImageId);
            }
            // The TypedArray must be recycled after the last read; the ids read above are plain
            // ints and stay valid.
            ta.recycle();
        }

        // A positive config value is used as a drawable resource id and replaces any left image
        // set from XML, because this runs after the attribute block.
        if (AccountConfigProxy.getConfigInt07() > 0) {
            leftButton.setImageResource(AccountConfigProxy.getConfigInt07());
        }

        // Title color and bar background are overridden the same way, but only when the config
        // value is positive.
        if (AccountConfigProxy.getConfigInt11() > 0) {
            titleView.setTextColor(ResourceUtils.getColor2(AccountConfigProxy.getConfigInt11()));
        }

        if (AccountConfigProxy.getConfigInt09() > 0) {
            this.setBackgroundColor(ResourceUtils.getColor2(AccountConfigProxy.getConfigInt09()));
        }

    }

    /**
     * First tries the id as a color-state list, so pressed and disabled colors work. If the lookup
     * throws, it falls back to getColor with the same id, a single color.
     */
    private void applyTextColor(TextView item, int textColorResId) {
        ColorStateList temp = null;
        try {
            temp = ResourceUtils.getResources2().getColorStateList(textColorResId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (temp != null) {
            item.setTextColor(temp);
        } else {
            item.setTextColor(ResourceUtils.getResources2().getColor(textColorResId));
        }
    }

    /**
     * Show right button.
     */
    public final void showRightButton() {
        // Only writes the visibility when it differs, so a repeat call does nothing.
        if (rightButton.getVisibility() != VISIBLE) {
            rightButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets on left click.
     *
     * @param clickListener the click listener
     */
    public final void setOnLeftClickListener(View.OnClickListener clickListener) {
        leftButton.setOnClickListener(clickListener);
    }

    /**
     * Sets on right click.
     *
     * @param clickListener the click listener
     */
    public final void setOnRightClickListener(View.OnClickListener clickListener) {
        rightButton.setOnClickListener(clickListener);
    }

    /**
     * Sets on right title click.
     *
     * @param clickListener the click listener
     */
    public final void setOnRightTitleClickListener(View.OnClickListener clickListener) {
        rightTitleView.setOnClickListener(clickListener);
    }

    /**
     * Sets on title click.
     *
     * @param clickListener the click listener
     */
    public final void setOnTitleClickListener(View.OnClickListener clickListener) {
        titleView.setOnClickListener(clickListener);
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public final void setTitle(String title) {
        // Null is ignored, so the current title stays; an empty string does clear it.
        if (title != null) {
            titleView.setText(title);
        }
    }

    /**
     * Hide right button.
     */
    public final void hideRightButton() {
        if (rightButton.getVisibility() != GONE) {
            rightButton.setVisibility(GONE);
        }
    }

    /**
     * Sets right title.
     *
     * @param disableTitle     "1" hides the right title
     * @param rightTitleSwitch the right title text
     * @param strongFlag       "1" shows the right title in the dimmed color
     */
    public final void setRightTitle(String disableTitle, String rightTitleSwitch,
                                    String strongFlag) {
        AccountSdkLog.logDebug("WebViewRightTitle：" + "setRightTitle"
                + disableTitle + rightTitleSwitch + strongFlag);
        // The shared flag is cleared on every call and set again only in the dark-color branch at
        // the end; because it is static, the last call on any instance decides it.
        rightTitleEmphasized = false;
        // A non-empty value that is not a number makes Integer.parseInt throw
        // NumberFormatException, which this method does not catch; the same applies to strongFlag.
        if (!TextUtils.isEmpty(disableTitle)
                && Integer.parseInt(disableTitle) == 1) {
            rightTitleView.setVisibility(GONE);
        } else {
            // With a null title text, neither visibility nor text is changed.
            if (rightTitleSwitch != null) {
                rightTitleView.setVisibility(VISIBLE);
                rightTitleView.setText(rightTitleSwitch);
                // "1" gives the light dddddd color and leaves the flag false; any other value,
                // including null, gives 333333 and sets the flag. E.g. ("0", "Save", null) shows
                // "Save" in the dark color with the flag true.
                if (!TextUtils.isEmpty(strongFlag)
                        && Integer.parseInt(strongFlag) == 1) {
                    rightTitleView.setTextColor(getResources()
                            .getColor(R.color.account_color_dddddd));
                } else {
                    rightTitleEmphasized = true;
                    rightTitleView.setTextColor(
                            getResources().getColor(R.color.color333333));
                }

            }
        }
    }
}
