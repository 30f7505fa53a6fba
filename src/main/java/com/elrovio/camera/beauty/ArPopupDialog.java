/*
 * A Dialog whose content is built in code on top of an inflated layout: a title, an optional
 * picture decoded from a file, body text, a PlatFormView for sharing and a confirm button, all
 * taken from the ArPopWindowBean passed to setData. setData and the listener setters must be
 * called before the first show, because onCreate reads them. A confirmed flag decides how
 * dismissal is reported. The button sets it and calls onConfirm, while any other dismissal calls
 * the close listener and then onCancel.
 */
package com.elrovio.camera.beauty;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.advert.ArPopWindowBean;

/**
 * The popup an AR material brings up after its photo is saved: its picture and text, the share
 * platforms for the photo, and a button. Closing it without the button counts as cancel.
 */
public class ArPopupDialog extends Dialog {

    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final int layoutId;
    private ArPopWindowBean popWindow;
    private String picturePath;
    private String shareWording;
    private boolean forceReturn;
    private PlatFormView.ShareListener shareListener;
    private ActionListener actionListener;
    private OnCloseListener closeListener;
    /**
     * Set only by the button; the dismiss listener checks it so a confirm is not also reported as
     * a cancel.
     */
    private boolean confirmed;

    public ArPopupDialog(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    /**
     * shareWording is what the platforms share (the saved photo); with forceReturn the popup
     * cannot be closed by touching outside it.
     */
    public void setData(ArPopWindowBean popWindow, String picturePath, String shareWording, boolean forceReturn) {
        this.popWindow = popWindow;
        this.picturePath = picturePath;
        this.shareWording = shareWording;
        this.forceReturn = forceReturn;
    }

    public void setShareListener(PlatFormView.ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Inflated without a parent; the built column is added to this root as its last child.
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(layoutId, null);
        setCanceledOnTouchOutside(!forceReturn);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(popWindow.getPopupTitle());
        content.addView(title);
        if (!TextUtils.isEmpty(picturePath)) {
            ImageView picture = new ImageView(context);
            picture.setImageBitmap(BitmapFactory.decodeFile(picturePath));
            content.addView(picture);
        }
        TextView text = new TextView(context);
        text.setText(popWindow.getPopupContent());
        content.addView(text);
        PlatFormView platforms = new PlatFormView(context);
        platforms.setOnClickPlatformListener(shareListener);
        platforms.setShareData(shareWording, true);
        content.addView(platforms);
        Button button = new Button(context);
        button.setText(popWindow.getButtonContent());
        button.setOnClickListener(v -> {
            // Set before dismiss because dismissing leads to the dismiss listener, which must see
            // it to skip onCancel; onConfirm runs after the dialog has been told to close.
            confirmed = true;
            dismiss();
            if (actionListener != null) {
                actionListener.onConfirm();
            }
        });
        content.addView(button);
        root.addView(content);
        setContentView(root);
        setOnDismissListener(d -> {
            if (confirmed) {
                return;
            }
            if (closeListener != null) {
                closeListener.onClose();
            }
            // Back press, an outside touch when allowed, or a dismiss from code all arrive here;
            // the close listener runs before onCancel.
            if (actionListener != null) {
                actionListener.onCancel();
            }
        });
    }
}
