/*
 * Builds, in code, a row holding a horizontal strip of thumbnails and a start button, and adds it
 * to the given view when that view is a ViewGroup. Picked images are kept in a list that refresh
 * redraws in full after each change, and the button is enabled only while the list is non-empty. A
 * tap on a thumbnail removes it and tells the listener its index. The button starts the collage
 * activity with a copy of the list and its size.
 */
package com.drarerix.came.mypage.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.puzzle.patchedworld.frame.PuzzleActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.renvozo.library.device.DeviceUtils;

import java.util.ArrayList;

/**
 * The strip under the album grid in collage mode: the picked images in order (at most nine), a
 * tap on one takes it out again, and the start button opens the collage editor with them.
 */
public class BottomPuzzlePanel {

    /**
     * Receives the list index of a thumbnail removed by a tap; by then the later images have
     * already moved down by one.
     */
    public interface OnItemRemovedListener {
        void onItemRemoved(int targetIndex);
    }

    private static final int MAX_COUNT = 9;

    private final Activity activity;
    private final View root;
    private final LinearLayout itemsLayout;
    private final Button startButton;
    private final ArrayList<CAImageInfo> images = new ArrayList<>();
    private OnItemRemovedListener itemRemovedListener;

    public BottomPuzzlePanel(Activity activity, View view) {
        this.activity = activity;
        this.root = view;
        LinearLayout panel = new LinearLayout(activity);
        HorizontalScrollView scrollView = new HorizontalScrollView(activity);
        itemsLayout = new LinearLayout(activity);
        scrollView.addView(itemsLayout);
        startButton = new Button(activity);
        startButton.setText(R.string.fun_start_now);
        startButton.setOnClickListener(v -> startPuzzle(activity));
        // Weight 1 with zero width lets the strip take the room the button leaves.
        panel.addView(scrollView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(startButton);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(panel);
        }
        // Drawing the empty list here starts the button disabled.
        refresh(activity);
    }

    public void setOnItemRemovedListener(OnItemRemovedListener listener) {
        this.itemRemovedListener = listener;
    }

    public void show(Activity activity) {
        root.setVisibility(View.VISIBLE);
    }

    /** Hides the panel and forgets the picked images. */
    public void hide(Activity activity) {
        // Clears the list without calling the remove listener.
        images.clear();
        refresh(activity);
        root.setVisibility(View.GONE);
    }

    /** Adds a picked image to the end of the strip. */
    public void move(Activity activity, CAImageInfo info) {
        // A tenth image is ignored without notice.
        if (images.size() < MAX_COUNT) {
            images.add(info);
            refresh(activity);
        }
    }

    /** The collage editor replaced the image of one cell. */
    public void updateItem(int index, CAImageInfo info) {
        // An out-of-range index or a null image leaves the strip unchanged.
        if (index >= 0 && index < images.size() && info != null) {
            images.set(index, info);
            refresh(activity);
        }
    }

    private void refresh(Activity activity) {
        // All thumbnails are rebuilt from the list each time, so each item's captured index
        // matches its position.
        itemsLayout.removeAllViews();
        int size = DeviceUtils.dpToPxInt(activity, 56);
        for (int i = 0; i < images.size(); i++) {
            final int index = i;
            ImageView item = new ImageView(activity);
            item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(activity).load(images.get(i).getImagePath()).into(item);
            item.setOnClickListener(v -> {
                // Example: with A, B, C, tapping B removes index 1, redraws A, C, then reports 1.
                images.remove(index);
                refresh(activity);
                if (itemRemovedListener != null) {
                    itemRemovedListener.onItemRemoved(index);
                }
            });
            itemsLayout.addView(item, new LinearLayout.LayoutParams(size, size));
        }
        startButton.setEnabled(!images.isEmpty());
    }

    private void startPuzzle(Activity activity) {
        Intent intent = new Intent(activity, PuzzleActivity.class);
        intent.putExtra("KEY_PUZZLE_DATA", new ArrayList<>(images));
        intent.putExtra("KEY_PUZZLE_NUM", images.size());
        activity.startActivity(intent);
    }
}
