/*
 * Builds a dialog telling the user that the account went offline, using text from an
 * AccountSdkCheckOfflineBean. buildContent turns the response text into a SpannableString and
 * marks the login date, device name and login type inside it with ColorClickableSpan. create
 * inflates the layout, puts that text into the content view with link movement enabled, and wires
 * the confirm view to CheckOfflineDismissClickListener. setBean must be called before create,
 * because buildContent reads the bean and its response without null checks.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvozo.library.account.R;
import com.renvozo.library.account.bean.AccountSdkCheckOfflineBean;
import com.renvozo.library.account.login.widget.ColorClickableSpan;

/**
 * 掉线提示弹窗
 */
public class CheckOfflineDialog extends BaseDialog {

    public CheckOfflineDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class CheckOfflineDialogBuilder {
        private Context context;
        private boolean cancelable = true;
        private boolean cancelOnTouchOutside = true;
        private AccountSdkCheckOfflineBean bean;

        public CheckOfflineDialogBuilder(Context context) {
            this.context = context;
        }

        public CheckOfflineDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CheckOfflineDialogBuilder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public CheckOfflineDialogBuilder setBean(AccountSdkCheckOfflineBean bean) {
            this.bean = bean;
            return this;
        }

        /**
         * Each of the three values is highlighted only when the response data exists and the value
         * is non-empty. All spans go onto the same SpannableString, so values whose text overlaps
         * get overlapping spans.
         */
        public SpannableString buildContent() {
            // 设置默认字符
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("");
            stringBuffer.append(bean.getResponse().getText());

            SpannableString content = new SpannableString(stringBuffer.toString());

            if (bean.getResponse().getData() != null && !TextUtils.isEmpty(bean.getResponse().getData().getLogin_date())) {
                applyHighlight(content, stringBuffer.toString(), bean.getResponse().getData().getLogin_date());
            }

            if (bean.getResponse().getData() != null && !TextUtils.isEmpty(bean.getResponse().getData().getLogin_device_name())) {
                applyHighlight(content, stringBuffer.toString(), bean.getResponse().getData().getLogin_device_name());
            }

            if (bean.getResponse().getData() != null && !TextUtils.isEmpty(bean.getResponse().getData().getLogin_type())) {
                applyHighlight(content, stringBuffer.toString(), bean.getResponse().getData().getLogin_type());
            }

            return content;
        }


        public CheckOfflineDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CheckOfflineDialog dialog = new CheckOfflineDialog(context, R.style.AccountMDDialog_Compat_Alert);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            // 实例化Dialog布局
            View v = inflater.inflate(R.layout.accountsdk_dialog_check_offline_layout, null);

            TextView contentView = (TextView) v.findViewById(R.id.tv_checkOffline_content);
            TextView confirmView = (TextView) v.findViewById(R.id.tv_checkOffline_confirm);
            // LinkMovementMethod lets the clickable spans receive touch events. The transparent
            // highlight color keeps a pressed span from drawing a colored background.
            contentView.setText(buildContent());

            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));

            confirmView.setOnClickListener(new CheckOfflineDismissClickListener(this, dialog));

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(v);
            return dialog;
        }

        /**
         * Finds the last occurrence of subContent in content. For content "Logged in on Phone X"
         * and subContent "Phone X", start is 13 and end is 20. The value must appear in the text:
         * otherwise start is -1 and setSpan rejects the range with an IndexOutOfBoundsException.
         * content must be the same text the SpannableString was built from.
         */
        public void applyHighlight(SpannableString spannableString, String content, String subContent) {
            // 高亮部分
            int start = content.lastIndexOf(subContent);
            int end = content.lastIndexOf(subContent) + subContent.length();
            spannableString.setSpan(new ColorClickableSpan(context.getResources().getColor(R.color.account_color_4085fa), null), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
    }
}
