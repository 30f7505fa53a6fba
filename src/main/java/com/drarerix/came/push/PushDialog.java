/*
 * A full-screen dialog inflated from a caller-supplied layout holding close, confirm and image
 * views. Clicks go to DialogClickListener, which reads this dialog's type and listener to decide
 * whether to report onConfirm or onClose.
 */
package com.drarerix.came.push;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class PushDialog extends Dialog {
    private ImageView closeButton;
    private View okButton;
    private ImageView imageView;
    private Context context;
    int type;
    private View.OnClickListener clickListener = new DialogClickListener(this);
    PushDialogListener listener;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;

    public PushDialog(Context context,int layout,int type) {

        super(context,R.style.fullScreenDialog);
        this.context = context;
        this.type = type;

        // The layout must contain iv_close, iv_ok and iv_image, or the listener setup below throws
        // on a null view.
        View dialog = LayoutInflater.from(context).inflate(layout, null);
        setContentView(dialog);
        // Back closes the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        closeButton = dialog.findViewById(R.id.iv_close);
        okButton = dialog.findViewById(R.id.iv_ok);
        imageView = dialog.findViewById(R.id.iv_image);
        okButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);

    }

    @Override
    public void onBackPressed() {

        // The listener hears onClose before the back press dismisses the dialog. The listener
        // stays null until setListener is called.
        if (listener != null) {
            listener.onClose();
        }
        super.onBackPressed();
    }

    public void setImageAndBackground(int imgId,int btnRes){
        imageView.setImageResource(imgId);
        okButton.setBackgroundResource(btnRes);
    }

    public void setListener(PushDialogListener listener) {
        this.listener = listener;
    }

    public interface PushDialogListener {
        void onConfirm();

        void onClose();
    }
}
