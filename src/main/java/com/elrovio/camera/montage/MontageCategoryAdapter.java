/*
 * RecyclerView adapter showing montage groups as icons, each with a selection indicator and a red
 * new-dot chosen by the session's gender. It keeps its own copy of the list, which setGroups
 * replaces. setSelectedPosition marks at most one group as selected and rebinds every row. Each
 * holder loads its icon into its own MontageGroupImageTarget, skipping the load when the row's tag
 * already holds that URL, and reports clicks to the listener with the group's category id and
 * position.
 */
package com.elrovio.camera.montage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.montage.bean.MontageSessionManager;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.widget.GrayImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.ArrayList;
import java.util.List;

public class MontageCategoryAdapter extends RecyclerView.Adapter<MontageCategoryAdapter.GroupViewHolder>
{
	/**
	 * The adapter's own list; setGroups copies into it, so later changes to the caller's list do
	 * not show here.
	 */
	private List<MontageGroup> groups = new ArrayList<>();

	/**
	 * Shared by every holder: memory cache allowed, source data cached on disk, no animation.
	 */
	private RequestOptions requestOptions = new RequestOptions().skipMemoryCache(false)
	                                                                                .diskCacheStrategy(DiskCacheStrategy.DATA)
	                                                                                .dontAnimate();
	/**
	 * Set when the adapter is attached and read in each new holder's bindViews to stretch rows to
	 * fill grid cells.
	 */
	private boolean isGridLayout;
	private OnGroupClickListener groupClickListener;

	MontageCategoryAdapter()
	{
		setHasStableIds(true);
	}

	@Override
	public long getItemId(final int position)
	{
		// Ids equal positions, so an id follows a row slot, not a particular group.
		return position;
	}

	@Override
	public int getItemCount()
	{
		return groups.size();
	}

	@Override
	public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView)
	{
		super.onAttachedToRecyclerView(recyclerView);
		isGridLayout = recyclerView.getLayoutManager() instanceof GridLayoutManager;
	}

	void setGroups(List<MontageGroup> items)
	{
		groups.clear();
		groups.addAll(items);
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public GroupViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType)
	{
		return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_montage_group, parent, false));
	}

	/**
	 * Passing 2 selects only index 2; any position outside the list clears every selection.
	 */
	void setSelectedPosition(final int selectPosition)
	{
		for (int i = 0 ; i < groups.size(); i++)
		{
			groups.get(i).setSelected(i == selectPosition);
		}
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(@NonNull final GroupViewHolder holder, final int position)
	{
		// Both calls look the group up by getAdapterPosition.
		holder.bind(holder.itemView.getContext());
		holder.updateIndicator();
	}

	public void setOnGroupClickListener(OnGroupClickListener groupClickListener)
	{
		this.groupClickListener = groupClickListener;
	}

	public interface OnGroupClickListener
	{
		void onGroupClick(String activeGroupId, int position);
	}

	class GroupViewHolder extends RecyclerView.ViewHolder
	{
		GrayImageView icon;
		private ImageView redDot;
		private View indicator;
		private MontageSessionManager sessionManager;
		private ImageViewTarget<Drawable> target;

		GroupViewHolder(View itemView)
		{
			super(itemView);
			bindViews(itemView);
		}

		void bindViews(View itemView)
		{
			if (isGridLayout)
			{
				itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
				itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			}

			itemView.setOnClickListener(v -> {
				if (groupClickListener != null)
				{
					int position = getAdapterPosition();
					// getAdapterPosition can be -1 while the adapter updates, so out-of-range
					// positions are ignored.
					if (position >= 0 && position < groups.size())
					{
						groupClickListener.onGroupClick(groups.get(position).getCategoryId(), position);
					}
				}
			});
			sessionManager = MontageSessionManager.getInstance();
			redDot = itemView.findViewById(R.id.montage_group_red_dot);
			indicator = itemView.findViewById(R.id.group_indicator);
			icon = itemView.findViewById(R.id.montage_group_icon);
			// Rows start in state 1, the same state updateIndicator gives unselected rows.
			icon.setState(1);
			target = new MontageGroupImageTarget(this, icon);
		}

		void updateIndicator()
		{
			if (groups.get(getAdapterPosition()).isSelected())
			{
				icon.setState(0);
				indicator.setVisibility(View.VISIBLE);
			}
			else
			{
				icon.setState(1);
				indicator.setVisibility(View.GONE);
			}
		}

		void bind(final Context context)
		{
			// The tag holds the last icon URL bound to this row. Rebinding the same group, as
			// after setSelectedPosition's notifyDataSetChanged, therefore does not restart the
			// load. Nose groups show a local drawable but still store their URL.
			final String tag = (String) itemView.getTag();
			if (tag == null || !tag.equals(groups.get(getAdapterPosition()).getIconUrl()))
			{
				itemView.setTag(groups.get(getAdapterPosition()).getIconUrl());
				if (groups.get(getAdapterPosition()).isNose())
				{
					icon.setImageResource(R.drawable.montage_nose);
				}
				else
				{
					ImageLoader.getInstance().loadBitmapContext(context,
									groups.get(getAdapterPosition()).getIconUrl(), requestOptions,
					                                   target);
				}
			}
			// Gender 1 reads the girl flag and every other gender reads the man flag; only a flag
			// of 1 shows the dot.
			int gender = sessionManager.getGender();
			if (gender == 1)
			{
				redDot.setVisibility(groups.get(getAdapterPosition()).getNewGirlFlag() == 1 ?
						View.VISIBLE : View.GONE);
			}
			else
			{
				redDot.setVisibility(groups.get(getAdapterPosition()).getNewManFlag() == 1 ?
						View.VISIBLE : View.GONE);
			}
		}

	}
}
