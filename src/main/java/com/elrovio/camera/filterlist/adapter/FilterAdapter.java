/*
 * Drives a filter picker list whose entries each pair a FilterGroup with a Filter, with one entry
 * held as the current selection. Taps select an entry through setCurrentFilter, long clicks toggle
 * its collected flag through handleItemClick, and both end in FilterUpdateListener callbacks and
 * stats reports. Database and other slow work runs in NamedTask subclasses through
 * TaskRunner.executeFast, and those tasks post Runnables back through ThreadUtils to change
 * adapter state and notify the view. When tryDownloadGroup reports that a tapped group is
 * downloading, the tap is recorded in a FilterGroupPending, and PendingMatchCallback selects that
 * position once onGroupStateChanged completes the group.
 */
package com.elrovio.camera.filterlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.elrovio.camera.filterlist.section.GroupFilterSection;
import com.elrovio.camera.pending.FilterGroupPending;
import com.elrovio.camera.pending.PendingCallback;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.filter2.BaseFilterHolder;
import com.elrovio.camera.filter2.FilterItemHolder;
import com.elrovio.camera.filter2.OriginalFilterHolder;
import com.elrovio.camera.filterlist.listener.ItemClickListener;
import com.elrovio.camera.filterlist.listener.FilterSelectionListener;
import com.elrovio.camera.filterlist.model.FilterItemData;
import com.elrovio.camera.filterlist.model.FilterSection;
import com.renvozo.library.h.app.AppUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adapter.FilterUpdateListener;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.PositionedValue;

import java.util.List;

