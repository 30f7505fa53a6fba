/*
 * Shows one folder's pictures in a swiping pager and keeps currentIndex, currentImage and
 * imagePath in step with the page shown. setPreviewImage stores the folder and start picture.
 * refreshPreview runs when the view is created or later: it reads the folder through ImageQueries,
 * finds the start picture and moves the pager to it. Back, camera and edit taps go out through
 * PreviewActionListener, while delete and share act on the current picture here. PreviewAdapter
 * builds one zoomable page per picture and rebuilds all of them on each data change.
 */
package com.drarerix.came.album;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.drarerix.came.album.provider.ImageInfo;
import com.drarerix.came.album.provider.ImageQueries;
import com.drarerix.came.beautymain.widget.gesturewidget.GestureImageView;
import com.drarerix.came.util.common.FileProviderUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ActivityAlbumPreviewBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of the pictures of one album folder: swipe between them, zoom them, tap to
 * hide or show the bars; edit takes the picture, delete removes it, share sends it.
 */
public class AlbumPreviewFragment extends Fragment {

    /**
     * Callbacks to the host; every call site checks previewListener for null first, so the host
     * may leave it unset.
     */
    public interface PreviewActionListener {
        /** The folder changed (true: reload the folders, false: reload this folder's pictures). */
        void onPreviewLoading(boolean loading);

        void onPreviewExit();

        void onPreviewImageSelected(ImageInfo image);

        void onPreviewHide();
    }

    /** Overlay states: the bars hidden (1) or shown (2). */
    static final int OVERLAY_HIDDEN = 1;
    static final int OVERLAY_SHOWN = 2;

    PreviewActionListener previewListener;
    /**
     * The picture on the shown page, or null when the folder is empty; delete, share and edit act
     * on it and do nothing while it is null.
     */
    ImageInfo currentImage;
    int currentIndex;
    int overlayState = OVERLAY_SHOWN;
    private ActivityAlbumPreviewBinding binding;
    private final PreviewAdapter adapter = new PreviewAdapter(this);
    private final List<ImageInfo> images = new ArrayList<>();
    private String dirId;
    /**
     * Path of the picture to show; refreshPreview seeks it, and onPageShown moves it to each page
     * swiped to, so a reload returns to the last page seen.
     */
    private String imagePath;
    private int cameraMode;

    public void setPreviewListener(PreviewActionListener listener) {
        this.previewListener = listener;
    }

    /** Shows the folder's pictures, starting at the given one. */
    public void setPreviewImage(String dirId, String imagePath) {
        this.dirId = dirId;
        this.imagePath = imagePath;
        // Before the view exists there is nothing to refresh; onCreateView calls refreshPreview
        // itself, using the values stored here.
        if (binding != null) {
            refreshPreview();
        }
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    /** Reads the folder again and goes back to the chosen picture. */
    public void refreshPreview() {
        images.clear();
        // A null folder id or a detached fragment leaves the list empty; an empty id makes
        // ImageQueries return every image.
        if (getContext() != null && dirId != null) {
            List<ImageInfo> list = ImageQueries.queryImages(getContext(), dirId);
            if (list != null) {
                images.addAll(list);
            }
        }
        // Falls back to the first page when the picture is not found; with five pictures and
        // imagePath matching the third, currentIndex becomes 2 and the counter reads 3/5.
        currentIndex = 0;
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getImagePath().equals(imagePath)) {
                currentIndex = i;
                break;
            }
        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page instead of
        // reusing old ones for new positions.
        adapter.notifyDataSetChanged();
        if (binding != null) {
            binding.photoPager.setCurrentItem(currentIndex, false);
        }
        // Called directly because ViewPager fires onPageSelected only when the item actually
        // changes, which would leave the counter and current picture stale when the index stays
        // the same.
        onPageShown(currentIndex);
    }

