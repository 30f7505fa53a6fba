/*
 * Builds a dialog that asks the user to bind a phone number, filled from values collected on a
 * fluent builder. Each setter stores one value and returns the builder. create inflates the layout
 * and copies the title, content, button texts and click listeners into their views. It shows the
 * user row only when a user name is set, and in that case starts an asynchronous avatar load whose
 * AvatarLoadCallback later paints the avatar view. The dialog class itself adds nothing to
 * BaseDialog beyond its constructor.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.library.account.R;
import com.renvozo.library.account.util.AvatarImageLoader;

import java.net.URL;

/**
 * 横屏绑定手机号弹窗
 */
public class BindPhoneDialog extends BaseDialog {

    public BindPhoneDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class BindPhoneDialogBuilder {
        /**
         * Package-private so AvatarLoadCallback can read it when it builds the circular avatar
         * drawable.
         */
        Context context;
        /**
         * Both cancel flags default to true, so without their setters the dialog can be cancelled
         * with back and by touching outside.
         */
        private boolean cancelable = true;
        private boolean cancelOnTouchOutside = true;
        private String title;
        private String content;
        private String confirmText;
        private String cancelText;
        private View.OnClickListener cancelListener;
        private View.OnClickListener confirmListener;
        private String avatarUrl;
        private String userName;


        public BindPhoneDialogBuilder(Context context) {
            this.context = context;
        }

        public BindPhoneDialogBuilder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }


        public BindPhoneDialogBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public BindPhoneDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public BindPhoneDialogBuilder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public BindPhoneDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BindPhoneDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public BindPhoneDialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public BindPhoneDialogBuilder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public BindPhoneDialogBuilder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public BindPhoneDialogBuilder setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public BindPhoneDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BindPhoneDialog dialog = new BindPhoneDialog(context, R.style.AccountMDDialog_Compat_Alert);
            // 实例化Dialog布局
            View v = inflater.inflate(R.layout.accountsdk_lanscape_bindphone_dialog_layout, null);
            // Setting the content view here applies BaseDialog's width before the views are
            // filled. The same view is set again at the end of create.
            dialog.setContentView(v);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            // 设置标题
            ((TextView) v.findViewById(R.id.tv_dialog_title)).setText(title);
            // 设置内容
            ((TextView) v.findViewById(R.id.tv_dialog_content)).setText(content);

            // Neither button dismisses the dialog by itself, so any dismissal has to happen in the
            // supplied listeners. A null listener leaves the button with no click action.
            TextView cancelView = (TextView) v.findViewById(R.id.tv_dialog_cancel);
            cancelView.setText(cancelText);
            cancelView.setOnClickListener(cancelListener);
            TextView confirmView = (TextView) v.findViewById(R.id.tv_dialog_confirm);
            confirmView.setText(confirmText);
            confirmView.setOnClickListener(confirmListener);

            LinearLayout userView = (LinearLayout) v.findViewById(R.id.iv_dialog_user);
            // A null or empty user name hides the whole user row, and no avatar load is started.
            if (TextUtils.isEmpty(userName)) {
                userView.setVisibility(View.GONE);
            } else {
                userView.setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.tv_dialog_name)).setText(userName);
                ImageView avatarView = ((ImageView) v.findViewById(R.id.iv_dialog_avatar));
                // new URL throws for a null or malformed avatarUrl. The exception is swallowed, so
                // the dialog is still built and the avatar view keeps the image from its layout.
                try {
                    URL url = new URL(avatarUrl);
                    // The load completes later, possibly after create has returned and the dialog
                    // is showing. The callback touches only avatarView.
                    AvatarImageLoader.loadBitmapAsync(url, new AvatarLoadCallback(this, avatarView));
                } catch (Exception e) {
                }
            }

            // These values are read from the builder fields here, so the setters must be called
            // before create to take effect.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            dialog.setContentView(v);
            return dialog;
        }
    }
}
