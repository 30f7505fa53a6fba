package com.renvozo.library.account.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.account.R;
import com.renvozo.library.account.util.AccountConfigProxy;

/**
 * The type Account sdk new top bar.
 *
 */
public class AccountSdkNewTopBar extends RelativeLayout {

    /**
     * The Back button id.
     */
    public static final int backButtonId = R.id.top_iv_back;

    /**
     * The Title id.
     */
    public static final int titleId = R.id.top_tv_title;

    /**
     * The Back button.
     */
    private ImageButton backButton;

    /**
     * The Title view.
     */
    private TextView titleView;

    /**
     * Instantiates a new Account sdk new top bar.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public AccountSdkNewTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = inflate(context, R.layout.accountsdk_new_top_layout, this);
        backButton = (ImageButton) root.findViewById(backButtonId);
        titleView = (TextView) root.findViewById(titleId);
        // The material back icon replaces the icon that comes from the layout.
        if (AccountConfigProxy.getConfigFlag05()) {
            backButton.setImageResource(R.drawable.accountsdk_mtrl_back_sel);
        }
        if (attrs != null) {
            TypedArray ta =
                    context.obtainStyledAttributes(attrs, R.styleable.AccountSdkNewTopBar);
            String title = ta.getString(R.styleable.AccountSdkNewTopBar_account_top_title);
            if (!TextUtils.isEmpty(title)) {
                // The title view is made visible only when the XML gives a non-empty title.
                if (titleView.getVisibility() != VISIBLE) {
                    titleView.setVisibility(VISIBLE);
                }
                titleView.setText(title);
            }
            ta.recycle();
        }
    }

    /**
     * Sets on back click.
     *
     * @param clickListener the click listener
     */
    public final void setOnBackClickListener(View.OnClickListener clickListener) {
        backButton.setOnClickListener(clickListener);
    }

    /**
     * Sets on right title click.
     *
     * @param clickListener the click listener
     */
    public final void setOnRightTitleClickListener(View.OnClickListener clickListener) {
        // Despite its name, this method sets the listener on the title view.
        titleView.setOnClickListener(clickListener);
    }
}
