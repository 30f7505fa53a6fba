/*
 * Full-screen dialog offering a reward video, wired to separate listener classes. The cancel view
 * closes the dialog and reports a cancel, the video area starts a reward video, and a dismiss
 * listener runs when the dialog closes.
 */
package com.drarerix.came.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class RewardDialog extends Dialog {
    public static final String TAG = "BeautyRewardDialog";

    /**
     * Package-private so the listener classes can read it; it may be null, and they check before
     * each call.
     */
    RewardCallback callback;
    /**
     * Defaults to 0; the video listener uses it to choose which feature flag to set.
     */
    int rewardType = 0;

    public interface RewardCallback {
        void onRewardedCompleted();

        void onCancelled();

        void onVideoRequested();
    }

    public RewardDialog(Context context) {
        super(context, R.style.fullScreenDialog);
        Log.d("iSDK:","dialog_beauty_reward");
        new SearchTextWatcher(this);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_beauty_reward, null);
        setContentView(view);

        view.findViewById(R.id.tv_cancel).setOnClickListener(
                new RewardCancelListener(this));
        view.findViewById(R.id.rl_video).setOnClickListener(
                new RewardVideoClickListener(this));
        setOnDismissListener(new RewardDismissListener(this));
    }

    public void setCallback(RewardCallback callback) {
        this.callback = callback;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }
}
