/*
 * Shows the share-platform layout and gives its SharePlatformRecycleView a referral link built in
 * onCreate; tapping rl_root dismisses the dialog.
 */
package com.drarerix.came.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.LanguageUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class WaitingDialog extends Dialog {

    public WaitingDialog(@NonNull Context context) {
        super(context, R.style.waterMarkDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_platform);
        findViewById(R.id.rl_root).setOnClickListener(v -> dismiss());
        String baseUrl;
        // DebugSwitch chooses between the referral_beta and referral string resources as the link
        // base.
        if (DebugSwitch.isEnabled())
            baseUrl = getContext().getString(R.string.referral_beta);
        else
            baseUrl = getContext().getString(R.string.referral);
        // The "?" is appended directly, so the base string is expected to carry no query. For
        // example, a language code of en gives the base followed by ?lang=en.
        String shareUrl = baseUrl + "?lang=" + LanguageUtil.resolveLanguageCode(getContext());
        SharePlatformRecycleView mSharePlatformRecycleView = findViewById(R.id.rl_share_platform);
        mSharePlatformRecycleView.setShareUrl(shareUrl);
    }
}
