/*
 * Shows the dress-up material picker: a horizontal category strip kept in step with a ViewPager of
 * material pages, both driven by MontageMaterialViewModel LiveData. A material click is routed by
 * its state (unavailable, already selected, single material awaiting a dress-up id, paid, not
 * downloaded), and when it is applied the resulting ids are posted to MontageDressUpViewModel.
 * Purchase results return through onActivityResult to the one PurchaseDialog2 the fragment keeps.
 * markNeedsRefresh together with onHiddenChanged rebuilds the pager and the selection when the
 * fragment is next shown.
 */
package com.elrovio.camera.montage;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrovio.camera.ActivityCamera;
import com.elrovio.camera.montage.bean.MontageSessionManager;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.BillingUtil;
import com.drarerix.came.widget.dialog.PurchaseDialog2;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.FragmentMontageMaterialBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BaseFragment;

import app.beauty.pref.SubscribePrefs;

import java.util.List;

public class MontageMaterialFragment extends BaseFragment {

    MontageCategoryAdapter categoryAdapter;

    MontageMaterialViewModel materialViewModel;

    MontageDressUpViewModel dressUpViewModel;

    private MontagePagerAdapter pagerAdapter;

    /**
     * Set by markNeedsRefresh and cleared by the next hide, so a mark made while the fragment is
     * visible is cleared before it can trigger a rebuild.
     */
    private boolean needsRefresh;

    /**
     * Kept across clicks and found again by its tag, so one dialog instance is reused.
     */
    private PurchaseDialog2 purchaseDialog;

    FragmentMontageMaterialBinding binding;

