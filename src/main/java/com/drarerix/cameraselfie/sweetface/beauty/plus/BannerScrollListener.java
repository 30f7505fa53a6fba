/*
 * Keeps the video banner in the home list's first adapter slot in step with scrolling. On each
 * scroll it plays the banner's video when position 0 is the first visible item and the video is
 * prepared. It pauses the video once position 0 has scrolled out. It reads and replaces the
 * adapter, recyclerView, bannerItem, videoView and isDragging fields it shares with
 * ActivityHomeGroupB. Any Exception raised along the way is caught and dropped, so a failed pass
 * leaves those fields as they were when it stopped.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarerix.came.widget.HomeBannerVideoView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.BannerItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.VideoBannerItem;

class BannerScrollListener extends RecyclerView.OnScrollListener {
    final ActivityHomeGroupB activity;

    BannerScrollListener(ActivityHomeGroupB activity) {
        this.activity = activity;
    }


    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        try {
            // A null or empty item list skips all banner handling, so nothing happens before the
            // adapter has data.
            if (activity.adapter.getItems() != null && activity.adapter.getItems().size() != 0) {
                BannerItem bannerItem = activity.adapter.getItems().get(0);
                if (bannerItem instanceof VideoBannerItem) {
                    // Only a video banner replaces activity.bannerItem; an image banner in slot 0
                    // leaves the previously stored item in place.
                    activity.bannerItem = (VideoBannerItem) bannerItem;
                }

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
                // A result of 0 means the banner is at least partly on screen. Any larger index
                // means it has scrolled off the top. The layout manager returns -1 when nothing is
                // laid out, and that also takes the else branch.
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                if (position == 0) {
                    if (bannerItem instanceof VideoBannerItem) {
                        View firstChild = linearLayoutManager.findViewByPosition(0);
                        // If position 0 has no view, firstChild is null; the exception this throws
                        // ends up in the catch below.
                        activity.videoView = (HomeBannerVideoView) firstChild.findViewById(R.id.vpv_home_banner_video);
                        // Playback is started only after the item has been flagged as prepared, so
                        // an unprepared video is never told to play here.
                        if (activity.bannerItem.videoPrepared) {
                            if (activity.videoView != null && !activity.videoView.isPlaying()) {
                                // isDragging works as a started flag. It is set when playback
                                // begins and cleared when item 0 leaves, so play runs once
                                // per visit.
                                if (!activity.isDragging) {
                                    activity.isDragging = true;
                                    activity.videoView.play();
                                }
                            }
                        }
                    }
                } else {
                    activity.bannerItem.returnTip = "滑动banner返回继续播放";

                    activity.isDragging = false;
                    if (activity.videoView != null) {
                        // videoPrepared records whether the video was playing at the moment the
                        // banner left. When the user scrolls back, the play branch above only
                        // restarts a video that had been running.
                        activity.bannerItem.videoPrepared = activity.videoView.isPlaying();
                        if (activity.videoView.isPlaying()) {

                            activity.bannerItem.videoUrl = "滑动banner停止播放";

                            // After pausing, both references are dropped. The next scroll back to
                            // position 0 takes bannerItem from the adapter again and looks up
                            // videoView from the child view again.
                            activity.videoView.pause();
                            activity.videoView = null;
                            activity.bannerItem = null;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }


    }


}
