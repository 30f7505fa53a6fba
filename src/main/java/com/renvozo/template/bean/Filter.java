/*
 * Describes one filter as a row of the FILTER Room table, holding its render settings, a name per
 * language, and its group and collection state. getName picks the name for the app's current
 * language and falls back to English, and isMakeupFilter and isNeedMask derive flags from the
 * stored values. equals and hashCode use filterId alone, not the _id key. copy pushes this
 * object's values into another instance and clone builds a new one the same way. The group is
 * either queried from the database by groupNumber or held in a field set through setFilterGroup.
 */
package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.text.TextUtils;

import com.elrovio.camera.mvp.FilterMakeupMapper;
import com.google.gson.annotations.SerializedName;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.FileUtils;
import com.renvozo.room.database.ArDatabaseFactory;
import com.drarerix.came.util.LanguageUtil;

@Entity(tableName = "FILTER")
public class Filter extends BaseBean implements Cloneable {
    /**
     * Stored as an int that starts at 0. Neither copy nor clone carries it over, and the Room
     * constructor has no parameter for it, so Room sets it apart from construction.
     */
    @ColumnInfo(name = "IS_DOWNLOAD")
    private int isDownload = 0;
    @ColumnInfo(name = "IS_RECOMMEND")
    private int isRecommend = 0;
    @Ignore
    private int recommendType = 0;
    /**
     * Room primary key. equals and hashCode ignore it, so two rows with different _id values but
     * the same filterId count as equal.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;
    /**
     * Read from the JSON key filter_id. It is the only input to equals, hashCode and toString, and
     * a value of 0 makes isMakeupFilter return false at once.
     */
    @SerializedName("filter_id")
    @ColumnInfo(name = "FILTER_ID")
    private Integer filterId;
    @ColumnInfo(name = "BEAUTY_ALPHA")
    private int BeautyAlpha;
    @ColumnInfo(name = "FILTER_PATH")
    private String FilterPath;
    @ColumnInfo(name = "ALPHA")
    private int Alpha;
    @ColumnInfo(name = "THUMBNAIL")
    private String Thumbnail;
    @ColumnInfo(name = "DARK_TYPE")
    private int DarkType;
    @ColumnInfo(name = "DARK_AFTER")
    private boolean DarkAfter;

    @ColumnInfo(name = "FORCE_OPEN_DARK")
    private int ForceOpenDark;
    @ColumnInfo(name = "FORCE_OPEN_BLUR")
    private int ForceOpenBlur;
    @ColumnInfo(name = "STATICS_ID")
    private String StaticsID;

    @ColumnInfo(name = "WEIGHT")
    private int Weight;
    @ColumnInfo(name = "MAX_COUNT")
    private int MaxCount;
    /**
     * Read as a flag by isNeedMask, which treats only the text YES, in any letter case, as set.
     */
    @ColumnInfo(name = "NEED_BODY_MASK")
    private String NeedBodyMask;
    @ColumnInfo(name = "NEED_HAIR_MASK")
    private String NeedHairMask;
    @ColumnInfo(name = "NEED_NEW_MODE")
    private String NeedNewMode;
    //多国语言环境
    @ColumnInfo(name = "EN")
    private String en;
    @ColumnInfo(name = "ZH")
    private String zh;
    @ColumnInfo(name = "TW")
    private String tw;

    @ColumnInfo(name = "JP")
    private String jp;

    @ColumnInfo(name = "KO")
    private String ko;

    @ColumnInfo(name = "PT")
    private String pt;

    @ColumnInfo(name = "ES")
    private String es;

    @ColumnInfo(name = "VI")
    private String vi;

    @ColumnInfo(name = "TH")
    private String th;

    @ColumnInfo(name = "IN")
    private String in;

    /**
     * In-memory only, and neither copy nor clone transfers it, so a cloned filter starts at 0.
     */
    @Ignore
    private int faculaId;

