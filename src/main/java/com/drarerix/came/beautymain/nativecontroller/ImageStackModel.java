/*
 * Plain serializable record of one editor step, filled through constructors and setters and read
 * back through getters, with no logic of its own. A MixImageStack keeps one beside each native
 * bitmap step and returns the non-null ones from getNativeAnalyticsStepQueue. The taller tool
 * pushes one named "Taller" with its result. Every reference field stays null and every number
 * zero until set, except the type code.
 */
package com.drarerix.came.beautymain.nativecontroller;

import com.renvozo.template.bean.Filter;
import com.drarerix.came.mypage.record.EffectItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The record of one editor step on the ImageStack: the module's name and type code, its
 * parameters and progress, and what the statistics and the "my page" records read back.
 */
public class ImageStackModel implements java.io.Serializable {

    private String editName;
    /**
     * Starts at -1 rather than 0, so a record whose type code was never set reads back as -1.
     */
    private int editType = -1;
    /**
     * Held by reference as given, not copied, so changes the caller later makes to the list show
     * through here.
     */
    private List<Float> parameters;
    private int operaMode;
    private int progress;
    private int index;
    private String itemName;
    private String frameId;
    private String frameColor;
    private String mosaicName;
    private Map<String, String> makeupEffects;
    /**
     * For Java serialization of the whole record to succeed, Filter, EffectItem and the map and
     * list implementations held here must be serializable too; otherwise writing it throws
     * NotSerializableException.
     */
    private Filter filterEntity;
    private boolean blur;
    private boolean dark;
    private int arID;
    private int arGroup;
    private int position;
    private boolean arVideoReward;
    private List<EffectItem> recordEntities;

    /**
     * Leaves every field at its default, to be filled one by one through the setters.
     */
    public ImageStackModel() {
    }

    public ImageStackModel(String editName) {
        this.editName = editName;
    }

    public ImageStackModel(String editName, List<Float> parameters) {
        this.editName = editName;
        this.parameters = parameters;
    }

    /**
     * Leaves the name null, so getEditName returns null until a name is set.
     */
    public ImageStackModel(List<Float> parameters) {
        this.parameters = parameters;
    }

    public String getEditName() {
        return editName;
    }

    /** The module's name, e.g. "Slim". */
    public void setEditType(String editName) {
        this.editName = editName;
    }

    /** The module's type code. */
    public int getEditType() {
        return editType;
    }

    public void setEditType(int editType) {
        this.editType = editType;
    }

    public List<Float> getParameters() {
        return parameters;
    }

    /**
     * Takes an ArrayList and stores that same list as given.
     */
    public void setParameters(ArrayList<Float> parameters) {
        this.parameters = parameters;
    }

    public int getOperaMode() {
        return operaMode;
    }

    public void setOperaMode(int operaMode) {
        this.operaMode = operaMode;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getFrameId() {
        return frameId;
    }

    public void setFrameId(String frameId) {
        this.frameId = frameId;
    }

    public String getFrameColor() {
        return frameColor;
    }

    public void setFrameColor(String frameColor) {
        this.frameColor = frameColor;
    }

    public String getMosaicName() {
        return mosaicName;
    }

    public void setMosaicName(String mosaicName) {
        this.mosaicName = mosaicName;
    }

    public Map<String, String> getMakeupEffects() {
        return makeupEffects;
    }

    public Filter getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(Filter filterEntity) {
        this.filterEntity = filterEntity;
    }

    public boolean isBlur() {
        return blur;
    }

    public void setBlur(boolean blur) {
        this.blur = blur;
    }

    public boolean isDark() {
        return dark;
    }

    public void setDark(boolean dark) {
        this.dark = dark;
    }

    public int getArID() {
        return arID;
    }

    public void setArID(int arID) {
        this.arID = arID;
    }

    public int getArGroup() {
        return arGroup;
    }

    public void setArGroup(int arGroup) {
        this.arGroup = arGroup;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isArVideoReward() {
        return arVideoReward;
    }

    public void setArVideoReward(boolean arVideoReward) {
        this.arVideoReward = arVideoReward;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this record.
     */
    public List<EffectItem> getRecordEntities() {
        return recordEntities;
    }

    public void setRecordEntities(List<EffectItem> recordEntities) {
        this.recordEntities = recordEntities;
    }
}
