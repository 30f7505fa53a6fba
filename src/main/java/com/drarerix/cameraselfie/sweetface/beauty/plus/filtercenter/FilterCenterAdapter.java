/*
 * Feeds the filter center grid: an optional header with an auto-playing ad banner, one two-column
 * cell per FilterGroup, and a last footer slot whose visibility setFooterVisible toggles. While a
 * header view exists, positions are shifted by one, both when binding and in updateGroup. Each
 * cell stores its group index as its tag, so onClick can hand the group to the
 * OnGroupClickListener. Price labels depend on the group's paid state, the themeType given to
 * setGroups and the subscription flag. updateGroup rebinds only the price and the download badge,
 * through a payload.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.backend.bean.FilterCenterAd;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.util.BillingUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.widget.Banner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.widget.BannerImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.UrlUtil;
import com.drarerix.came.util.ImageLoader;
import app.beauty.pref.SubscribePrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilterCenterAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    Activity activity;
    /**
     * This stays null until createHeaderView runs, which is why the pause, resume and release
     * methods check it.
     */
    Banner banner;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_HEADER = 2;
    private List<FilterGroup> groups;
    private View headerView;
    private boolean footerVisible = false;
    private OnGroupClickListener itemClickListener;
    private int themeType;
    private final RequestOptions imageOptions;
    /**
     * updateGroup passes this payload. Any non-empty payload list makes the three-argument
     * onBindViewHolder refresh only the price and the download badge.
     */
    private static String RESET_PRICE_PAYLOAD = "RESET_PRICE";

    /**
     * These Glide options are shared by all cells. They cache in memory and on disk, show the
     * banner loading drawable while loading, on error or for a null source, and resize images to
     * one column width.
     */
    public static RequestOptions createImageOptions() {
        // Example: a 1080 px short side at density 3 loses 162 px for 54 dp, leaving 918 px, so
        // each column is 459 px.
        int width = DeviceUtils.getScreenShortSide() - DeviceUtils.dpToPxInt(BaseApplication.getApplication(), 54);
        // 两列显示，宽度取一半
        width = width / 2;
        return new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fallback(R.drawable.home_banner_loading_bg)
                .placeholder(R.drawable.home_banner_loading_bg)
                .error(R.drawable.home_banner_loading_bg)
                .override(width);
    }

    public FilterCenterAdapter(Activity activity) {
        this.activity = activity;
        groups = new ArrayList<>();
        imageOptions = createImageOptions();
    }

    /**
     * Caches the views of one grid cell and sizes the cover as a square of the same column width
     * that createImageOptions uses.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private RelativeLayout hotLayout;
        private TextView titleText;
        private TextView numberText;
        private TextView priceText;
        private ProgressBar loadingBar;
        private ImageView downloadIcon;
        private ImageView subMarkIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.civ_theme_cover_pic);
            // 动态设置宽高
            int width = DeviceUtils.getScreenShortSide() - DeviceUtils.dpToPxInt(FilterCenterAdapter.this.activity, 54);
            // 两列显示，宽度取一半
            width = width / 2;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            coverImage.setLayoutParams(layoutParams);
            hotLayout = (RelativeLayout) itemView.findViewById(R.id.rl_theme_hot);
            titleText = (TextView) itemView.findViewById(R.id.tv_theme_title);
            numberText = (TextView) itemView.findViewById(R.id.tv_filter_number);
            priceText = (TextView) itemView.findViewById(R.id.tv_theme_price);
            loadingBar = (ProgressBar) itemView.findViewById(R.id.pb_price_loading);
            downloadIcon = (ImageView) itemView.findViewById(R.id.iv_filter_group_down_agaic);
            subMarkIcon = (ImageView) itemView.findViewById(R.id.iv_sub_mark);
            // The subscription mark image is loaded once per holder; bindPrice later only toggles
            // its visibility.
            BillingUtil.loadImage(FilterCenterAdapter.this.activity, subMarkIcon, SubscribePrefs.getSubMark(), R.drawable.ic_sub_mark);
        }
    }

    public void pauseBanner() {
        if (banner != null) {
            banner.pause();
        }
    }

    public void resumeBanner() {
        if (banner != null) {
            banner.resume();
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header view is created once and reused, so every header holder wraps the same View.
        if (viewType == TYPE_HEADER) {
            if (headerView == null) {
                Log.d("dev", "初始化头部View");
                headerView = createHeaderView(parent);
            }
            return new FilterCenterViewHolder(this, headerView);
        }
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.filter_center_item, parent, false);
            // The adapter itself is the click listener; the tag set in onBindViewHolder tells it
            // which group was tapped.
            view.setOnClickListener(this);
            return new ItemViewHolder(view);
        }
        // Every other view type, that is TYPE_FOOTER, gets the footer layout.
        View view = LayoutInflater.from(activity).inflate(R.layout.filter_center_footer, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a header, position 0 is the header and needs no binding.
        if (headerView == null) {

        } else {
            if (position == 0) {
                return;
            }
        }
        // The last position is the footer; it stays in the layout but collapses to GONE when
        // hidden.
        if (position == getItemCount() - 1) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            if (footerVisible) {
                footerViewHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                footerViewHolder.itemView.setVisibility(View.GONE);
            }
            return;
        }
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // This turns the adapter position into a group index, e.g. position 3 with a header
        // becomes group 2.
        if (headerView != null)
            position = position - 1;

        // The group index, not the adapter position, is stored for onClick.
        itemViewHolder.itemView.setTag(position);
        if (position < groups.size()) {
            FilterGroup group = groups.get(position);

            // Even indexes are the left column and odd ones the right, so the wider 18 dp margin
            // sits on the outer edge. For example, group 3 gets 9 dp on the left and 18 dp on the
            // right.
            if (position % 2 == 0) {
                RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) itemViewHolder.coverImage.getLayoutParams();
                coverParams.leftMargin = DeviceUtils.dpToPxInt(activity, 18);
                coverParams.rightMargin = DeviceUtils.dpToPxInt(activity, 9);
                itemViewHolder.coverImage.setLayoutParams(coverParams);
            } else {
                RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) itemViewHolder.coverImage.getLayoutParams();
                coverParams.leftMargin = DeviceUtils.dpToPxInt(activity, 9);
                coverParams.rightMargin = DeviceUtils.dpToPxInt(activity, 18);
                itemViewHolder.coverImage.setLayoutParams(coverParams);
            }

            ImageLoader.getInstance().loadActivityImageOptions(activity, itemViewHolder.coverImage, group.getIcon(), imageOptions);

            if (group.getRecommend() == 1) {
                itemViewHolder.hotLayout.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.hotLayout.setVisibility(View.GONE);
            }

            // An isDownload of -1 shows the download icon; any other value hides it.
            if (group.getIsDownload() == -1) {
                itemViewHolder.downloadIcon.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.downloadIcon.setVisibility(View.GONE);
            }

            itemViewHolder.titleText.setText(group.getTitle());
            // The count is turned into a string for the one_effect format argument.
            itemViewHolder.numberText.setText(activity.getString(R.string.one_effect, group.getCount() + ""));
            bindPrice(group, itemViewHolder);
        }

    }

    /**
     * Partial bind: with no payloads this is a full bind. Otherwise only the price and the
     * download icon are refreshed, and the cover is not reloaded.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // In this adapter only updateGroup sends payloads, and it targets group cells, so the
            // cast to ItemViewHolder holds for those calls.
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            if (headerView != null)
                position = position - 1;
            if (position < groups.size()) {
                FilterGroup group = groups.get(position);
                bindPrice(group, itemViewHolder);
                if (group.getIsDownload() == -1) {
                    itemViewHolder.downloadIcon.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.downloadIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is a group index set during binding; indexes past the end of the list are
        // ignored.
        int position = (int) v.getTag();
        if (itemClickListener != null
                && groups != null && position <= groups.size() - 1) {
            itemClickListener.onGroupClick(groups.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 reports the header type even when no header view has been set. The last
        // position, or any position when groups is null, is the footer.
        if (position == 0)
            return TYPE_HEADER;
        if (position >= getItemCount() - 1 || groups == null)
            return TYPE_FOOTER;
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // An empty or null list yields 0 items, which hides the header and footer too. Otherwise
        // one footer slot is added, plus one for the header, e.g. 10 groups with a header give 12.
        if (groups != null && groups.size() != 0) {
            if (headerView == null)
                return groups.size() + 1;
            else
                return groups.size() + 2;
        } else
            return 0;
    }

    public void setOnItemClickListener(OnGroupClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Builds the header and sizes the banner after layout. It then either feeds the banner the
     * sorted ads or, when the effect manager has none, shows a default image that opens a fixed
     * URI.
     */
    private View createHeaderView(ViewGroup parent) {
        final View headView = LayoutInflater.from(activity).inflate(R.layout.filter_center_header, parent, false);
        banner = (Banner) headView.findViewById(R.id.vp_filter_center_banner);
        // This is posted so the banner's layout params exist. The height keeps a 788 to 1242 ratio
        // of the short side, e.g. 1080 gives 685 px after integer division.
        banner.post(() -> {
            ViewGroup.LayoutParams params = banner.getLayoutParams();
            params.height = DeviceUtils.getScreenShortSide() * 788 / 1242;
            banner.setLayoutParams(params);
        });

        List<FilterCenterAd> filterCenterAds = EffectManager.getInstance(activity).getFilterCenterAds();
        if (filterCenterAds != null) {
            headView.findViewById(R.id.iv_banner_filter_center_default).setVisibility(View.GONE);
            // The sort is in place, and the same list goes to both setImages and
            // BannerClickListener, so picture order and click positions match.
            sortAds(filterCenterAds);
            banner.setImageLoader(new BannerImageLoader(R.drawable.filter_center_banner_bg));
            banner.setImages(extractPictures(filterCenterAds));
            banner.setAutoPlay(true);
            banner.setDelayTime(3000);
            banner.start();
            banner.setOnBannerClickListener(new com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.BannerClickListener(this, filterCenterAds));
        } else {
            headView.findViewById(R.id.iv_banner_filter_center_default).setVisibility(View.VISIBLE);
            headView.findViewById(R.id.iv_banner_filter_center_default).setOnClickListener(
                    view -> UrlUtil.openUri(activity, Uri.parse("beautyplus://filterCenter?theme=5001&item=668")));
        }
        return headView;
    }

    /**
     * Orders ads by descending weight, with ties broken by descending id. For example, weights 5,
     * 3, 5 with ids 1, 2, 4 come out as id 4, id 1, id 2.
     */
    private void sortAds(List<FilterCenterAd> filterCenterAds) {
        Collections.sort(filterCenterAds, (filterCenterAd, filterCenterAd2) -> {
            if (filterCenterAd.getWeight() == filterCenterAd2.getWeight())
                return filterCenterAd.getId() <= filterCenterAd2.getId() ? 1 : -1;
            else
                return filterCenterAd.getWeight() <= filterCenterAd2.getWeight() ? 1 : -1;
        });
    }

    /**
     * List order is kept, so picture i belongs to ad i.
     */
    private List<String> extractPictures(List<FilterCenterAd> filterCenterAds) {
        List<String> result = new ArrayList<>();
        for (FilterCenterAd filterCenterAd : filterCenterAds) {
            result.add(filterCenterAd.getPicture());
        }
        return result;
    }

    /**
     * showLoading and icon are View visibility constants; icon sets the price text's visibility,
     * not an icon's.
     */
    private void setPriceLabel(ItemViewHolder itemViewHolder, int showLoading, int color, String label, int icon) {
        itemViewHolder.loadingBar.setVisibility(showLoading);
        itemViewHolder.priceText.setTextColor(activity.getResources().getColor(color));
        itemViewHolder.priceText.setText(label);
        itemViewHolder.priceText.setVisibility(icon);
    }

    /**
     * Replaces the contents of the existing list rather than the list object, and stores themeType
     * for later bindPrice calls.
     */
    public void setGroups(List<FilterGroup> groups, int themeType) {
        this.themeType = themeType;
        this.groups.clear();
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    public void appendGroups(List<FilterGroup> groups) {
        if (this.groups != null
                && groups != null
                && groups.size() > 0) {
            this.groups.addAll(groups);
        }
        // The whole list is refreshed even when nothing was appended.
        notifyDataSetChanged();

    }

    /**
     * Finds the first group with the same number, swaps in the new object and rebinds just that
     * cell with the price payload. If nothing matches, everything is left unchanged.
     */
    public void updateGroup(FilterGroup group) {
        for (int i = 0; i < groups.size(); i++) {
            if (group.getNumber() == groups.get(i).getNumber()) {
                groups.remove(i);
                groups.add(i, group);
                // The adapter position is one past the group index while a header exists.
                if (headerView != null)
                    notifyItemRangeChanged(1 + i, 1, RESET_PRICE_PAYLOAD);
                else
                    notifyItemRangeChanged(i, 1, RESET_PRICE_PAYLOAD);
                return;
            }
        }
    }

    /**
     * This does not notify, so the change shows only after the next refresh; it also changes
     * getItemCount.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;

    }

    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
        // Rebinds only the footer, which is the last position.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Chooses the price label from isPaid: 0 shows free or obtained, 1 picks a text by themeType,
     * and 2 shows download or obtained. Subscribers see the subscription mark in cases 1 and 2.
     */
    public void bindPrice(FilterGroup group, FilterCenterAdapter.ItemViewHolder itemViewHolder) {
        boolean subscribed = SubscribePrefs.isSubscribed(activity);
        switch (group.getIsPaid()) {
            case 0:
                // An isDownload of 0 gets the free label in the accent color; any other value gets
                // the obtained label in dark text.
                if (group.getIsDownload() == 0) {
                    setPriceLabel(itemViewHolder, View.GONE,
                            R.color.color_fb5986,
                            activity.getString(R.string.free),
                            View.VISIBLE);
                } else {
                    setPriceLabel(itemViewHolder, View.GONE,
                            R.color.color_333333,
                            activity.getString(R.string.has_obtained),
                            View.VISIBLE);
                }
                itemViewHolder.subMarkIcon.setVisibility(View.GONE);
                break;
            case 1:
                // A themeType of 32 shows only the loading bar, 18 shows the purchase text and 17
                // shows the group's money string. Any other themeType leaves the previous label as
                // it was.
                if (themeType == 32) {
                    // 显示loading，隐藏文案
                    setPriceLabel(itemViewHolder, View.VISIBLE,
                            R.color.color_fb5986,
                            activity.getString(R.string.remove_wrinkle_purchase),
                            View.GONE);
                } else if (themeType == 18) {
                    // 立即显示文案
                    setPriceLabel(itemViewHolder, View.GONE,
                            R.color.color_fb5986,
                            activity.getString(R.string.remove_wrinkle_purchase),
                            subscribed ? View.GONE : View.VISIBLE);
                } else if (themeType == 17) {
                    // 立即显示价格
                    setPriceLabel(itemViewHolder, View.GONE,
                            R.color.color_333333,
                            group.getMoney(),
                            subscribed ? View.GONE : View.VISIBLE);
                }

                // Subscribers do not see the loading bar, even for themeType 32, and get the
                // subscription mark instead.
                if (subscribed) {
                    itemViewHolder.loadingBar.setVisibility(View.GONE);
                    itemViewHolder.subMarkIcon.setVisibility(View.VISIBLE);
                }
                break;
            // For subscribers the label is hidden and the mark is shown in its place.
            case 2:
                if (group.getIsDownload() == 0) {
                    setPriceLabel(itemViewHolder, View.GONE,
                            R.color.color_333333,
                            activity.getString(R.string.download),
                            subscribed ? View.GONE : View.VISIBLE);
                } else {
                    setPriceLabel(itemViewHolder, View.GONE,
                            R.color.color_333333,
                            activity.getString(R.string.has_obtained),
                            subscribed ? View.GONE : View.VISIBLE);
                }
                itemViewHolder.subMarkIcon.setVisibility(subscribed ? View.VISIBLE : View.GONE);
                break;
            // Other isPaid values leave the cell's price views untouched.
            default:
                break;
        }
    }

    public void releaseBanner() {
        if (banner != null)
            banner.release();
    }

    /**
     * Receives the FilterGroup of a tapped cell, already resolved from the cell's tag.
     */
    public interface OnGroupClickListener {
        void onGroupClick(FilterGroup group);
    }
}
