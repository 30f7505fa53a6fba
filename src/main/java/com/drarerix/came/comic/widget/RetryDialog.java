/*
 * Non-cancelable dialog with retry and cancel buttons that passes each choice to a RetryListener.
 * Cancel closes the dialog after notifying. Retry leaves it open, so the listener must dismiss or
 * update it.
 */
package com.drarerix.came.comic.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class RetryDialog extends Dialog implements View.OnClickListener {
    private RetryListener listener;
    private ImageView cancelButton;
    private TextView retryButton;

    /**
     * Callbacks for the two buttons; onCancel runs just before the dialog dismisses itself.
     */
    public interface RetryListener {
        void onCancel();

        void onRetry();
    }

    public RetryDialog(Context context) {
        super(context);
    }

    public RetryDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(RetryListener retryListener) {
        this.listener = retryListener;
    }

    /**
     * Repeat clicks that ClickFilter.isFastClick() flags are dropped. With no listener set, retry
     * does nothing at all, while cancel still closes the dialog.
     */
    public void onClick(View view) {
        if (!ClickFilter.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_cancel:
                    if (this.listener != null) {
                        this.listener.onCancel();
                    }
                    dismiss();
                    return;
                case R.id.tv_retry:
                    if (this.listener != null) {
                        this.listener.onRetry();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.retry_dialog_layout);
        this.retryButton = (TextView) findViewById(R.id.tv_retry);
        this.retryButton.setOnClickListener(this);
        this.cancelButton = (ImageView) findViewById(R.id.iv_cancel);
        this.cancelButton.setOnClickListener(this);
        // Back presses and outside touches are ignored, so a choice must come through the buttons.
        setCancelable(false);
    }
}
