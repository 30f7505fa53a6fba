/*
 * Builds one equal-width, centred label per tab into a caller-supplied container and keeps labels
 * and tabs in two lists that share indices. A click marks its tab selected before notifying the
 * listener, and setTabSelected bolds and selects the labels whose tab type matches, clearing the
 * rest.
 */
package com.elrovio.camera.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab row above the camera's bottom panel (filter, beauty, makeup): one label per tab, the
 * selected tab in bold.
 */
public class IndicatorBar {

    private final Context context;
    /**
     * Index i here always pairs with index i in tabs, since setTabs fills both together.
     */
    private final List<TextView> views = new ArrayList<>();
    private final List<Tab> tabs = new ArrayList<>();
    private OnTabClickListener listener;

    public IndicatorBar(Context context) {
        this.context = context;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public void setTabs(ViewGroup container, List<Tab> newTabs) {
        // Clearing first makes a repeat call replace the tabs rather than append to them.
        container.removeAllViews();
        views.clear();
        tabs.clear();
        tabs.addAll(newTabs);
        for (Tab tab : newTabs) {
            TextView view = new TextView(context);
            view.setText(tab.title);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> {
                setTabSelected(tab.type);
                if (listener != null) {
                    listener.onTabClick(tab);
                }
            });
            // Width 0 with weight 1 splits the row evenly: three tabs get a third each.
            container.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            views.add(view);
        }
    }

    /** Marks the tab of the type as selected. */
    public void setTabSelected(int type) {
        for (int i = 0; i < tabs.size(); i++) {
            // Tabs sharing a type are all selected together.
            boolean selected = tabs.get(i).type == type;
            views.get(i).setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            views.get(i).setSelected(selected);
        }
    }

    /** No tab selected, as when the panel the tabs switch has closed. */
    public void reset() {
        // Unless a tab has type Integer.MIN_VALUE, nothing matches, so every label turns normal
        // and unselected.
        setTabSelected(Integer.MIN_VALUE);
    }

    public static class Tab {

        final String title;
        final int type;

        public Tab(String title, int type) {
            this.title = title;
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public interface OnTabClickListener {
        void onTabClick(Tab tab);
    }
}
