/*
 * Carries the filter, movie filter, AR material, makeup and beauty choices as one Serializable
 * object, almost entirely through plain getters and setters. Some accessor pairs are aliases over
 * one field (getFilter/getmFilter, setFilter/setmFilter, and the movie filter alpha accessors), so
 * either name reads or writes the same value. setUserAr and setUserDiyAr also update the static
 * isUseArOrArDiy, which every instance shares and which Java serialization does not write because
 * it is static. Serializing an instance also writes the referenced Filter, ArMaterial and
 * MakeupParam objects, and it fails if any of them is not serializable.
 */
package com.elrovio.camera.mvp;

import com.elrovio.camera.CameraAnnotations;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.Filter;

import java.io.Serializable;
import java.util.HashMap;

public class FilterParamsModel implements Serializable {
    private boolean changeBeautyLevel;
    private int beautyLevel = 0;
    private Filter filter;
    private Filter movieFilter;
    private int mFilterId = 0;
    private int movieFilterId;
    /**
     * The AR ids and the group start at -1 rather than 0, so an untouched model is distinct from
     * one set to id 0.
     */
    private int arMaterialId = -1;
    private long arMaterialLongId = -1;
    private int arMaterialGroup = -1;
    /**
     * The main filter alpha defaults to 100, and the movie filter alpha defaults to 80.
     */
    private int filterAlpha = 100;
    private int maxFaceCountOnVideo = 0;
    /**
     * Starts as thirteen zeroed slots. getMkingAlpha returns this array itself, so writes through
     * the result change this model, and setMkingAlpha replaces the reference without copying.
     */
    private int[] mkingAlpha = new int[13];

    private int clarityAlpha;
    /**
     * Null until setMakeupParamMap is called; hasDyehair handles the null case.
     */
    private HashMap<Integer, MakeupParam> makeupParamMap;
    private boolean isSpecialFace = false;
    /**
     * Package-private, unlike the other fields, so classes in this package can set it directly as
     * well as through setLastClickAr.
     */
    boolean lastClickAr = false;
    private boolean isUserDiyAr = false;
    private boolean isUserAr = false;
    private ArMaterial arMaterialEntity;
    private boolean filterBlur;
    private boolean filterDark;
    private int filterGroupNumber;
    private String mFilterSort;
    private boolean isArFilter = false;
    private int mMovieFilterAlpha = 80;
    private static boolean isUseAr = false;
    /**
     * Static, so there is one value for the whole process, and the last setUserAr or setUserDiyAr
     * call on any instance decides it.
     */
    private static boolean isUseArOrArDiy = false;
    private boolean isArBgmOpen;
    @CameraAnnotations.MkingTypeDef
    private int mkingType;
    private static boolean isContain = false;

    public static boolean getIsUseArOrArDiy() {
        return isUseArOrArDiy;
    }

    public static void setIsUseArOrArDiy(boolean isUseArOrArDiy) {
        FilterParamsModel.isUseArOrArDiy = isUseArOrArDiy;
    }

    public ArMaterial getArMaterialEntity() {
        return arMaterialEntity;
    }

    public int getArMaterialGroup() {
        return arMaterialGroup;
    }

    public int getArMaterialId() {
        return arMaterialId;
    }

