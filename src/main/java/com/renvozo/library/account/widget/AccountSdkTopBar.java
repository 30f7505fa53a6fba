/*
 * Top navigation bar that inflates a left menu, a title and an optional right title, restyles them
 * from AccountConfigProxy values, and positions the title by computing its left margin. setTitle,
 * setRightTitle and width changes of the left menu container all go through sendTitleMessage,
 * which queues a message on TopBarHandler; the handler calls updateTitleMargin, which measures the
 * texts and sets the margin. The visible texts are set separately by SetTitleRunnable and
 * SetRightTitleRunnable, posted on the same handler. Those helper classes reach the
 * package-private fields title, rightTitle, leftMenuWidth, titleView and rightTitleView directly.
 * release() clears pending work and the layout listener.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.account.R;
import com.renvozo.library.account.util.AccountConfigProxy;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.h.app.ResourceUtils;
import com.renvozo.library.device.DeviceUtils;

public class AccountSdkTopBar extends RelativeLayout {
    private static final String TAG = "TopActionBar";

    private View topBarView;

    /**
     * 消息处理标志 设置标题
     */
    private static final int MSG_SET_TITLE = 1;
    /**
     * 延时时间
     */
    private static final int DELAY_MS = 400;

    public static final int LEFT_MENU_RL_ID = R.id.tvw_leftmenu_rl;
    public static final int LEFT_MENU_SUB_ID = R.id.tvw_leftmenu_sub;
    public static final int RIGHT_TITLE_ID = R.id.tvw_right_title;
    /**
     * Static, so it is shared by every top bar instance: setRightTitle resets it to false, and
     * SetRightTitleRunnable sets it to true when the right title is shown without the flag value
     * 1.
     */
    public static boolean rightTitleHighlighted = false;

    TextView titleView = null;
    TextView rightTitleView = null;

    private TextView leftMenuView = null;
    private ImageView leftMenuIcon = null;
    private RelativeLayout topBarLayout;

    /**
     * Last non-null title given to setTitle; TopBarLayoutListener fills it from titleView when it
     * is still empty and uses it to recalculate the margin.
     */
    CharSequence title = null;

    /**
     * Minimum gap in pixels kept to the left of a title too wide to centre; it is 15dp, for
     * example 45px at density 3.
     */
    private float titleMinMargin;
    /**
     * Created in a field initializer with the Handler constructor that takes no Looper, so the bar
     * must be built on a thread that has a Looper; messages and runnables run on that thread.
     */
    private Handler handler = new TopBarHandler(this);
    private ViewGroup leftMenuContainer;
    private View.OnLayoutChangeListener layoutChangeListener = new TopBarLayoutListener(this);
    /**
     * Width in pixels of the left menu container, written only by TopBarLayoutListener; it stays 0
     * until that container is first laid out.
     */
    int leftMenuWidth;
    CharSequence rightTitle = "";
    private TextView leftMenuSub;
    private RelativeLayout leftMenuLayout;
    /**
     * Reference width for all centring arithmetic, taken from DeviceUtils.getScreenShortSide
     * rather than from the bar's own measured width.
     */
    private int screenWidth;

    public AccountSdkTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        screenWidth = DeviceUtils.getScreenShortSide(context);
        titleMinMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());

        // initViews inflates with attachToRoot false, so the inflated tree is added here
        // explicitly before the XML attributes are applied to its views.
        initViews(context);
        addView(topBarView);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AccountSdkTopBar);
        applyTextAttribute(titleView, a, R.styleable.AccountSdkTopBar_account_barTitle);
        applyTextAttribute(leftMenuView, a, R.styleable.AccountSdkTopBar_account_leftMenu);
        a.recycle();
    }

    private void setTitleMarginLeftValue(int leftMarginValue) {
        // The cast requires titleView to sit in a RelativeLayout; if the view has no layout params
        // yet, the margin is not applied.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        if (lp != null) {
            lp.leftMargin = leftMarginValue;
            titleView.setLayoutParams(lp);
        }
    }

    public TextView getLeftMenu() {
        return leftMenuView;
    }

    public void setBackground(int drawable_id) {
        // Ids of 0 or below are ignored. The drawable goes on both the inflated root and the inner
        // bar layout, and each gets its own Drawable instance.
        if (drawable_id > 0) {
            topBarView.setBackgroundDrawable(getResources().getDrawable(drawable_id));
            if (topBarLayout != null) {
                topBarLayout.setBackgroundDrawable(getResources().getDrawable(drawable_id));
            }
        }
    }

    /**
     * Does not call super, so this RelativeLayout keeps its own background; the colour is applied
     * to the inflated root and the inner bar as separate ColorDrawables.
     */
    @Override
    public void setBackgroundColor(int color) {
        topBarView.setBackgroundDrawable(new ColorDrawable(color));
        if (topBarLayout != null) {
            topBarLayout.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    public void setOnClickLeftSubListener(OnClickListener l) {
        leftMenuSub.setOnClickListener(l);
    }

    /**
     * Overridden so that a click listener set on the bar is attached to the left menu layout
     * rather than to the whole bar.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        leftMenuLayout.setOnClickListener(l);
    }

    public void setOnClickRighTitleListener(OnClickListener l) {
        rightTitleView.setOnClickListener(l);
    }

    public void setTitle(CharSequence title) {
        if (title == null) return;

        this.title = title;
        if (titleView != null) {
            // The margin is computed from the passed title and the current rightTitle, not from
            // the view's text, so it does not depend on the posted SetTitleRunnable having run
            // first.
            sendTitleMessage(title, rightTitle, false);
            handler.post(new SetTitleRunnable(this, title));
        }
    }

    public void setTitleMaxEms(int maxEms) {
        if (titleView != null) {
            titleView.setMaxEms(maxEms);
        }
    }

    /**
     * Drops every queued margin message and pending text runnable and detaches the layout
     * listener, so neither can reach this bar afterwards; a later setTitle or setRightTitle queues
     * new work again.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (leftMenuContainer != null) {
            leftMenuContainer.removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    /**
     * 隐藏左侧子菜单
     */
    public final void hideLeftMenuSub() {
        if (leftMenuSub.getVisibility() != GONE) {
            leftMenuSub.setVisibility(GONE);
        }
    }

    /**
     * 显示左侧子菜单
     */
    public final void showLeftMenuSub() {
        if (leftMenuSub.getVisibility() != VISIBLE) {
            leftMenuSub.setVisibility(VISIBLE);
        }
    }

    private void applyTextAttribute(TextView tv, TypedArray a, int id) {
        if (tv == null || a == null) return;

        int resId = a.getResourceId(id, 0);
        // A missing or zero resource id sets an empty string, so an attribute left out of the XML
        // clears any text the layout gave the view.
        tv.setText(resId != 0 ? getResources().getString(resId) : "");
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        topBarView = inflater.inflate(R.layout.accountsdk_top_bar, this, false);
        topBarLayout = (RelativeLayout) topBarView.findViewById(R.id.rlayout_topbar);
        leftMenuView = (TextView) topBarView.findViewById(R.id.tvw_leftmenu);
        leftMenuIcon = (ImageView) topBarView.findViewById(R.id.tvw_leftmenu_iv);
        titleView = (TextView) topBarView.findViewById(R.id.tvw_title);
        rightTitleView = (TextView) topBarView.findViewById(R.id.tvw_right_title);

        leftMenuContainer = (ViewGroup) topBarView.findViewById(R.id.layout_left_menu);
        // Every layout pass of the left menu container reports its width to TopBarLayoutListener,
        // which triggers a margin recalculation when the width changes.
        leftMenuContainer.addOnLayoutChangeListener(layoutChangeListener);

        leftMenuLayout = (RelativeLayout) topBarView.findViewById(R.id.tvw_leftmenu_rl);
        leftMenuSub = (TextView) topBarView.findViewById(R.id.tvw_leftmenu_sub);
        //底部阴影线
        View lineView = topBarView.findViewById(R.id.account_tvw_line_v);
        // Each AccountConfigProxy value below is applied only when it is positive or true; zero or
        // false keeps the look defined in the layout.
        if (AccountConfigProxy.getConfigFlag02()) {
            lineView.setVisibility(VISIBLE);
            if (AccountConfigProxy.getConfigInt10() > 0) {
                int colorId = AccountConfigProxy.getConfigInt10();
                lineView.setBackgroundColor(ResourceUtils.getColor2(colorId));
            }
        } else {
            lineView.setVisibility(GONE);
        }

        //顶部导航栏的背景颜色
        if (AccountConfigProxy.getConfigInt08() > 0) {
            topBarLayout.setBackgroundColor(ResourceUtils.getColor2(AccountConfigProxy.getConfigInt08()));
        }

        if (AccountConfigProxy.getConfigInt01() > 0) {
            leftMenuIcon.setBackgroundResource(AccountConfigProxy.getConfigInt01());
        }

        if (AccountConfigProxy.getConfigInt04() > 0) {
            // If loading the drawable throws, the exception is printed and the sub menu keeps its
            // existing compound drawables.
            try {
                Drawable configDrawable = getResources().getDrawable(AccountConfigProxy.getConfigInt04());
                leftMenuSub.setCompoundDrawablesWithIntrinsicBounds(configDrawable, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (AccountConfigProxy.getConfigInt06() > 0) {
            titleView.setTextColor(ResourceUtils.getColor2(AccountConfigProxy.getConfigInt06()));
        }

        if (AccountConfigProxy.getConfigInt05() > 0) {
            applyTextColorRes(leftMenuView, AccountConfigProxy.getConfigInt05());
            applyTextColorRes(leftMenuSub, AccountConfigProxy.getConfigInt05());
        }

        // When getConfigFlag04 is true, the left menu text is hidden and getConfigInt03 is not
        // applied at all.
        if (AccountConfigProxy.getConfigFlag04()) {
            leftMenuView.setVisibility(GONE);
        } else {
            if (AccountConfigProxy.getConfigInt03() > 0) {
                // The cast requires the parent of leftMenuView to be a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftMenuView.getLayoutParams();
                params.leftMargin = AccountConfigProxy.getConfigInt03();
                leftMenuView.setLayoutParams(params);
            }
        }

        if (AccountConfigProxy.getConfigInt02() > 0) {
            // The cast requires a LinearLayout parent. Existing params are changed in place
            // without setLayoutParams; because this runs before the view is attached, the first
            // layout pass picks up the margin. Missing params are replaced with WRAP_CONTENT by
            // MATCH_PARENT ones.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftMenuLayout.getLayoutParams();
            if (params != null) {
                params.leftMargin = AccountConfigProxy.getConfigInt02();
            } else {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.leftMargin = AccountConfigProxy.getConfigInt02();
                leftMenuLayout.setLayoutParams(params);
            }
        }
    }

    private void applyTextColorRes(TextView tvw, int colorResId) {
        ColorStateList idRes = null;
        // Tries a ColorStateList first so that state-dependent colours keep working; if that
        // throws or returns null, a single colour from the same id is used instead.
        try {
            idRes = ResourceUtils.getResources2().getColorStateList(colorResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (idRes != null) {
            tvw.setTextColor(idRes);
        } else {
            tvw.setTextColor(ResourceUtils.getResources2().getColor(colorResId));
        }
    }

    /**
     * 设置顶部导航右标题上的文字
     *
     * @param isSelected  是否选中，禁用
     * @param rightTitle
     * @param rightTitle1
     */
    public void setRightTitle(String isSelected, CharSequence rightTitle, String rightTitle1) {
        AccountSdkLog.logDebug("WebViewRightTitle：setRightTitle" + isSelected + rightTitle + rightTitle1);
        // The shared highlight flag is cleared on every call, including the hiding branch, and is
        // set again only when SetRightTitleRunnable runs.
        rightTitleHighlighted = false;
        // isSelected must be empty or numeric, because parseInt throws NumberFormatException
        // otherwise. An empty value or any number other than 1 shows rightTitle; the value 1 hides
        // the right title and clears the stored text.
        if (TextUtils.isEmpty(isSelected) || Integer.parseInt(isSelected) != 1) {
            this.rightTitle = rightTitle;
            if (rightTitleView != null) {
                // Measures against the title text currently shown in titleView together with the
                // new right title.
                sendTitleMessage(titleView.getText(), rightTitle, false);
                handler.post(new SetRightTitleRunnable(this, rightTitle, rightTitle1));
            }
        } else {
            rightTitleView.setVisibility(View.GONE);
            // This branch sends no margin message, so the title keeps its margin until the next
            // setTitle, setRightTitle or change in left menu width.
            this.rightTitle = "";
        }
    }

    void sendTitleMessage(CharSequence title, CharSequence rightTitle, boolean delay) {
        // At most one margin message is queued at a time: a pending one is removed and its
        // replacement is sent at once, ignoring delay. For example, if a layout change queues a
        // delayed message and setTitle follows 100 ms later, the delayed message is replaced and
        // the update runs immediately with the new title.
        if (handler.hasMessages(MSG_SET_TITLE)) {
            handler.removeMessages(MSG_SET_TITLE);
            Message message = handler.obtainMessage(MSG_SET_TITLE);
            Bundle data = new Bundle();
            // Empty texts are left out of the Bundle, so TopBarHandler reads null for them; these
            // keys must match the ones it reads.
            if (!TextUtils.isEmpty(title)) {
                data.putString("title", title.toString());
            }

            if (!TextUtils.isEmpty(rightTitle)) {
                data.putString("rightTitle", rightTitle.toString());
            }
            message.setData(data);
            handler.sendMessage(message);
        } else {
            Message message = handler.obtainMessage(MSG_SET_TITLE);
            Bundle data = new Bundle();
            if (!TextUtils.isEmpty(title)) {
                data.putString("title", title.toString());
            }
            if (!TextUtils.isEmpty(rightTitle)) {
                data.putString("rightTitle", rightTitle.toString());
            }
            message.setData(data);

            // A delayed send waits DELAY_MS, which is 400 ms.
            if (delay) {
                handler.sendMessageDelayed(message, DELAY_MS);
            } else {
                handler.sendMessage(message);
            }
        }
    }


    void updateTitleMargin(String title, String rightTitle) {
        // Runs on the handler's thread. A null or empty title returns without changing the margin.
        if (TextUtils.isEmpty(title)) return;

        float titlePxFloat = StaticLayout.getDesiredWidth(title, titleView.getPaint());
        float rightTitlePxFloat = 0;
        float titleAndMarginWidthPxFloat = 0;
        float middleWidthPxFloat = 0;
        float margin = 0;

        if (!TextUtils.isEmpty(rightTitle)) {
            rightTitlePxFloat = StaticLayout.getDesiredWidth(rightTitle, rightTitleView.getPaint());
        }

        // With a right title, the free middle runs from the left menu to the right title. Without
        // one, the left menu width is reserved on both sides so the title is centred on the
        // screen.
        if (rightTitlePxFloat != 0) {
            titleAndMarginWidthPxFloat = titlePxFloat;
            middleWidthPxFloat = screenWidth - leftMenuWidth - rightTitlePxFloat;
        } else {
            titleAndMarginWidthPxFloat = titlePxFloat;
            middleWidthPxFloat = screenWidth - leftMenuWidth * 2;
        }

        // A title wider than the free middle starts titleMinMargin past the left menu; otherwise
        // it is centred in the middle. Example with screenWidth 1080, leftMenuWidth 150 and no
        // right title: the middle is 780, and a 300px title gets margin 150 + 240 = 390, spanning
        // 390 to 690 around the centre 540. With a 200px right title, the middle is 730 and the
        // margin is 150 + 215 = 365.
        if (middleWidthPxFloat < titleAndMarginWidthPxFloat) {
            // 文字，需要换行的情况
            margin = leftMenuWidth + titleMinMargin;
            // In the same example, a 900px title exceeds 780 and gets 150 + 45 = 195 at density 3;
            // the float margin is truncated to int.
            setTitleMarginLeftValue((int) margin);
        } else {
            margin = leftMenuWidth + ((middleWidthPxFloat - titleAndMarginWidthPxFloat) / 2);
            setTitleMarginLeftValue((int) margin);
        }
    }
}
