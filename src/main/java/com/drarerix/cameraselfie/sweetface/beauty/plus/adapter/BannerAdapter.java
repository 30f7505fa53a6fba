/*
 * Feeds the home banner carousel. It keeps an ordered list of BannerItem objects, turns each
 * item's getType() code into a layout and view holder in onCreateViewHolder, and binds the item by
 * position in onBindViewHolder. The RecyclerView given to the constructor is kept so that later
 * calls can read its LinearLayoutManager, find the view at position 0 and post footer changes to
 * it. updateItems swaps in a new list after pausing a video banner that shows first. addFooter and
 * removeFooter append or drop the subscription footer, guarded by footerAttached, and the video
 * methods pause or reset VideoBannerItem state.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.widget.HomeBannerVideoView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.AdBannerItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.BannerItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.BannerResourceItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.ClosableBannerItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.OperationBannerItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.RandomTipBannerItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.SubscribedBannerItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.VideoBannerItem;
import app.beauty.pref.SubscribePrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerAdapter extends RecyclerView.Adapter {
    /**
     * Payload code checked by the three-argument onBindViewHolder. Only this value makes an ad
     * holder rebind; any other payload value leaves the view as it is.
     */
    public static final int PAYLOAD_REFRESH = 0x1;
    private BannerClickListener itemListener;
    private Context context;
    /**
     * Replaced by an empty list in the constructor, so the other methods can call size() without a
     * null check.
     */
    private List<BannerItem> items = null;
    /**
     * The item that addFooter appends. While it is null, both addFooter and removeFooter do
     * nothing.
     */
    private SubscribedBannerItem footerItem;
    /**
     * True while footerItem sits at the end of items, which stops a second append. Its current
     * value is also the monitor used by the posted footer blocks.
     */
    private Boolean footerAttached = Boolean.valueOf(false);

    /**
     * The RecyclerView must use a LinearLayoutManager, because stopFirstVideo and the visibility
     * checks cast to it. The context must be an Activity, because binding and clicks cast it to
     * Activity.
     */
    public BannerAdapter(Context context, RecyclerView recyclerView){
        items = new ArrayList<>();
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void updateItems(List<BannerItem> newItems) {
        // Runs before the empty check, so even a null or empty update pauses a video banner at
        // position 0. A null or empty list then leaves the current items in place.
        stopFirstVideo();
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        items.clear();
        items.addAll(newItems);
        // Rebinds every row, since the new list may differ in length and in view types.
        notifyDataSetChanged();
    }

    public SubscribedBannerItem getFooterItem() {
        return footerItem;
    }

    public Boolean getFooterAttached() {
        return footerAttached;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made by a caller show up only
     * after a notify call.
     */
    public List<BannerItem> getItems() {
        return items;
    }

    /**
     * Acts only when position 0 is the first visible row and holds a VideoBannerItem. It reads the
     * ready state first, then clears returnTip and videoUrl and pauses the embedded view. It
     * returns true only for an ActivityHome context whose item has videoReady set and playingIndex
     * equal to MODE_WEB, for example a ready web video, and false in every other case.
     */
    public boolean stopFirstVideo() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        boolean webVideoReady = false;
        if (linearLayoutManager.findFirstVisibleItemPosition() == 0 && this.items != null && this.items.size() > 0) {
            BannerItem bannerItem = this.items.get(0);
            if (bannerItem instanceof VideoBannerItem) {
                // Position 0 was just reported as the first visible row, so findViewByPosition(0)
                // is expected to return its view.
                HomeBannerVideoView embedVideo =  (HomeBannerVideoView) linearLayoutManager.findViewByPosition(0).findViewById(R.id.vpv_home_banner_video);
                if ((this.context instanceof ActivityHome) && ((VideoBannerItem) bannerItem).videoReady && ((VideoBannerItem) bannerItem).playingIndex == VideoBannerItem.MODE_WEB) {
                    webVideoReady = true;
                }
                ((VideoBannerItem) bannerItem).returnTip = null;
                ((VideoBannerItem) bannerItem).videoUrl = null;
                embedVideo.pause();
            }
        }
        return webVideoReady;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position returns -1. That code has no case in onCreateViewHolder, so it
        // gets the default layout.
        if (position < 0 || position > this.items.size() - 1)
            return -1;
        return this.items.get(position).getType();
    }

    /**
     * Walks every position from the first visible row to the last and looks for
     * RandomTipBannerItem entries. A NullPointerException, such as one from a missing layout
     * manager, is logged through Debug.c instead of being thrown.
     */
    public void checkVisibleExternalAds() {
        try {
            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) this.recyclerView.getLayoutManager();
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            // findFirstVisibleItemPosition gives -1 when no row is laid out, and in that case the
            // loop is skipped.
            if (firstVisible >= 0) {
                for (int lastVisible = layoutManager.findLastVisibleItemPosition(); firstVisible <= lastVisible; firstVisible++) {
                    BannerItem item = this.items.get(firstVisible);
                    if (item instanceof RandomTipBannerItem) {
                        //可见的广告条目目前不做处理
                        RandomTipBannerItem bannerItem = (RandomTipBannerItem) item;
                        if (0 != 0) {
                            return;
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            Debug.c(e);
        }
    }

    /**
     * Makes the same walk over the visible rows as checkVisibleExternalAds, but returns early when
     * the layout manager is null instead of relying on the catch.
     */
    public void checkVisibleExternalAdsOnScroll() {
        BannerItem item;
        try {
            //获取第一个可见item的位置
            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) this.recyclerView.getLayoutManager();
            if(layoutManager == null) {
                return;
            }
            int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
            if (firstVisiblePos < 0) {
                return;
            }

            //遍历可见的条目，广告条目目前不做处理
            int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
            for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
                item = this.items.get(i);
                if (item instanceof RandomTipBannerItem) {
                    RandomTipBannerItem ti = (RandomTipBannerItem) item;
                    if (0 != 0) {
                        return;
                    }
                }
            }
        } catch (NullPointerException e) {
            Debug.c(e);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // With no payload, the super call falls through to the two-argument onBindViewHolder and
        // does a full bind.
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(viewHolder, position, payloads);
            return;
        }
        // Only the first payload is read, and it must be an Integer. The item is cast to
        // RandomTipBannerItem before the refresh check, so payloads may only target positions that
        // hold that type.
        final int refresh = (int) payloads.get(0);
        final RandomTipBannerItem bindItem =
                (RandomTipBannerItem) this.items.get(position);
        if (refresh != PAYLOAD_REFRESH) {
            return;
        }
        if (viewHolder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
            // Before rebinding, the item is marked as tracked and not ready, and the holder's
            // playback flag is cleared. This lets bindBanner start from a fresh state.
            bindItem.setTracked(true);
            bindItem.setReady(false);
            adViewHolder.setPlaying(false);
            adViewHolder.bindBanner((Activity) this.context, position, bindItem);
        }
    }

    private RecyclerView recyclerView;
    /**
     * Reads the position from the tag that onBindViewHolder sets last. The tag holds the position
     * from the most recent bind of that view.
     */
    private View.OnClickListener itemClickListener = view -> {
        int position = (int) view.getTag();
        items.get(position).handleClick((Activity) context);
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // The view-type codes come from BannerItem.getType(). Code 3 and unknown codes use the
        // default layout, 4 is the ad holder, 5 to 11 are operation layouts 1 to 7, 12 is the
        // footer, 13 is the video banner and 2 is the simple holder. itemListener is copied into
        // each holder here, so setItemListener must be called before any holder is created.
        switch (viewType) {
            case 3:
                View defaultView = layoutInflater.inflate(R.layout.default_groupb_item_layout, parent, false);
                DefaultViewHolder defaultViewHolder = new DefaultViewHolder(defaultView);
                defaultViewHolder.setListener(itemListener);
                return defaultViewHolder;
            case 4: {
                View adLayout = layoutInflater.inflate(R.layout.buisiness_groupb_item_layout, parent, false);
                // The ad holder gets a reference to this adapter and a BannerAdVisibilityCallback
                // that wraps it.
                AdViewHolder adViewHolder = new AdViewHolder(adLayout, this);
                adViewHolder.setItemListener(this.itemListener);
                adViewHolder.setCallback(new BannerAdVisibilityCallback(this));
                return adViewHolder;
            }
            case 5: {
                View operation1View = layoutInflater.inflate(R.layout.operation1_groupb_item_layout, parent, false);
                OperationViewHolder operationViewHolder = new OperationViewHolder(operation1View);
                operationViewHolder.setListener(itemListener);
                return operationViewHolder;
            }
            case 6: {
                View operation2View = layoutInflater.inflate(R.layout.operation2_groupb_item_layout, parent, false);
                OperationViewHolder operationViewHolder = new OperationViewHolder(operation2View);
                operationViewHolder.setListener(itemListener);
                return operationViewHolder;
            }
            case 7: {
                View operation3View = layoutInflater.inflate(R.layout.operation3_groupb_item_layout, parent, false);
                OperationViewHolder operationViewHolder = new OperationViewHolder(operation3View);
                operationViewHolder.setListener(itemListener);
                return operationViewHolder;
            }
            case 8: {
                View operation4View = layoutInflater.inflate(R.layout.operation4_groupb_item_layout, parent, false);
                OperationViewHolder operationViewHolder = new OperationViewHolder(operation4View);
                operationViewHolder.setListener(itemListener);
                return operationViewHolder;
            }
            case 9: {
                View operation5View = layoutInflater.inflate(R.layout.operation5_groupb_item_layout, parent, false);
                OperationViewHolder operationViewHolder = new OperationViewHolder(operation5View);
                operationViewHolder.setListener(itemListener);
                return operationViewHolder;
            }
            case 10: {
                View operation6View = layoutInflater.inflate(R.layout.operation6_groupb_item_layout, parent, false);
                OperationViewHolder operationViewHolder = new OperationViewHolder(operation6View);
                operationViewHolder.setListener(itemListener);
                return operationViewHolder;
            }
            case 11: {
                View operation7View = layoutInflater.inflate(R.layout.operation7_groupb_item_layout, parent, false);
                OperationViewHolder operationViewHolder = new OperationViewHolder(operation7View);
                operationViewHolder.setListener(itemListener);
                return operationViewHolder;
            }
            case 12: {
                View footerView = layoutInflater.inflate(R.layout.operation8_groupb_item_layout, parent, false);
                FooterViewHolder footerViewHolder = new FooterViewHolder(footerView);
                footerViewHolder.setListener(itemListener);
                return footerViewHolder;
            }
            case 13: {
                View videoBannerLayout = layoutInflater.inflate(R.layout.item_home_video_banner, parent, false);
                // The video holder gets this adapter along with the click listener.
                VideoBannerViewHolder videoBannerViewHolder = new VideoBannerViewHolder(videoBannerLayout, this);
                videoBannerViewHolder.setClickListener(itemListener);
                return videoBannerViewHolder;
            }
            case 2: {
                View simpleClosedView = layoutInflater.inflate(R.layout.default_groupb_item_layout, parent, false);
                SimpleBannerViewHolder simpleBannerViewHolder = new SimpleBannerViewHolder(simpleClosedView);
                simpleBannerViewHolder.setListener(itemListener);
                return simpleBannerViewHolder;
            }
            default:
                View unknownView = layoutInflater.inflate(R.layout.default_groupb_item_layout, parent, false);
                DefaultViewHolder unknownViewHolder = new DefaultViewHolder(unknownView);
                unknownViewHolder.setListener(itemListener);
                return unknownViewHolder;
        }
    }

    /**
     * Acts only when a subscription is active. The change is posted to the RecyclerView so that
     * the list and notifyItemInserted run together on the view's thread. For example, with 3 items
     * the footer is appended at index 3. Repeat calls do nothing while footerAttached is true.
     */
    public void addFooter() {
        if(SubscribePrefs.isSubscribeActive()) {
            recyclerView.post(() -> {
                synchronized (BannerAdapter.this.footerAttached) {
                    if (BannerAdapter.this.getFooterItem() != null) {
                        if (!(BannerAdapter.this.items == null || BannerAdapter.this.getFooterItem() == null || BannerAdapter.this.footerAttached.booleanValue())) {
                            int position = BannerAdapter.this.items.size();
                            BannerAdapter.this.items.add(footerItem);
                            BannerAdapter.this.notifyItemInserted(position);
                            BannerAdapter.this.footerAttached = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * Posted like addFooter. The removed position is taken as size minus 1 before removal, so the
     * footer must be the last item. For example, with 4 items the footer leaves index 3. The
     * footer is also marked as not shown.
     */
    public void removeFooter() {
        if(SubscribePrefs.isSubscribeActive()) {
            recyclerView.post(()-> {
                synchronized (BannerAdapter.this.footerAttached) {
                    if (!(BannerAdapter.this.items == null || getFooterItem() == null || !BannerAdapter.this.footerAttached.booleanValue())) {
                        int position = BannerAdapter.this.items.size() - 1;
                        BannerAdapter.this.items.remove(getFooterItem());
                        getFooterItem().setShown(false);
                        BannerAdapter.this.notifyItemRemoved(position);
                        BannerAdapter.this.footerAttached = false;
                    }
                }

            });
        }
    }

    /** A banner video started playing. */
    public void onVideoPlay() {
    }

    /** A banner video played to its end, so the video banner starts over next time. */
    public void onVideoComplete() {
        // Resetting the video item's state is how a finished video is made to start over.
        stopVideoPlayback();
    }

    public void setItemListener(BannerClickListener listener){
        this.itemListener = listener;
    }

    /**
     * Resets only the first VideoBannerItem found in the list, then stops.
     */
    public void stopVideoPlayback() {
        for (BannerItem item : this.items) {
            if (item instanceof VideoBannerItem) {
                ((VideoBannerItem) item).resetState();
                return;
            }
        }
    }

    public void reportVideoPlayback(String why) {
        // Reads position 0, so the list must not be empty when this is called.
        BannerItem item = items.get(0);
        if (item instanceof VideoBannerItem) {
            VideoBannerItem videoItem = (VideoBannerItem) item;
            Map<String, String> props = new HashMap<>(1);
            props.put("播放时长", String.valueOf(videoItem.playCount - videoItem.playbackPosition));
            props.put("触发方式", why);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BannerItem  bannerItem = items.get(position);

        // A closable item is bound as a fresh AdBannerItem that wraps its current ad. The view
        // type still comes from the stored item, so the holder that was created still matches.
        if (bannerItem instanceof ClosableBannerItem) {
            bannerItem = new AdBannerItem(((ClosableBannerItem)bannerItem).getCurrentAd());
        }

        // Uses the same codes as onCreateViewHolder, so each holder cast below matches the holder
        // created for that type.
        switch (getItemViewType(position)) {
            case 3:
                DefaultViewHolder defaultViewHolder = (DefaultViewHolder) viewHolder;
                defaultViewHolder.bind((Activity) context, (OperationBannerItem) bannerItem);
                break;
            case 4:
                AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
                adViewHolder.bindBanner((Activity) context,position, (RandomTipBannerItem)bannerItem);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                OperationViewHolder operationViewHolder = (OperationViewHolder)viewHolder;
                operationViewHolder.bindBanner((Activity) context, (AdBannerItem) bannerItem);
                break;
            case 12:
                FooterViewHolder footerViewHolder = (FooterViewHolder)viewHolder;
                footerViewHolder.bind((Activity) context, (SubscribedBannerItem)bannerItem);
                break;
            case 13:
                VideoBannerViewHolder videoBannerViewHolder = (VideoBannerViewHolder) viewHolder;
                VideoBannerItem videoItem = (VideoBannerItem)bannerItem;
                videoBannerViewHolder.bind(context, videoItem);
                break;
            case 2:
                SimpleBannerViewHolder simpleBannerViewHolder= (SimpleBannerViewHolder)viewHolder;
                simpleBannerViewHolder.bind((Activity) context,(BannerResourceItem) bannerItem);
                break;
            default:
                break;
        }

        // Set after every bind, the default case included. itemClickListener needs this tag to
        // find the clicked item.
        viewHolder.itemView.setTag(position);
    }

    /**
     * Acts only when position 0 is a VideoBannerItem whose ad id equals whatId. In that case it
     * clears ActivityHome.sLaunchAllowed and the item's autoPlay, then rebinds everything. The
     * list must not be empty.
     */
    public void resetVideoBannerById(int whatId) {
        BannerItem firstItem = items.get(0);
        if (firstItem instanceof VideoBannerItem) {
            VideoBannerItem videoBannerItem = (VideoBannerItem) firstItem;
            if (videoBannerItem.ad.getId() == whatId) {
                ActivityHome.sLaunchAllowed = false;
                videoBannerItem.autoPlay = false;
                notifyDataSetChanged();
            }
        }
    }
}
