/*
 * Full-screen dialog that previews a result drawable at a clamped aspect ratio. Tapping the
 * background dismisses it. Tapping the press text dismisses it, logs an edit event and opens the
 * image in the editor. A view event is logged each time the dialog is created.
 */
package com.drarerix.came.mypage;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.DialogComparePhotoShowBinding;

public class CompareResultDialog extends Dialog {
    private static final float MIN_ASPECT_RATIO = 0.6f;
    private static final float MAX_ASPECT_RATIO = 1.375f;
    private DialogComparePhotoShowBinding binding;
    private Drawable drawable;
    private Activity activity;
    private CAImageInfo imageInfo;
    private Point imageSize;

    public CompareResultDialog(@NonNull Activity context, CAImageInfo imageInfo, Drawable drawable) {
        super(context, R.style.fullScreenDialog);
        this.activity = context;
        this.drawable = drawable;
        this.imageInfo = imageInfo;
        // The size comes from the drawable's intrinsic dimensions and is captured once, at
        // construction.
        this.imageSize = new Point(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_compare_photo_show);

        setCanceledOnTouchOutside(true);

        // Binding attaches to the hierarchy that setContentView just inflated, so it must come
        // after that call.
        binding = (DialogComparePhotoShowBinding) DataBindingUtil.bind(findViewById(R.id.ll_root));

        // The width/height ratio is clamped to [0.6, 1.375]. 1000x2000 gives 0.5, raised to 0.6.
        // 3000x2000 gives 1.5, lowered to 1.375. 1200x1000 stays at 1.2.
        float ratio = Math.min(Math.max(MIN_ASPECT_RATIO, ((float) imageSize.x / imageSize.y)), MAX_ASPECT_RATIO);
        binding.civAvatar.setAspectRatio(ratio);
        binding.civAvatar.setImageDrawable(drawable);


        binding.layoutRoot.setOnClickListener(view -> dismiss());
        binding.tvPressText.setOnClickListener(view -> {
            // The dialog closes before the editor opens over the activity.
            dismiss();
            AnalyticsAgent.logEvent("compare_results_photo_view_edit");
            GoFunctionUtils.openImageInEditor(this.activity, this.imageInfo);
        });
        AnalyticsAgent.logEvent("compare_results_photo_view");
    }
}