import com.elrovio.camera.filter.FilterStatsReporter;
public class FilterAdapter extends BaseListAdapter<FilterItemData<FilterGroup, Filter>>
        implements ItemClickListener<FilterItemData<FilterGroup, Filter>> {


    /**
     * Payload strings sent with notifyItemChanged; onBindItem reads the first payload and changes
     * only the holder's state view instead of doing a full rebind.
     */
    public static final String PAYLOAD_PROGRESS = "progress";
    public static final String PAYLOAD_COLLECT = "collect";
    public static final String PAYLOAD_REMOVE_COLLECT = "remove_collect";

    public static final int STATE_ACTIVE = 1;
    public static final int STATE_INACTIVE = 2;


    /**
     * When false, handleItemClick returns at once; the flag also picks the stat name sent on reset
     * and decides whether beauty clicks are reported.
     */
    private boolean isSelfieMode = true;
    private boolean isVideoModel = false;

    /**
     * Holds the group and position of a tap that arrived while its group was downloading; it is
     * completed in onGroupStateChanged.
     */
    private FilterGroupPending pendingSelector = new FilterGroupPending();

    /**
     * Attached to pendingSelector only while a pending tap is waiting; setCurrentFilter detaches
     * it through setPendingEnabled(false).
     */
    private PendingMatchCallback matchCallback = new PendingMatchCallback();

    /**
     * Package-private, like the two listeners below, so the tasks and runnables of this package
     * can reach them.
     */
    FilterStatsReporter statsReporter = new FilterStatsReporter();
    FilterUpdateListener filterUpdateListener;
    FilterSelectionListener selectListener;

    public FilterAdapter(Context context) {
        super(context);

        // The adapter handles its own item clicks and long clicks.
        setItemClickListener(this);
    }

    public Filter getCurrentFilter() {
        return selectedItem == null ? null : selectedItem.getFilter();
    }

    /**
     * Steps forward from the selection, wrapping at the end, to the first entry whose group is
     * internal, downloaded or original and is not special. With 5 items and the selection at 3, it
     * tries 4, 0, 1 and 2, then stops on reaching 3 again and leaves the selection as it was if
     * none qualifies. An unlisted selection means nothing happens.
     */
    public void selectNext() {

        if (items == null || items.isEmpty()) {
            return;
        }

        int index = items.indexOf(selectedItem);
        if (index == -1) {
            return;
        }

        int nextIndex = (index + 1) % items.size();
        while (nextIndex != index) {

            FilterItemData<FilterGroup, Filter> itemData = items.get(nextIndex);
            if (itemData != null) {
                FilterGroup group = itemData.getGroup();
                if (FilterUtils.isInternalOrDownloaded(context, group) || FilterUtils.isOriginalGroup(group)) {
                    if (!FilterUtils.isSpecialGroup(group)) {
                        setCurrentFilter(itemData, nextIndex, false);
                        break;
                    }
                }
            }

            nextIndex = (nextIndex + 1) % items.size();
        }
    }

    public void selectFirst() {
        if (items == null || items.isEmpty()) {
            return;
        }

        setCurrentFilter(items.get(0), 0, false);
    }

    /**
     * Mirrors selectNext going backward: with 5 items and the selection at 0, it starts at the
     * last entry and tries 4, 3, 2 and 1.
     */
    public void selectPrevious() {

        if (items == null || items.isEmpty()) {
            return;
        }

        int index = items.indexOf(selectedItem);
        if (index == -1) {
            return;
        }

        int previousIndex = index - 1;
        if (previousIndex < 0) {
            previousIndex = items.size() - 1;
        }

        while (previousIndex != index) {

            FilterItemData<FilterGroup, Filter> itemData = items.get(previousIndex);
            if (itemData != null) {
                FilterGroup group = itemData.getGroup();
                if (FilterUtils.isInternalOrDownloaded(context, group) || FilterUtils.isOriginalGroup(group)) {
                    if (!FilterUtils.isSpecialGroup(group)) {
                        setCurrentFilter(itemData, previousIndex, false);
                        break;
                    }
                }
            }

            previousIndex--;
            if (previousIndex < 0) {
                previousIndex = items.size() - 1;
            }
        }
    }

    /**
     * Replays a long click on the current selection, which toggles its collected state through
     * handleItemClick; it is skipped when the selection is no longer listed.
     */
    public void reapplyCurrent() {
        if (selectedItem == null || items == null || items.isEmpty()) {
            return;
        }

        int index = items.indexOf(selectedItem);
        if (index != -1) {

            handleItemClick(selectedItem, index);
        }
    }

    /**
     * The PositionedValue's position carries a state code here, not a list position. Code 4
     * refreshes the group's row with the progress payload, code 2 refreshes it fully, and code 1
     * refreshes or inserts its section and completes any pending tap; other codes are ignored.
     */
    public void onGroupStateChanged(PositionedValue<FilterGroup> positionedValue) {

        if (positionedValue == null) {
            return;
        }

        final int position = positionedValue.getPosition();
        final FilterGroup group = positionedValue.getValue();

        if (group == null) {
            return;
        }

        switch (position) {

            case 4:
                refreshItemWithPayload(group.getNumber(), PAYLOAD_PROGRESS);
                break;

            case 2:
                refreshItemAt(group.getNumber());
                break;

            case 1:

                // When no section exists for the group, a new GroupFilterSection goes in before
                // the last section, so with 6 sections it is inserted at index 5; with no sections
                // nothing is inserted.
                if (!refreshItemWrapperAt(group.getNumber())) {
                    int count = getWrapperCount();
                    if (count > 0) {
                        insertItem(count - 1, new GroupFilterSection(group));
                    }
                }

                // complete hands the finished group to pendingSelector, which can select the
                // waiting tap through matchCallback while that callback is attached.
                if (pendingSelector != null) {
                    pendingSelector.complete(group);
                }

                break;
        }
    }

    /**
     * Status 1 takes the group's entries out of the list. A recommended group has its filter list
     * reset and is detached by number, while any other group is removed by number. The -3 section
     * is then detached and a full redraw is posted.
     */
    public void onGroupDownloaded(PositionedValue<FilterGroup> positionedValue) {

        if (positionedValue == null) {
            return;
        }

        FilterGroup group = positionedValue.getValue();
        if (group == null) {
            return;
        }

        int status = positionedValue.getPosition();
        if (status == 1) {

            if (FilterUtils.isRecommendedGroup(group)) {

                group.resetFilterList();
                detachItemAt(group.getNumber());

            } else {
                removeItemAt(group.getNumber());
            }

            FilterSection<FilterItemData<FilterGroup, Filter>> favoriteList = getItemWrapper(-3);

            // Detach failures are logged and swallowed so the redraw below is still posted.
            try {
                detachItem(favoriteList);
            } catch (Exception e) {
                Debug.printException(e);
            }

            ThreadUtils.post(new RefreshAdapterRunnable(this));
        }

        // Whatever the status, if the current filter belongs to this group, the listener gets
        // onRangeChanged with fixed arguments.
        FilterItemData<FilterGroup, Filter> itemData = selectedItem;
        if (itemData != null) {

            Filter filter = itemData.getFilter();
            if (filter != null && filter.getGroupNumber() == group.getNumber()) {

                if (filterUpdateListener != null) {
                    filterUpdateListener.onRangeChanged(5016, 1191);
                }
            }
        }
    }

    /**
     * Attaches or detaches matchCallback, which decides whether a pending tap is selected when its
     * group completes.
     */
    public void setPendingEnabled(boolean enabled) {
        if (pendingSelector != null) {
            pendingSelector.setCallback(enabled ? matchCallback : null);
        }
    }

    public void setSelfieMode(boolean selfieMode) {
        isSelfieMode = selfieMode;
    }

    @Override
    public void onItemClick(FilterItemData<FilterGroup, Filter> itemData, View view, int position) {
        setCurrentFilter(itemData, position, true);
    }

    /**
     * Selects an entry and notifies the listener. withAnimation is true for user taps and false
     * for programmatic selection; it decides whether a tap on a downloading group is kept as
     * pending, and it is passed inverted to onFilterApplied.
     */
    void setCurrentFilter(FilterItemData<FilterGroup, Filter> itemData, int position, boolean withAnimation) {

        final FilterGroup group = itemData.getGroup();
        final Filter filter = itemData.getFilter();

        if (itemData == null) {
            return;
        }

        if (group == null || filter == null) {
            return;
        }

        // A downloading group is not selected yet; only a tap with animation is recorded as
        // pending for PendingMatchCallback.
        boolean activeGroupDownloading = FilterUtils.tryDownloadGroup(context, group, "" + group.getNumber());
        if (activeGroupDownloading) {
            if (withAnimation) {
                setPendingGroup(position, group);
            }
            return;
        }

        // Group number -100 is never made the selection: it makes the listener reset and sends a
        // stat whose name depends on selfie mode.
        if (group.getNumber() == -100) {

            if (filterUpdateListener != null) {
                statsReporter.onStatEvent(isSelfieMode ? "selfiecheck" : "beautify");
                filterUpdateListener.onReset();
            }

            return;
        }

        Debug.log("tag", "setCurrenFilter Node");

        // The selection is set before the listener is called, and pending selection is switched
        // off so a later group completion cannot override this choice.
        setSelectedItem(itemData);

        setPendingEnabled(false);

        if (filterUpdateListener != null) {
            filterUpdateListener.onFilterApplied(position, filter, group.getNumber(), !withAnimation);
        }

        statsReporter.onFilterSelected(context, itemData.getFilter(), itemData.getGroup());

        // Beauty click stats are sent only for animated taps outside selfie mode.
        if (withAnimation && !isSelfieMode) {
            statsReporter.reportBeautyFilterClick(context, itemData.getFilter(), itemData.getGroup());
        }

    }

    /**
     * The pair is loaded in the background; group 0 with filter 0 selects the default filter, as
     * SelectFilterTask shows.
     */
    public void selectFilter(int groupNumber, int filterNumber) {
        TaskRunner.executeFast(new SelectFilterTask(this, "selectFilter", groupNumber, filterNumber));
    }

    /**
     * Selects the filter as a tap would (mode 1) once its position has been found in the
     * background.
     */
    public void applyFilter(Filter filter) {
        clickToCollect(filter, 1);
    }

    /**
     * Stores the flag and updates the 5025 and -3 sections for it in the background.
     */
    public void setVideoModel(boolean videoModel) {

        this.isVideoModel = videoModel;

        TaskRunner.executeFast(new VideoModelTask(this, "setIsVideoModel", videoModel));

    }

    /**
     * Toggles whether the filter is collected. It returns early outside selfie mode, while the
     * group is downloading, and for special or original groups. An internal group with
     * versionControl 1 whose minVersion exceeds the app's version code shows an update dialog
     * instead. Otherwise the listener hears of the change before the toggle starts.
     */
    void handleItemClick(FilterItemData<FilterGroup, Filter> itemData, int position) {

        if (itemData == null || !isSelfieMode) {
            return;
        }

        FilterGroup group = itemData.getGroup();
        Filter filter = itemData.getFilter();
        if (group == null || filter == null) {
            return;
        }

        boolean activeGroupDownloading = FilterUtils.tryDownloadGroup(context, group, "" + group.getNumber());

        if (activeGroupDownloading) {
            return;
        }

        if (FilterUtils.isSpecialGroup(group) || FilterUtils.isOriginalGroup(group)) {
            return;
        }

        // minVersion is compared as an integer: minVersion "120" with app version code 110 and
        // versionControl 1 shows the dialog.
        if (null != group && group.getInternal() && !TextUtils.isEmpty(group.getMinVersion()) &&
                AppUtils.getVersionCode() < Integer.parseInt(group.getMinVersion()) && group.getVersionControl() == 1) {
            DialogUtils.showUpdateDialog(context);
            return;
        }

        if (filterUpdateListener != null) {

            if (statsReporter != null) {
                // The collected flag is read here before the toggle below flips it.
                statsReporter.scheduleRecommendStat(context, filter, FilterUtils.isCollected(filter));
            }

            filterUpdateListener.onFilterChanged(filter);

        }

        if (!FilterUtils.isCollected(filter)) {
            startCollect(position, group, filter);
        } else {
            startUnCollect(position, itemData);
        }
    }

    /**
     * Notifies the row with PAYLOAD_COLLECT right away, while CollectFilterTask later writes the
     * database and adds the entry to section -3.
     */
    private void startCollect(int position, FilterGroup group, Filter filter) {

        notifyItemChanged(position, PAYLOAD_COLLECT);

        TaskRunner.executeFast(new CollectFilterTask(this, "collectFilter", filter));

    }

    /**
     * Notifies the row with PAYLOAD_REMOVE_COLLECT right away, while RemoveCollectTask later
     * clears the flag, may choose a new selection and redraws the list.
     */
    private void startUnCollect(int position, FilterItemData<FilterGroup, Filter> itemData) {

        notifyItemChanged(position, PAYLOAD_REMOVE_COLLECT);

        FilterGroup group = itemData.getGroup();
        Filter filter = itemData.getFilter();

        TaskRunner.executeFast(new RemoveCollectTask(this, "", filter, group, itemData, position));

    }

    /**
     * With payloads, only the first one is read, only FilterItemHolder rows change state, and the
     * rest of the bind is skipped. Without payloads, a selected row shows ready, a row whose group
     * is downloading shows downloading, and any other row shows normal; an original row is
     * highlighted when selected.
     */
    @Override
    protected void onBindItem(BaseFilterHolder<FilterItemData<FilterGroup, Filter>> holder,
                              final int position, final FilterItemData<FilterGroup, Filter> item, List<Object> payloads) {
        super.onBindItem(holder, position, item, payloads);

        if (payloads != null && !payloads.isEmpty()) {

            String command = (String) payloads.get(0);
            if (holder instanceof FilterItemHolder) {

                if (PAYLOAD_PROGRESS.equals(command)) {
                    ((FilterItemHolder) holder).showDownloadingState();
                } else if (PAYLOAD_COLLECT.equals(command)) {
                    ((FilterItemHolder) holder).showStoppedState();
                } else if (PAYLOAD_REMOVE_COLLECT.equals(command)) {
                    ((FilterItemHolder) holder).showBreathingState();
                }
            }

            return;
        }

        boolean selected = isSelected(item);

        if (holder instanceof FilterItemHolder) {

            if (selected) {
                ((FilterItemHolder) holder).showReadyState();
            } else if (item != null && item.getGroup().getDownloading()) {
                ((FilterItemHolder) holder).showDownloadingState();
            } else {
                ((FilterItemHolder) holder).showNormalState();
            }

        } else if (holder instanceof OriginalFilterHolder) {

            ((OriginalFilterHolder) holder).setHighlighted(selected);
        }

    }

    /**
     * Records the tap and attaches matchCallback so the tap is selected when its group completes.
     */
    public void setPendingGroup(int position, FilterGroup group) {
        if (pendingSelector != null) {
            pendingSelector.setPending(group, position);
            pendingSelector.setCallback(matchCallback);
        }
    }

    public void setFilterUpdateListener(FilterUpdateListener listener) {
        filterUpdateListener = listener;
    }

    public void setSelectListener(FilterSelectionListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Toggles collection (mode 2) on the listed entry for the filter once it has been found in the
     * background.
     */
    public void collectFilter(Filter filter) {
        clickToCollect(filter, 2);
    }

    public void clickToCollect(Filter filter, int mode) {
        TaskRunner.executeFast(new ClickToCollectTask(this, "clickToCollect", filter, mode));
    }

    @Override
    public void onViewAttachedToWindow(BaseFilterHolder<FilterItemData<FilterGroup, Filter>> holder) {
    }

    /**
     * A long click toggles collection, the same path reapplyCurrent uses.
     */
    @Override
    public void onItemLongClick(FilterItemData<FilterGroup, Filter> itemData, View view, int position) {
        handleItemClick(itemData, position);
    }

    /**
     * Selects the pending position without animation, so it cannot become pending again. Positions
     * outside the current list are dropped because the list may have changed while the group
     * downloaded.
     */
    class PendingMatchCallback implements PendingCallback<FilterGroup> {

        @Override
        public void onMatched(int position, FilterGroup group) {

            if (items == null || items.isEmpty()) {
                return;
            }

            if (position < 0 || position >= items.size()) {
                return;
            }

            FilterItemData<FilterGroup, Filter> itemData = items.get(position);
            setCurrentFilter(itemData, position, false);
        }
    }
}