    private void onPageShown(int index) {
        currentIndex = index;
        // An index past the end, as on an empty folder, clears currentImage but leaves imagePath
        // as it was.
        currentImage = index < images.size() ? images.get(index) : null;
        if (currentImage != null) {
            imagePath = currentImage.getImagePath();
        }
        if (binding != null) {
            // The counter is 1-based and blank for an empty folder.
            binding.numText.setText(images.isEmpty() ? "" : (index + 1) + "/" + images.size());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = ActivityAlbumPreviewBinding.inflate(inflater, container, false);
        binding.photoPager.setAdapter(adapter);
        binding.photoPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageShown(position);
            }
        });
        // Back only hides the preview; the camera button asks the host to leave it, and edit hands
        // over the current picture.
        binding.backButton.setOnClickListener(v -> {
            if (previewListener != null) {
                previewListener.onPreviewHide();
            }
        });
        binding.cameraButton.setOnClickListener(v -> {
            if (previewListener != null) {
                previewListener.onPreviewExit();
            }
        });
        binding.editButton.setOnClickListener(v -> {
            if (previewListener != null && currentImage != null) {
                previewListener.onPreviewImageSelected(currentImage);
            }
        });
        binding.deleteButton.setOnClickListener(v -> deleteCurrent());
        binding.shareButton.setOnClickListener(v -> shareCurrent());
        // Fills the pager with any folder set before the view was created.
        refreshPreview();
        return binding.getRoot();
    }

    /**
     * Removes the current picture from storage and from the list, then shows the nearest remaining
     * one.
     */
    private void deleteCurrent() {
        if (currentImage == null || getContext() == null) {
            return;
        }
        ImageQueries.deleteImage(getContext(), currentImage.getImagePath());
        images.remove(currentImage);
        if (previewListener != null) {
            // Passing true asks the host to reload the folders, since this folder's count and
            // cover may now differ.
            previewListener.onPreviewLoading(true);
        }
        // Deleting the last picture of the folder closes the preview instead of showing an empty
        // pager.
        if (images.isEmpty()) {
            if (previewListener != null) {
                previewListener.onPreviewHide();
            }
            return;
        }
        adapter.notifyDataSetChanged();
        // Keeps the same slot, so the next picture takes its place; deleting the last of four at
        // index 3 gives min(3, 2) = 2, the picture before it.
        int index = Math.min(currentIndex, images.size() - 1);
        binding.photoPager.setCurrentItem(index, false);
        onPageShown(index);
    }

    private void shareCurrent() {
        if (currentImage == null || getContext() == null) {
            return;
        }
        Uri uri = FileProviderUtils.getContentUri(getContext(), currentImage.getImagePath());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // Uses a content uri when FileProviderUtils gives one and a plain file uri otherwise.
        intent.putExtra(Intent.EXTRA_STREAM, uri != null ? uri : Uri.fromFile(new File(currentImage.getImagePath())));
        // Lets the chosen app read the content uri for this send.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, null));
    }

    /**
     * An inner class, so its pages and bar toggles read the fragment's images and binding
     * directly.
     */
    class PreviewAdapter extends PagerAdapter {
        final AlbumPreviewFragment fragment;

        PreviewAdapter(AlbumPreviewFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Hides the top and bottom bars together; this and showOverlay do nothing before the view
         * exists.
         */
        void hideOverlay() {
            if (binding != null) {
                binding.topBar.setVisibility(View.GONE);
                binding.bottomBar.setVisibility(View.GONE);
            }
        }

        void showOverlay() {
            if (binding != null) {
                binding.topBar.setVisibility(View.VISIBLE);
                binding.bottomBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getCount() {
            return images.size();
        }

        /**
         * Marks every page as gone on each data change, so after a delete or reload no page keeps
         * showing a picture for a position that now holds another.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        /**
         * The key object for each position is the page view itself, as instantiateItem returns it.
         */
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a fresh zoomable view whose single taps go to a PreviewGestureListener
            // built around this adapter.
            GestureImageView page = new GestureImageView(container.getContext());
            page.setOnSingleClickListener(new PreviewGestureListener(this));
            Glide.with(page).load(images.get(position).getImagePath()).into(page);
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return page;
        }

        /**
         * Pages that leave the pager's range or are dropped through POSITION_NONE are removed
         * here.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
