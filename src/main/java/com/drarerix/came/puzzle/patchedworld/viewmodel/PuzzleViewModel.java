/*
 * Holds the state of a photo-puzzle screen as lazily created LiveData: the chosen images, the
 * templates for their count, a fixed list of theme effects, the load configuration for
 * ImageWarehouse, the selected template and an error flag. loadPuzzleData is the entry point. It
 * stores the images, posts themes and templates, then builds the load configuration, which sets
 * the ready flag. selectTemplate is ignored until that flag is set; after that it prepares the
 * template in a background task before publishing it.
 */
package com.drarerix.came.puzzle.patchedworld.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.puzzle.patchedworld.model.EffectTypes;
import com.drarerix.came.puzzle.patchedworld.model.PatchMaterial;
import com.drarerix.came.puzzle.patchedworld.model.PuzzleEffect;
import com.drarerix.came.puzzle.patchedworld.catalog.PuzzleCatalog;
import com.drarerix.came.puzzle.patchedworld.warehouse.ImageWarehouse;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.BaseVm;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

import java.util.ArrayList;
import java.util.List;

public class PuzzleViewModel extends BaseVm {
    private MutableLiveData<PatchMaterial> selectedTemplate;
    private MutableLiveData<ImageWarehouse.LoadConfig> puzzleConfig;
    private MutableLiveData<List<CAImageInfo>> images;
    private MutableLiveData<List<PuzzleEffect>> themes;
    private MutableLiveData<Boolean> imageError;
    private MutableLiveData<List<PatchMaterial>> templates;
    private int imageCount;
    private PuzzleCatalog templateFactory;
    /**
     * Becomes true once buildPuzzleConfig has posted a configuration, and selectTemplate checks it
     * before doing any work.
     */
    private boolean ready = false;

    public PuzzleViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载拼图数据
     *
     * @param intent 入口数据
     */
    public void loadPuzzleData(Intent intent) {
        // A missing extra gives null, and an empty list is handled the same way: nothing is
        // published and ready stays false.
        List<CAImageInfo> images = (List<CAImageInfo>) intent.getSerializableExtra("KEY_PUZZLE_DATA");
        templateFactory = new PuzzleCatalog();
        if (images == null || images.isEmpty()) {
            return;
        }
        // This uses setValue rather than postValue so buildPuzzleConfig can read the list right
        // away, which means the call must run on the main thread.
        getImages().setValue(images);
        imageCount = images.size();
        loadThemes();
        List<PatchMaterial> list = templateFactory.getItemsForLevel(imageCount);
        getTemplates().setValue(list);
        buildPuzzleConfig();
    }

    public MutableLiveData<PatchMaterial> getSelectedTemplate() {
        if (selectedTemplate == null) {
            selectedTemplate = new MutableLiveData<>();
        }
        return selectedTemplate;
    }

    public MutableLiveData<List<CAImageInfo>> getImages() {
        if (images == null) {
            images = new MutableLiveData<>();
        }
        return images;
    }

    public MutableLiveData<ImageWarehouse.LoadConfig> getPuzzleConfig() {
        if (puzzleConfig == null) {
            puzzleConfig = new MutableLiveData<>();
        }
        return puzzleConfig;
    }

    public MutableLiveData<List<PuzzleEffect>> getThemes() {
        if (themes == null) {
            themes = new MutableLiveData<>();
        }
        return themes;
    }

    public MutableLiveData<Boolean> getImageError() {
        if (imageError == null) {
            imageError = new MutableLiveData<>();
        }
        return imageError;
    }

    public MutableLiveData<List<PatchMaterial>> getTemplates() {
        if (templates == null) {
            templates = new MutableLiveData<>();
        }
        return templates;
    }

    public void buildPuzzleConfig() {
        List<CAImageInfo> images = getImages().getValue();
        if (images == null || images.isEmpty()) {
            getImageError().postValue(true);
            return;
        }
        ImageWarehouse.LoadConfig config = new ImageWarehouse.LoadConfig();
        int sampleLevel = ImageWarehouse.getSampleLevel();
        // Sample level 2 gives 640, level 1 gives 720, and any other value gives 1080.
        config.maxSize = sampleLevel == 2 ? 640 : sampleLevel == 1 ? 720 : 1080;
        config.multiThread = images.size() != 1;
        config.copyMemory = true;
        config.dirPath = AppPaths.getPuzzleDirPath();
        // A single image is repeated so that nine paths are loaded. For example, one image at path
        // p yields a list of nine copies of p. With more images there is one path per image.
        int needSize = images.size() == 1 ?
                9 : images.size();// 如果选择了一张图片，就复制为9张
        List<String> imagePaths = new ArrayList<>();
        if (images.size() == 1) {
            for (int i = 0; i < needSize; i++) {
                String path = images.get(0).getImagePath();
                // Empty paths are left out and each one posts the error flag, but the
                // configuration is still posted with the remaining paths.
                if (!TextUtils.isEmpty(path)) {
                    imagePaths.add(path);
                } else {
                    getImageError().postValue(true);
                }
            }
        } else {
            for (int i = 0; i < images.size(); i++) {
                String path = images.get(i).getImagePath();
                if (!TextUtils.isEmpty(path)) {
                    imagePaths.add(path);
                } else {
                    getImageError().postValue(true);
                }
            }
        }
        config.imagePaths = imagePaths;
        // ready is set before the configuration is posted, so a template chosen as soon as
        // observers receive it is accepted.
        ready = true;
        getPuzzleConfig().postValue(config);
    }

    public void loadThemes() {
        List<PuzzleEffect> list = new ArrayList<>();
        list.add(EffectTypes.FIRST);
        list.add(EffectTypes.SEVENTH);
        list.add(EffectTypes.SIXTH);
        list.add(EffectTypes.SECOND);
        list.add(EffectTypes.THIRD);
        list.add(EffectTypes.FOURTH);
        list.add(EffectTypes.FIFTH);
        getThemes().postValue(list);
    }

    /**
     * Nothing happens before the configuration is built or when the template is null. The
     * analytics event is sent only when logEvent is true.
     */
    public void selectTemplate(PatchMaterial template, int position, boolean logEvent) {
        if (ready && template != null) {
            if (logEvent) {
                AnalyticsAgent.logKeyValueEvent("puzzle_template", "模板", template.getId());
            }
            // prepare runs inside the task, away from the calling thread, and the selected
            // template is delivered later through postValue.
            TaskRunner.execute(new SelectPuzzleTask(this, "onSelectPuzzle", template));
        }
    }

    public void replaceImage(int index, CAImageInfo info) {
        List<CAImageInfo> list = getImages().getValue();
        // An out-of-range index, a missing list or an empty list is ignored.
        if (list == null || list.isEmpty() || index < 0 || index >= list.size()) {
            return;
        }
        // This replaces the entry in the same list object the LiveData holds without setting a new
        // value, so observers of images are not notified.
        list.set(index, info);
    }
}
