/*
 * Binds one entry of the makeup list. A full bind, with null payloads, loads the thumbnail and
 * name, or shows the "none" label for the default entity. A bind with payloads refreshes only the
 * selection and download badges, so a change of selection does not reload the image. The default
 * entity shows neither mask nor circle and swaps its icon between the selected and unselected
 * drawable. The download icon marks plain entries, and the loading view stays up while
 * needsDownload holds.
 */
package com.drarerix.came.beautymain.fragment.makeup;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.makeup.MakeupEntity;
import com.elrovio.camera.makeup.MakeupUtils;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.widget.adapter.BaseItemHolder;
import com.drarerix.came.widget.adapter.ItemModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.BeautyMakeupItemBinding;

import java.util.List;

public class MakeupItemHolder extends BaseItemHolder<MakeupEntity> {

    private BeautyMakeupItemBinding binding;
    /**
     * The same default drawable serves as placeholder, error and fallback image, and DATA disk
     * caching stores the source data.
     */
    private RequestOptions glideOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .skipMemoryCache(false)
            .centerCrop()
            .fallback(R.drawable.makeup_default_ic)
            .placeholder(R.drawable.makeup_default_ic)
            .error(R.drawable.makeup_default_ic);

    public MakeupItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.beauty_makeup_item);
        binding = DataBindingUtil.bind(itemView);
    }

    private void bindSelection(ItemModel<MakeupEntity> model) {
        if (MakeupUtils.getDefault().equals(model.getData())) {
            binding.selectMaskView.setVisibility(View.GONE);
            binding.circleView.setVisibility(View.GONE);
            if (model.isSelected()) {
                binding.iconView.setImageResource(R.drawable.makeup_none_ic_select);

            } else {
                binding.iconView.setImageResource(R.drawable.makeup_none_ic);


            }
        } else {
            binding.selectMaskView.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
            binding.circleView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onBind(int position, ItemModel<MakeupEntity> model, List<Object> payloads) {
        super.onBind(position, model, payloads);
        // A null payload list means a full bind.
        if (payloads == null) {
            if (!MakeupUtils.getDefault().equals(model.getData())) {
                ImageLoader.getInstance().loadContextImageOptions(context, binding.iconView, MakeupUtils.getThumbPath(model.getData()), glideOptions);
                binding.nameText.setText(model.getData().getName());
            } else {
                binding.nameText.setText(R.string.none_effect);
            }
            bindSelection(model);
            bindStatus(model);

        } else {
            bindSelection(model);
            bindStatus(model);
        }

    }

    private void bindStatus(ItemModel<MakeupEntity> model) {
        binding.downloadView.setVisibility(MakeupUtils.isPlainMakeup(model.getData()) ? View.VISIBLE : View.GONE);
        binding.loadingView.setVisibility(MakeupUtils.needsDownload(model.getData()) ? View.VISIBLE : View.GONE);
    }
}
