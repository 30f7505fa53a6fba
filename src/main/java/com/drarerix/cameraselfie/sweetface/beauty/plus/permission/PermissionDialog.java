/*
 * Builds and shows a rounded-size dialog listing permissions. The Builder collects a title,
 * subtitle, list of PermissionBean, a positive button and cancel flags. create() inflates the
 * layout, hides the sections that have no data, wires the button through PositiveClickListener and
 * applies the flags. The dialog then sizes its content to a fixed share of the screen's short
 * side, and show() logs a failure instead of throwing it.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.List;

public class PermissionDialog extends Dialog {
    /**
     * Share of the screen's short side used as the content width: a short side of 1080 px gives
     * (int)(1080 * 0.875) = 945 px.
     */
    public static final float WIDTH_RATIO = 0.875f;

    public static class Builder {
        private Context context;
        private DialogInterface.OnDismissListener dismissListener;
        private String positiveText;
        /**
         * Package-visible so that PositiveClickListener can read it when the button is tapped.
         */
        DialogInterface.OnClickListener positiveListener;
        private String subtitle;
        private String title;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private List<PermissionBean> permissions;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int stringId) {
            // getText returns a CharSequence, so the resource must resolve to a plain String for
            // this cast to succeed.
            title = (String) context.getText(stringId);
            return this;
        }

        public Builder setSubtitle(int stringId) {
            subtitle = (String) context.getText(stringId);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean indeed) {
            canceledOnTouchOutside = indeed;
            return this;
        }

        public Builder setPermissions(List<PermissionBean> permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setPositiveButton(int stringId, DialogInterface.OnClickListener listener) {
            positiveText = context.getString(stringId);
            positiveListener = listener;
            return this;
        }

        public Builder setCancelable(boolean flag) {
            cancelable = flag;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog from the Builder's current fields, so one Builder can
         * create several dialogs.
         */
        public PermissionDialog create() {
            PermissionDialog dialog = new PermissionDialog(context, R.style.updateDialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_permission_alert, null);
            applyContent(layout);
            applyButtons(dialog, layout);
            dialog.setCancelable(cancelable);
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            // Outside touches cancel only when the dialog is cancelable at all: cancelable false
            // with canceledOnTouchOutside true gives false.
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            // Goes through the overridden setContentView, which applies the ratio width.
            dialog.setContentView(layout);
            return dialog;
        }

        private void applyContent(View layout) {
            // Ends up false only when both title and subtitle are empty. An empty title clears it,
            // and a non-empty subtitle sets it back to true.
            boolean mainContentVisible = true;
            if (TextUtils.isEmpty(title)) {
                layout.findViewById(R.id.title).setVisibility(View.GONE);
                mainContentVisible = false;
            } else {
                ((TextView) layout.findViewById(R.id.title)).setText(title);
            }
            if (TextUtils.isEmpty(subtitle)) {
                layout.findViewById(R.id.subtitle).setVisibility(View.GONE);
            } else {
                ((TextView) layout.findViewById(R.id.subtitle)).setText(subtitle);
                mainContentVisible = true;
            }
            // The list is shown only for a non-null, non-empty list. A null or empty list hides
            // the RecyclerView.
            if (permissions != null && permissions.size() > 0) {
                RecyclerView recyclerView = ((RecyclerView) layout.findViewById(R.id.recycle_permission_list));
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(new PermissionAdapter(context, permissions));
            } else {
                layout.findViewById(R.id.recycle_permission_list).setVisibility(View.GONE);
            }
            // Hides the whole text block when it would contain nothing, with no effect on the
            // permission list or button.
            if (!mainContentVisible) {
                layout.findViewById(R.id.main_content_ll).setVisibility(View.GONE);
            }
        }

        private void applyButtons(PermissionDialog dialog, View layout) {
            // Only null hides the button; an empty string still shows it, with no text.
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.btn_positive)).setText(positiveText);
                layout.findViewById(R.id.btn_positive).setOnClickListener(new PositiveClickListener(this, dialog));
                return;
            }
            layout.findViewById(R.id.btn_positive).setVisibility(View.GONE);
        }
    }


    public PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(View view) {
        // Height wraps the content, and the width comes from the screen's short side, so the
        // dialog keeps the same width in portrait and landscape.
        super.setContentView(view, new ViewGroup.LayoutParams(
                (int) (com.renvozo.library.device.DeviceUtils.getScreenShortSide(getContext()) * WIDTH_RATIO),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void show() {
        // Any exception from showing, for example one from the window, is handed to Debug.c rather
        // than thrown to the caller.
        try {
            super.show();
        } catch (Exception e) {
            Debug.c(e);
        }
    }


}
