/*
 * Builds a five-level rating dialog. PraiseDialogBuilder keeps the listeners and a weakly held
 * context. In build it inflates the layout and wires five Lottie face views so that tapping one
 * plays its animation, rewinds the previous choice and records the level. The submit and later
 * buttons pass an action code to the matching listener and then dismiss the dialog. PraiseDialog
 * itself only adds an analytics event whenever its window gains focus.
 */
package com.drarerix.came.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.lang.ref.WeakReference;

public class PraiseDialog extends Dialog {
    /**
     * Action codes passed as the third argument of OnPraiseClickListener.onSelected; submit can
     * also pass -1, as decided in build.
     */
    public static final int ACTION_SUBMIT_GOOD = 1;
    public static final int ACTION_LATER = 2;
    public static final int ACTION_SUBMIT_BAD = 3;

    public static class PraiseDialogBuilder{
        /**
         * Held weakly so the builder does not keep the context alive; build returns null once the
         * context has been collected.
         */
        private WeakReference<Context> contextRef = null;

        private OnPraiseClickListener laterListener;
        private OnPraiseClickListener submitListener;
        private DialogInterface.OnCancelListener cancelListener;

        private int level;

        private LottieAnimationView selectedView;

        public PraiseDialogBuilder(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        public PraiseDialogBuilder setLaterListener(OnPraiseClickListener listener){
            this.laterListener = listener;
            return this;
        }

        public PraiseDialogBuilder setSubmitListener(OnPraiseClickListener listener){
            this.submitListener = listener;
            return this;
        }
        public PraiseDialogBuilder setCancelListener(DialogInterface.OnCancelListener listener){
            this.cancelListener = listener;
            return this;
        }

        private String[] levelAnimationPaths = new String[] {

                "lottie/terrible_face.json", "lottie/sad_face.json",
                "lottie/soso_face.json", "lottie/happy_face.json",
                "lottie/terrific_face.json"};

        /**
         * The button lambdas read the listener fields when clicked, so a listener set on the
         * builder after build still takes effect.
         */
        public PraiseDialog build(){

            if (contextRef == null || contextRef.get() == null){
                return null;
            }
            LayoutInflater inflater = (LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            PraiseDialog dialog = new PraiseDialog(contextRef.get(), R.style.updateDialog);
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.praise_dialog_new, null);
            Button submitButton = layout.findViewById(R.id.bt_submit);
            TextView laterButton = layout.findViewById(R.id.tv_later);
            // Levels 0 to 2 count as low and yield ACTION_SUBMIT_BAD, or -1 when
            // AiPortraitGate.isEnabled returns true; levels 3 and 4 yield ACTION_SUBMIT_GOOD. For
            // example, tapping the fourth face sets level 3, so submit sends ACTION_SUBMIT_GOOD.
            // The dialog is dismissed whether or not a listener is set.
            submitButton.setOnClickListener(v -> {
                if (submitListener != null){
                    boolean isGoodLevel = AiPortraitGate.isEnabled(contextRef.get());
                    submitListener.onSelected(dialog, level, level < 3 ?
                            (isGoodLevel ? -1: ACTION_SUBMIT_BAD) : ACTION_SUBMIT_GOOD);
                }
                dialog.dismiss();
            });
            laterButton.setOnClickListener(v -> {
                if (laterListener != null){
                    laterListener.onSelected(dialog, level, ACTION_LATER);
                }
                dialog.dismiss();
            });
            if (cancelListener != null){
                dialog.setOnCancelListener(cancelListener);
            }


            LottieAnimationView[] levelAnimationViews = new LottieAnimationView[]{

                    layout.findViewById(R.id.lav_priase_level1),
                    layout.findViewById(R.id.lav_priase_level2),
                    layout.findViewById(R.id.lav_priase_level3),
                    layout.findViewById(R.id.lav_priase_level4),
                    layout.findViewById(R.id.lav_priase_level5)};
            // Because the first face starts out selected, the first tap always rewinds that view
            // to frame 0, even if it never played.
            selectedView = levelAnimationViews[0];
            for (int i = 0; i < 5; i++){
                // The composition is first loaded synchronously; if that gives no value, an
                // asynchronous load sets it on the same view once it completes.
                LottieResult<LottieComposition> lottieResult = LottieCompositionFactory.fromAssetSync(contextRef.get(), levelAnimationPaths[i]);
                if (lottieResult != null && lottieResult.getValue() != null){
                    levelAnimationViews[i].setComposition(lottieResult.getValue());
                } else {
                    final int index = i;
                    LottieCompositionFactory.fromAsset(contextRef.get(), levelAnimationPaths[i]).addListener(composition -> {
                        levelAnimationViews[index].setComposition(composition);
                    });
                }
                final int level = i;
                // The previously selected face is stopped and rewound before the new one plays, so
                // only one face animates at a time; any tap also enables the submit button.
                levelAnimationViews[i].setOnClickListener(v ->{
                    if (selectedView != null){
                        selectedView.cancelAnimation();
                        selectedView.setFrame(0);
                    }
                    submitButton.setEnabled(true);
                    levelAnimationViews[level].playAnimation();
                    this.level = level;
                    this.selectedView = levelAnimationViews[level];
                });
            }
            // Content width is fixed at 300 dp converted to pixels, and the height wraps the
            // layout.
            ViewGroup.LayoutParams lpT = new ViewGroup.LayoutParams(
                    new ViewGroup.LayoutParams(DeviceUtils.dpToPxInt(contextRef.get(), 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout, lpT);
            return dialog;
        }

    }

    /**
     * 构造方法
     *
     * @param context   上下文
     * @param themeResId    样式资源id
     */
    public PraiseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The window can regain focus several times while the dialog is showing, so the event may be
     * reported more than once per display.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus){
            AnalyticsAgent.logEvent("");
        }
    }

    public interface OnPraiseClickListener{
        void onSelected(DialogInterface dialog, int level,int action);
    }

}
