package com.renvozo.expandablerecyclerview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.expandablerecyclerview.a.Parent;

/**
 * Base ViewHolder to be extended for expanding functionality.
 *
 * @param <P> type of the parent.
 * @param <C> type of the children.
 */
public class ExpandableAdapterContract<P extends Parent<C>, C> extends RecyclerView.ViewHolder implements
        View.OnClickListener {

    /**
     * Parent containing the child
     */
    P parent;
    /**
     * Adapter where this holder is bound
     */
    protected ExpandableAdapter adapter;

    /**
     * Holder-local state. setExpanded changes it without calling onExpandedChanged or the
     * listener.
     */
    private boolean expanded = false;

    @Nullable
    private AdapterCallbacks listener;

    @UiThread
    public ExpandableAdapterContract(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Defines whether the child with this holder should be expandable.
     * The default implementation returns true.
     *
     * @return true if this item can be expanded, false otherwise.
     */
    @UiThread
    public boolean isExpandable() {
        return true;
    }

    /**
     * Defines whether the current expanded state is not changeable.
     *
     * @return true if user interaction should be blocked, false otherwise
     */
    @UiThread
    public boolean isClickBlocked() {
        return false;
    }

    /**
     * Set listener which will be notified with the state of this holder.
     *
     * @param listener the listener
     */
    @UiThread
    void setListener(AdapterCallbacks listener) {
        this.listener = listener;
    }

    /**
     * Sets the expanded state of the current holder.
     *
     * @param expanded true if expanding false otherwise
     */
    @UiThread
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Expand this holder.
     */
    @UiThread
    protected void expand() {
        // State is set before the hook and the callback, so both already see the new value.
        setExpanded(true);
        onExpandedChanged(true);
        // With no adapter position (NO_POSITION, -1), the state and the hook still change but the
        // listener is skipped.
        int pos = getAdapterPosition();
        if (pos >= 0 &&
                null != listener) {
            // This passes the adapter position, not the value getFlatPosition would return.
            listener.onExpanded(pos);
        }
    }

    /**
     * Override this method to customize what should happen when this holder is expanded or collapsed.
     *
     * @param expanded true if expanded, false otherwise
     */
    @UiThread
    public void onExpandedChanged(boolean expanded) {
    }

    @UiThread
    public P getParent() {
        return parent;
    }

    @UiThread
    public int getFlatPosition() {
        // NO_POSITION is returned unchanged. Otherwise adapter must be set for the mapping.
        int pos = getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) {
            return pos;
        }
        return adapter.toFlatPosition(pos);
    }

    /**
     * Get the state of this holder.
     *
     * @return true if the holder is expanded, false otherwise.
     */
    @UiThread
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Sets {@link View.OnClickListener} into {@link #itemView}.
     */
    @UiThread
    public void attachClickListener() {
        itemView.setOnClickListener(this);
    }

    /**
     * {@link View.OnClickListener} which toggles expanded state of an item.
     * @see #setExpanded(boolean)
     */
    @UiThread
    @Override
    public void onClick(View v) {
        // A blocked holder ignores clicks in both directions.
        if (isClickBlocked()) {
            return;
        }
        if (expanded) {
            collapse();
        } else {
            // onPreExpand fires only before expanding, before any state change. Collapsing has no
            // such callback.
            if (null != listener) {
                listener.onPreExpand();
            }
            expand();
        }
    }

    /**
     * Collapse this holder.
     */
    @UiThread
    protected void collapse() {
        setExpanded(false);
        onExpandedChanged(false);
        int pos = getAdapterPosition();
        // Same rule as expand: the listener is only told when the holder has a position.
        if (pos >= 0 &&
                null != listener) {
            listener.onCollapsed(pos);
        }
    }

    /**
     * Callbacks notified when this holder is expanded or collapsed.
     */
    interface AdapterCallbacks {

        @UiThread
        void onExpanded(int flatPos);

        @UiThread
        void onPreExpand();

        @UiThread
        void onCollapsed(int flatPos);
    }

}