    public long getArMaterialLongId() {
        return arMaterialLongId;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public int getClarityAlpha() {
        return clarityAlpha;
    }

    public Filter getFilter() {
        return filter;
    }

    public int getFilterAlpha() {
        return filterAlpha;
    }

    public int getFilterGroupNumber() {
        return filterGroupNumber;
    }

    public String getFilterSort() {
        return mFilterSort;
    }

    public HashMap<Integer, MakeupParam> getMakeupParamMap() {
        return makeupParamMap;
    }

    public int getMaxFaceCountOnVideo() {
        return maxFaceCountOnVideo;
    }

    public int[] getMkingAlpha() {
        return mkingAlpha;
    }

    public int getMkingType() {
        return mkingType;
    }

    public Filter getMovieFilter() {
        return movieFilter;
    }

    @SuppressWarnings("WeakerAccess")
    public int getMovieFilterAlpha() {
        // Delegates to getmMovieFilterAlpha, so both names read mMovieFilterAlpha.
        return getmMovieFilterAlpha();
    }

    @SuppressWarnings("WeakerAccess")
    public int getMovieFilterId() {
        return movieFilterId;
    }

    /**
     * Reads the same field as getFilter.
     */
    public Filter getmFilter() {
        return filter;
    }

    public int getmFilterId() {
        return mFilterId;
    }

    @SuppressWarnings("WeakerAccess")
    public int getmMovieFilterAlpha() {
        return mMovieFilterAlpha;
    }

    public boolean hasDyehair() {
        // True only when the map exists, is non-empty and holds key 14; a null map gives false
        // instead of throwing.
        return makeupParamMap != null && !makeupParamMap.isEmpty() && makeupParamMap.containsKey(14);
    }

    public boolean isArBgmOpen() {
        return isArBgmOpen;
    }

    public boolean isArFilter() {
        return isArFilter;
    }

    public boolean isChangeBeautyLevel() {
        return changeBeautyLevel;
    }

    public boolean isFilterBlur() {
        return filterBlur;
    }

    public boolean isFilterDark() {
        return filterDark;
    }

    public boolean isLastClickAr() {
        return lastClickAr;
    }

    public boolean isSpecialFace() {
        return isSpecialFace;
    }

    public boolean isUseArCore() {
        // False when no material is set; otherwise true when the material's getArCoreType returns
        // anything but 0.
        return arMaterialEntity != null && arMaterialEntity.getArCoreType() != 0;
    }

    public boolean isUserAr() {
        return isUserAr;
    }

    public boolean isUserDiyAr() {
        return isUserDiyAr;
    }

    public void setArBgmOpen(boolean arBgmOpen) {
        isArBgmOpen = arBgmOpen;
    }

    public void setArFilter(boolean arFilter) {
        isArFilter = arFilter;
    }

    public void setArMaterialEntity(ArMaterial arMaterialEntity) {
        this.arMaterialEntity = arMaterialEntity;
    }

    public void setArMaterialGroup(int arMaterialGroup) {
        this.arMaterialGroup = arMaterialGroup;
    }

    public void setArMaterialId(int arMaterialId) {
        this.arMaterialId = arMaterialId;
    }

    public void setArMaterialLongId(long arMaterialLongId) {
        this.arMaterialLongId = arMaterialLongId;
    }

    public void setBeautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public void setChangeBeautyLevel(boolean changeBeautyLevel) {
        this.changeBeautyLevel = changeBeautyLevel;
    }

    public void setClarityAlpha(int clarityAlpha) {
        this.clarityAlpha = clarityAlpha;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void setFilterAlpha(int filterAlpha) {
        this.filterAlpha = filterAlpha;
    }

    public void setFilterBlur(boolean filterBlur) {
        this.filterBlur = filterBlur;
    }

    public void setFilterDark(boolean filterDark) {
        this.filterDark = filterDark;
    }

    public void setFilterGroupNumber(int filterGroupNumber) {
        this.filterGroupNumber = filterGroupNumber;
    }

    public void setFilterSort(String filterSort) {
        mFilterSort = filterSort;
    }

    public void setLastClickAr(boolean lastClickAr) {
        this.lastClickAr = lastClickAr;
    }

    public void setMakeupParamMap(HashMap<Integer, MakeupParam> makeupParamMap) {
        this.makeupParamMap = makeupParamMap;
    }

    public void setMaxFaceCountOnVideo(int maxFaceCountOnVideo) {
        this.maxFaceCountOnVideo = maxFaceCountOnVideo;
    }

    public void setMkingAlpha(int[] mkingAlpha) {
        this.mkingAlpha = mkingAlpha;
    }

    public void setMkingType(int mkingType) {
        this.mkingType = mkingType;
    }

    public void setMovieFilter(Filter movieFilter) {
        this.movieFilter = movieFilter;
    }

    public void setMovieFilterAlpha(int movieFilterAlpha) {
        // Delegates to setmMovieFilterAlpha and does not check the range.
        setmMovieFilterAlpha(movieFilterAlpha);
    }

    public void setMovieFilterId(int movieFilterId) {
        this.movieFilterId = movieFilterId;
    }

    public void setSpecialFace(boolean specialFace) {
        isSpecialFace = specialFace;
    }

    public void setUserAr(boolean userAr) {
        isUserAr = userAr;
        // Recomputed from both of this instance's flags, so clearing one flag leaves the static
        // true while the other flag is still set.
        setIsUseArOrArDiy(isUserAr || isUserDiyAr);
    }

    public void setUserDiyAr(boolean userDiyAr) {
        // Same recomputation as setUserAr. For example, with userAr true, setting userDiyAr to
        // false still leaves isUseArOrArDiy true.
        isUserDiyAr = userDiyAr;
        setIsUseArOrArDiy(isUserAr || isUserDiyAr);
    }

    public void setmFilter(Filter mFilter) {
        // Alias of setFilter: both write the same field.
        this.filter = mFilter;
    }

    public void setmFilterId(int mFilterId) {
        this.mFilterId = mFilterId;
    }

    public void setmMovieFilterAlpha(int mMovieFilterAlpha) {
        this.mMovieFilterAlpha = mMovieFilterAlpha;
    }
}