    /**
     * The key getFilterGroup passes to the database query. It is separate from groupId, which
     * setFilterGroup derives from the group object.
     */
    @ColumnInfo(name = "GROUP_NUMBER")
    @SerializedName("group_number")
    private int groupNumber;
    /**
     * Read from the JSON key is_collection. copy transfers it but clone does not.
     */
    @ColumnInfo(name = "IS_COLLECTION")
    @SerializedName("is_collection")
    private int isCollection;
    @ColumnInfo(name = "ALPHA_BEAUTIFY")
    private int AlphaBeautify;
    /**
     * Cached group that only setFilterGroup fills and only onlyGetFilterGroup returns;
     * getFilterGroup neither reads nor updates it.
     */
    @Ignore
    private FilterGroup filterGroup;
    /**
     * Private and written only by setFilterGroup, which keeps it equal to groupId; no method in
     * this class reads it.
     */
    @Ignore
    private Long filterGroup__resolvedKey;
    /**
     * Never transferred by copy or clone, and absent from the Room constructor.
     */
    @ColumnInfo(name = "FILE")
    private String file;
    //收藏时间
    @ColumnInfo(name = "COLLECT_TIME")
    private long collectTime;

    /**
     * Like file, it is left out of copy, clone and the Room constructor, so a clone holds null
     * here.
     */
    @ColumnInfo(name = "SAMPLE_PICTURE")
    private String samplePicture;

    @SerializedName("group_id")
    @ColumnInfo(name = "GROUP_ID")
    private Long groupId;

    @Ignore
    public Filter() {
    }

    /**
     * Writes this object's values into the argument, not the other way round, and does nothing
     * when the argument is null. It transfers the same fields as clone plus isCollection. On the
     * target it leaves isDownload, collectTime, file, samplePicture, faculaId and the cached group
     * unchanged.
     */
    public void copy(Filter oldFilter) {
        if (oldFilter == null) {
            return;
        }
        oldFilter.setId(this.id);
        oldFilter.setFilterId(this.filterId);
        oldFilter.setBeautyAlpha(this.BeautyAlpha);
        oldFilter.setFilterPath(this.FilterPath);
        oldFilter.setAlpha(this.Alpha);
        oldFilter.setAlphaBeautify(this.AlphaBeautify);
        oldFilter.setThumbnail(this.Thumbnail);
        oldFilter.setDarkType(this.DarkType);
        oldFilter.setDarkAfter(this.DarkAfter);
        oldFilter.setForceOpenDark(this.ForceOpenDark);
        oldFilter.setForceOpenBlur(this.ForceOpenBlur);
        oldFilter.setStaticsID(this.StaticsID);
        oldFilter.setWeight(this.Weight);
        oldFilter.setMaxCount(this.MaxCount);
        oldFilter.setNeedBodyMask(this.NeedBodyMask);
        oldFilter.setNeedHairMask(this.NeedHairMask);
        oldFilter.setEn(this.en);
        oldFilter.setZh(this.zh);
        oldFilter.setTw(this.tw);
        oldFilter.setJp(this.jp);
        oldFilter.setKo(this.ko);
        oldFilter.setPt(this.pt);
        oldFilter.setEs(this.es);
        oldFilter.setVi(this.vi);
        oldFilter.setTh(this.th);
        oldFilter.setIn(this.in);
        oldFilter.setGroupNumber(this.groupNumber);
        oldFilter.setGroupId(this.groupId);
        oldFilter.setNeedNewMode(this.NeedNewMode);
        oldFilter.setIsCollection(this.isCollection);
        oldFilter.setIsRecommend(this.isRecommend);
        oldFilter.setRecommendType(this.recommendType);
    }

