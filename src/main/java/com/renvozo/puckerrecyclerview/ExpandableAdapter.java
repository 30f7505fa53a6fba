/*
 * RecyclerView adapter that shows a flat list of groups and their expanded children, taking all
 * its data from an ExpandableManager. Item counts, view types and bound items come from the
 * manager. View holders are built by reflection from the holder class the manager registered for
 * each view type. Click listeners set here are handed to each holder when it is created, and on
 * attach the adapter installs a horizontal layout manager that scrolls targets to the start.
 */
package com.renvozo.puckerrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.List;

public class ExpandableAdapter extends RecyclerView.Adapter<BaseViewHolder> {

  /**
   * Created eagerly and linked back, so the manager can post notifications to this adapter.
   */
  private ExpandableManager manager = new ExpandableManager();
  private Context context;
  /**
   * Set only in onAttachedToRecyclerView, so it is null before the adapter is attached.
   */
  private RecyclerView recyclerView;

  private GroupClickListener groupClickListener;
  private ChildClickListener childClickListener;
  private ItemClickListener itemClickListener;


  public ExpandableAdapter(Context context) {
    this.context = context;
    manager.setAdapter(this);
  }

  public Context getContext() {
    return context;
  }

  public ExpandableManager getManager() {
    return manager;
  }

  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  @Override
  public int getItemCount() {
    return manager.getItemCount();
  }

  @Override
  public int getItemViewType(int position) {
    return manager.getItemType(position);
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

    // Lookup by view type: for example, TYPE_GROUP yields the class registered from the first
    // GroupItem added.
    Class<? extends BaseViewHolder> holderClz = manager.getViewHolderClass(viewType);
    if (holderClz != null) {
      try {
        // getConstructor finds only a public (ExpandableAdapter, ViewGroup, View) constructor. The
        // View argument is passed as null, so the subclass constructor has to inflate its own view
        // and pass it on to super.
        Constructor<? extends BaseViewHolder> constructor = holderClz.getConstructor(ExpandableAdapter.class, ViewGroup.class, View.class);
        BaseViewHolder baseViewHolder = constructor.newInstance(this, viewGroup, null);
        if (baseViewHolder instanceof ChildViewHolder) {
          ((ChildViewHolder) baseViewHolder).setChildClickListener(childClickListener);
        } else if (baseViewHolder instanceof GroupViewHolder) {
          ((GroupViewHolder) baseViewHolder).setGroupClickListener(groupClickListener);
        }
        // Listeners are copied when a holder is created; changing a listener later does not reach
        // holders that already exist.
        baseViewHolder.setItemClickListener(itemClickListener);
        return baseViewHolder;
      } catch (Exception e) {
        // Any reflection failure is printed, and the method then falls through to return null.
        e.printStackTrace();
      }
    }
    return null;
  }


  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    this.recyclerView = recyclerView;
    // Replaces any layout manager already set on the RecyclerView with a horizontal, non-reversed
    // one.
    recyclerView.setLayoutManager(new ScrollLeftLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
  }

  public void setManager(ExpandableManager manager) {
    // Null resets to an empty manager.
    if (manager == null) {
      this.manager = new ExpandableManager();
      this.manager.setAdapter(this);
    } else {
      this.manager = manager;
      manager.setAdapter(this);
    }
  }

  public void setGroupClickListener(GroupClickListener groupClickListener) {
    this.groupClickListener = groupClickListener;
  }

  public void setChildClickListener(ChildClickListener childClickListener) {
    this.childClickListener = childClickListener;
  }

  public void setItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
    // Non-empty payloads, such as EXPAND_STATE_PAYLOAD, go straight to bind. Otherwise the
    // superclass forwards to the two-argument overload for a full bind.
    if (payloads != null && !payloads.isEmpty()) {
      holder.bind(position, manager.getItem(position), payloads);
    } else {
      super.onBindViewHolder(holder, position, payloads);
    }
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    holder.bind(position, manager.getItem(position), null);
  }


  public void setGroupExpanded(GroupItem item, boolean expanded) {
    manager.setGroupExpanded(item, expanded);
  }

  public boolean isGroupExpanded(GroupItem item) {
    // Identity comparison with the manager's single expanded group, so at most one group reads as
    // expanded.
    return manager.getExpandedGroup() == item;
  }

  public interface GroupClickListener {
    // 返回true，控制器控制展开状态，返回false，用户自己控制展开状态
    boolean onGroupClick(GroupItem item);
  }

  /**
   * Unlike group clicks, the boolean results of the child and item listeners are not used by the
   * holders.
   */
  public interface ChildClickListener {
    boolean onChildClick(ChildItem child);
  }

  public interface ItemClickListener {
    boolean onItemClick(BaseItem child);
  }
}
