/*
 * A DialogFragment that plays a guide video over a static first-frame image, with a subtitle and
 * two buttons. MtGuideDialogBuilder puts the frame resource, video path and texts into the
 * fragment arguments, and hands the two listeners straight to the new instance. onViewCreated
 * reads the arguments back and starts playback. It hides the first frame 800 ms after
 * VideoPlayView invokes its callback, and onStop shows the frame again. Either button, or the back
 * key, calls the matching listener if one is set and then dismisses with state loss allowed.
 * Listeners are kept only in fields, so a fragment the system recreates from saved state has none,
 * and its buttons just dismiss.
 */
package com.drarerix.came.util;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.came.widget.VideoPlayView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class MtGuideDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    public static final String TAG = "MtGuideDialog";

    /**
     * The width is in dp and is converted to pixels for the current display in onCreateView.
     */
    private static final int DIALOG_WIDTH_DP = 295;

    /**
     * These argument keys are written by build and read by onViewCreated; any other code that
     * fills the arguments must use the same keys.
     */
    public final static String KEY_VIDEO_PATH = "VideoPath";

    public final static String KEY_FIRST_FRAME = "FirstFrame";

    public final static String KEY_SUBTITLE = "SUNTITLE_STRING";

    public final static String KEY_POSITIVE_TEXT = "POSITIVE_BUTTON_STRING";

    public final static String KEY_NEGATIVE_TEXT = "NEGATIVE_BUTTON_STRING";

    private VideoPlayView videoView;

    private ImageView firstFrameView;

    private PositiveClickListener positiveListener;

    private NegativeClickListener negativeListener;

    public interface PositiveClickListener {

        void onPositiveClick();
    }

    public interface NegativeClickListener {

        void onNegativeClick();
    }

    @Override
    public void onClick(View v) {
        // The listener runs before the dismiss, so it still sees the dialog attached. Clicks on
        // any other view id are ignored.
        switch (v.getId()) {
            case R.id.btn_positive:
                if (positiveListener != null) {
                    positiveListener.onPositiveClick();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.btn_negative:
                if (negativeListener != null) {
                    negativeListener.onNegativeClick();
                }
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must happen in onCreate, before the dialog is created, or the no-title style and
        // theme would not apply.
        setStyle(STYLE_NO_TITLE, R.style.fullScreenDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflater_view = inflater.inflate(R.layout.dialog_body_beauty_guide, container, false);
        // This relies on the fragment being shown as a dialog; getDialog() returns null when the
        // fragment is embedded instead.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.transparent);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The window is a fixed 295 dp wide and as tall as its content. A transparent background
        // leaves only the layout's own drawing visible.
        params.width = com.renvozo.library.device.DeviceUtils.dpToPxInt(getActivity().getApplicationContext(), DIALOG_WIDTH_DP);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        return inflater_view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is consumed: the dialog is dismissed and then reported as a negative choice, the
        // reverse of the buttons' order. Any other key returns false and gets the dialog's default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissAllowingStateLoss();
            if (negativeListener != null) {
                negativeListener.onNegativeClick();
            }
            return true;
        }
        return false;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Whenever the fragment stops, the static frame is made visible again over the video view.
        firstFrameView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        videoView = view.findViewById(R.id.dialog_video_view);
        firstFrameView = view.findViewById(R.id.dialog_first_frame);
        // The arguments are assumed to be non-null; build always sets them.
        Bundle arguments = getArguments();

        // The Handler is created on the main thread, where onViewCreated runs, so the frame is
        // hidden on the UI thread 800 ms after playVideo's callback fires.
        videoView.playVideo(arguments.getString(KEY_VIDEO_PATH), () -> new Handler().postDelayed(() -> {
            firstFrameView.setVisibility(View.GONE);
        }, 800L));

        // The builder stores -1 here when setFirstFrame was never called.
        firstFrameView.setImageResource(arguments.getInt(KEY_FIRST_FRAME));

        String subtitle = arguments.getString(KEY_SUBTITLE);
        String positiveText = arguments.getString(KEY_POSITIVE_TEXT);
        String negativeText = arguments.getString(KEY_NEGATIVE_TEXT);
        // A null or empty text leaves the layout's default text in place; the same holds for both
        // buttons.
        if (!TextUtils.isEmpty(subtitle)) {
            ((TextView) view.findViewById(R.id.change_body_at_once)).setText(subtitle);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            ((Button) view.findViewById(R.id.btn_positive)).setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            ((Button) view.findViewById(R.id.btn_negative)).setText(negativeText);
        }
        view.findViewById(R.id.btn_positive).setOnClickListener(this);
        view.findViewById(R.id.btn_negative).setOnClickListener(this);
        getDialog().setOnKeyListener(this);
    }

    /**
     * This setter and the next are private and are called only from build.
     */
    private MtGuideDialog setPositiveListener(@NonNull PositiveClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    private MtGuideDialog setNegativeListener(@NonNull NegativeClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public static class MtGuideDialogBuilder {

        /**
         * -1 marks a first frame that was not set; the string and listener fields default to null.
         */
        private int firstFrame = -1;

        private String videoPath;

        private String subtitle;

        private String positiveText;

        private String negativeText;

        private PositiveClickListener positiveListener;

        private NegativeClickListener negativeListener;

        public MtGuideDialogBuilder setFirstFrame(int frame) {
            this.firstFrame = frame;
            return this;
        }

        public MtGuideDialogBuilder setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;

        }

        public MtGuideDialogBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public MtGuideDialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public MtGuideDialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public MtGuideDialogBuilder setPositiveListener(PositiveClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public MtGuideDialogBuilder setNegativeListener(NegativeClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * Data goes into the arguments, which the fragment framework keeps across recreation; the
         * listeners go only into instance fields.
         */
        public MtGuideDialog build() {
            MtGuideDialog dialog = new MtGuideDialog();
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_FIRST_FRAME, firstFrame);
            bundle.putString(KEY_VIDEO_PATH, videoPath);
            bundle.putString(KEY_SUBTITLE, subtitle);
            bundle.putString(KEY_POSITIVE_TEXT, positiveText);
            bundle.putString(KEY_NEGATIVE_TEXT, negativeText);
            dialog.setPositiveListener(positiveListener);
            dialog.setNegativeListener(negativeListener);
            dialog.setArguments(bundle);
            return dialog;
        }


    }


}
