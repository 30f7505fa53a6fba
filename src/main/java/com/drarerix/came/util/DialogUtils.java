/*
 * Static helpers that build and show the app's dialogs, most through
 * CommonDialog.CommonDialogBuilder with a message TextView or a title-and-content container as the
 * content view. Most public methods first check isContextInvalid and return, or return null, for a
 * null context or a finishing Activity. A single loading dialog is shared through static fields:
 * showWaitingDialog and showWaitingDialogDelayed create and show it through ThreadUtils, and
 * dismissWaitingDialog either removes a pending delayed show or dismisses and drops the dialog.
 * The errorShown flag keeps at most one network error dialog up until ResetErrorCallback clears
 * it.
 */
package com.drarerix.came.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.app.ResourceUtils;
import com.drarerix.came.push.bean.UpdateBean;
import com.drarerix.came.util.CommonDialog.DialogCallback;
import com.drarerix.came.widget.LoadingDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.feedback.StartupCallback;
import app.beauty.pref.SubscribePrefs;

public class DialogUtils {
    /**
     * A pending delayed show; non-null only between showWaitingDialogDelayed and the task running
     * or being removed.
     */
    private static WaitingDialogTask waitingTask;
    /**
     * The one loading dialog; it is reused while non-null and set to null only by
     * dismissWaitingDialog.
     */
    private static Dialog waitingDialog;
    /**
     * Set by showNetworkErrorDialog and cleared by ResetErrorCallback when that dialog's button is
     * pressed or it is cancelled; while true, the network error and string-resource dialogs are
     * skipped.
     */
    static boolean errorShown;

    /**
     * Callback for the full-screen dialogs, whose accept and refuse views come from the caller's
     * layout.
     */
    public interface ViewDialogCallback {
        void onRefuse();

        void onAccept();
    }

    /**
     * Opens the software_grade_url string through OpenUrlCallback on accept; refusing only closes
     * the dialog.
     */
    public static void showUpdateDialog(Context context) {
        if (isContextInvalid(context)) return;

        View messageView = DialogUtils.createMessageView(context, context.getString(R.string.need_update), Color.BLACK, 15);
        OpenUrlCallback callback = new OpenUrlCallback(context);
        DialogUtils.createViewDialog(context, messageView,
                context.getString(R.string.update_push_ok),
                context.getString(R.string.update_push_cancle),
                callback, true, true);
    }

    public static void showWaitingDialog(final Activity activity) {
        // Posted through ThreadUtils so the dialog is created and shown there; a second call while
        // it is showing does nothing.
        ThreadUtils.post(() -> {
            // The dialog keeps the activity it was first built with, even if a later call passes
            // another activity.
            if (waitingDialog == null) {
                waitingDialog = new LoadingDialog.LoadingDialogBuilder(activity).setThemeResId(R.style.waitingDialog).setCancelable(false)
                        .setCanceledOnTouchOutside(false).create();
            }
            if (!activity.isFinishing() && !waitingDialog.isShowing()) {
                waitingDialog.show();
            }
        });
    }

    /**
     * Shows a dialog with only the accept button, since showRefuse is passed as false.
     */
    public static void showViewDialog(Context context, View contentView, String acceptText, String refuseText,
                                               DialogCallback callback, boolean cancelable, boolean canceledOnTouchOutside) {
        if (isContextInvalid(context)) return;
        createViewDialogWithFlags(context, contentView, acceptText, refuseText, callback, false, cancelable, canceledOnTouchOutside);
    }

    /**
     * Only one network error dialog at a time: errorShown blocks repeats until its button or a
     * cancel runs ResetErrorCallback.
     */
    public static void showNetworkErrorDialog(Context context) {
        if (context == null) return;
        if (errorShown) return;

        if (isContextInvalid(context)) return;
        View view = createMessageView(context, context.getString(R.string.error_network), Color.BLACK, 15);
        // A null refuse text with showRefuse false leaves a single go_it button; outside touches
        // do not close it, the back key does.
        showViewDialog(context, view,context.getString(R.string.go_it), null, new ResetErrorCallback(), true, false);
        errorShown = true;
    }

