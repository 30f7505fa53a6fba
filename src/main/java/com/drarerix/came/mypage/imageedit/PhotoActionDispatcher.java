/*
 * Shows and hides the big-photo fragment inside the album's container layout. showBigPhoto reads
 * the window positions of the tapped cell and the container, makes the fragment visible, then
 * scales the container up from the cell's centre while fading it in. hideBigPhoto stops that
 * animation, resets scale and alpha, and hides the fragment without removing it, so the next show
 * reuses it.
 */
package com.drarerix.came.mypage.imageedit;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.mypage.MyWorkBigPhotoFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ActivityMyPageAlbumBinding;

/**
 * Opens and closes the big-photo page over the album grid: a tapped image grows from its cell
 * into the page.
 */
public class PhotoActionDispatcher {
    /**
     * Used as the fragment's tag when it is first added.
     */
    private static final String TAG = "MyWorkBigPhotoFragment";
    private static final long ZOOM_DURATION = 250;

    private final FragmentActivity activity;
    private final ActivityMyPageAlbumBinding binding;
    private final MyWorkBigPhotoFragment fragment;

    public PhotoActionDispatcher(FragmentActivity activity, ActivityMyPageAlbumBinding binding, MyWorkBigPhotoFragment fragment) {
        this.activity = activity;
        this.binding = binding;
        this.fragment = fragment;
    }

    public void showBigPhotoImmediately() {
        binding.containerLayout.setVisibility(View.VISIBLE);
        if (!fragment.isAdded()) {
            // Committing now attaches the fragment before setAlpha runs, and allowing state loss
            // lets this run after the activity has saved its state.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(binding.containerLayout.getId(), fragment, TAG).commitNowAllowingStateLoss();
        } else if (fragment.isHidden()) {
            activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNowAllowingStateLoss();
        }
        fragment.setAlpha(1, true);
    }

    /** The page grows from the tapped cell. */
    public void showBigPhoto(View itemView, CAImageInfo info) {
        FrameLayout container = binding.containerLayout;
        int[] item = new int[2];
        int[] box = new int[2];
        itemView.getLocationInWindow(item);
        container.getLocationInWindow(box);
        showBigPhotoImmediately();
        // Before the first layout the width is 0, and the page then appears without the zoom
        // instead of dividing by zero.
        if (container.getWidth() > 0) {
            // Example: a cell at window x 300 that is 200 wide, in a container at x 0 that is 1080
            // wide, gives pivot x 400 and a start scale of 200/1080, about 0.19.
            container.setPivotX(item[0] - box[0] + itemView.getWidth() / 2f);
            container.setPivotY(item[1] - box[1] + itemView.getHeight() / 2f);
            float scale = itemView.getWidth() / (float) container.getWidth();
            container.setScaleX(scale);
            container.setScaleY(scale);
            container.setAlpha(0f);
            container.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(ZOOM_DURATION).start();
        }
    }

    public void hideBigPhoto() {
        // Cancelling and resetting first means a zoom that was cut short does not leave the
        // container shrunk or faded for the next show.
        binding.containerLayout.animate().cancel();
        binding.containerLayout.setScaleX(1f);
        binding.containerLayout.setScaleY(1f);
        binding.containerLayout.setAlpha(1f);
        if (fragment.isAdded() && !fragment.isHidden()) {
            activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNowAllowingStateLoss();
        }
        binding.containerLayout.setVisibility(View.GONE);
    }
}
