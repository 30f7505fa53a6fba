/*
 * Screen of help cards for the beauty tools: a header row, then one card per tool showing a
 * picture plus a title and tip looked up by resource name. onCreate reads the tool from the
 * intent, builds the list and scrolls to that tool's card. It then either fills card pictures from
 * cached help data or requests data from a domain chosen by debug and pre-release settings.
 * Parallel arrays indexed by tool type minus one hold each card's content, and markActivityCalled
 * overwrites picture slots from the cached entries. onStop cancels the help request.
 */
package com.drarerix.came.beautymain.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.util.NetworkUtils;
import com.renvozo.template.feedback.util.PreReleaseConfig;
import com.renvozo.webview.utils.GsonHelper;
import com.drarerix.came.beautymain.data.BeautyHelpInfo;
import com.drarerix.came.beautymain.utils.BeautyHelpLoader;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.lang.reflect.Type;
import java.util.Map;

public class BeautyHelpActivity extends BaseActivity {
    /**
     * Carries one of the TYPE_ constants; a missing extra falls back to TYPE_SMOOTH.
     */
    public static final String HELP_TYPE_EXTRA_KEY = "EXTRA_KEY_HELP_TYPE";
    /**
     * Types run from 1 to 14 with no gaps, and type N uses slot N-1 of the arrays below.
     */
    public static final int TYPE_SCALE = 1;
    public static final int TYPE_SMOOTH = 2;
    public static final int TYPE_TONES = 3;
    public static final int TYPE_REMOLD = 4;
    public static final int TYPE_ACNE = 5;
    public static final int TYPE_REMOVE_WRINKLE = 6;
    public static final int TYPE_SLIM = 7;
    public static final int TYPE_COUNTOURING = 8;
    public static final int TYPE_TALLER = 9;
    public static final int TYPE_EYES_ENLARGE = 10;
    public static final int TYPE_NARROW_NOSE = 11;
    public static final int TYPE_EYES_BRIGHTEN = 12;
    public static final int TYPE_DARK_CIRCLES = 13;
    public static final int TYPE_TEETH_WHITEN = 14;
    /**
     * Overwritten in onCreate from the intent before initViews uses it as the scroll target.
     */
    private int helpType = 2;
    private ImageView backButton;
    private RecyclerView helpList;
    /**
     * Cleared only after the dialog has been shown, so at most one network-error dialog appears
     * per activity instance.
     */
    private boolean networkErrorPending = true;

    /**
     * Its length sets the card count; titleKeys, tipKeys and pictureUrls need at least as many
     * entries, because bindItem indexes all three with the same slot.
     */
    private int[] helpTypes = {
            TYPE_SCALE,
            TYPE_SMOOTH,
            TYPE_TONES,
            TYPE_REMOLD,
            TYPE_ACNE,
            TYPE_REMOVE_WRINKLE,
            TYPE_SLIM,
            TYPE_COUNTOURING,
            TYPE_TALLER,
            TYPE_EYES_ENLARGE,
            TYPE_NARROW_NOSE,
            TYPE_EYES_BRIGHTEN,
            TYPE_DARK_CIRCLES,
            TYPE_TEETH_WHITEN
    };

    /**
     * Resource names resolved at bind time by getStringByName; a name with no string resource
     * gives a null title.
     */
    private String[] titleKeys = {
            "beauty_help_scale",
            "beauty_main_smooth",
            "beauty_main_tones",
            "beauty_main_remold",
            "beauty_main_acne",
            "beauty_main_remove_wrinkle",
            "beauty_main_slim",
            "beauty_main_countouring",
            "beauty_main_taller",
            "beauty_main_eyes_enlarge",
            "beauty_main_narrow_nose",
            "beauty_main_eyes_brighten",
            "beauty_main_dark_circles",
            "beauty_main_beauty_teeth",
    };

    private String[] tipKeys = {
            "beauty_submodule_scale_help_tip",
            "beauty_submodule_smooth_help_tip",
            "beauty_submodule_tones_help_tip",
            "beauty_submodule_remold_help_tip",
            "beauty_submodule_acne_help_tip",
            "beauty_submodule_remove_wrinkle_help_tip",
            "beauty_submodule_slim_help_tip",
            "beauty_submodule_countouring_help_tip",
            "beauty_submodule_taller_help_tip",
            "beauty_submodule_eyes_enlarge_help_tip",
            "beauty_submodule_narrow_nose_help_tip",
            "beauty_submodule_eyes_brighten_help_tip",
            "beauty_submodule_dark_circles_help_tip",
            "beauty_submodule_teeth_whiten_help_tip",
    };

