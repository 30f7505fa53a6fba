/*
 * Backs the main beauty editing screen: LiveData holders for materials and load results are
 * created on first access, web AR requests are resolved on a background task, and the edit stack
 * is evaluated into a LoadResult. updateStackResult passes the stack to EffectNode and posts the
 * LoadResult to the result holder when the code is non-zero, or to the error holder when it is
 * zero. fillAnalyticsParams scans the same stack for AR entries and writes their ids, slider
 * value, positions and group tags into an analytics map.
 */
package com.drarerix.came.beautymain.viewmodel;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.imagecache.ArMaterialManager;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.BaseVm;
import com.drarerix.cameraselfie.sweetface.beauty.plus.a.stack.EffectNode;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ArMaterialUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class BeautyMainViewModel extends BaseVm {

    /**
     * Singleton fetched with the application context when the view model is constructed.
     */
    ArMaterialManager arHelper;

    private MutableLiveData<ArMaterial> materialLiveData;
    private MutableLiveData<ArMaterial> selectedMaterialLiveData;
    private MutableLiveData<LoadResult> resultLiveData;
    private MutableLiveData<LoadResult> errorLiveData;
    private MutableLiveData<Integer> intLiveData;

    public BeautyMainViewModel(@NonNull Application application) {
        super(application);
        arHelper = ArMaterialManager.getInstance(getApplication());
    }

    /**
     * Empty handler; the lifecycle adapter calls it on ON_CREATE.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    public MutableLiveData<ArMaterial> getMaterialData() {
        if (materialLiveData == null) {
            materialLiveData = new MutableLiveData<>();
        }
        return materialLiveData;
    }

    public MutableLiveData<ArMaterial> getSelectedMaterialData() {
        if (selectedMaterialLiveData == null) {
            selectedMaterialLiveData = new MutableLiveData<>();
        }
        return selectedMaterialLiveData;
    }

    public MutableLiveData<LoadResult> getResultData() {
        if (resultLiveData == null) {
            resultLiveData = new MutableLiveData<>();
        }
        return resultLiveData;
    }

    public MutableLiveData<LoadResult> getErrorData() {
        if (errorLiveData == null) {
            errorLiveData = new MutableLiveData<>();
        }
        return errorLiveData;
    }

    public MutableLiveData<Integer> getIntData() {
        if (intLiveData == null) {
            intLiveData = new MutableLiveData<>();
        }
        return intLiveData;
    }

    /**
     * 在后台处理web传来的ar协议
     */
    public void handleWebEntity(WebEntity url) {

        TaskRunner.execute(new ArMaterialResolveTask(this, "handleArProtocol", url));
    }


    /**
     * setValue is used, so this must be called on the main thread; isduanzi is stored as the
     * reward flag and isSelfie as the enabled flag.
     */
    public void updateStackResult(List<ImageStackModel> entities, boolean isduanzi, boolean isSelfie) {
        int allPosition = new EffectNode(44, ABTestDataEnum.MOSAIC_NEW_TEST.getCode()).evaluate(getApplication(), entities);
        LoadResult loadResult = new LoadResult();
        loadResult.setCode(allPosition);
        loadResult.setReward(isduanzi);
        loadResult.setEnabled(isSelfie);
        if (allPosition != 0) {
            getResultData().setValue(loadResult);
        } else {

            getErrorData().setValue(loadResult);
        }
    }

    /**
     * A non-static inner class, so each result keeps a reference to its view model; it only
     * carries the code and two flags.
     */
    public class LoadResult {
        int code;
        boolean reward;
        boolean enabled;

        public void setReward(boolean reward) {
            this.reward = reward;
        }

        public boolean isReward() {
            return reward;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getCode() {
            return code;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }


    /**
     * The slider value is read for the last AR entry in stack order, before any sorting. Ids are
     * then sorted ascending and entries by position, each independently, so the n-th id need not
     * belong to the n-th position. For entries (id 7, position 2) then (id 3, position 0), the
     * slider is read for id 3, the ids become "3,7", and the positions become "tag_0,tag_2", where
     * each tag comes from getGroupTag of that entry's group.
     */
    public void fillAnalyticsParams(Map<String, String> jsonObject, List<ImageStackModel> stacks) {
        //记录是否使用了AR素材
        boolean isAr = false;

        List<Integer> ars = new ArrayList<>();
        List<ImageStackModel> slides = new ArrayList<>();
        for (int i = 0, size = stacks.size(); i < size; i++) {
            ImageStackModel stackModel = stacks.get(i);
            //38为AR素材编辑类型
            if (stackModel.getEditType() == 38 ) {
                ars.add(stackModel.getArID());

                slides.add(stackModel);

                ArAnalyAgent.trackArUsed(stackModel.getArID(), stackModel.isArVideoReward(), true);
                isAr = true;
            }
        }

        // Is -1 when there are no AR entries, but it is only used after the non-empty check.
        int lastPos = ars.size() - 1;

        if (isAr && !ars.isEmpty()) {
            int lastId = ars.get(lastPos);
            int slide = CameraArMaterialManager.getDefault().getSliderValue(lastId);
            // A slider value of -1 means there is none, so the key is left out.
            if (slide != -1) {
                jsonObject.put("AR\u6ed1\u7aff\u503c", String.valueOf(slide));
            }
        }


        //排序
        Collections.sort(ars, new Comparator<Integer>() {
            @Override
            public int compare(Integer first, Integer second) {
                // Subtraction gives ascending order by id.
                return first - second;
            }
        });

        Collections.sort(slides, new Comparator<ImageStackModel>() {
            @Override
            public int compare(ImageStackModel first, ImageStackModel second) {
                return first.getPosition() - second.getPosition();
            }
        });

        StringBuffer sb = new StringBuffer();

        StringBuffer category = new StringBuffer();

        StringBuffer id = new StringBuffer();

        if (!ars.isEmpty()) {
            boolean first = true;
            for (int i = 0; i < ars.size(); i++) {
                if (first) {
                    first = false;
                    id.append("" + ars.get(i));
                } else {
                    id.append("," + ars.get(i));
                }
            }
        }

        if (!slides.isEmpty()) {
            boolean first = true;
            for (int i = 0; i < slides.size(); i++) {
               ImageStackModel stackModel = slides.get(i);
               String group = ArMaterialUtils.getGroupTag(stackModel.getArGroup());
                if (first) {
                    first = false;
                    sb.append(group + "_" + stackModel.getPosition());
                    category.append(group);
                } else {
                    sb.append("," + group + "_" + stackModel.getPosition());
                    category.append("," + group);
                }
            }
        }

        // The builders are empty only when no AR entry was found, so with no AR use none of these
        // three keys is written.
        if(!TextUtils.isEmpty(sb))
        jsonObject.put("AR\u7d20\u6750\u4f4d\u7f6e", isAr ? sb.toString() : "\u672a\u4f7f\u7528");

        if (!TextUtils.isEmpty(id))
            jsonObject.put("AR\u7d20\u6750id", isAr ? "" + id.toString() : "\u672a\u4f7f\u7528");

        if (!TextUtils.isEmpty(category))
            jsonObject.put("ar_group", isAr ? "" + category.toString() : "\u672a\u4f7f\u7528");
    }

}
