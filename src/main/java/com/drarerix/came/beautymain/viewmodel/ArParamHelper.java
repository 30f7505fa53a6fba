package com.drarerix.came.beautymain.viewmodel;

import android.content.Context;
import android.util.SparseArray;

import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.elrovio.camera.mvp.FilterMakeupMapper;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.template.bean.ArMaterial;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The AR page's material files: the makeup read from a downloaded material's folder
 * (<dir>/ar/<n>/configuration.plist), that of its background material, the filter it carries, and
 * the start date of a day-count text, kept per material number.
 */
public class ArParamHelper {
    private static final String CONFIG = "configuration.plist";

    private final Map<String, ArMaterial> materials = new HashMap<>();
    private final SparseArray<Calendar> dates = new SparseArray<>();
    private ArMaterial material;

    /** Caches the material under its key; it is the one the next calls speak of. */
    public void putMaterial(String key, ArMaterial material) {
        materials.put(key, material);
        this.material = material;
    }

    /** The material's makeup, or null when its files are missing. */
    public MakeupParam loadMakeupParam(Context context, ArMaterial material) {
        return load(CameraArMaterialManager.getInstance(context).getMaterialDir(material), material);
    }

    /** The makeup of the background material the material names, or null when its files are missing. */
    public MakeupParam loadBgParam(ArMaterial material) {
        if (material.getDbgNumber() == null) {
            return null;
        }
        File dir = CameraArMaterialManager.getInstance().getMaterialDir(material).getParentFile();
        return load(new File(dir, material.getDbgNumber()), material);
    }

    /** The filter the current material carries in its folder, or null without one. */
    public FilterMakeupMapper.MakeupConfig getEffectConfig() {
        if (material == null) {
            return null;
        }
        FilterMakeupMapper.MakeupConfig config = new FilterMakeupMapper.MakeupConfig(
                CameraArMaterialManager.getInstance().getMaterialDir(material).getAbsolutePath());
        return new File(config.getParams()).exists() ? config : null;
    }

    /** The day-count start date set for a material number, or null. */
    public Calendar getNumberConfig(int number) {
        return dates.get(number);
    }

    /** Whether the current material counts days from a start date. */
    public boolean hasDate() {
        return getDate() != null;
    }

    public Calendar getDate() {
        return material == null ? null : dates.get(material.getNumber());
    }

    public void setDate(Calendar date) {
        if (material != null) {
            dates.put(material.getNumber(), date);
        }
    }

    private static MakeupParam load(File materialDir, ArMaterial material) {
        String[] names = new File(materialDir, "ar").list();
        if (names == null || names.length == 0) {
            return null;
        }
        Arrays.sort(names);
        File plist = new File(materialDir, "ar" + File.separator + names[0] + File.separator + CONFIG);
        if (!plist.exists()) {
            return null;
        }
        MakeupParam param = MakeupParam.parseFromArMaterial(material);
        param.setPlistPath(plist.getAbsolutePath());
        param.setResourcePath(materialDir.getAbsolutePath());
        return param;
    }
}
