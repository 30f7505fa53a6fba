/*
 * Builds the makeup strip's items from makeups grouped by type. It keeps each child's checked and
 * downloading flags in step with the makeups that callers choose. updateSelected and clearSelected
 * change the children found through getChildrenMap and then redraw the whole list.
 * getSelectedChild reads the flags back for one group, and the enabled flag is only stored for
 * callers to read.
 */
package com.elrovio.camera.makeup;

import android.util.SparseArray;

import com.renvozo.puckerrecyclerview.GroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the makeup strip: one group per makeup type (in the order of
 * MakeupUtils.MAKEUP_TYPES) with its makeups as children, then the entry to the makeup app.
 */
public class MakeupGroupAdapter extends com.renvozo.puckerrecyclerview.ExpandableManager<MakeupGroupHolder.MakeupGroupItem,
        MakeupSubAdapter.MakeupSubItem> {

    private boolean enabled = true;

    public MakeupGroupAdapter(SparseArray<List<MakeupEntity>> makeups) {
        for (int type : MakeupUtils.MAKEUP_TYPES) {
            // A type that is missing from the array, or whose list is empty, gets no group. A null
            // array gives a strip that holds only the closing entry.
            List<MakeupEntity> entities = makeups == null ? null : makeups.get(type);
            if (entities == null || entities.isEmpty()) {
                continue;
            }
            MakeupGroupHolder.MakeupGroupItem group = new MakeupGroupHolder.MakeupGroupItem(type);
            List<MakeupSubAdapter.MakeupSubItem> children = new ArrayList<>();
            for (MakeupEntity entity : entities) {
                children.add(new MakeupSubAdapter.MakeupSubItem(group, entity));
            }
            addGroup(group, children);
        }
        // Added after every group, so it is always the last item.
        addItem(new MakeupGoViewHolder.MakeupGoItemType());
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Redraws the makeups after the enabled state changed. */
    public void refreshChildState() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /** The selected makeup of its type becomes the checked one; a downloaded copy replaces the old. */
    public void updateSelected(MakeupEntity entity) {
        if (entity == null) {
            return;
        }
        // Walks the children of every group but acts only on those of the entity's type.
        for (List<MakeupSubAdapter.MakeupSubItem> children : getChildrenMap().values()) {
            for (MakeupSubAdapter.MakeupSubItem child : children) {
                if (child.getEntity().getType() != entity.getType()) {
                    continue;
                }
                boolean same = child.getEntity().getMakeupId() == entity.getMakeupId();
                // The matching child takes the passed entity object, so a makeup that has just
                // finished downloading shows its new state.
                if (same) {
                    child.setEntity(entity);
                    child.setDownloading(false);
                }
                // The matching child is checked only once its files are on the device, and every
                // other child of that type is unchecked. For example, choosing id 7 of type 2
                // unchecks id 5 of type 2.
                child.setSelected(same && !MakeupUtils.needsDownload(entity));
            }
        }
        // notifyDataSetChanged redraws all items, not only the ones that changed.
        refreshChildState();
    }

    /** Clears the checks of every type. */
    void clearSelected() {
        for (List<MakeupSubAdapter.MakeupSubItem> children : getChildrenMap().values()) {
            for (MakeupSubAdapter.MakeupSubItem child : children) {
                child.setSelected(false);
            }
        }
        refreshChildState();
    }

    public MakeupSubAdapter.MakeupSubItem getSelectedChild(GroupItem group) {
        // Null for a group the adapter does not know. Otherwise it returns the first checked
        // child, or null when no child is checked.
        List<MakeupSubAdapter.MakeupSubItem> children = getChildrenMap().get(group);
        if (children != null) {
            for (MakeupSubAdapter.MakeupSubItem child : children) {
                if (child.isSelected()) {
                    return child;
                }
            }
        }
        return null;
    }
}
