/*
 * Shows a row of category tabs above a pager of material pages, both fed from one list. The list
 * holds the dress-up view model's categories that pass MontageConfig.isBeautyType, followed by one
 * extra group. onViewCreated gets both view models from the activity, wires tab clicks to the
 * pager and fills both adapters once. Each time the fragment is shown again, onHiddenChanged
 * rebuilds the list and a fresh pager adapter. It then selects the tab and page whose group type
 * matches the material view model's selected category type.
 */
package com.elrovio.camera.montage;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrovio.camera.ActivityCamera;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.FragmentMontageAdjustBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MontageAdjustFragment extends BaseFragment{

    FragmentMontageAdjustBinding binding;

    private MontageDressUpViewModel dressUpViewModel;

    private MontageMaterialViewModel materialViewModel;

    private List<MontageGroup> items;

    /**
     * Clears and refills the same list object on every call, so the field keeps one instance
     * across rebuilds. Beauty groups keep their input order and the extra group always goes last.
     * For example [beauty A, other B, beauty C] gives [A, C, extra], and an empty input gives just
     * [extra]. categories must not be null.
     */
    private void buildItems(List<MontageGroup> categories){
        if(null == items){
            items = new ArrayList<>();
        }
        items.clear();

        for (MontageGroup item : categories) {
            if (MontageConfig.isBeautyType(item.getGroupType())) {
                items.add(item);
            }
        }
        // extra item appended after the beauty categories
        MontageGroup group = new MontageGroup();
        // The extra group is marked only by this category id and the nose flag; it has no group
        // type set here.
        group.setCategoryId("909");
        group.setNose(true);
        items.add(group);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept because onViewCreated and the posted block in onHiddenChanged reach
        // both views through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_montage_adjust, container, false);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Posted to the tab list's message queue, so the rebuild runs after the current call
            // returns rather than inside it.
            binding.rvCategory.post(() -> {
                if (binding.rvCategory.getAdapter() == null) {
                    binding.rvCategory.setAdapter(tabAdapter);
                }
                buildItems(dressUpViewModel.getCategories());
                tabAdapter.setGroups(items);
                // Stays 0 when no group type matches, so the first tab is the fallback. With items
                // [A(type 3), C(type 5), extra] and selected type 5, the loop stops at index 1.
                int position = 0;
                for (int i = 0 ; i < items.size() ; i++) {
                    if (items.get(i).getGroupType() == materialViewModel.getSelectedCategoryType()) {
                        position = i;
                        break;
                    }
                }
                // A new pager adapter replaces the one from onViewCreated, so the pages are built
                // again from the rebuilt list.
                pagerAdapter = new MontagePagerAdapter(getChildFragmentManager());
                binding.vpMaterial.setAdapter(pagerAdapter);
                tabAdapter.setSelectedPosition(position);
                pagerAdapter.setItems(items, false);
                // This runs after setItems, so the pager already holds the items when it is moved
                // to position.
                binding.vpMaterial.setCurrentItem(position);
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        dressUpViewModel = ActivityCamera.obtainMontageViewModel(getActivity());
        
        materialViewModel = ActivityCamera.obtainMontageMaterialViewModel(getActivity());

        tabAdapter = new MontageCategoryAdapter();
        tabAdapter.setOnGroupClickListener((groupId, position) -> binding.vpMaterial.setCurrentItem(position));

        pagerAdapter = new MontagePagerAdapter(getChildFragmentManager());
        binding.vpMaterial.setAdapter(pagerAdapter);
        binding.vpMaterial.addOnPageChangeListener(new MontageAdjustPageListener(MontageAdjustFragment.this));

        buildItems(dressUpViewModel.getCategories());

        if(binding.rvCategory.getAdapter() == null){
            // The span count equals the item count, so every tab sits in one row. The extra group
            // keeps the count at least 1, which GridLayoutManager needs. The layout manager is set
            // only while no adapter is attached.
            binding.rvCategory.setLayoutManager(new GridLayoutManager(getContext(), items.size(), GridLayoutManager.VERTICAL, false));
            binding.rvCategory.setAdapter(tabAdapter);
        }

        tabAdapter.setGroups(items);
        pagerAdapter.setItems(items, false);
    }

    /**
     * Package-private and created in onViewCreated; the block posted from onHiddenChanged reuses
     * it.
     */
    MontageCategoryAdapter tabAdapter;

    private MontagePagerAdapter pagerAdapter;
}