    public void markNeedsRefresh() {
        this.needsRefresh = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Billing results reach the dialog only through this forward.
        if (purchaseDialog != null) {
            purchaseDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_montage_material, container, false);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && needsRefresh) {
            // 隐藏付费标识
            binding.linearLayout.setVisibility(View.GONE);
            // 数据 变化后，展示出来
            binding.recyclerView.post(() -> {
                // Puts the category adapter back if the list no longer has one.
                if (binding.recyclerView.getAdapter() == null) {
                    binding.recyclerView.setAdapter(categoryAdapter);
                }

                // 重新初始化 分类和item viewpager
                pagerAdapter = new MontagePagerAdapter(getChildFragmentManager());
                // A new pager adapter replaces the old one before the current groups are loaded
                // into it.
                binding.viewPager.setAdapter(pagerAdapter);
                pagerAdapter.setItems(materialViewModel.getGroups(), true);
                binding.viewPager.setCurrentItem(0);

                materialViewModel.setCurrentIndex(0);

                // 重置选中为第一个分类item
                categoryAdapter.setSelectedPosition(0);
                binding.recyclerView.scrollToPosition(0);
                // Takes the first group's type as the current type, so getGroups must return at
                // least one group here.
                materialViewModel.setCurrentType(materialViewModel.getGroups().get(0).getGroupType());
            });
        } else {
            this.needsRefresh = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Both view models are scoped to the activity, so this fragment shares them with the
        // camera screen.
        materialViewModel = ActivityCamera.obtainMontageMaterialViewModel(getActivity());
        dressUpViewModel = ActivityCamera.obtainMontageViewModel(getActivity());
        categoryAdapter = new MontageCategoryAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(categoryAdapter);
        binding.recyclerView.addItemDecoration(new MontageItemDecoration(this));

        // 获取该分类item的位置；然后设置到viewPager上
        categoryAdapter.setOnGroupClickListener((groupId, position) -> binding.viewPager.setCurrentItem(position));

        // Starts empty; the groups observer below fills it.
        pagerAdapter = new MontagePagerAdapter(getChildFragmentManager());

        binding.viewPager.setAdapter(pagerAdapter);
        // The page-change listener takes this fragment, keeping the category strip in step with
        // swipes.
        binding.viewPager.addOnPageChangeListener(new MontagePageChangeListener(this));

        // 有分类数据的时候才初始化分类界面，为空时从仓库中重新取出
        materialViewModel.getGroupsLiveData().observe(this, entities -> {
            // Uses the posted list when it is non-empty; otherwise the assignment inside the
            // condition falls back to the repository list. If both are empty, nothing changes.
            if (entities != null && entities.size() > 0 || (entities = materialViewModel.getGroups()) != null && entities.size() > 0) {
                categoryAdapter.setGroups(entities);

                pagerAdapter.setItems(entities, true);
                binding.viewPager.setCurrentItem(0);
                materialViewModel.setCurrentIndex(0);

                categoryAdapter.setSelectedPosition(0);

                MontageGroup group = entities.get(0);
                // The group type becomes the current type, which the favorite observer compares
                // against.
                int position = group.getGroupType();
                materialViewModel.setCurrentType(position);

                binding.linearLayout.setVisibility(View.GONE);
            }
        });

        // Only the current page is told to update its selection state.
        materialViewModel.getRefreshLiveData().observe(this, entity -> {
            // 通知当前页面的adapter更新选择状态
            pagerAdapter.updateFragmentState(binding.viewPager.getCurrentItem(), 0, true);
        });

        materialViewModel.getClickLiveData().observe(this, entity -> {
            MontageSessionManager sessionManager = MontageSessionManager.getInstance();
            // Clicks are ignored while the fragment is not visible or the session manager is busy.
            if (entity != null && isVisible() && !sessionManager.isBusy()) {
                Debug.b("dev", "----素材点击事件响应----->");

                // The paid badge follows the session manager's paid state, not the clicked entity.
                if (sessionManager.hasPaidMaterial()) {
                    binding.linearLayout.setVisibility(View.VISIBLE);
                    // 设置付费图标
                    if (getContext() != null) {
                        BillingUtil.loadImageOrPlaceholder(getContext(), binding.imageView, SubscribePrefs.getCornerMarkerCircleUrl(), R.drawable.ic_sub_mark, R.drawable.ic_sub_mark);
                    }
                } else
                    binding.linearLayout.setVisibility(View.GONE);

                // An unavailable material posts false to the dress-up init data and stops, so
                // nothing is applied.
                if (entity.isUnavailable()) {             // 素材不可用, 前置处理
                    dressUpViewModel.getInitLiveData().postValue(false);
                    return;
                }

                List<String> messageIds;

                // Clicking a selected material reposts the ids stored under its selection key.
                if (entity.isSelected()) {
                    messageIds = materialViewModel.getSelectedIds(entity.getSelectionKey());
                } else if(entity.isSingleMaterial()) {
                          // 单一素材，是否已经获取到换装id
                    if(TextUtils.isEmpty(entity.getDressUpId())) {         // 未获取到 换装Id
                        // Without a dress-up id, the fragment asks for one and returns; nothing is
                        // applied until a later click finds the id set.
                        dressUpViewModel.getRequestLiveData().postValue(true);
                        return;
                    } else{                // 已获取到换装id
                        // Locked while its ids are built; the lock and the id are cleared further
                        // down.
                        entity.setLocked(true);
                        messageIds = materialViewModel.getApplyIds(entity);
                    }
                } else {       // 需要购买的素材，显示对话框
                    if (materialViewModel.needsPurchase(entity)) {
                        // Returns right after showing the dialog; the outcome is handled only in
                        // this listener, and a cancelled purchase changes nothing.
                        showPurchaseDialog(entity, isOk -> {
                            // 购买成功，就应用选中的素材
                            if (isOk) {
                                materialViewModel.setSelectedMaterial(entity);

                                sessionManager.setChanged(true);

                                // 已下载的素材只需通知pagerAdapter更新视图
                                if (entity.isDownloaded()) {
                                    // A downloaded material just refreshes its page item; no ids
                                    // are posted to the dress-up view model from this path.
                                    pagerAdapter.updateFragmentState(
                                            materialViewModel.getPageIndex(entity.getCategoryId()),
                                            entity.getPosition(),
                                            true
                                    );
                                    return;
                                }

                                // 未下载的素材先去下载
                                materialViewModel.downloadMaterial(entity);
                            }
                        });
                        return;
                    }

                    // 未下载 且 未点击过的素材
                    if(!entity.isDownloaded() && !entity.isClicked()) {
                        // An undownloaded material that was never clicked is only downloaded on
                        // this click; a later click applies it.
                        materialViewModel.downloadMaterial(entity);
                        return;
                    }

                    messageIds = materialViewModel.getApplyIds(entity);
                }

                // Shared apply path: the session is marked changed and the material selected
                // before the ids are posted.
                sessionManager.setChanged(true);
                materialViewModel.setSelectedMaterial(entity);
                // 获取到换装id后，将换装id和标记符重置
                if(entity.isSingleMaterial()) {
                    // The dress-up id is used once, so the next click on this single material
                    // requests a new one.
                    entity.setDressUpId(null);
                    entity.setLocked(false);
                }
                dressUpViewModel.getCategoryIdsLiveData().postValue(messageIds);
            }
        });

        materialViewModel.getFavoriteLiveData().observe(this, favoriteMontageMaterialEntity -> {
            if (favoriteMontageMaterialEntity != null && isVisible()) {
                // Only pages of the current type are refreshed; favorites in other categories
                // update when their page is shown.
                int type = materialViewModel.getTypeOf(favoriteMontageMaterialEntity.getCategoryId());
                // 已在该分类下
                if (materialViewModel.getCurrentType() == type) {
                    boolean isFavorite = favoriteMontageMaterialEntity.isFavorite();
                    // 设置view的收藏状态。通知pagerAdapter刷新视图
                    pagerAdapter.updateFragmentState(
                            materialViewModel.getPageIndex(favoriteMontageMaterialEntity.getCategoryId()),
                            favoriteMontageMaterialEntity.getPosition(),
                            isFavorite
                    );
                }
            }
        });

    }

    public void showPurchaseDialog(MontageMaterialEntity entity, PurchaseDialog2.OnPurchaseListener l) {
        // No dialog is shown once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (purchaseDialog == null) {
            // A dialog already registered under the tag is reused before a new one is built.
            purchaseDialog = (PurchaseDialog2) getActivity().getSupportFragmentManager().findFragmentByTag("MONTAGE-PURCHASE-DIALOG");
            if (purchaseDialog == null)
                purchaseDialog = new PurchaseDialog2.Builder()
                        .setGoodsId(entity.getGoodsId())
                        .setStyle(R.style.arDialog)
                        .setIconUrl(entity.getSampleUrl())
                        .setListener(l)
                        .build();
        } else {
            // A reused dialog gets the new sample image, goods id and listener.
            purchaseDialog.update(entity.getSampleUrl(), entity.getGoodsId(),
                    R.style.arDialog,
                    null);
            purchaseDialog.setListener(l);
        }

        // Shown only when not already added and state is not saved, since showNow after
        // onSaveInstanceState throws IllegalStateException.
        if (!purchaseDialog.isAdded() && !purchaseDialog.isStateSaved()) {
            purchaseDialog.showNow(getActivity().getSupportFragmentManager(), "MONTAGE-PURCHASE-DIALOG");
        }
    }

}