    /**
     * Default picture for each slot; mutable because markActivityCalled replaces entries with
     * pictures from the help data.
     */
    String[] pictureUrls = {
            "drawable://2131231601",
            "drawable://2131231601",
            "drawable://2131231601",
            "drawable://2131231601",
            "drawable://2131231601",
            "drawable://2131231601",
            "drawable://2131231601",
            "drawable://2131231601",
            "drawable://2131231601",
            "drawable://2131231601",
            "drawable://2131231601",
            "drawable://2131231601",
            "drawable://2131231601",
            "drawable://2131231601",
    };

    /**
     * Created in initViews; markActivityCalled calls notifyDataSetChanged on it, so initViews must
     * run first.
     */
    HelpAdapter adapter;

    /**
     * Only sets the field; the scroll target is used once, in initViews during onCreate.
     */
    public void setHelpType(int type) {
        helpType = type;
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        backButton = findViewById(R.id.beauty_help_back_iv);
        backButton.setOnClickListener(new BeautyHelpCloseListener(this));
        helpList = findViewById(R.id.beauty_help_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        helpList.setLayoutManager(layoutManager);
        adapter = new HelpAdapter(this);
        helpList.addOnScrollListener(new BeautyHelpScrollListener(this));
        helpList.setAdapter(adapter);
        // Runs during onCreate, before the list is laid out; scrollToHelpItem handles that case.
        scrollToHelpItem(layoutManager, helpList, helpType);
    }

    private String getStringByName(String name) {
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // NotFoundException, which is caught so the method returns null instead of failing the
        // bind.
        int id = getResources().getIdentifier(name, "string", getPackageName());
        String text;

        try {
            text = getResources().getString(id);
        } catch (Resources.NotFoundException e) {
            Debug.logException(e);
            text = null;
        }

        return text;
    }

    final String getVersionName() {
        return "";
    }

    /**
     * 展示网络错误弹窗
     */
    final void showNetworkError(String message) {
        // If the activity is finishing, the flag stays true, so a later call can still show the
        // dialog.
        if (networkErrorPending) {
            if (!isFinishing()) {
                DialogUtils.showNetworkErrorDialog(this);
                networkErrorPending = false;
            }
        }
    }

    public void markActivityCalled() {
        // Reads cached JSON without a network request; TextUtils.isEmpty treats null and empty
        // alike, and both show the network-error dialog.
        String helpJSON = BeautyHelpLoader.getCachedData();
        if (!TextUtils.isEmpty(helpJSON)) {
            // The token's Type tells Gson the map's value class, so entries are built as
            // BeautyHelpInfo objects.
            Type helpType = new BeautyHelpTypeToken(this).getType();
            Map<String, BeautyHelpInfo> helpMap = GsonHelper.getGson().fromJson(helpJSON, helpType);
            String version = getVersionName();
            // Map keys are ignored; each entry's feature number picks its slot, so a later entry
            // with the same feature overwrites an earlier one.
            for (BeautyHelpInfo item : helpMap.values()) {
                // An entry that fails the version check leaves the default picture in its slot.
                if (DebugSwitch.isVersionSupported(item.getVersionControl(), version, item.getMaxVersion(), item.getMinVersion())) {
                    // Feature numbers start at 1 and array slots at 0, so feature 3 writes slot 2;
                    // a feature outside 1 to 14 has no slot and is skipped.
                    int index = item.getFeature() - 1;
                    if (index >= 0 && index < pictureUrls.length) {
                        pictureUrls[index] = item.getPicture();
                    }
                }
            }

            // One full refresh rebinds the cards, so the replaced pictures load.
            adapter.notifyDataSetChanged();
        } else {
            showNetworkError(getString(R.string.error_network));
        }
    }

    /**
     * Picks the help URL from two switches: debug builds use the debug-pre or debug resource.
     * Release builds use the pre resource, or else the DebugSwitch host joined to the
     * beauty_help_url path.
     */
    public void loadDomainAndFetch() {
        String domain;
        // 获取最新域名
        if (DebugSwitch.isDebug()) {
            if (PreReleaseConfig.isPreReleaseVerified()) {
                domain = getString(R.string.beauty_help_url_debug_pre);
            } else {
                domain = getString(R.string.beauty_help_url_debug);
            }
        } else {
            if (PreReleaseConfig.isPreReleaseVerified()) {
                domain = getString(R.string.beauty_help_url_pre);
            } else {
                domain = DebugSwitch.getHost(this) + getString(R.string.beauty_help_url);
            }
        }
        Debug.log("Domain: " + domain);
        BeautyHelpListener listener = new BeautyHelpListener(this);
        // BeautyHelpListener receives the result; onStop cancels this request through
        // BeautyHelpLoader.cancel.
        BeautyHelpLoader.request(domain, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_help);
        Intent intent = getIntent();
        helpType = intent.getIntExtra(HELP_TYPE_EXTRA_KEY, TYPE_SMOOTH);
        initViews();

        // Network type 1 starts a fresh request; every other value goes straight to the cached
        // data.
        if (1 != NetworkUtils.getNetworkType(this)) {
            markActivityCalled();
        } else {
            loadDomainAndFetch();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The fetch happens only in onCreate, so a restart after this cancel does not send the
        // request again.
        BeautyHelpLoader.cancel();
    }

    /**
     * The index is an adapter position, and position 0 is the header, so tool type N lands on the
     * card for slot N-1; TYPE_SMOOTH (2) reaches the smooth card. With nothing laid out, both
     * visible positions are -1 (RecyclerView.NO_POSITION), so any index of 0 or more takes the
     * last branch.
     */
    public static void scrollToHelpItem(LinearLayoutManager layoutManager, RecyclerView recyclerView, final int selectedIndex) {
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();

        if (selectedIndex <= firstItemPosition) {
            recyclerView.scrollToPosition(selectedIndex);
        } else if (selectedIndex <= lastItemPosition) {
            // The card is on screen, so its child is found by offset from the first visible
            // position; first visible 3 and index 5 read child 2. Scrolling by that child's top
            // brings it to the top edge.
            int top = recyclerView.getChildAt(selectedIndex - firstItemPosition).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(selectedIndex);
        }
    }

    public class HelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final BeautyHelpActivity activity = BeautyHelpActivity.this;
        private Context context;
        private RequestOptions requestOptions;

        public HelpAdapter(Context context) {
            this.context = context;

            // The side is the screen's short side minus 52dp, used as a square override; each
            // card's image height is set to the same value.
            int width = DeviceUtils.getScreenShortSide() - DeviceUtils.dpToPxInt(52.0F);
            int height = width;

            // Placeholder, error and fallback share one drawable, so a missing or failed picture
            // looks like one still loading. DATA disk caching keeps the downloaded source, and the
            // 10dp corners are applied after the center crop.
            requestOptions = new RequestOptions()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .fallback(R.drawable.home_banner_loading_bg)
                    .placeholder(R.drawable.home_banner_loading_bg)
                    .error(R.drawable.home_banner_loading_bg)
                    .centerCrop()
                    .transform(new RoundedCorners(DeviceUtils.dpToPxInt(10F)))
                    .override(height);
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the strategy header; every other position is a help card.
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Rebinding on attach reloads picture and text each time a card comes back into the
            // window, besides the normal bind.
            if (holder instanceof HelpItemViewHolder) {
                ((HelpItemViewHolder) holder).bindItem(holder.getAdapterPosition() - 1);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                // Inflating with a null parent drops the root's layout attributes, so the
                // RecyclerView supplies default layout params.
                View view = LayoutInflater.from(context).inflate(R.layout.beauty_help_item, null);
                return new HelpItemViewHolder(view);
            }

            View view = LayoutInflater.from(context).inflate(R.layout.beauty_help_strategy_item, null);
            return new StrategyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Adapter position minus 1 gives the array slot: the card at position 1 shows slot 0.
            if (holder instanceof HelpItemViewHolder) {
                ((HelpItemViewHolder) holder).bindItem(holder.getAdapterPosition() - 1);
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the header, so 14 types give 15 rows.
            return helpTypes.length + 1;
        }

        public class StrategyViewHolder extends RecyclerView.ViewHolder {
            public StrategyViewHolder(View itemView) {
                super(itemView);
            }
        }

        public class HelpItemViewHolder extends RecyclerView.ViewHolder {
            final HelpAdapter adapter = HelpAdapter.this;
            private ImageView imageView;
            private TextView titleView;
            private TextView contentView;

            public HelpItemViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.beauty_help_iv);
                titleView = itemView.findViewById(R.id.beauty_help_title_tv);
                contentView = itemView.findViewById(R.id.beauty_help_text_tv);

                int width = DeviceUtils.getScreenShortSide() - DeviceUtils.dpToPxInt(52.0F);
                int height = width;

                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Edits the existing params in place; the height takes effect when the image view
                // is first laid out.
                layoutParams.height = height;
            }

            public void bindItem(int position) {
                // Picture, title and tip all come from the same slot, so the arrays must stay
                // aligned by tool type.
                ImageLoader.getInstance().loadBitmapContext(context, pictureUrls[position], requestOptions, new ImageLoadErrorTarget(this, imageView, position));
                titleView.setText(getStringByName(titleKeys[position]));
                contentView.setText(getStringByName(tipKeys[position]));
            }
        }
    }
}
