/*
 * Checks that centerItem scrolls a horizontal ExpandableRecyclerView until the chosen item sits in
 * the middle of the list. The list is 300 px wide and each item is 200 px, so a centred item has
 * 50 px free on either side.
 */
package com.renvozo.expandablerecyclerview;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A horizontal list brings a chosen item to its centre. */
@RunWith(RobolectricTestRunner.class)
public class ExpandableRecyclerViewTest {

    @Test
    public void theFirstVisibleItemPartlyOffTheLeftEdgeIsCentred() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandableRecyclerView list = new ExpandableRecyclerView(activity);
        // With no item animator, positions read after idling come from layout alone.
        list.setItemAnimator(null);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // Every item is 200 by 60 px; the adapter binds nothing, so only size matters.
                item.setLayoutParams(new RecyclerView.LayoutParams(200, 60));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        activity.setContentView(list, new FrameLayout.LayoutParams(300, 60));
        // An offset of -150 puts item 5's left edge 150 px past the list's left edge, leaving 50
        // of its 200 px in view, and it is still the first visible item.
        list.layoutManager.scrollToPositionWithOffset(5, -150);
        // The main looper is paused under Robolectric, so layout only runs once the test idles it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(5, list.layoutManager.findFirstVisibleItemPosition());

        list.centerItem(5);
        // The longer idle leaves time for the scroll to finish before positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Centred means left = (300 - 200) / 2 = 50.
        assertEquals(50, list.layoutManager.findViewByPosition(5).getLeft());
    }
}