    /**
     * Equal only to another Filter with the same filterId, compared with Integer.equals. The
     * argument's filterId is dereferenced, so it must be set. A null argument or an object of
     * another type gives false.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        return object instanceof Filter && ((Filter) object).getFilterId().equals(this.getFilterId());
    }

    public int getAlpha() {
        return this.Alpha;
    }

    public int getAlphaBeautify() {
        return this.AlphaBeautify;
    }

    public int getBeautyAlpha() {
        return this.BeautyAlpha;
    }

    public long getCollectTime() {
        return this.collectTime;
    }

    public boolean getDarkAfter() {
        return this.DarkAfter;
    }

    public int getDarkType() {
        return this.DarkType;
    }

    public String getEn() {
        return en;
    }

    public String getEs() {
        return es;
    }

    public int getFaculaId() { return faculaId; }

    public String getFile() {
        return this.file;
    }

    //获取当前滤镜的分组
    public synchronized FilterGroup getFilterGroup() {
        // Runs a new query on every call, keyed by groupNumber rather than groupId, and returns
        // the result without storing it in the filterGroup field. Because the method is
        // synchronized, concurrent calls on one instance run one at a time.
        return ArDatabaseFactory.getInstance(BaseApplication.getBaseApplication()).queryFilterGroup(getGroupNumber());
    }

    /** Returns the cached group without querying the database. */
    public FilterGroup onlyGetFilterGroup() {
        return this.filterGroup;
    }

    public Integer getFilterId() {
        return this.filterId;
    }

    public String getFilterPath() {
        return this.FilterPath;
    }

    public int getForceOpenBlur() {
        return this.ForceOpenBlur;
    }

    public int getForceOpenDark() {
        return this.ForceOpenDark;
    }

    public Long getGroupId() {
        return this.groupId;
    }

    public int getGroupNumber() {
        return this.groupNumber;
    }

    public Long getId() {
        return this.id;
    }

    public String getIn() {
        return in;
    }

    public int getIsCollection() {
        return this.isCollection;
    }

    public int getIsDownload() {
        return this.isDownload;
    }

    public int getIsRecommend() {
        return this.isRecommend;
    }

    public String getJp() {
        return jp;
    }

    public String getKo() {
        return ko;
    }

    public int getMaxCount() {
        return this.MaxCount;
    }

    /**
     * 获取滤镜名称
     */
    public String getName() {
        // Matches the resolved language code, ignoring case, against TW, ZH, JP, KO, PT, ES, VI,
        // TH and IN. A match returns that language's name unless it is null or empty, in which
        // case en is returned. Any other code, such as FR, goes straight to en, which may itself
        // be null.
        String language = LanguageUtil.resolveLanguageCode(BaseApplication.getApplication());
        //有的手机渠道会返回小写的语言，所以此处增加容错，兼容该情况
        if ("TW".equalsIgnoreCase(language)) {
            return TextUtils.isEmpty(getTw()) ? getEn() : getTw();
        } else if ("ZH".equalsIgnoreCase(language)) {
            // Example: a code of zh matches here. With zh null the result is en; with zh set, the
            // result is zh.
            return TextUtils.isEmpty(getZh()) ? getEn() : getZh();
        } else if ("JP".equalsIgnoreCase(language)) {
            return TextUtils.isEmpty(getJp()) ? getEn() : getJp();
        } else if ("KO".equalsIgnoreCase(language)) {
            return TextUtils.isEmpty(getKo()) ? getEn() : getKo();
        } else if ("PT".equalsIgnoreCase(language)) {
            return TextUtils.isEmpty(getPt()) ? getEn() : getPt();
        } else if ("ES".equalsIgnoreCase(language)) {
            return TextUtils.isEmpty(getEs()) ? getEn() : getEs();
        } else if ("VI".equalsIgnoreCase(language)) {
            return TextUtils.isEmpty(getVi()) ? getEn() : getVi();
        } else if ("TH".equalsIgnoreCase(language)) {
            return TextUtils.isEmpty(getTh()) ? getEn() : getTh();
        } else if ("IN".equalsIgnoreCase(language)) {
            return TextUtils.isEmpty(getIn()) ? getEn() : getIn();
        } else {
            return getEn();
        }
    }

    public String getNeedBodyMask() {
        return this.NeedBodyMask;
    }

    public String getNeedHairMask() {
        return this.NeedHairMask;
    }

    public String getNeedNewMode() {
        return this.NeedNewMode;
    }

