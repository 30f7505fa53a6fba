/*
 * Small popup offering up to four tappable text options. The constructor inflates the layout,
 * makes the window wrap its content, focusable and closable by an outside touch, and routes all
 * four text views' clicks to onClick. onClick marks the next dismissal as button-driven and
 * reports a 1-based index to the listener. dismiss runs the dismiss callback only when no button
 * click preceded it, then clears that mark. setTexts and setTextsFromRes fill the first n buttons
 * in order and hide the rest.
 */
package app.camera.tips;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class TipsPopupWindow extends PopupWindow implements View.OnClickListener {
    private TextView tipButton1;
    private TextView tipButton2;
    private TextView tipButton3;
    private Context context;
    private View contentView;
    private TipsButtonListener listener;
    private TextView tipButton4;
    private Runnable dismissCallback;
    /**
     * A button click sets this and the next dismiss consumes it. If the listener keeps the window
     * open, a later outside-touch dismiss will still skip the callback.
     */
    private boolean dismissedByButton = false;

    public TipsPopupWindow(Context context) {
        super(context);
        this.context = context;
        // Inflated without a parent, so the root's XML layout params are ignored and the window
        // size comes from the wrap-content calls below.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.bec_pop_window_tips, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.setting_pop_anim);
        // The background is transparent but non-null, because PopupWindow relies on a background
        // drawable for outside-touch dismissal on older Android releases.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        // Focusable also lets the back key close the window.
        setFocusable(true);
        tipButton1 = (TextView) contentView.findViewById(R.id.textview1);
        tipButton1.setOnClickListener(this);
        tipButton2 = (TextView) contentView.findViewById(R.id.textview2);
        tipButton2.setOnClickListener(this);
        tipButton3 = (TextView) contentView.findViewById(R.id.textview3);
        tipButton3.setOnClickListener(this);
        tipButton4 = (TextView) contentView.findViewById(R.id.textview4);
        tipButton4.setOnClickListener(this);

    }

    /**
     * 设置气泡被关闭时的回调。
     */
    public void setDismissCallback(Runnable callback) {
        this.dismissCallback = callback;
    }

    /**
     * 显示在屏幕右上角
     *
     * @param anchor 锚定view
     */
    public void showAtTopRight(View anchor) {
        // With zero offsets the popup sits flush against the top and right edges of the anchor's
        // window; the anchor supplies only that window.
        this.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, 0, 0);
    }

    /**
     * 显示在屏幕右下角
     *
     * @param anchor 锚定view
     */
    public void showAtBottomRight(View anchor) {
        this.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    /**
     * Indexes 1 to 4 match the button order and the listener's indexes. A disabled button is
     * greyed to half alpha, and other values are ignored.
     */
    public void setButtonDisabled(int index) {
        switch (index) {
            case 1:
                tipButton1.setEnabled(false);
                tipButton1.setAlpha(0.5f);
                break;
            case 2:
                tipButton2.setEnabled(false);
                tipButton2.setAlpha(0.5f);
                break;
            case 3:
                tipButton3.setEnabled(false);
                tipButton3.setAlpha(0.5f);
                break;
            case 4:
                tipButton4.setEnabled(false);
                tipButton4.setAlpha(0.5f);
                break;
            default:
                break;
        }
    }

    /**
     * 恢复按钮可用状态
     */
    public void setButtonEnabled(int index) {
        // Undoes setButtonDisabled by restoring full alpha. Out-of-range indexes do nothing.
        switch (index) {
            case 1:
                tipButton1.setEnabled(true);
                tipButton1.setAlpha(1f);
                break;
            case 2:
                tipButton2.setEnabled(true);
                tipButton2.setAlpha(1f);
                break;
            case 3:
                tipButton3.setEnabled(true);
                tipButton3.setAlpha(1f);
                break;
            case 4:
                tipButton4.setEnabled(true);
                tipButton4.setAlpha(1f);
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        // The window closes before the callback runs, so the callback already sees it dismissed.
        super.dismiss();
        if (!dismissedByButton && dismissCallback != null) {
            dismissCallback.run();
        }
        // Reset on every dismiss, so one button click suppresses the callback only once.
        dismissedByButton = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview1:
                // Set before notifying, so a listener that dismisses the window inside
                // onButtonClick does not trigger the dismiss callback.
                dismissedByButton = true;
                if (listener != null) {
                    listener.onButtonClick(1);
                }
                break;
            case R.id.textview2:
                dismissedByButton = true;
                if (listener != null) {
                    listener.onButtonClick(2);
                }
                break;
            case R.id.textview3:
                dismissedByButton = true;
                if (listener != null) {
                    listener.onButtonClick(3);
                }
                break;
            case R.id.textview4:
                dismissedByButton = true;
                if (listener != null) {
                    listener.onButtonClick(4);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置按钮点击事件
     */
    public void setClickListener(TipsButtonListener listener) {
        this.listener = listener;
    }

    /**
     * A count from 1 to 4 shows that many buttons with the given texts in order and hides the
     * rest. Null, an empty list, or more than four ids leave the buttons as they were.
     */
    public void setTextsFromRes(int... textResIds) {
        if (textResIds == null || textResIds.length == 0) {
            return;
        }
        if (textResIds.length == 1) {
            tipButton1.setText(textResIds[0]);
            tipButton1.setVisibility(View.VISIBLE);
            tipButton2.setVisibility(View.GONE);
            tipButton3.setVisibility(View.GONE);
            tipButton4.setVisibility(View.GONE);
        }
        if (textResIds.length == 2) {
            tipButton1.setText(textResIds[0]);
            tipButton1.setVisibility(View.VISIBLE);
            tipButton2.setText(textResIds[1]);
            tipButton2.setVisibility(View.VISIBLE);
            tipButton3.setVisibility(View.GONE);
            tipButton4.setVisibility(View.GONE);
        }
        if (textResIds.length == 3) {
            tipButton1.setText(textResIds[0]);
            tipButton1.setVisibility(View.VISIBLE);
            tipButton2.setText(textResIds[1]);
            tipButton2.setVisibility(View.VISIBLE);
            tipButton3.setText(textResIds[2]);
            tipButton3.setVisibility(View.VISIBLE);
            tipButton4.setVisibility(View.GONE);
        }
        if (textResIds.length == 4) {
            tipButton1.setText(textResIds[0]);
            tipButton1.setVisibility(View.VISIBLE);
            tipButton2.setText(textResIds[1]);
            tipButton2.setVisibility(View.VISIBLE);
            tipButton3.setText(textResIds[2]);
            tipButton3.setVisibility(View.VISIBLE);
            tipButton4.setText(textResIds[3]);
            tipButton4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same rules as setTextsFromRes but with literal strings. With two strings,
     * buttons 1 and 2 show them and buttons 3 and 4 are hidden.
     */
    public void setTexts(String... args) {
        if (args == null || args.length == 0) return;
        if (args.length == 1) {
            tipButton1.setText(args[0]);
            tipButton1.setVisibility(View.VISIBLE);
            tipButton2.setVisibility(View.GONE);
            tipButton3.setVisibility(View.GONE);
            tipButton4.setVisibility(View.GONE);
        }
        if (args.length == 2) {
            tipButton1.setText(args[0]);
            tipButton1.setVisibility(View.VISIBLE);
            tipButton2.setText(args[1]);
            tipButton2.setVisibility(View.VISIBLE);
            tipButton3.setVisibility(View.GONE);
            tipButton4.setVisibility(View.GONE);
        }
        if (args.length == 3) {
            tipButton1.setText(args[0]);
            tipButton1.setVisibility(View.VISIBLE);
            tipButton2.setText(args[1]);
            tipButton2.setVisibility(View.VISIBLE);
            tipButton3.setText(args[2]);
            tipButton3.setVisibility(View.VISIBLE);
            tipButton4.setVisibility(View.GONE);
        }
        if (args.length == 4) {
            tipButton1.setText(args[0]);
            tipButton1.setVisibility(View.VISIBLE);
            tipButton2.setText(args[1]);
            tipButton2.setVisibility(View.VISIBLE);
            tipButton3.setText(args[2]);
            tipButton3.setVisibility(View.VISIBLE);
            tipButton4.setText(args[3]);
            tipButton4.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Receives the 1-based index of the tapped button, the same index that setButtonDisabled and
     * setButtonEnabled take.
     */
    public interface TipsButtonListener {
        void onButtonClick(int index);
    }
}
