/*
 * Builds the app's dialogs: push and announcement dialogs from a PushItemBean, an update prompt
 * from an UpdateBean, and plain message, one-button notice and progress dialogs. The push, update
 * and message dialogs share the dialog_normal layout at 295 dp wide. Into its content container
 * they add either a title-plus-message view or a message-only view, and they look up the accept
 * and refuse buttons by id. createAnnouncementDialog and createUpdateDialog first build a base
 * dialog and then attach listener classes for clicks, cancel and dismiss. None of the methods
 * calls show, so callers get the dialog unshown.
 */
package com.drarerix.came.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.push.bean.PushItemBean;
import com.drarerix.came.push.bean.UpdateBean;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.common.PreferenceUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.List;

public class Dialogs
{
    /**
     * Returns null for a null context. pushItemBean is read without a check, so it must not be
     * null, and touches outside the dialog do not cancel it.
     */
    public static Dialog createPushDialog(final Context context, final PushItemBean pushItemBean) {
        if (context == null) {
            return null;
        }
        final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null, false);
        final Dialog dialog = new Dialog(context, R.style.updateDialog);
        dialog.setContentView(contentView, new RelativeLayout.LayoutParams(DeviceUtils.dpToPxInt(context, 295.0f), RelativeLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);
        // Without a title only the content is shown, in black at size
        // 15; an empty content becomes "".
        final View view = TextUtils.isEmpty(pushItemBean.title) ? DialogUtils.createMessageView(context, TextUtils.isEmpty(pushItemBean.content) ? "" : pushItemBean.content, Color.BLACK, 15) : DialogUtils.createNormalContainerView(context, pushItemBean.title, pushItemBean.content);
        ((RelativeLayout)dialog.findViewById(R.id.rl_dialog_normal_content)).addView(view);
        final Button acceptButton = (Button)dialog.findViewById(R.id.tv_dialog_accept);
        final Button refuseButton = (Button)dialog.findViewById(R.id.tv_dialog_refuse);
        final List<String> buttons = pushItemBean.buttons;
        // With exactly one acceptButton label the refuse acceptButton is hidden and the label
        // goes on accept.
        if (buttons != null && buttons.size() == 1) {
            refuseButton.setVisibility(View.GONE);
            acceptButton.setText(pushItemBean.buttons.get(0));
        }
        else if (buttons != null && buttons.size() > 1) {
            // With two or more labels, refuse gets the first and accept the second; with none
            // the layout's own labels stay.
            refuseButton.setText(pushItemBean.buttons.get(0));
            acceptButton.setText(pushItemBean.buttons.get(1));
        }
        return dialog;
    }
    
    /**
     * Logs one analytics event under the "inpushno" key, with the push id as the value and a label
     * chosen by linkTarget: 1 and 2 both give "WebView", 3 gets its own fixed label, and any other
     * value gets a third.
     */
    static void logPushStat(final Context context, final PushItemBean pushItemBean) {
        switch (pushItemBean.linkTarget) {
            default: {
                // Concatenating with "" turns the numeric id into its decimal string.
                AnalyticsAgent.logKeyValueEvent("inpushno", "\u6d88\u606f\u901a\u77e5", "" + pushItemBean.id);
                break;
            }
            case 1:
            case 2: {
                AnalyticsAgent.logKeyValueEvent("inpushno", "WebView", "" + pushItemBean.id);
                break;
            }
            case 3: {
                AnalyticsAgent.logKeyValueEvent("inpushno", "\u542f\u52a8\u4e0b\u8f7d", "" + pushItemBean.id);
            }
        }
    }
    
    /**
     * Returns null when activity or pushItemBean is null or the base dialog can't be built.
     * Otherwise it wires the accept and refuse clicks, the cancel listener (for example the back
     * key) and the caller's dismiss listener onto the push dialog.
     */
    public static Dialog createAnnouncementDialog(final Activity activity, final PushItemBean pushItemBean, final DialogInterface.OnDismissListener onDismissListener) {
        if (activity == null || pushItemBean == null) {
            return null;
        }
        final Dialog pushDialog = createPushDialog(activity, pushItemBean);
        if (pushDialog == null) {
            return null;
        }
        pushDialog.findViewById(R.id.tv_dialog_accept).setOnClickListener(new PushAcceptListener(pushItemBean, activity, pushDialog));
        pushDialog.setOnDismissListener(onDismissListener);
        pushDialog.setOnCancelListener(new PushCancelListener(activity, pushItemBean));
        pushDialog.findViewById(R.id.tv_dialog_refuse).setOnClickListener(new PushRefuseListener(activity, pushItemBean, pushDialog));
        return pushDialog;
    }
    
    /**
     * Reuses createMessageDialog, then replaces both button texts with the update strings. The
     * caller's dismiss listener goes to UpdateAcceptListener and is never set on the dialog
     * itself.
     */
    public static Dialog createUpdateDialog(final Context context, final UpdateBean updateBean, final DialogInterface.OnDismissListener onDismissListener) {
        if (context == null || updateBean == null) {
            return null;
        }
        final Dialog messageDialog = createMessageDialog(context, updateBean.getTitle(), updateBean.getContent());
        if (messageDialog == null) {
            return null;
        }
        final Button acceptButton = (Button)messageDialog.findViewById(R.id.tv_dialog_accept);
        final Button refuseButton = (Button)messageDialog.findViewById(R.id.tv_dialog_refuse);
        acceptButton.setText(context.getString(R.string.update_push_ok));
        refuseButton.setText(context.getString(R.string.update_push_cancle));
        // Setting a new listener replaces the DismissClickListener that createMessageDialog
        // installed on the accept button.
        acceptButton.setOnClickListener(new UpdateAcceptListener(updateBean, context, messageDialog, onDismissListener));
        refuseButton.setOnClickListener(new UpdateCancelListener(messageDialog));
        return messageDialog;
    }
    
