/*
 * Shows a flat list of items that FilterSectionList builds from sections, each a FilterSection
 * wrapping some items. Section edits go through itemStore, which answers with the affected adapter
 * range as a Point from x to y inclusive; the adapter checks it with ValidSizeChecker before
 * notifying RecyclerView, and falls back to notifyDataSetChanged for adds and replacements. View
 * holders come from a ViewHolderFactory and report clicks back to this adapter as its
 * FilterActionListener, which turns the position into an item for the ItemClickListener. A single
 * selected item is tracked and compared with equals.
 */
package com.elrovio.camera.filterlist.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elrovio.camera.filterlist.factory.ViewHolderFactory;
import com.elrovio.camera.filterlist.model.FilterSection;
import com.elrovio.camera.filter2.BaseFilterHolder;
import com.elrovio.camera.filterlist.listener.FilterActionListener;
import com.elrovio.camera.filterlist.listener.ItemClickListener;
import com.elrovio.camera.filterlist.manager.FilterSectionList;
import com.elrovio.camera.size.ValidSizeChecker;

import java.util.List;

public class BaseListAdapter<T> extends RecyclerView.Adapter<BaseFilterHolder<T>> implements FilterActionListener {
    /**
     * Flat item list taken from itemStore in setItems; adapter positions index into it.
     */
    protected List<T> items;
    protected  Context context;
    protected ViewHolderFactory<T> itemTypeFactory;
    protected T selectedItem;
    protected FilterSectionList<T> itemStore;
    private ItemClickListener<T> itemListener;
    public BaseListAdapter(Context context) {
        this.itemStore = new FilterSectionList<>();
        this.context = context;
    }

    @Override
    public BaseFilterHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The factory must be set before the list is shown, since no holder is created without it.
        if (itemTypeFactory != null) {
            BaseFilterHolder<T> holder = itemTypeFactory.createViewHolder(context, viewType, parent);
            // Clicks on the holder come back to onItemClick and onItemLongClick here.
            holder.setActionListener(this);
            return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseFilterHolder<T> holder, int position) {
        // Both bind overloads go through bindItem; a full bind passes null payloads.
        this.bindItem(holder, position, null);
    }

    @Override
    public void onBindViewHolder(BaseFilterHolder<T> holder, int position, List<Object> payloads) {
        this.bindItem(holder,position,payloads);
    }

    /**
     * Default hook only clears the holder's listener; subclasses can apply selection or payloads
     * here.
     */
    protected void onBindItem(BaseFilterHolder<T> holder, int position, T item, List<Object> payloads) {
        holder.setListener(null);
    }

    protected boolean isSelected(T sticker) {
        return ((sticker != null && selectedItem != null) && sticker.equals(selectedItem));
    }
    @Override
    public void onItemClick(View itemView, int position) {
        // Out-of-range positions, an empty list or a missing listener make the click a no-op.
        if(items != null && !items.isEmpty() && position >= 0 && position <items.size() && itemListener != null && itemStore != null){
            itemListener.onItemClick(items.get(position),itemView,position);
        }
    }

    @Override
    public void onItemLongClick(View itemView, int position) {
        if(items != null && !items.isEmpty() && position >= 0 && position <items.size() && itemListener != null && itemStore != null){
            itemListener.onItemLongClick(items.get(position),itemView,position);
        }
    }

    private void bindItem(BaseFilterHolder<T> holder, int position, List<Object> payloads) {
        // The item is read before the holder check, so position must be within items.
        T item = items.get(position);
        if (holder != null) {
            // The hook runs before holder.bind, then the position is kept as the item view's tag.
            onBindItem(holder, position, item, payloads);
            holder.bind(context, item);
            holder.itemView.setTag(position);
        }
    }

    public void setItemTypeFactory(ViewHolderFactory<T> itemTypeFactory) {
        this.itemTypeFactory = itemTypeFactory;
    }

    public boolean replaceItem(FilterSection<T> wrapper, T newData) {
        if (wrapper != null && newData != null) {
            if (itemStore != null) {
                // A full refresh follows whenever the store reports an index other than -1.
                int index = itemStore.insertItem(wrapper, newData);
                if (index != -1) {
                    notifyDataSetChanged();
                }
            }
        }
        return false;
    }

    public void setSelectedItem(T sticker) {
        // Null cannot clear the selection, and reselecting an equal item skips the refresh.
        if(sticker == null) {
            return;
        }
        if(this.selectedItem != null && selectedItem.equals(sticker))
            return;
        this.selectedItem = sticker;
        this.notifyDataSetChanged();
    }

