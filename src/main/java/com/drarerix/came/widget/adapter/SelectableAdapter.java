/*
 * Keeps rows as ItemModels plus one selected index, and builds each row's holder by reflection
 * from its class. View types are indices into holderClasses, which only grows as setItems meets
 * new classes, so a type number stays tied to one class. A selection change notifies just the old
 * and new rows with a selection payload, which reaches onBind as a non-null list, while full binds
 * pass null. setItems can carry the selection over by value equality.
 */
package com.drarerix.came.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of rows of which one is selected. A tap asks the selection handler of the row's value
 * type first: true means it dealt with the tap and the selection stays; false moves it there.
 */
public class SelectableAdapter extends RecyclerView.Adapter<BaseItemHolder> {

    /**
     * Returning true keeps the current selection, and returning false lets the tapped row become
     * selected.
     */
    public interface SelectionHandler<T> {
        boolean onSelect(int position, T value);
    }

    /**
     * Marker payload telling a holder that only the selection changed.
     */
    private static final Object PAYLOAD_SELECTION = new Object();

    private final Context context;
    private final List<ItemModel> items = new ArrayList<>();
    private final List<Class<? extends BaseItemHolder>> holderClasses = new ArrayList<>();
    /**
     * Keyed by the exact runtime class of a row's value, so a value of a subclass finds no
     * handler.
     */
    private final Map<Class<?>, SelectionHandler<?>> handlers = new HashMap<>();
    /**
     * NO_POSITION (-1) while nothing is selected.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public SelectableAdapter(Context context) {
        this.context = context;
    }

    public <T> void setSelectionHandler(SelectionHandler<T> handler, Class<T> type) {
        handlers.put(type, handler);
    }

    /** Rows of plain values, all shown by one holder class. */
    public <T> void setItems(List<T> values, Class<? extends BaseItemHolder> holderClass, boolean keepSelection) {
        setItems(ItemListBuilder.create().addItems(values, holderClass).build(), keepSelection);
    }

    /** keepSelection: the row holding the value selected before stays selected. */
    public void setItems(List<ItemModel> models, boolean keepSelection) {
        // Read before clearing, since getSelectedValue looks at the old rows.
        Object selected = keepSelection ? getSelectedValue() : null;
        items.clear();
        selectedPosition = RecyclerView.NO_POSITION;
        if (models != null) {
            items.addAll(models);
        }
        for (int i = 0; i < items.size(); i++) {
            ItemModel model = items.get(i);
            model.setSelected(false);
            // Only the first row equal to the old value is selected. For example, old value B over
            // new rows A, B, B selects index 1 only.
            if (selected != null && selected.equals(model.getData()) && selectedPosition == RecyclerView.NO_POSITION) {
                model.setSelected(true);
                selectedPosition = i;
            }
            if (!holderClasses.contains(model.getHolderClass())) {
                holderClasses.add(model.getHolderClass());
            }
        }
        // Full refresh, since the row count and view types may all have changed.
        notifyDataSetChanged();
    }

    public Object getSelectedValue() {
        return selectedPosition >= 0 && selectedPosition < items.size() ? items.get(selectedPosition).getData() : null;
    }

    /** Marks the row holding value as selected, without asking the handler. */
    public void setCurrentItem(Object value) {
        // A value not in the list gives NO_POSITION, which clears the selection.
        moveSelection(indexOf(value));
    }

    /** Selects the row holding value as a tap on it would. */
    public void selectItem(Object value) {
        int index = indexOf(value);
        // An absent value does nothing here, whereas setCurrentItem would clear the selection.
        if (index >= 0) {
            onItemClick(index);
        }
    }

    private int indexOf(Object value) {
        for (int i = 0; i < items.size(); i++) {
            Object data = items.get(i).getData();
            // Matches with equals, and a null value matches a row whose data is null.
            if (data == null ? value == null : data.equals(value)) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    @SuppressWarnings("unchecked")
    private void onItemClick(int position) {
        // Ignores NO_POSITION from getAdapterPosition and any index past the list.
        if (position < 0 || position >= items.size()) {
            return;
        }
        Object value = items.get(position).getData();
        // A null value has no handler and simply takes the selection.
        SelectionHandler handler = value == null ? null : handlers.get(value.getClass());
        if (handler != null && handler.onSelect(position, value)) {
            return;
        }
        moveSelection(position);
    }

    private void moveSelection(int position) {
        int old = selectedPosition;
        // Reselecting the current row sends no notification.
        if (old == position) {
            return;
        }
        if (old >= 0 && old < items.size()) {
            items.get(old).setSelected(false);
            notifyItemChanged(old, PAYLOAD_SELECTION);
        }
        selectedPosition = position;
        if (position >= 0 && position < items.size()) {
            items.get(position).setSelected(true);
            notifyItemChanged(position, PAYLOAD_SELECTION);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // setItems registers every row's class, so this index is never -1 for a row in the list.
        return holderClasses.indexOf(items.get(position).getHolderClass());
    }

    @Override
    public BaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Each holder class needs a public (Context, ViewGroup) constructor, since
            // getConstructor finds only public ones.
            Constructor<? extends BaseItemHolder> constructor =
                    holderClasses.get(viewType).getConstructor(Context.class, ViewGroup.class);
            final BaseItemHolder holder = constructor.newInstance(context, parent);
            // The position is read at tap time, so it stays correct after rows move.
            holder.itemView.setOnClickListener(v -> onItemClick(holder.getAdapterPosition()));
            return holder;
        } catch (ReflectiveOperationException e) {
            // Also covers a constructor that itself threw, which arrives wrapped as
            // InvocationTargetException.
            throw new IllegalStateException("No (Context, ViewGroup) constructor in " + holderClasses.get(viewType), e);
        }
    }

    @Override
    public void onBindViewHolder(BaseItemHolder holder, int position) {
        onBindViewHolder(holder, position, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseItemHolder holder, int position, List<Object> payloads) {
        // An empty payload list becomes null, which marks a full bind.
        holder.onBind(position, items.get(position), payloads == null || payloads.isEmpty() ? null : payloads);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