    /**
     * Follows the same layout and title/message rules as createPushDialog but uses the onkeyDialog
     * style. Accept only dismisses, through DismissClickListener, and refuse gets no listener
     * here.
     */
    public static Dialog createMessageDialog(final Context context, final String title, final String message) {
        if (context == null) {
            return null;
        }
        final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null, false);
        final Dialog dialog = new Dialog(context, R.style.onkeyDialog);
        dialog.setContentView(contentView, new RelativeLayout.LayoutParams(DeviceUtils.dpToPxInt(context, 295.0f), RelativeLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);
        final View view = TextUtils.isEmpty(title) ? DialogUtils.createMessageView(context, TextUtils.isEmpty(message) ? "" : message, Color.BLACK, 15) : DialogUtils.createNormalContainerView(context, title, message);
        ((RelativeLayout)dialog.findViewById(R.id.rl_dialog_normal_content)).addView(view);
        dialog.findViewById(R.id.tv_dialog_accept).setOnClickListener(new DismissClickListener(dialog));
        return dialog;
    }
    
    /**
     * When plainDialog is true a plain Dialog is used, otherwise a TransparentProgressDialog; both share the
     * same layout and position.
     */
    public static Dialog createProgressDialog(final Context context, final String text, final boolean plainDialog) {
        final Dialog dialog;
        if (plainDialog) {
            dialog = new Dialog(context, R.style.progressdialog);
        }
        else {
            dialog = new TransparentProgressDialog(context, R.style.progressdialog);
        }
        // The content view is set after either class is constructed, so the txt_progress lookup
        // below works for both. The id comes from another library's R class, so
        // mtprogress_dialog_view must contain it.
        dialog.setContentView(R.layout.mtprogress_dialog_view);
        final TextView textView = (TextView)dialog.findViewById(com.renvozo.libmtsns.Facebook.R.id.txt_progress);
        if (text != null) {
            textView.setText(text);
        }
        else {
            // A null text hides the label instead of showing an empty line.
            textView.setVisibility(View.GONE);
        }
        dialog.setCanceledOnTouchOutside(false);
        final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // With Gravity.CENTER_HORIZONTAL y counts from the top edge; y is half the
        // screen's long side minus offset.
        attributes.gravity = Gravity.CENTER_HORIZONTAL;
        attributes.x = 0;
        // Place the dialog above the stored operator menu height, or a default height when none is stored
        final int menuHeight = PreferenceUtil.getInt(context, "MainActivityBeauty", "SHAREPREFERENCE_KEY_OPERATOR_MENU_HEIGHT", -1);
        // Worked example: a stored menu height of 300 px, a 150 px bottom bar and density 3.0 give
        // 35 dp = 105, halved with integer division to 52, plus 20 dp = 60, so offset = 300 + 150
        // + 112 = 562. If nothing is stored (-1) or the value is 0, the
        // beauty_operator_menu_height dimension is used instead.
        final int offset = (menuHeight <= 0 ? context.getResources().getDimensionPixelSize(R.dimen.beauty_operator_menu_height) : menuHeight) + context.getResources().getDimensionPixelSize(R.dimen.beauty_bottom_bar_height) + (DeviceUtils.dpToPxInt(35.0f) / 2 + DeviceUtils.dpToPxInt(20.0f));
        // Uses the screen's long side whatever the current orientation; with a 1920 px long side
        // and the offset above, y = 960 - 562 = 398.
        attributes.y = DeviceUtils.getScreenLongSide(context) / 2 - offset;
        dialog.getWindow().setAttributes(attributes);
        return dialog;
    }
    
    /**
     * Dereferences the result of createOneKeyDialog, which is null for a null context, so context
     * must not be null here. Calling findViewById on the button with its own id returns the button
     * itself, so OkClickListener ends up on that same button.
     */
    public static Dialog createNoticeDialog(final Context context, final String text, final ConfirmCallback callback) {
        final Dialog oneKeyDialog = createOneKeyDialog(context, text);
        final Button button = (Button)oneKeyDialog.findViewById(R.id.one_button_dialog_btn_ok);
        button.setText(R.string.ok);
        button.findViewById(R.id.one_button_dialog_btn_ok).setOnClickListener(new OkClickListener(callback));
        return oneKeyDialog;
    }
    
    /**
     * Returns null for a null context, and null or empty text is shown as "".
     * ScrollingMovementMethod lets text longer than the view scroll inside the TextView.
     */
    public static Dialog createOneKeyDialog(final Context context, final String text) {
        if (context == null) {
            return null;
        }
        final View contentView = LayoutInflater.from(context).inflate(R.layout.onekey_dialog, null, false);
        final Dialog dialog = new Dialog(context, R.style.onkeyDialog);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        final TextView textView = (TextView)dialog.findViewById(R.id.one_button_dialog_context);
        textView.setText(TextUtils.isEmpty(text) ? "" : text);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        return dialog;
    }
    
    /**
     * Handed to OkClickListener for the OK button that createNoticeDialog sets up.
     */
    public interface ConfirmCallback
    {
        void onConfirm();
    }
}
