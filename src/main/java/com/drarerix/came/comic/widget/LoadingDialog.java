/*
 * Non-cancelable dialog showing a progress view, a message and a cancel button. Callers may set
 * the message before or after the dialog is created. onCreate binds the views, and a cancel click
 * reports to the listener before the dialog closes.
 */
package com.drarerix.came.comic.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.video.LoadingProgressView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class LoadingDialog extends Dialog implements View.OnClickListener {
    private DialogInterface.OnCancelListener cancelListener;
    private ImageView cancelButton;
    private TextView messageView;
    private String message;
    private LoadingProgressView progressView;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.cancelListener = onCancelListener;
    }

    /**
     * Progress sent before onCreate binds the view is dropped, not kept.
     */
    public void setProgress(int progress) {
        if (this.progressView != null) {
            this.progressView.setProgress(progress);
        }
    }

    /**
     * The text is cached, so a message set before onCreate still appears once the views exist.
     */
    public void setMessage(String message) {
        this.message = message;
        if (this.messageView != null) {
            this.messageView.setText(this.message);
        }
    }

    /**
     * Clicks that ClickFilter.isFastClick() flags are ignored. The listener runs before dismiss,
     * and it is invoked here by hand because setCancelable(false) stops the normal cancel path.
     */
    public void onClick(View view) {
        if (!ClickFilter.isFastClick()) {
            if (view.getId() == R.id.tv_cancel) {
                if (this.cancelListener != null) {
                    this.cancelListener.onCancel(this);
                }
                dismiss();
            }
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.progress_dialog_layout);
        this.progressView = (LoadingProgressView) findViewById(R.id.lpv_progress);
        this.cancelButton = (ImageView) findViewById(R.id.tv_cancel);
        this.messageView = (TextView) findViewById(R.id.tv_download);
        if (this.message != null) {
            this.messageView.setText(this.message);
        }
        this.cancelButton.setOnClickListener(this);
        this.progressView.setStyle(Color.parseColor("#FFFFFF"), 28.0f);
        // Back presses and outside touches can't close it, which leaves the cancel button as the
        // only way out.
        setCancelable(false);
    }
}
