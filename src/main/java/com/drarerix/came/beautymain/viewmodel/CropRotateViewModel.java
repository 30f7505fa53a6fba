/*
 * Builds the fixed list of rotate and crop-ratio options for the crop screen and posts it to a
 * LiveData holder that is created on first access.
 */
package com.drarerix.came.beautymain.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.drarerix.came.beautymain.data.RotateItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.BaseVm;

import java.util.ArrayList;
import java.util.List;

public class CropRotateViewModel extends BaseVm {


    private MutableLiveData<List<RotateItem>> cropOptionsLiveData;

    public CropRotateViewModel(@NonNull Application application) {
        super(application);

    }

    public MutableLiveData<List<RotateItem>> getCropOptionsLiveData() {
        if (cropOptionsLiveData == null) {
            cropOptionsLiveData = new MutableLiveData<List<RotateItem>>();
        }
        return cropOptionsLiveData;
    }

    /**
     * 一次性加载所有可裁剪选项
     */
    public void loadCropOptions() {
        List<RotateItem> cropBeans = new ArrayList<>();
        RotateItem rotateFree = new RotateItem(1, R.drawable.rotate_free_normal, R.string.rotate_free);
        RotateItem rotateHorizon = new RotateItem(2, R.drawable.tune_horizon_normal, R.string.rotate_horizon);
        RotateItem rotateVertical = new RotateItem(3, R.drawable.tune_vertical_normal, R.string.rotate_vertical);
        RotateItem ratioFree = new RotateItem(4, R.drawable.crop_free_sel, R.string.crop_ratio_free);
        RotateItem ratioOrigin = new RotateItem(5, R.drawable.crop_ori_sel, R.string.crop_ratio_ori);
        RotateItem ratio1_1 = new RotateItem(6, R.drawable.crop_1_1_sel, R.string.crop_ratio_1_1);
        RotateItem ratio4_3 = new RotateItem(7, R.drawable.crop_4_3_sel, R.string.crop_ratio_4_3);
        RotateItem ratio3_4 = new RotateItem(8, R.drawable.crop_3_4_sel, R.string.crop_ratio_3_4);
        RotateItem ratio9_16 = new RotateItem(9, R.drawable.crop_9_16_sel, R.string.crop_ratio_9_16);
        RotateItem ratio16_9 = new RotateItem(16, R.drawable.crop_16_9_sel, R.string.crop_ratio_16_9);
        RotateItem ratio2_3 = new RotateItem(17, R.drawable.crop_2_3_sel, R.string.crop_ratio_2_3);
        RotateItem ratio3_2 = new RotateItem(18, R.drawable.crop_3_2_sel, R.string.crop_ratio_3_2);

        cropBeans.add(rotateFree);
        cropBeans.add(rotateHorizon);
        cropBeans.add(rotateVertical);
        cropBeans.add(ratioFree);
        cropBeans.add(ratioOrigin);
        cropBeans.add(ratio1_1);
        cropBeans.add(ratio4_3);
        cropBeans.add(ratio3_4);
        cropBeans.add(ratio9_16);
        cropBeans.add(ratio16_9);
        cropBeans.add(ratio2_3);
        cropBeans.add(ratio3_2);

        getCropOptionsLiveData().postValue(cropBeans);
    }
}