    public String getPt() {
        return pt;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public String getSamplePicture() {
        return samplePicture;
    }

    public String getStaticsID() {
        return this.StaticsID;
    }

    public String getTh() {
        return th;
    }

    public String getThumbnail() {
        return this.Thumbnail;
    }

    public String getTw() {
        return this.tw;
    }

    public String getVi() {
        return vi;
    }

    public int getWeight() {
        return this.Weight;
    }

    public String getZh() {
        return zh;
    }

    @Override
    public int hashCode() {
        // Derived from filterId alone, to agree with equals, and a null filterId hashes to 0.
        // filterId should not change while the object sits in a hash-based collection, because its
        // hash would change with it.
        return filterId == null ? 0 : filterId.hashCode();
    }

    /**
     * 查看对应美妆配置文件是否存在
     */
    public boolean isMakeupFilter() {
        // A filter id of 0 returns false before any lookup. Otherwise the makeup config must exist
        // and name a non-empty directory that contains ar/configuration.plist; for example, a
        // directory of /d is checked as /d/ar/configuration.plist.
        if (getFilterId() == 0) {
            return false;
        }
        FilterMakeupMapper.MakeupConfig makeupConfig = FilterMakeupMapper.getMakeupConfig(this);
        return makeupConfig != null && !TextUtils.isEmpty(makeupConfig.getDirectory()) && FileUtils.isFileExist(makeupConfig.getDirectory() + "/ar/configuration.plist");
    }

    public boolean isNeedMask() {
        // True when either mask field equals YES ignoring case, so yes or Yes count as well. null
        // or any other text counts as no.
        return "YES".equalsIgnoreCase(getNeedBodyMask()) || "YES".equalsIgnoreCase(getNeedHairMask());
    }

    public void setAlpha(int Alpha) {
        this.Alpha = Alpha;
    }

    public void setAlphaBeautify(int AlphaBeautify) {
        this.AlphaBeautify = AlphaBeautify;
    }

    public void setBeautyAlpha(int BeautyAlpha) {
        this.BeautyAlpha = BeautyAlpha;
    }

    public void setCollectTime(long mTime) {
        this.collectTime = mTime;
    }

    public void setDarkAfter(boolean DarkAfter) {
        this.DarkAfter = DarkAfter;
    }

    public void setDarkType(int DarkType) {
        this.DarkType = DarkType;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setEs(String es) {
        this.es = es;
    }

    public void setFaculaId(int faculaId) { this.faculaId = faculaId; }

    public void setFile(String file) {
        this.file = file;
    }

    /** To-one relationship, set fk and resolved entity. */
    public synchronized void setFilterGroup(FilterGroup filterGroup) {
        // Stores the group and derives groupId from it, so a null group also clears groupId to
        // null. groupNumber is left as it was, so getFilterGroup keeps querying by the unchanged
        // groupNumber.
        this.filterGroup = filterGroup;
        groupId =  (null == filterGroup) ? null : filterGroup.getId();
        filterGroup__resolvedKey = groupId;
    }

    public void setFilterId(Integer filterId) {
        this.filterId = filterId;
    }

    public void setFilterPath(String FilterPath) {
        this.FilterPath = FilterPath;
    }

    public void setForceOpenBlur(int ForceOpenBlur) {
        this.ForceOpenBlur = ForceOpenBlur;
    }

    public void setForceOpenDark(int ForceOpenDark) {
        this.ForceOpenDark = ForceOpenDark;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setJp(String jp) {
        this.jp = jp;
    }

    public void setKo(String ko) {
        this.ko = ko;
    }

    public void setMaxCount(int MaxCount) {
        this.MaxCount = MaxCount;
    }

    public void setNeedBodyMask(String NeedBodyMask) {
        this.NeedBodyMask = NeedBodyMask;
    }

    public void setNeedHairMask(String NeedHairMask) {
        this.NeedHairMask = NeedHairMask;
    }

    public void setNeedNewMode(String NeedNewMode) {
        this.NeedNewMode = NeedNewMode;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public void setSamplePicture(String samplePicture) {
        this.samplePicture = samplePicture;
    }

    public void setStaticsID(String StaticsID) {
        this.StaticsID = StaticsID;
    }

    public void setTh(String th) {
        this.th = th;
    }

    public void setThumbnail(String Thumbnail) {
        this.Thumbnail = Thumbnail;
    }

    public void setTw(String tw) {
        this.tw = tw;
    }

    public void setVi(String vi) {
        this.vi = vi;
    }

    public void setWeight(int Weight) {
        this.Weight = Weight;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    @Override
    public String toString() {
        // Renders filterId as text, which gives the string null when filterId is unset.
        return getFilterId() + "";
    }

    @Override
    public Filter clone() {
        // Builds the copy through the no-arg constructor instead of super.clone(), so no
        // CloneNotSupportedException can arise. It sets the same fields as copy except
        // isCollection. The clone therefore has isCollection 0, isDownload 0, collectTime 0, a
        // null file and samplePicture, and no cached group.
        Filter oldFilter = new Filter();
        oldFilter.setId(this.id);
        oldFilter.setFilterId(this.filterId);
        oldFilter.setBeautyAlpha(this.BeautyAlpha);
        oldFilter.setFilterPath(this.FilterPath);
        oldFilter.setAlpha(this.Alpha);
        oldFilter.setAlphaBeautify(this.AlphaBeautify);
        oldFilter.setThumbnail(this.Thumbnail);
        oldFilter.setDarkType(this.DarkType);
        oldFilter.setDarkAfter(this.DarkAfter);
        oldFilter.setForceOpenDark(this.ForceOpenDark);
        oldFilter.setForceOpenBlur(this.ForceOpenBlur);
        oldFilter.setStaticsID(this.StaticsID);
        oldFilter.setWeight(this.Weight);
        oldFilter.setMaxCount(this.MaxCount);
        oldFilter.setNeedBodyMask(this.NeedBodyMask);
        oldFilter.setNeedHairMask(this.NeedHairMask);
        oldFilter.setEn(this.en);
        oldFilter.setZh(this.zh);
        oldFilter.setTw(this.tw);
        oldFilter.setJp(this.jp);
        oldFilter.setKo(this.ko);
        oldFilter.setPt(this.pt);
        oldFilter.setEs(this.es);
        oldFilter.setVi(this.vi);
        oldFilter.setTh(this.th);
        oldFilter.setIn(this.in);
        oldFilter.setGroupNumber(this.groupNumber);
        oldFilter.setGroupId(this.groupId);
        oldFilter.setNeedNewMode(this.NeedNewMode);
        oldFilter.setIsRecommend(this.isRecommend);
        oldFilter.setRecommendType(this.recommendType);
        return oldFilter;
    }

    @Ignore
    public Filter(Long id) {
        this.id = id;
    }

    public Filter(Long id, Integer filterId, int BeautyAlpha, String FilterPath, int Alpha, String Thumbnail,
                  int DarkType, boolean DarkAfter, int ForceOpenDark, int ForceOpenBlur, String StaticsID, int Weight, int MaxCount, String NeedBodyMask, String NeedHairMask, String NeedNewMode,
                  String en, String zh, String tw, String jp, String ko, String pt, String es, String vi, String th, String in,
                  int groupNumber, int isCollection, int AlphaBeautify, Long groupId) {
        this.id = id;
        this.filterId = filterId;
        this.BeautyAlpha = BeautyAlpha;
        this.FilterPath = FilterPath;
        this.Alpha = Alpha;
        this.Thumbnail = Thumbnail;
        this.DarkType = DarkType;
        this.DarkAfter = DarkAfter;
        this.ForceOpenDark = ForceOpenDark;
        this.ForceOpenBlur = ForceOpenBlur;
        this.StaticsID = StaticsID;
        this.Weight = Weight;
        this.MaxCount = MaxCount;
        this.NeedBodyMask = NeedBodyMask;
        this.NeedHairMask = NeedHairMask;
        this.NeedNewMode = NeedNewMode;
        this.en = en;
        this.zh = zh;
        this.tw = tw;
        this.jp = jp;
        this.ko = ko;
        this.pt = pt;
        this.es = es;
        this.vi = vi;
        this.th = th;
        this.in = in;
        this.groupNumber = groupNumber;
        this.isCollection = isCollection;
        this.AlphaBeautify = AlphaBeautify;
        this.groupId = groupId;
    }
}
