/*
 * Shows a horizontal row of submodule buttons built from a list of submodule types passed in the
 * arguments, and forwards taps to the host activity through OnBeautyTabMenuClickListener. onCreate
 * turns that list into entities and may drop one gated entry. onCreateView wires up the
 * RecyclerView, MenuAdapter and scroll listener, records which visible items have titles, and may
 * post a guide scroll or a crop jump. MenuAdapter picks one of four view types from each entity's
 * type, and MenuViewHolder binds the icon, title colour and corner mark, then routes clicks
 * through onMenuItemClick. The entities list, the itemShown array and the adapterPaused flag are
 * shared between the fragment and its inner classes, and the instance is retained across host
 * recreation.
 */
package com.drarerix.came.beautymain.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.beautymain.data.BeautyModuleEntity;
import com.drarerix.came.beautymain.data.BeautySubModuleEnum;
import com.drarerix.came.util.BillingUtil;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.widget.AiPortraitGate;
import com.drarerix.came.widget.IconFrontView;
import com.drarerix.came.widget.MTLinearLayoutManager;
import com.drarerix.came.widget.RecyclerScrollUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;

import app.beauty.pref.BeautyPreferences;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BeautySubmoduleTabFragment extends Fragment {
    public static final String TAG = "BeautySubmoduleTabFragment";
    private static final String FRAGMENT_TAG = "FRAGMENT_TAG";
    /**
     * Compared case-insensitively against the WebEntity mode in handleWebEntity.
     */
    public static final String MODE_CROP = "Crop";
    private static final String FRAGMENT_EDIT_TAG = "FRAGMENT_EDIT_TAG";
    private static final String FRAGMENT_MODULE_TAG = "FRAGMENT_MODULE_TAG";
    /**
     * Assigned only in onCreateView when there is at least one entity; the click handler and the
     * posted runnables use it.
     */
    RecyclerView moduleRecycler;
    /**
     * The host captured in onAttach; used for preferences, intent extras and loading animations.
     */
    Activity activity;
    private List<BeautySubModuleEnum> subModules;
    /**
     * Built in onCreate from the arguments and read by the adapter by position, so its order is
     * the on-screen order and itemShown must have the same length.
     */
    List<BeautyModuleEntity> entities;
    /**
     * The menu tag from the arguments; it chooses the title table in markTitledItem and decides
     * whether the advance guide scroll is posted.
     */
    private String tag;
    private MenuAdapter adapter;
    /**
     * Set in onAttach only when the host implements the interface, and cleared in onDetach, so
     * taps made while it is null are ignored.
     */
    private OnBeautyTabMenuClickListener listener;
    private MTLinearLayoutManager layoutManager;

    // 标题已记录过的位置
    private boolean[] itemShown;

    /**
     * While true, view-type-1 cells have their star animations cleared instead of started when
     * they are attached to the window.
     */
    private boolean adapterPaused = false;
    /**
     * Each of the three animations is loaded on first use and then shared by every view-type-1
     * holder.
     */
    private Animation fadeInAnim;
    private Animation slideInAnim;
    private Animation slideOutAnim;

    /**
     * 处理跳转时带入的 WebEntity（裁剪模式）
     */
    private void handleWebEntity() {
        // The extra lives on the host's intent, so it stays there until it is removed below.
        WebEntity entity = (WebEntity) activity.getIntent().getSerializableExtra(
                "KEY_WEB_ENTITY");
        if (entity == null) {
            return;
        }

        if (MODE_CROP.equalsIgnoreCase(entity.getMode())) {
            // Posting defers the runnable to a later main-thread turn, after the adapter set in
            // onCreateView has had a chance to lay out its items.
            moduleRecycler.post(new BeautySubmoduleTabRunnable(this));
            // Removing the extra stops the crop jump from repeating when this retained fragment
            // gets a new view and onCreateView runs again.
            activity.getIntent().removeExtra("KEY_WEB_ENTITY");
        }
    }

    /**
     * Maps each enum to an entity in input order; a null list gives an empty list rather than
     * null.
     */
    private List<BeautyModuleEntity> createModuleEntities(List<BeautySubModuleEnum> types) {
        List<BeautyModuleEntity> list = new ArrayList<>();
        if (types != null) {

            for (BeautySubModuleEnum e : types) {
                list.add(new BeautyModuleEntity(e));
            }
        }
        return list;
    }

    private void removeHiddenModules(List<BeautyModuleEntity> list) {
        if (list == null) {
            return;
        }

        // The loop returns right after the first type-36 removal, so at most one entry is dropped
        // and the index never moves past a shifted element.
        for (int i = 0; i < list.size(); i++) {
            BeautyModuleEntity module = list.get(i);
            // Type 36 is the entry dispatched to onAiPortraitClick; AiPortraitGate decides, given
            // the host activity, whether it is hidden.
            if (module.getType() == 36 && AiPortraitGate.shouldHide(activity)) {
                list.remove(module);
                return;
            }
        }
    }

    /**
     * Marks type-36 entities disabled, so bindEntity greys their title and icon font, then asks
     * the adapter to rebind.
     */
    public void disableAiPortraitItems() {
        if (entities == null) {
            return;
        }

        for(final BeautyModuleEntity e : entities) {
            if (e.getType() == 36) {
                e.setDisable(true);
                if (moduleRecycler.getAdapter() != null) {
                    moduleRecycler.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Pause and resume each act only on a real change of the flag, so repeated calls do not
     * trigger extra full rebinds.
     */
    public void pauseAdapterUpdates() {
        if (adapter != null && !adapterPaused) {
            adapterPaused = true;
            adapter.notifyDataSetChanged();
        }
    }

    public void resumeAdapterUpdates() {
        if (adapter != null && adapterPaused) {
            adapterPaused = false;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the views of one menu cell; the star views are looked up only for view type 1, so they
     * stay null in every other holder.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private ImageView icon;
        private IconFrontView iconFont;
        private TextView title;
        private ImageView newIcon;
        private ImageView star1;
        private ImageView star2;
        private ImageView star3;

        public MenuViewHolder(View itemView, int viewType) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.rl_beauty_submodule_container);
            icon = (ImageView) itemView.findViewById(R.id.iv_beauty_submodule);
            iconFont = (IconFrontView) itemView.findViewById(R.id.iv_beauty_icon_font);
            title = (TextView) itemView.findViewById(R.id.tv_beauty_submodule);
            // Every type except 1 takes the plain text colour; type 3 then overrides it with the
            // pink one, so the order of these two checks matters.
            if (viewType != 1) {
                title.setTextColor(getResources().getColorStateList(
                        R.color.color333333));
            } // 一键美颜不是同样的颜色
            if (viewType == 3) {
                title.setTextColor(getResources().getColorStateList(
                        R.color.color_fb5986));
            }

            newIcon = (ImageView) itemView
                    .findViewById(R.id.iv_beauty_submodule_new_icon);
            if (viewType == 1) {
                // The one-key cell's icon is put in its selected state as soon as it is created.
                icon.setSelected(true);
                star1 = (ImageView) itemView
                        .findViewById(R.id.iv_beauty_beauty_star1);
                star2 = (ImageView) itemView
                        .findViewById(R.id.iv_beauty_beauty_star2);
                star3 = (ImageView) itemView
                        .findViewById(R.id.iv_beauty_beauty_star3);
            }
        }

        /**
         * Runs on every bind of a recycled holder, so every branch that changes a visibility or a
         * colour must also set the opposite case.
         */
        void bindEntity(final BeautyModuleEntity entity) {
            // Three rules decide the corner mark. Type 32 ignores the entity's new flag and shows
            // the mark only when the subscribe button style is 1. Types 31, 35, 36, 37, 39 and 45
            // need the new flag plus either the always-show subscribe mark or their own preference
            // still unset. Every other type needs the new flag plus isSubmoduleNew. Example: type
            // 31 with the new flag, alwaysShowMark false and the wrinkle tool already tried gives
            // false, so the mark is hidden.
            boolean isNew = entity.isShowNewIcon();
            boolean alwaysShowMark = SubscribePrefs.shouldShowSubscribeMark(activity);
            boolean showNewIcon = entity.getType() == 32 ? SubscribePrefs.getSubscribeButtonStyle(getContext()) == 1
                    : entity.getType() == 31 ? isNew && (alwaysShowMark || !BeautyPreferences.isWrinkleTried(activity))
                    : entity.getType() == 35 ? isNew && (alwaysShowMark || !CameraPreferences
                    .getBoolean("com.drarerix.cameraselfie.sweetface.beauty.plus.relight"))
                    : entity.getType() == 37 ? isNew && (alwaysShowMark || !CameraPreferences
                    .getBoolean("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_enhance"))
                    : entity.getType() == 36 ? isNew && (alwaysShowMark || !CameraPreferences
                    .getBoolean("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_ai_portrait"))
                    : entity.getType() == 39 ? isNew && (alwaysShowMark || !CameraPreferences
                    .getBoolean("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_disperse"))
                    : entity.getType() == 45 ? isNew && (alwaysShowMark || !CameraPreferences
                    .getBoolean("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_remover"))
                    : isNew && BeautyPreferences.isSubmoduleNew(BaseApplication.getApplication(), entity.getType());

            newIcon.setVisibility(showNewIcon ? View.VISIBLE : View.GONE);

            // Type 32 gets the subscribe mark whenever it is visible, even when the entity's new
            // flag is false.
            if (entity.getType() == 32 && showNewIcon) {
                newIcon.setImageResource(R.drawable.ic_sub_mark);
            }

            // The image is chosen from the entity's new flag alone, so it may be set on a mark
            // that stayed hidden above. The six gated types load a remote corner image, with two
            // local drawables as fallbacks.
            if(entity.isShowNewIcon()){
                if (entity.getType() == 32) {
                    newIcon.setImageResource(R.drawable.ic_sub_mark);
                }else if (entity.getType() == 39
                        || entity.getType() == 31
                        || entity.getType() == 35
                        || entity.getType() == 36
                        || entity.getType() == 37
                        || entity.getType() == 45
                ) {
                    BillingUtil.loadImageOrPlaceholder(
                            activity,
                            newIcon,
                            SubscribePrefs.getCornerMarkerCircleUrl(),
                            R.drawable.ic_sub_mark,
                            R.drawable.ic_vip_circle_s
                    );
                }else {
                    newIcon.setImageResource(R.drawable.beauty_new_btn_ic);
                }
            }
            String resName = entity.getTitle();
            title.setText(resName);

            // Type 36 always uses the icon font and takes its colours from the disabled flag;
            // 0x7F000000 is black at roughly half alpha.
            if (entity.getType() == 36) {
                iconFont.setText(entity.getIconFontResId());
                iconFont.setVisibility(View.VISIBLE);
                icon.setVisibility(View.GONE);
                if (entity.isDisable()) {
                    title.setTextColor(0x7F000000);
                    iconFont.setTextColor(0x7F000000);
                } else {
                    title.setTextColor(com.renvozo.library.h.app.ResourceUtils.getColor2(R.color.color333333));
                    iconFont.setTextColor(com.renvozo.library.h.app.ResourceUtils.getColor2(R.color.color333333));
                }
            } else {
                if (entity.isShowAsIconFont()) {
                    icon.setVisibility(View.GONE);
                    iconFont.setVisibility(View.VISIBLE);
                    iconFont.setText(entity.getIconFontResId());
                } else {
                    icon.setVisibility(View.VISIBLE);
                    iconFont.setVisibility(View.GONE);
                    icon.setImageResource(entity.getDrawableResId());
                }

                // This is the holder's view type from MenuAdapter: 3 is type 37 with a pink title
                // and icon font, and 1 is type 19 with only a pink title.
                if (getItemViewType() == 3) {
                    iconFont.setTextColor(getResources().getColorStateList(
                            R.color.color_fb5986));
                    title.setTextColor(getResources().getColorStateList(
                            R.color.color_fb5986));
                } else if (getItemViewType() == 1) {
                    title.setTextColor(getResources().getColorStateList(
                            R.color.color_fb5986));
                } else {
                    iconFont.setTextColor(getResources().getColorStateList(
                            R.color.color333333));
                    title.setTextColor(getResources().getColorStateList(
                            R.color.color333333));
                }
            }


            // The listener is replaced on each bind so it captures the current entity;
            // getAdapterPosition is read when the tap happens, which keeps the scroll target right
            // after items move.
            container.setOnClickListener(v -> {
                RecyclerScrollUtils.smartScrollTo(layoutManager, moduleRecycler, getAdapterPosition());
                onMenuItemClick(this, entity.getType());

                // A tap hides only the generic marks; the seven subscription-style types keep
                // theirs, and their rules are evaluated again on the next bind.
                if (newIcon != null && newIcon.getVisibility() == View.VISIBLE
                        && !((entity.getType() == 32)
                        || (entity.getType() == 31)
                        || (entity.getType() == 35)
                        || (entity.getType() == 37)
                        || (entity.getType() == 36)
                        || (entity.getType() == 39)
                        || (entity.getType() == 45)
                )) {
                    newIcon.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * 针对部分二级菜单做动画
     */
    private void startItemAnimations(MenuViewHolder holder) {
        // Each star is cleared before it is started, so a reattached cell restarts its animation
        // from the beginning instead of continuing a stale one.
        if (fadeInAnim == null) {
            fadeInAnim = AnimationUtils.loadAnimation(activity, com.google.android.material.R.anim.design_snackbar_in);
        }
        if (slideInAnim == null) {
            slideInAnim = AnimationUtils.loadAnimation(activity, com.google.android.material.R.anim.design_bottom_sheet_slide_in);
        }
        if (slideOutAnim == null) {
            slideOutAnim = AnimationUtils.loadAnimation(activity, com.google.android.material.R.anim.design_bottom_sheet_slide_out);
        }
        if (holder.star1 != null) {
            holder.star1.clearAnimation();
            holder.star1.startAnimation(fadeInAnim);
        }
        if (holder.star2 != null) {
            holder.star2.clearAnimation();
            holder.star2.startAnimation(slideInAnim);
        }
        if (holder.star3 != null) {
            holder.star3.clearAnimation();
            holder.star3.startAnimation(slideOutAnim);
        }
    }

    /**
     * Stops any running star animation; the null checks skip holders that have no stars.
     */
    private void clearItemAnimations(MenuViewHolder holder) {
        if (holder.star1 != null) {
            holder.star1.clearAnimation();
        }
        if (holder.star2 != null) {
            holder.star2.clearAnimation();
        }
        if (holder.star3 != null) {
            holder.star3.clearAnimation();
        }
    }


    /**
     * Adapter over entities; it is created only when entities is non-empty.
     */
    private class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {
        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 (entity type 19) inflates the one-key layout that holds the three star
            // views; every other view type uses the common item layout.
            View itemView = viewType == 1 ?
                    LayoutInflater.from(getActivity()).inflate(R.layout.beauty_submodule_menu_beauty_onekey, parent, false) :
                    LayoutInflater.from(getActivity()).inflate(R.layout.beauty_submodule_menu_item, parent, false);
            MenuViewHolder holder = new MenuViewHolder(itemView, viewType);
            return holder;
        }

        @Override
        public void onViewAttachedToWindow(MenuViewHolder holder) {
            // Only view type 1 has stars, so other view types are ignored. The paused flag is
            // checked on every attach, which includes each time a cell scrolls back into view.
            int viewType = holder.getItemViewType();
            if (viewType == 1) {
                if (adapterPaused) {
                    clearItemAnimations(holder);
                } else {
                    startItemAnimations(holder);
                }
            }
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            BeautyModuleEntity entity = entities.get(position);
            holder.bindEntity(entity);
        }

        @Override
        public int getItemCount() {
            // Reports zero for a null or empty list, so the adapter never indexes into it.
            return (entities == null || entities.isEmpty()) ? 0 : entities.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Entity type 19 maps to view type 1, types 33 and 46 map to 2, and type 37 maps to 3.
            // Every other type, including 36, maps to 0.
            BeautyModuleEntity entity = entities.get(position);
            if (19 == entity.getType()) {
                return 1;
            } else if (33 == entity.getType()
                    || 46 == entity.getType()
            ) {
                return 2;
            } else if (37 == entity.getType()) {
                return 3;
            }

            return 0;
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.activity = context;
        // A host that does not implement the interface is accepted and leaves listener null; menu
        // taps are then ignored.
        if (context instanceof OnBeautyTabMenuClickListener) {
            try {
                listener = (OnBeautyTabMenuClickListener) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString()
                        + "must implement OnBeautyTabMenuClickListener");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A retained instance keeps entities and itemShown when the host is recreated, while
        // onCreateView runs again to build the new view.
        setRetainInstance(true);
        if (bundle != null) {
            subModules = (ArrayList<BeautySubModuleEnum>) bundle.getSerializable(FRAGMENT_MODULE_TAG);
            tag = bundle.getString(FRAGMENT_TAG);
            entities = createModuleEntities(subModules);
            // Removal happens before itemShown is sized, so the array's indexes match adapter
            // positions.
            removeHiddenModules(entities);
        }

        // One flag per remaining entity, indexed by adapter position.
        itemShown = new boolean[entities.size()];
        Arrays.fill(itemShown, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beauty_submodule_tab_fragment, container, false);
        // With no entities the bare layout is returned, and no recycler, adapter or layout manager
        // is set up.
        if (entities != null && !entities.isEmpty()) {
            moduleRecycler = (RecyclerView) view.findViewById(R.id.rv_beauty_submodule_menu);
            layoutManager = new MTLinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            moduleRecycler.setLayoutManager(layoutManager);

            adapter = new MenuAdapter();
            moduleRecycler.setAdapter(adapter);
            moduleRecycler.setVisibility(View.VISIBLE);

            moduleRecycler.addOnScrollListener(new SubmoduleScrollListener(this));

            // 记录首屏可见项
            moduleRecycler.post(() -> {
                // Read inside a post, so children have been laid out first. With nothing visible
                // both calls return -1, the loop runs once with pos -1, and the guard skips it.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                for (int pos = firstVisibleItemPosition; pos <= lastVisibleItemPosition; pos++) {
                    if (pos >= 0) {
                        markTitledItem(pos, entities.get(pos).getType());
                    }
                }
            });

            // The guide scroll is posted 500 ms later, only on the advance menu and only while the
            // guide has not been shown and the advance area has not been entered.
            if ("BEAUTY_ADVANCE_EDIT_TAG".equals(tag)
                    && !BeautyPreferences.isAdvanceGuideShown(activity) && !BeautyPreferences.isAdvanceEntered(activity)) {
                moduleRecycler.postDelayed(new SubmoduleScrollTask(this), 500);
            }
            handleWebEntity();
        }
        return view;
    }

    @Override
    public void onDetach() {
        // Clearing the listener before super.onDetach makes later onMenuItemClick calls return
        // early instead of reaching a detached host.
        listener = null;
        super.onDetach();
    }

    /**
     * Sets a position's flag only when the current tag's title table has a non-empty title for the
     * type, and leaves positions that are already set alone. Example: on BEAUTY_BASE_EDIT_TAG,
     * type 1 has a title and is marked, while type 19 has none there and stays false; any other
     * tag marks nothing.
     */
    public void markTitledItem(int position, int type) {
        if (itemShown[position]) {
            return;
        }

        if (tag.equals("BEAUTY_BASE_EDIT_TAG")) {
            String title = getBaseTitle(type);
            if (!TextUtils.isEmpty(title)) {
                itemShown[position] = true;
            }
        } else if (tag.equals("BEAUTY_ADVANCE_EDIT_TAG")) {
            String title = getAdvancedTitle(type);
            if (!TextUtils.isEmpty(title)) {
                itemShown[position] = true;
            }
        }
    }

    /**
     * Stores the tag, the edit flag and the submodule list as fragment arguments, so they are
     * still available when the framework recreates the fragment.
     */
    public static BeautySubmoduleTabFragment newInstance(ArrayList<BeautySubModuleEnum> subModules, String tag, boolean isEdit) {
        BeautySubmoduleTabFragment fragment = new BeautySubmoduleTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FRAGMENT_TAG, tag);
        bundle.putBoolean(FRAGMENT_EDIT_TAG, isEdit);
        bundle.putSerializable(FRAGMENT_MODULE_TAG, subModules);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 二级菜单点击事件
    final void onMenuItemClick(MenuViewHolder holder, int type) {
        // With no listener nothing happens, not even clearing the new flag.
        OnBeautyTabMenuClickListener button = listener;
        if (button == null) {
            return;
        }
        // For every type, including unknown ones that reach the default branch, the new flag is
        // cleared and onMenuSelected fires before the type-specific callback.
        BeautyPreferences.setSubmoduleNew(activity, type, false);
        listener.onMenuSelected();
        switch (type) {
            case 0:
                listener.onWebCropClick();
                break;
            case 1:
                listener.onRotateClick();
                break;
            case 2:
                listener.onFilterClick();
                break;
            case 8:
                listener.onBrightnessClick();
                break;
            case 9:
                listener.onContrastClick();
                break;
            case 5:
                listener.onClarityClick();
                break;
            case 10:
                listener.onSaturationClick();
                break;
            case 11:
                listener.onColorTempClick();
                break;
            case 3:
                listener.onVignetteClick();
                break;
            case 6:
                listener.onSmartFillClick();
                break;
            case 7:
                listener.onHighlightClick();
                break;
            case 12:
                listener.onShadowClick();
                break;
            case 13:
                listener.onFadeClick();
                break;
            case 19:
                listener.onOneKeyBeautyClick();
                break;
            case 20:
                listener.onSmoothClick();
                break;
            // Types 10018 to 10020 share one callback, which receives the type itself.
            case 10018:
            case 10019:
            case 10020:
                listener.onSpecialAction(type);
                break;
            case 21:
                listener.onSkinColorClick();
                break;
            case 25:
                listener.onHeightClick();
                break;
            case 33:
                listener.onBeautificationClick();
                break;
            case 41:
                listener.onFineRetouchClick();
                break;
            case 42:
                listener.onDefinitionClick();
                break;
            case 43:
                listener.onLightShadowClick();
                break;
            case 39:
                listener.onDisperseClick();
                break;
            case 45:
                listener.onRemoverClick();
                break;
            case 26:
                listener.onEyeEnlargeClick();
                break;
            case 28:
                listener.onDarkCircleClick();
                break;
            case 27:
                listener.onBrightEyeClick();
                break;
            case 29:
                listener.onTeethClick();
                break;
            case 30:
                listener.onNoseClick();
                break;
            case 32:
                listener.onFaceReshapeClick();
                break;
            case 23:
                listener.onSlimClick();
                break;
            case 24:
                listener.onStereoClick();
                break;
            case 31:
                listener.onWrinkleClick();
                break;
            case 22:
                listener.onAcneClick();
                break;
            case 35:
                listener.onLightingClick();
                break;
            case 36:
                listener.onAiPortraitClick();
                break;
            case 37:
                listener.onEnhanceClick();
                break;
            case 44:
                // Type 44 passes a null urlPrefix, while type 46 below passes the fixed string
                // "1000".
                listener.onPreviewClick(null);
                break;
            case 46:
                listener.onPresetClick("1000");
                break;
            default:
                break;

        }
    }

    /**
     * Returns a label for the basic edit types and an empty string for any other type;
     * markTitledItem treats the empty string as untitled.
     */
    public String getBaseTitle(int type) {
        if (1 == type) {
            return "旋转";
        } else if (0 == type) {
            return "裁剪";
        } else if (8 == type) {
            return "亮度";
        } else if (9 == type) {
            return "对比度";
        } else if (5 == type) {
            return "清晰度";
        } else if (10 == type) {
            return "饱和度";
        } else if (11 == type) {
            return "色温";
        } else if (13 == type) {
            return "褪色";
        } else if (3 == type) {
            return "晕影";
        } else if (6 == type) {
            return "智能补光";
        } else if (7 == type) {
            return "高光减淡";
        } else if (12 == type) {
            return "阴影";
        }
        return "";
    }

    /**
     * Follows the same contract for the advance menu; the label for type 23 depends on body-slim
     * device support or the matching preference.
     */
    public String getAdvancedTitle(int type) {
        /*-----------------美颜部分 ---------*/
        if (19 == type) {
            return "一键美颜";
        } else if (23 == type) {
            if (DeviceUtil.supportsBodySlim(BaseApplication.getApplication()) || BeautyPreferences.isBodySlimEnabled()) {
                return "瘦脸瘦身";
            } else {
                return "美形";
            }
        } else if (21 == type) {
            return "肤色";
        } else if (35 == type) {
            return "面部打光";
        } else if (32 == type) {
            return "面部重塑";
        } else if (20 == type) {
            return "磨皮";
        } else if (31 == type) {
            return "祛皱";
        } else if (26 == type) {
            return "眼睛放大";
        } else if (22 == type) {
            return "祛斑祛痘";
        } else if (30 == type) {
            return "缩小鼻翼";
        } else if (28 == type) {
            return "淡化黑眼圈";
        } else if (27 == type) {
            return "亮眼";
        } else if (25 == type) {
            return "增高";
        } else if (29 == type) {
            return "美白牙齿";
        } else if (24 == type) {
            return "五官立体";
        } else if (37 == type) {
            return "增强";
        } else {
            return "";
        }
    }

    /**
     * 二级菜单点击回调
     */
    public interface OnBeautyTabMenuClickListener {
        /**
         * Called first on every handled tap, before the type-specific method.
         */
        void onMenuSelected();

        /**
         * Receives the raw type, which is 10018, 10019 or 10020.
         */
        void onSpecialAction(int action);

        void onWebCropClick();//裁剪

        void onRotateClick();//旋转

        void onFilterClick();

        // basic
        void onBrightnessClick();//亮度

        void onContrastClick();//对比度

        void onClarityClick();//清晰度

        void onSaturationClick();//饱和度

        void onColorTempClick();//色温

        void onVignetteClick();//晕影

        void onSmartFillClick();//智能补光

        void onHighlightClick();//高光减淡

        void onShadowClick();//阴影

        void onFadeClick();//褪色

        // beauty
        void onOneKeyBeautyClick();//一键美颜

        void onSlimClick();//美形

        void onSmoothClick();//磨皮

        void onBrightEyeClick();//亮眼

        void onEyeEnlargeClick();//眼睛放大

        void onDarkCircleClick();//淡化黑眼圈

        void onTeethClick();//美白牙齿

        void onNoseClick();//缩小鼻翼

        void onFaceReshapeClick();//面部重塑

        void onSkinColorClick();//肤色

        void onHeightClick();//增高

        void onBeautificationClick();

        void onPreviewClick(String urlPrefix);

        void onPresetClick(String urlPrefix);

        void onFineRetouchClick();

        void onDefinitionClick();

        void onLightShadowClick();

        void onLightingClick();//面部打光

        void onStereoClick();//五官立体

        void onWrinkleClick();//祛皱

        void onAcneClick();//祛斑祛痘

        void onEnhanceClick();//增强

        void onAiPortraitClick();

        void onDisperseClick();

        void onRemoverClick();
    }
}
