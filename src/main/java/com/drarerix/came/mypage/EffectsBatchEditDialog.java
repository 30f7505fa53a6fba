/*
 * Announcement dialog for the effects-copy and batch-edit features. Apply opens the album activity
 * and closes the dialog; cancel only closes it. The content and title texts are built as
 * spannables, with the named feature phrases recoloured before they are set.
 */
package com.drarerix.came.mypage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.widget.TextView;

import com.drarerix.came.util.LayoutUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class EffectsBatchEditDialog extends Dialog {

    private Activity activity;

    public EffectsBatchEditDialog(@NonNull Activity context) {
        // The activity is kept so the apply button can start the album screen from it.
        super(context, R.style.updateDialog);
        activity = context;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_effec_copy_batch_edit);


        this.bindTexts();
        findViewById(R.id.iv_apply).setOnClickListener(view -> {
            // The album screen starts before the dismiss, so the two happen in the same click.
            activity.startActivity(new Intent(activity, MyPageActivityAlbum.class));

            dismiss();
        });
        findViewById(R.id.iv_cancel).setOnClickListener(view -> {
            dismiss();

        });
    }

    /**
     * Each setSpanColor call recolours one named phrase within its text.
     */
    private void bindTexts() {
        SpannableString content = new SpannableString(getContext().getText(R.string.effects_copy_batch_edit_content));
        // In the content, the two feature names get the accent colour 0xFFFB5986 and the
        // photo-edit phrase is black.
        LayoutUtil.setSpanColor(content, (activity.getString(R.string.photo_effects_copy)), 0xFFFB5986);
        LayoutUtil.setSpanColor(content, (activity.getString(R.string.batch_edit)), 0xFFFB5986);
        LayoutUtil.setSpanColor(content, (activity.getString(R.string.photo_edit)), 0xFF000000);
        ((TextView) findViewById(R.id.tv_content)).setText(content);

        // title
        SpannableString title = new SpannableString(getContext().getText(R.string.new_function_dialog_title));
        // In the title, all three phrases are black.
        LayoutUtil.setSpanColor(title, (activity.getString(R.string.photo_edit)), 0xFF000000);
        LayoutUtil.setSpanColor(title, (activity.getString(R.string.photo_effects_copy)), 0xFF000000);
        LayoutUtil.setSpanColor(title, (activity.getString(R.string.batch_edit)), 0xFF000000);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }
}