    /**
     * Unlike showLayoutDialog, this one passes showRefuse true, so the refuse button appears when
     * refuseText is not empty.
     */
    public static void showResourceDialog(Context context, int layoutResId, String acceptText, String refuseText,
                                          DialogCallback callback, boolean cancelable, boolean canceledOnTouchOutside) {
        if (isContextInvalid(context)) return;
        showLayoutDialogWithFlags(context, layoutResId, acceptText, refuseText, callback, true, cancelable, canceledOnTouchOutside);
    }

    /**
     * The two flags come in the order canceledOnTouchOutside then cancelable, the reverse of
     * createViewDialogWithFlags; showRefuse is always true here, and the result is already shown,
     * or null for an invalid context.
     */
    public static Dialog createViewDialog(Context context, View contentView, String acceptText, String refuseText, DialogCallback callback,
                                          boolean canceledOnTouchOutside, boolean cancelable) {
        if (isContextInvalid(context)) return null;
        return createViewDialogWithFlags(context, contentView, acceptText, refuseText, callback, true, cancelable, canceledOnTouchOutside);
    }

    /**
     * Shared end point for the view-based helpers: it fills a CommonDialogBuilder, builds and
     * shows the dialog, and returns it already showing.
     */
    public static Dialog createViewDialogWithFlags(Context context, View contentView, String acceptText, String refuseText, DialogCallback callback,
                                            boolean showRefuse, boolean cancelable, boolean canceledOnTouchOutside) {
        if (isContextInvalid(context)) return null;
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
        builder.setAcceptText(acceptText).setRefuseText(refuseText).setCancelable(cancelable)
                .setCanceledOnTouchOutside(canceledOnTouchOutside).setContentView(contentView)
                .setShowRefuse(showRefuse).setCallback(callback);
        CommonDialog dialog = builder.build();
        dialog.show();
        return dialog;
    }

    /**
     * With both flags true, the back key and outside touches close it and report onRefuse.
     */
    public static void showExitDialog(Context context, String text, DialogCallback callback) {
        if (isContextInvalid(context)) return;
        createViewDialog(context, createMessageView(context, text, Color.BLACK, 15),
                context.getString(R.string.exit),
                context.getString(R.string.cancel), callback, true, true);
    }

    /** Asks before unsaved changes are dropped. */
    public static void showResetDialog(Context context, DialogCallback callback) {
        // Uses showTitledDialog, so both buttons show and the back key or an outside touch counts
        // as refuse.
        if (isContextInvalid(context)) return;
        showTitledDialog(context, context.getString(R.string.alert_dialog_edit_back_tips),
                context.getString(R.string.ok), context.getString(R.string.cancel), callback);
    }

    public static void showDownloadFailedDialog(Context context) {
        if (isContextInvalid(context)) return;
        // Shows the text with a single go_it button and no callback; showMessageDialog skips an
        // empty text.
        showMessageDialog(context, context.getString(R.string.download_failed));
    }

    public static void showDiscardVideoDialog(Context context, DialogCallback callback) {
        if (isContextInvalid(context)) return;
        // The text comes from ResourceUtils rather than the given context.
        showTitledDialog(context, ResourceUtils.getString2(R.string.sure_want_to_discard_video)
                , ResourceUtils.getString2(R.string.ok), ResourceUtils.getString2(R.string.cancel), callback);
    }

    /**
     * Both flags false: the dialog can be closed only through its buttons.
     */
    public static void showTextDialog(Context context, String text, String acceptText, String refuseText, DialogCallback callback) {
        if (isContextInvalid(context)) return;
        createViewDialog(context, createMessageView(context, text, Color.BLACK, 15),
                acceptText,
                refuseText, callback, false, false);
    }

    /**
     * No context check here; showLayoutDialogWithFlags does it. The refuse button stays hidden
     * because showRefuse is false.
     */
    public static void showLayoutDialog(Context context, int layoutResId, String acceptText, String refuseText,
                                        DialogCallback callback, boolean cancelable, boolean canceledOnTouchOutside) {
        showLayoutDialogWithFlags(context, layoutResId, acceptText, refuseText,
                callback, false, cancelable, canceledOnTouchOutside);
    }

