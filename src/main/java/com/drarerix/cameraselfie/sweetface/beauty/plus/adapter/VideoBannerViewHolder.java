/*
 * RecyclerView holder for a video banner. bind loads a cover picture and builds a cache file path
 * from a hash of the ad's video. Only when the ad id is in the list from AdConfig.getVideoDownList
 * does it show the play, sound and time controls, and it may hand the file to HomeBannerVideoView.
 * The view reports back through PlayStateListener callbacks, which update shared VideoBannerItem
 * fields such as playingIndex, playCount and playbackPosition, then redraw the button and cover
 * via updatePlayState. bind must run before any click or callback, because all of them dereference
 * bannerItem.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.countrylocation.util.HashUtil;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.widget.HomeBannerVideoView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.VideoBannerItem;

import app.beauty.pref.AdConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoBannerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        HomeBannerVideoView.PlayStateListener {
    /**
     * FadeOutListener hides this view after the fade-out; the idle and ended states show it again.
     */
    ImageView coverImage;
    public HomeBannerVideoView videoView;
    /**
     * Set by bind. Every click and player callback reads and writes its fields.
     */
    public VideoBannerItem bannerItem;
    private BannerAdapter callback;
    /**
     * Cache file path computed in bind. The play button uses it for the first playback while
     * ActivityHome.sLaunchAllowed is true.
     */
    private String videoPath;
    private BannerClickListener clickListener;

    private ImageView playButton;
    private ImageView soundButton;
    private TextView timeText;

    /**
     * A single instance, so onStart can remove a pending post before posting again. This keeps at
     * most one report queued per holder.
     */
    Runnable playRunnable = new ReportRunnable(this);

    public VideoBannerViewHolder(@NonNull View itemView, BannerAdapter callback) {
        super(itemView);
        videoView = (HomeBannerVideoView) itemView.findViewById(R.id.vpv_home_banner_video);
        this.callback = callback;
        videoView.setOnPlayStateChangeListener(this);
        playButton = (ImageView) itemView.findViewById(R.id.iv_home_banner_video_play);
        soundButton = (ImageView) itemView.findViewById(R.id.iv_home_banner_video_sound);
        coverImage = (ImageView) itemView.findViewById(R.id.iv_home_banner_video_cover);
        timeText = (TextView) itemView.findViewById(R.id.tv_home_banner_video_time);

        // The item view, the sound button and the play button share one onClick that switches on
        // the view id. The item view falls through to the default branch.
        itemView.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    /**
     * Maps bannerItem.playingIndex to the play button icon and the cover visibility. It runs
     * through ThreadUtils.runOnUiThread, so both clicks and player callbacks can call it.
     */
    private void updatePlayState() {
        ThreadUtils.runOnUiThread(() -> {
            // MODE_WEB is the playing state: the icon becomes pause, and a visible cover fades out
            // over 500 ms before FadeOutListener sets it GONE.
            if (bannerItem.playingIndex == VideoBannerItem.MODE_WEB) {
                // 正在播放
                playButton.setImageResource(R.drawable.icon_pause);
                // The visibility check stops the fade from restarting each time the playing state
                // is redrawn.
                if (coverImage.getVisibility() == View.VISIBLE) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                    alphaAnimation.setDuration(500);
                    alphaAnimation.setAnimationListener(new FadeOutListener(this));
                    coverImage.startAnimation(alphaAnimation);
                }
            } else if (bannerItem.playingIndex == VideoBannerItem.MODE_NONE ||
                    bannerItem.playingIndex == VideoBannerItem.MODE_INVALID) {
                // 初始状态
                playButton.setImageResource(R.drawable.icon_play);
                // The idle states show the cover at once, without animation, so the poster stands
                // in for the unstarted video.
                coverImage.setVisibility(View.VISIBLE);
            } else if (bannerItem.playingIndex == VideoBannerItem.MODE_EXTERNAL) {
                // 播放结束
                playButton.setImageResource(R.drawable.icon_replay);
                coverImage.setVisibility(View.VISIBLE);
            } else if (bannerItem.playingIndex == VideoBannerItem.STATE_DEFAULT) {
                // 暂停状态
                playButton.setImageResource(R.drawable.icon_play);
                // In the paused state the cover stays hidden, so the paused video frame remains on
                // screen.
                coverImage.setVisibility(View.GONE);
            }
        });

    }

    private void checkSound() {
        if (bannerItem.videoVariantA) {
        }
    }

    /**
     * Handles the play button, the sound button, and taps elsewhere on the item. Those other taps
     * go to clickListener with the Integer position tag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_banner_video_play:
                // Any tap on play clears the ended flag, which lets a later onPrepared seek and
                // auto-play again.
                bannerItem.videoEnded = false;

                // While playing, the tap pauses. Setting videoStarted to true stops onPrepared
                // from auto-playing, and videoUrl gets a literal that onPause passes to
                // reportPlayDuration as the trigger.
                if (bannerItem.playingIndex == VideoBannerItem.MODE_WEB) {
                    bannerItem.videoStarted = true;
                    videoView.pause();
                    bannerItem.videoPrepared = false;
                    bannerItem.videoUrl = "点击暂停";
                } else {
                    bannerItem.videoStarted = false;
                    // sLaunchAllowed is a static flag shared by all holders. While it is true, a
                    // tap loads videoPath through setDataSource and clears the flag; after that,
                    // taps only call play until something sets the flag again.
                    if (ActivityHome.sLaunchAllowed) {
                        videoView.setDataSource(videoPath);
                        ActivityHome.sLaunchAllowed = false;
                    } else {
                        videoView.play();
                    }
                    // onStart notifies the adapter again when playback actually begins.
                    callback.onVideoPlay();
                    // returnTip records how playback was triggered: one literal after the video
                    // ended (MODE_EXTERNAL), another otherwise. ReportRunnable reports it after
                    // onStart.
                    bannerItem.returnTip = bannerItem.playingIndex == VideoBannerItem.MODE_EXTERNAL
                            ? "点击重播" : "点击播放";
                }
                // playingIndex is not changed here, so this redraw shows the old state until
                // onStart or onPause updates it.
                updatePlayState();
                break;
            case R.id.iv_home_banner_video_sound:
                checkSound();
                // The mute flag is stored on the item, and setupVideo applies it again on every
                // bind.
                bannerItem.videoVariantA = !bannerItem.videoVariantA;
                updateSoundIcon(bannerItem.videoVariantA);
                break;
            default:
                // Item taps need an Integer tag set by the adapter; without one, the cast throws.
                if (clickListener != null) {
                    clickListener.onItemClick((int) itemView.getTag());
                }
                break;
        }
    }

    /**
     * Saves the current position into playCount, then reports the time played since onStart
     * recorded playbackPosition, with videoUrl as the trigger. A null or empty videoUrl skips the
     * report.
     */
    @Override
    public void onPause() {
        Log.e("VideoView", "onPause");
        bannerItem.playCount = videoView.getCurrentPosition();
        reportPlayDuration(bannerItem.videoUrl);

        // Only a pause during playback moves to STATE_DEFAULT; other states are left as they are.
        if (bannerItem.playingIndex == VideoBannerItem.MODE_WEB) {
            bannerItem.playingIndex = VideoBannerItem.STATE_DEFAULT;
            updatePlayState();
        }
    }

    /**
     * Marks the video ready and returns to the idle look when no position is saved. It resumes
     * from playCount when autoplay is on, the video did not end, and the user did not pause it.
     */
    @Override
    public void onPrepared() {
        bannerItem.videoReady = true;
        Log.e("VideoView", "onPrepared");
        // playCount 0 means a fresh start, so the state becomes MODE_INVALID. A saved position
        // keeps the current state.
        if (bannerItem.playCount == 0) {
            bannerItem.playingIndex = VideoBannerItem.MODE_INVALID;
        }
        updatePlayState();

        // Example: with playCount 12000, autoPlay true and videoEnded false, it seeks to 12000. If
        // videoStarted is false and ActivityHome is resumed, it plays and then seeks to 12000
        // again.
        if (!bannerItem.videoEnded && bannerItem.autoPlay) {
            videoView.seekTo(bannerItem.playCount);
            // The cast assumes the view's context is ActivityHome; any other context throws
            // ClassCastException.
            if (!bannerItem.videoStarted && ((ActivityHome) videoView.getContext()).resumed) {
                videoView.play();
                videoView.seekTo(bannerItem.playCount);
            }
        } else {
            // This branch is reached when the video ended or autoplay is off. Only the second case
            // changes anything: autoplay is turned back on for the next prepare.
            if (!bannerItem.autoPlay)
                bannerItem.autoPlay = true;
        }
    }

    /**
     * Called when playback begins. It notifies the adapter, enters MODE_WEB, and records the start
     * position for duration reports. It schedules playRunnable 300 ms later, but only while
     * ActivityHome is resumed.
     */
    @Override
    public void onStart() {
        Log.e("VideoView", "onStart");
        callback.onVideoPlay();
        bannerItem.playingIndex = VideoBannerItem.MODE_WEB;
        updatePlayState();
        bannerItem.playbackPosition = videoView.getCurrentPosition();
        // Removing first means rapid restarts leave one pending report instead of one per start.
        videoView.removeCallbacks(playRunnable);
        if (((ActivityHome) videoView.getContext()).resumed)
            videoView.postDelayed(playRunnable, 300);
    }

    /**
     * The path is VIDEO_CACHE_DIR, a separator, a hash of the ad's video value, and an .mp4
     * suffix.
     */
    public void bind(Context context, final VideoBannerItem bannerItem) {
        this.bannerItem = bannerItem;
        setCover(context);

//        note: 视频下载路径
        videoPath = new File(VideoBannerItem.VIDEO_CACHE_DIR).getPath() + File.separator
                + HashUtil.hash(bannerItem.ad.getVideo()) + ".mp4";

        // The ad id, as a string, must be in this list for the controls to show and a source to be
        // set.
        List<String> ids = AdConfig.getVideoDownList(context);

        setupVideo(bannerItem, videoPath, ids);
    }

    /**
     * Sets the ad's background color first, so that color shows until the picture loads.
     */
    private void setCover(Context context) {
        coverImage.setBackground(new ColorDrawable(bannerItem.ad.getBgColor()));
        ImageLoader.getInstance().loadContextImageSimple(context, coverImage, bannerItem.ad.pictureB);
    }

    private void setupVideo(final VideoBannerItem bannerItem, String path, List<String> ids) {
        videoView.setTag(path);

        // Ids are compared as strings, so the numeric id is joined to an empty string first. An ad
        // not in the list gets no controls and videoReady false.
        if (ids.contains("" + bannerItem.ad.getId())) {
            updatePlayState();

            // The source is set here only when the launch flag is already cleared and the video
            // has not ended; otherwise playback starts from a play tap.
            if (!ActivityHome.sLaunchAllowed
                    && this.bannerItem.playingIndex != VideoBannerItem.MODE_EXTERNAL) {
                this.bannerItem.videoReady = true;
                Log.e("VideoView", "setDataSource");
                videoView.setDataSource(path);
            }
            // note: 已有播放进度时隐藏封面
            if (this.bannerItem.playCount > 0) {
                this.coverImage.setVisibility(View.GONE);
            }

//            note: 声音按钮
            soundButton.setVisibility(View.VISIBLE);

//            note: 播放按钮
            playButton.setVisibility(View.VISIBLE);

//            note: 时间
            timeText.setVisibility(View.VISIBLE);
            // onTimeUpdate keeps durationText on the item, so a rebound holder shows the last
            // known time at once.
            timeText.setText(bannerItem.durationText);

//          note: 声音状态
            updateSoundIcon(bannerItem.videoVariantA);
        } else {
            // The controls are hidden but the cover stays, so the banner shows only its picture.
            this.bannerItem.videoReady = false;
//          note: 声音按钮
            soundButton.setVisibility(View.GONE);

//            note: 播放按钮
            playButton.setVisibility(View.GONE);

//            note: 时间
            timeText.setVisibility(View.GONE);
        }
    }

    final void reportTrigger(String trigger) {
        Map<String, String> properties = new HashMap<>(1);
        properties.put("banner_id", String.valueOf(bannerItem.ad.getId()));
        properties.put("触发方式", trigger);
    }

    /**
     * true selects the sound-off icon and mutes the player; false selects the sound-on icon and
     * unmutes it.
     */
    private void updateSoundIcon(boolean mute) {
        soundButton.setImageResource(mute ? R.drawable.icon_sound_off : R.drawable.icon_sonud_on);
        if (mute) {
            videoView.mute();
        } else {
            videoView.unmute();
        }
    }

    public void setClickListener(BannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Caches the player's time text on the item, forcing 00:00 once playback has ended. It shows
     * the text only while playing or paused, so the idle and ended states keep what setupVideo
     * set.
     */
    @Override
    public void onTimeUpdate(int curr, String timeText) {
        if (bannerItem.playingIndex == VideoBannerItem.MODE_EXTERNAL) {
            bannerItem.durationText = "00:00";
        } else {
            bannerItem.durationText = timeText;
        }

        if (bannerItem.playingIndex == VideoBannerItem.STATE_DEFAULT ||
                bannerItem.playingIndex == VideoBannerItem.MODE_WEB) {
            this.timeText.setText(timeText);
        }
    }

    /**
     * If playback completes while playing, the state moves to MODE_EXTERNAL and videoEnded is set,
     * which stops onPrepared from auto-playing. It then tells the adapter and resets playCount to
     * 0, so the next prepare starts from the beginning.
     */
    @Override
    public void onCompletion() {
        Log.e("VideoView", "onCompletion");
        if (bannerItem.playingIndex == VideoBannerItem.MODE_WEB) {
            bannerItem.playingIndex = VideoBannerItem.MODE_EXTERNAL;
            bannerItem.videoEnded = true;
            updatePlayState();
        }

        Map<String, String> properties = new HashMap<>(1);
        // Example: a total time of 30000 with a start position of 5000 gives 25000.
        properties.put("播放时长", String.valueOf(videoView.getTotalTime() - bannerItem.playbackPosition));
        properties.put("触发方式", "播放完成");
        callback.onVideoComplete();
        bannerItem.playCount = 0;
    }

    /**
     * The played duration is the absolute gap between playCount and playbackPosition; for example,
     * 8000 and 3000 give 5000. The absolute value stays non-negative even if playCount is below
     * the start position.
     */
    private void reportPlayDuration(String returnType) {
        if (TextUtils.isEmpty(returnType)) {
            return;
        }
        Map<String, String> properties = new HashMap<>(1);
        properties.put("播放时长", String.valueOf(Math.abs(bannerItem.playCount - bannerItem.playbackPosition)));
        properties.put("触发方式", returnType);
    }
}