    public T getItem(int position) {
        if (items != null && !items.isEmpty() && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public void setItemClickListener(ItemClickListener<T> itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Replaces the sections and recaches the flat list without notifying; callers refresh the view
     * themselves.
     */
    public void setItems(List<FilterSection<T>> wrappers, FilterSection<T> parent) {
        if (itemStore != null) {
            itemStore.setSections(wrappers, parent);
            items = itemStore.getItems();
        }
    }

    public boolean addItemData(FilterSection<T> parent, T subItem) {
        if(parent == null || subItem == null) {
            return false;
        }

        if(itemStore != null) {
            int index = itemStore.addItemToSection(parent, subItem);
            if (index != -1) {
                notifyDataSetChanged();
            }
            return false;
        }
        return false;
    }

    public void notifyItemChanged(FilterSection<T> item) {
        if (itemStore == null || item == null) {
            return;
        }
        // Count is y - x + 1, so a range from 3 to 5 refreshes three rows.
        Point range = itemStore.getSectionRange(item);
        if (isRangeValid(range)) {
            notifyItemRangeChanged(range.x,range.y - range.x+1);
        }
    }

    private boolean isRangeValid(Point range) {
        return ValidSizeChecker.isValidSize(range);
    }

    public boolean insertItem(int position, FilterSection<T> item) {
        if (itemStore != null) {
            Point range = itemStore.insertSection(position, item);
            if (isRangeValid(range)) {
                int startPosition = range.x;
                int removedCount = range.y - startPosition + 1;
                notifyItemRangeRemoved(startPosition, removedCount);
                return true;
            }
            return false;
        }
        return false;
    }

    public boolean refreshItemWithPayload(int position, String payload) {
        if(itemStore != null) {
            // The position is resolved to its section and the whole section range is refreshed,
            // with the payload handed to onBindViewHolder.
            FilterSection<T> item = itemStore.findSectionByType(position);
            if (item != null) {
                Point range = itemStore.getSectionRange(item);
                if (isRangeValid(range)) {
                    notifyItemRangeChanged(range.x, range.y - range.x + 1,payload);
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public boolean refreshItemAt(int position) {
        // A null payload makes the section rebind fully.
        return refreshItemWithPayload(position, null);
    }

    public boolean refreshItemWrapperAt(int position) {
        FilterSection<T> wrapper = itemStore.findSectionByType(position);
        // replaceSectionItems rebuilds the section's items and returns their new range.
        Point range = itemStore.replaceSectionItems(wrapper);
        if (isRangeValid(range)) {
            notifyItemRangeChanged(range.x, range.y - range.x + 1);
            return true;
        }
        return false;
    }

    /**
     * 不会触发变更事件
     */
    public void detachItem(FilterSection<T> wrapper) {
        if (itemStore != null) {
            itemStore.updateSection(wrapper);
        }
    }

    /**
     * Same as detachItem but resolves the section from a position first; no change event is sent.
     */
    public void detachItemAt(int position) {
        if (itemStore != null) {
            FilterSection<T> wrapper = getItemWrapper(position);
            if (wrapper != null) {
                itemStore.updateSection(wrapper);
            }
        }
    }

    public void removeItem(FilterSection<T> wrapper) {
        if (itemStore != null) {
            // For a removed range from 2 to 4, three rows are removed starting at position 2.
            Point range = itemStore.removeSection(wrapper);
            if (isRangeValid(range)) {
                int startPosition = range.x;
                int removedCount = range.y - startPosition + 1;
                notifyItemRangeRemoved(startPosition,removedCount);
            }
        }
    }

    public void removeItemAt(int position) {
        if (itemStore != null) {
            FilterSection<T> wrapper = itemStore.findSectionByType(position);
            if (wrapper != null) {
                removeItem(wrapper);
            }
        }
    }

    public int getWrapperCount() {
        return itemStore == null ? 0 :itemStore.getSectionCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's view type comes from the factory for its item, or 0 without a factory.
        return itemTypeFactory == null ? 0 : itemTypeFactory.getViewType(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public Point getItemRange(FilterSection<T> wrapper) {
        // (-1,-1) is returned only when there is no store; otherwise the store's range is used as
        // is.
        Point range = new Point(-1,-1);
        return itemStore == null ? range : itemStore.getSectionRange(wrapper);
    }

    public FilterSection<T> getItemWrapper(int position) {
        return itemStore == null ? null : itemStore.findSectionByType(position);
    }

    public int getSelectedPosition() {
        if (items != null && !items.isEmpty() && selectedItem != null) {
            // indexOf uses equals, so this gives -1 when the selected item is not in the list.
            return items.indexOf(selectedItem);
        }
        return -1;
    }

}