    public static void showLayoutDialogWithFlags(Context context, int layoutResId, String acceptText, String refuseText,
                                          DialogCallback callback, boolean showRefuse, boolean cancelable, boolean canceledOnTouchOutside) {
        if (isContextInvalid(context)) return;
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied.
        View contentView = LayoutInflater.from(context).inflate(layoutResId, null);
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
        builder.setAcceptText(acceptText).setRefuseText(refuseText).setCancelable(cancelable)
                .setCanceledOnTouchOutside(canceledOnTouchOutside).setContentView(contentView)
                .setShowRefuse(showRefuse).setCallback(callback);
        // Unlike createViewDialogWithFlags, the shown dialog is not returned.
        CommonDialog dialog = builder.build();
        dialog.show();
    }


    /**
     * setTextSize(int) uses scaled pixels, so 15 means 15 sp; the wrap-content params fit the text
     * inside the dialog's content container.
     */
    public static View createMessageView(Context context, String text, @ColorInt int textColor, int textSize) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        textView.setText(text);
        return textView;
    }

    public static View createNormalContainerView(Context context, String titleText, String contentText) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_normal_container, null);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_normal_dialog_title);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_normal_dialog_content);
        // Scrolling movement lets a long content text scroll within the TextView's height.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvTitle.setText(titleText);
        tvContent.setText(contentText);
        return contentView;
    }

    /**
     * Also skipped while errorShown is true, though it does not set the flag itself and the
     * caller's callback does not reset it.
     */
    public static void showStringResDialog(Context context, @StringRes int msgResId, @StringRes int acceptResId, DialogCallback callback) {
        if (context == null) return;
        if (errorShown) return;

        if (isContextInvalid(context)) return;
        View view = createMessageView(context, context.getString(msgResId), Color.BLACK, 15);
        showViewDialog(context, view,context.getString(acceptResId), null, callback, true, false);
    }

    /**
     * Uses size 14, one smaller than the other message dialogs, and no callback, so its button
     * only dismisses.
     */
    public static void showMessageDialog(Context context, String msg) {
        if (context == null) return;
        if (TextUtils.isEmpty(msg)) return;

        if (isContextInvalid(context)) return;
        View messageView = DialogUtils.createMessageView(context, msg, Color.BLACK, 14);
        DialogUtils.showViewDialog(context, messageView, context.getString(R.string.go_it), null, null, true, false);
    }

    /**
     * Same dialog as showUpdateDialog, but the caller supplies the callback.
     */
    public static void showUpdatePromptDialog(Context context, DialogCallback callback) {
        if (isContextInvalid(context)) return;
        View messageView = DialogUtils.createMessageView(context, context.getString(R.string.need_update), Color.BLACK, 15);
        DialogUtils.createViewDialog(context, messageView,
                context.getString(R.string.update_push_ok),
                context.getString(R.string.update_push_cancle),
                callback, true, true);
    }

    /**
     * The refuse resource comes before the accept resource; outside touches do not close it but
     * the back key does.
     */
    public static Dialog createResourceTextDialog(Context context, String title, String text,
                                           @StringRes int refuseResId, @StringRes int acceptResId, DialogCallback callback) {
        if (isContextInvalid(context)) return null;

        return createViewDialog(context, createNormalContainerView(context, title, text), context.getString(acceptResId),
                context.getString(refuseResId), callback, false, true);
    }

    /**
     * Both buttons, with the back key and outside touches closing the dialog as a refuse.
     */
    public static void showTitledDialog(Context context, String text, String acceptText, String refuseText, DialogCallback callback) {
        if (isContextInvalid(context)) return;
        DialogUtils.createViewDialog(context, DialogUtils.createMessageView(context, text, Color.BLACK,  15),
                acceptText,
                refuseText, callback, true, true);
    }

    /**
     * Neither the back key nor an outside touch closes it.
     */
    public static void showTwoTextDialog(Context context, String titleText, String contentText,
                                         String acceptText, String refuseText, DialogCallback callback) {
        if (isContextInvalid(context)) return;
        createViewDialog(context, DialogUtils.createNormalContainerView(context, titleText, contentText), acceptText,
                refuseText, callback, false, false);
    }

    /**
     * cancelableText sets only whether the back key cancels; outside touches never close it.
     */
    public static void showTwoTextDialogWithFlag(Context context, String titleText, String contentText,
                                                 String acceptText, String refuseText, boolean cancelableText, DialogCallback callback) {
        if (isContextInvalid(context)) return;
        createViewDialog(context, DialogUtils.createNormalContainerView(context, titleText, contentText), acceptText,
                refuseText, callback, false, cancelableText);
    }

    /**
     * Only the accept button and no callback, so any close only dismisses.
     */
    public static void showTitleDialog(Context context, String title, String content, String acceptText) {
        if (isContextInvalid(context)) return;

        DialogUtils.createViewDialogWithFlags(context, DialogUtils.createNormalContainerView(context, title, content), acceptText,
                null, null, false, true, false);
    }

    /**
     * One ok button; the back key cancels, which reports onRefuse to the callback.
     */
    public static void showOkDialog(Context context, String text, DialogCallback callback) {
        if (isContextInvalid(context)) return;
        DialogUtils.showViewDialog(context, DialogUtils.createMessageView(context, text, Color.BLACK, 15),
                context.getString(R.string.ok),
                null, callback, true, false);
    }

    /**
     * Does nothing for a null bean; its title and content fill the container and
     * UpdateActionCallback acts on its url and action on accept.
     */
    public static void showUpdateBeanDialog(Context context, UpdateBean bean) {
        if (context == null || bean == null) return;
        if (isContextInvalid(context)) return;

        View contentView = createNormalContainerView(context, bean.getTitle(), bean.getContent());
        UpdateActionCallback callback = new UpdateActionCallback(bean, context);
        createViewDialog(context, contentView,
                context.getString(R.string.update_push_ok),
                context.getString(R.string.update_push_cancle),
                callback, true, true);
    }


    /**
     * Single-button dialog that the back key or an outside touch can also close, reporting
     * onRefuse.
     */
    public static void showConfirmDialog(Context context, String msg, String acceptText, DialogCallback callback) {
        if (isContextInvalid(context)) return;
        View contentView = createMessageView(context, msg, Color.BLACK, 15);
        showViewDialog(context, contentView, acceptText, null, callback, true, true);
    }

    /**
     * Non-Activity contexts, such as the application, are always treated as valid; an Activity is
     * invalid once it is finishing.
     */
    public static boolean isContextInvalid(Context context) {
        if (context == null) return true;

        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

    /**
     * 创建全屏对话框
     *
     * @param contentView 用户自定义的contentView
     * @param cancelable 是否能被back键取消
     * @param canceledOnTouchOutside  点击外部是否关闭
     */
    public static Dialog createFullScreenDialog(Context context, View contentView, boolean cancelable,
                                                boolean canceledOnTouchOutside, ViewDialogCallback callback) {
        Dialog dialog = new Dialog(context, R.style.fullScreenDialog);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setContentView(contentView);
        // The caller's view becomes the whole dialog; its optional tv_accept and tv_refuse views
        // get the listeners, and a layout without them has no buttons wired.
        TextView acceptTextView = (TextView) contentView.findViewById(R.id.tv_accept);
        if (acceptTextView != null) {
            acceptTextView.setOnClickListener(new AcceptViewClickListener(callback, dialog));
        }
        TextView refuseTextView = (TextView) contentView.findViewById(R.id.tv_refuse);
        if (refuseTextView != null) {
            refuseTextView.setOnClickListener(new RefuseViewClickListener(callback, dialog));
        }
        dialog.show();
        return dialog;
    }

    /**
     * Same as createFullScreenDialog but inflates layoutId first and uses the Layout listener
     * variants.
     */
    public static Dialog createFullScreenLayoutDialog(Context context, int layoutId, boolean cancelable,
                                                      boolean canceledOnTouchOutside, ViewDialogCallback callback) {
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        Dialog dialog = new Dialog(context, R.style.fullScreenDialog);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setContentView(contentView);
        TextView acceptTextView = (TextView) contentView.findViewById(R.id.tv_accept);
        if (acceptTextView != null) {
            acceptTextView.setOnClickListener(new AcceptLayoutClickListener(callback, dialog));
        }
        TextView refuseTextView = (TextView) contentView.findViewById(R.id.tv_refuse);
        if (refuseTextView != null) {
            refuseTextView.setOnClickListener(new RefuseLayoutClickListener(callback, dialog));
        }
        dialog.show();
        return dialog;
    }

    /**
     * If a delayed show is still pending, only that task is removed and the dialog is left alone;
     * otherwise the dismissal is posted and the shared dialog is dropped so the next show builds a
     * new one.
     */
    public static void dismissWaitingDialog(final Activity activity) {
        if (waitingTask != null) {
            ThreadUtils.removeCallbacks(waitingTask);
            waitingTask = null;
        } else {
            ThreadUtils.post(() -> {
                if (waitingDialog != null) {
                    // Both a showing dialog and a live activity are needed before dismiss; the
                    // field is cleared either way.
                    if (waitingDialog.isShowing() && !activity.isFinishing()) {
                        waitingDialog.dismiss();
                    }
                    waitingDialog = null;
                }
            });
        }
    }

    /**
     * Only one pending task at a time: a call while one is waiting is ignored, so the first delay
     * and activity win. Example: calls with 500 ms and then 100 ms leave the show at 500 ms.
     */
    public static void showWaitingDialogDelayed(Activity ctx, long delayMillis) {
        if (waitingTask == null) {
            waitingTask = new WaitingDialogTask(ctx);
            ThreadUtils.postDelayed(waitingTask, delayMillis);
        }
    }

    /**
     * Builds but does not show the ad feedback dialog; the subscribe row appears only when
     * SubscribePrefs reports the switch on.
     */
    public static Dialog showHomeBannerFeedbackDialog(final Activity activity, final StartupCallback callback) {
        if (isContextInvalid(activity)) return null;

        Dialog dialog = new Dialog(activity, R.style.homeBannerAdFeedbackDialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_home_banner_ad_feedback, null, false);
        if (SubscribePrefs.isSubscribeSwitchOn(activity)) {
            contentView.findViewById(R.id.ll_subscribe).setVisibility(View.VISIBLE);
            BillingUtil.loadImage(BaseApplication.getApplication(), (ImageView) contentView.findViewById(R.id.iv_subscribe), SubscribePrefs.getCornerMarkerCircleUrl(), R.drawable.ic_sub_mark);
        }
        dialog.setContentView(contentView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // With a null callback none of the three rows get click listeners; each listener set here
        // dismisses before calling the callback.
        if (callback != null) {
            contentView.findViewById(R.id.tv_not_interest).setOnClickListener(v -> {
                dialog.dismiss();
                callback.onFinish();
            });
            contentView.findViewById(R.id.tv_report).setOnClickListener(v -> {
                dialog.dismiss();
                callback.onReportAd();
            });
            // Set even when ll_subscribe stays hidden; the subscribe click is reported through
            // onFailure with a fixed text.
            contentView.findViewById(R.id.ll_subscribe).setOnClickListener(v -> {
                dialog.dismiss();
                callback.onFailure("广告反馈");
            });
        }

        return dialog;
    }

    /**
     * Delayed body of showWaitingDialogDelayed: the same create-and-show as showWaitingDialog,
     * then it clears waitingTask so a later delayed call can schedule again.
     */
    private static class WaitingDialogTask implements Runnable {
        private Activity activity;

        WaitingDialogTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {

            if (waitingDialog == null) {
                waitingDialog = new LoadingDialog.LoadingDialogBuilder(activity).setThemeResId(R.style.waitingDialog).setCancelable(false)
                        .setCanceledOnTouchOutside(false).create();
            }
            if (!activity.isFinishing() && !waitingDialog.isShowing()) {
                waitingDialog.show();
            }
            // Clearing here means a dismissWaitingDialog after the show takes its posted-dismiss
            // branch rather than only removing the task.
            waitingTask = null;
        }

    }

}
