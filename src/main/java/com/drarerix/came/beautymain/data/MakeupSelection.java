/*
 * A mutable holder for one makeup choice: the mapper config, the AR material, up to three
 * MakeupParam slots, a key, and flags for whether the choice is selected and applied. Which slots
 * are filled decides whether makeup or face shaping is enabled. The material's folder is resolved
 * through the material manager when asked for.
 */
package com.drarerix.came.beautymain.data;

import com.elrovio.camera.mvp.FilterMakeupMapper;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.materialmanager.CameraArMaterialManager;

import java.util.Calendar;

public class MakeupSelection {
    private FilterMakeupMapper.MakeupConfig config;
    private ArMaterial material;
    private MakeupParam mainParam;
    private MakeupParam subParam;
    private MakeupParam extraParam;
    /**
     * Package-private, so classes in this package can set it directly without going through
     * setSelected.
     */
    boolean selected;
    private boolean applied = false;
    private String key;
    private boolean enableText;
    private Calendar numberConfig;

    public void setKey(String key) {
        this.key = key;
    }

    public void setMainParam(MakeupParam mainParam) {
        this.mainParam = mainParam;
    }

    public String getKey() { return key; }

    public FilterMakeupMapper.MakeupConfig getConfig() {
        return config;
    }

    public MakeupParam getMainParam() {
        return mainParam;
    }

    public MakeupParam getSubParam() {
        return subParam;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isApplied() {
        return applied;
    }

    public MakeupParam getExtraParam() {
        return extraParam;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSubParam(MakeupParam subParam) {
        this.subParam = subParam;
    }

    public void setExtraParam(MakeupParam extraParam) {
        this.extraParam = extraParam;
    }

    public ArMaterial getMaterial() {
        return material;
    }

    public void setConfig(FilterMakeupMapper.MakeupConfig config) {
        this.config = config;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public void setMaterial(ArMaterial material) {
        this.material = material;
    }

    public void setEnableText(boolean enableText) {
        this.enableText = enableText;
    }

    /** The day-count start date of the material's text, or null. */
    public void setNumberConfig(Calendar numberConfig) {
        this.numberConfig = numberConfig;
    }

    /** A material with a makeup param puts makeup on. */
    public boolean isMakeupEnabled() {
        // Only mainParam counts here; a subParam or extraParam alone does not turn makeup on.
        return mainParam != null;
    }

    /** The face (beauty) param is set only for a material that shapes the face. */
    public boolean isBeautyEnabled() {
        return extraParam != null;
    }

    /** The folder of the downloaded material, or null without one. */
    public String getMaterialPath() {
        // The path is looked up through the material manager singleton on every call and never
        // stored, so it always follows the material that setMaterial last set.
        return material == null ? null : CameraArMaterialManager.getInstance().getMaterialDir(material).getAbsolutePath();
    }
}
