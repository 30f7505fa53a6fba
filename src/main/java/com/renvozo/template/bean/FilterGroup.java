/*
 * Room entity for the FILTER_GROUP table, where each row is one downloadable filter group with its
 * paid, download, use and display columns. Room reads rows through the full constructor and fills
 * the six columns it lacks through their setters. The class is also the parent row of an
 * expandable list, and its children are the group's filters. getFilterList loads those filters
 * from the database on first use, looked up by the group's number rather than its id, and keeps
 * them in filterlists. getChildList and getFilterlists hand back that kept list without loading,
 * so they give null until getFilterList has run or a subclass has filled the list.
 */
package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.expandablerecyclerview.a.Parent;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.room.database.ArDatabaseFactory;

import java.util.List;

/**
 * 滤镜分组实体类
 */
@Entity(tableName = "FILTER_GROUP")
public class FilterGroup extends BaseBean implements Parent<Filter> {
    /**
     * A boxed Long that can be null, for example after the no-argument constructor; the
     * FilterGroup(Long) constructor sets only this key.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;

    /**
     * This is the key getFilterList passes to queryFilters, so the filters found depend on this
     * value and not on id.
     */
    @ColumnInfo(name = "NUMBER")
    private int number;

    @ColumnInfo(name = "VERSION_CONTROL")
    private int versionControl;

    @ColumnInfo(name = "MIN_VERSION")
    private String minVersion;

    @ColumnInfo(name = "MAX_VERSION")
    private String maxVersion;

    @ColumnInfo(name = "FILE")
    private String file;

    @ColumnInfo(name = "ICON")
    private String icon;

    @ColumnInfo(name = "UNION_ICON")
    private String unionIcon;

    @ColumnInfo(name = "IS_PAID")
    private int isPaid;

    @ColumnInfo(name = "PAID_INFO")
    private String paidInfo;

    @ColumnInfo(name = "RECOMMEND")
    private int recommend;

    /**
     * Holds JSON text that is parsed only on demand by getSamplePictures; setSamplePicture stores
     * the string as given.
     */
    @ColumnInfo(name = "SAMPLE_PICTURE")
    private String samplePicture;

    @ColumnInfo(name = "TITLE")
    private String title;

    @ColumnInfo(name = "DESCRIPTION")
    private String description;

    @ColumnInfo(name = "COUNT")
    private int count;

    @ColumnInfo(name = "IS_DOWNLOAD")
    private int isDownload;

    @ColumnInfo(name = "IS_DOWNLOADING")
    private boolean downloading;

    @ColumnInfo(name = "DOWNLOAD_TIME")
    private long downloadTime;

    @ColumnInfo(name = "IS_USE")
    private boolean use;

    @ColumnInfo(name = "OLD_DATA")
    private boolean oldData;

    @ColumnInfo(name = "AUTO_DOWNLOAD")
    private int autoDownload;

    @ColumnInfo(name = "IS_INTERNAL")
    private boolean internal;

    /**
     * Returned by isInitiallyExpanded, so the stored value decides whether the expandable list
     * first shows the group open.
     */
    @ColumnInfo(name = "EXPAND")
    private boolean expand;

    @ColumnInfo(name = "MONEY")
    private String money;

    /**
     * Boxed, so a row can hold no sort value at all.
     */
    @ColumnInfo(name = "SORT")
    private Integer sort;

    /**
     * The column string is the stored name Room maps this field to, so editing it changes the
     * schema Room expects.
     */
    @ColumnInfo(name = "IS_CURRENT_VSERSION")
    private int isCurrentversion;

    @ColumnInfo(name = "IS_IN")
    private int isIn;

    @ColumnInfo(name = "REPEAT_INFO")
    private String repeatInfo;

    @ColumnInfo(name = "IS_RECOMMEND")
    private int isRecommend;

    @ColumnInfo(name = "IS_CONTAIN_RECOMMEND_FILTER")
    private int isContainRecommendFilter;

    @ColumnInfo(name = "ID_GROUP_EXPLAIN")
    private String groupExplainId;

    /** Download progress in percent, shown while the group downloads; not stored. */
    @Ignore
    public int downloadProgress;

    /** The group's filters, loaded by getFilterList; not stored. */
    @Ignore
    protected List<Filter> filterlists;

    @Ignore
    public FilterGroup() {
    }

    /**
     * Also ignored by Room; it gives a group that has only its key and no loaded filters.
     */
    @Ignore
    public FilterGroup(Long id) {
        this.id = id;
    }

    /**
     * The constructor Room uses to read a row. isCurrentversion, isIn, repeatInfo, isRecommend,
     * isContainRecommendFilter and groupExplainId are not parameters here, so Room sets them
     * through their setters afterwards.
     */
    public FilterGroup(Long id,
            int number,
            int versionControl,
            String minVersion,
            String maxVersion,
            String file,
            String icon,
            String unionIcon,
            int isPaid,
            String paidInfo,
            int recommend,
            String samplePicture,
            String title,
            String description,
            int count,
            int isDownload,
            boolean downloading,
            long downloadTime,
            boolean use,
            boolean oldData,
            int autoDownload,
            boolean internal,
            boolean expand,
            String money,
            Integer sort) {
        this.id = id;
        this.number = number;
        this.versionControl = versionControl;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.file = file;
        this.icon = icon;
        this.unionIcon = unionIcon;
        this.isPaid = isPaid;
        this.paidInfo = paidInfo;
        this.recommend = recommend;
        this.samplePicture = samplePicture;
        this.title = title;
        this.description = description;
        this.count = count;
        this.isDownload = isDownload;
        this.downloading = downloading;
        this.downloadTime = downloadTime;
        this.use = use;
        this.oldData = oldData;
        this.autoDownload = autoDownload;
        this.internal = internal;
        this.expand = expand;
        this.money = money;
        this.sort = sort;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getVersionControl() {
        return versionControl;
    }

    public void setVersionControl(int versionControl) {
        this.versionControl = versionControl;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUnionIcon() {
        return unionIcon;
    }

    public void setUnionIcon(String unionIcon) {
        this.unionIcon = unionIcon;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public String getPaidInfo() {
        return paidInfo;
    }

    public void setPaidInfo(String paidInfo) {
        this.paidInfo = paidInfo;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getSamplePicture() {
        return samplePicture;
    }

    public void setSamplePicture(String samplePicture) {
        this.samplePicture = samplePicture;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public boolean getDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public boolean getUse() {
        return use;
    }

    public void setUse(boolean use) {
        this.use = use;
    }

    public boolean getOldData() {
        return oldData;
    }

    public void setOldData(boolean oldData) {
        this.oldData = oldData;
    }

    public int getAutoDownload() {
        return autoDownload;
    }

    public void setAutoDownload(int autoDownload) {
        this.autoDownload = autoDownload;
    }

    public boolean getInternal() {
        return internal;
    }

    public void setInternal(boolean internal) {
        this.internal = internal;
    }

    public boolean getExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public int getIsCurrentversion() {
        return isCurrentversion;
    }

    public void setIsCurrentversion(int isCurrentversion) {
        this.isCurrentversion = isCurrentversion;
    }

    public int getIsIn() {
        return isIn;
    }

    public void setIsIn(int isIn) {
        this.isIn = isIn;
    }

    public String getRepeatInfo() {
        return repeatInfo;
    }

    public void setRepeatInfo(String repeatInfo) {
        this.repeatInfo = repeatInfo;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getIsContainRecommendFilter() {
        return isContainRecommendFilter;
    }

    public void setIsContainRecommendFilter(int isContainRecommendFilter) {
        this.isContainRecommendFilter = isContainRecommendFilter;
    }

    public String getGroupExplainId() {
        return groupExplainId;
    }

    public void setGroupExplainId(String groupExplainId) {
        this.groupExplainId = groupExplainId;
    }

    /**
     * There is no separate name column, so the title doubles as the group's name.
     */
    public String getName() {
        return title;
    }

    /** Loads the group's filters from the database on first use and keeps them. */
    public synchronized List<Filter> getFilterList() {
        // The method is synchronized with resetFilterList, so a reset cannot interleave with a
        // load. If the query returns null, the field stays null and the next call queries again.
        if (filterlists == null) {
            // It uses the application context from BaseApplication, so no caller context is
            // needed. Changing number after the first load has no effect until resetFilterList
            // clears the kept list.
            filterlists = ArDatabaseFactory.getInstance(BaseApplication.getBaseApplication()).queryFilters(number);
        }
        return filterlists;
    }

    /** The filters kept by the last getFilterList, without querying. */
    public List<Filter> getFilterlists() {
        // Gives null before the first getFilterList and after resetFilterList, because it never
        // queries.
        return filterlists;
    }

    @Override
    public List<Filter> getChildList() {
        return filterlists;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return expand;
    }

    /** Drops the kept filters, so the next getFilterList loads them again. */
    public synchronized void resetFilterList() {
        // Clearing the field is enough because both readers treat null as "not loaded".
        filterlists = null;
    }

    /** The sample pictures stored as JSON in SAMPLE_PICTURE; null when there are none. */
    public List<SamplePicture> getSamplePictures() {
        // A null or empty string gives null rather than an empty list, so callers must check for
        // null.
        if (TextUtils.isEmpty(samplePicture)) {
            return null;
        }
        try {
            // A new Gson is built on each call, and the list element type comes from the type that
            // SamplePictureListToken reports.
            return new Gson().fromJson(samplePicture, new SamplePictureListToken(this).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** One sample picture of the group, as the server describes it. */
    public static class SamplePicture extends BaseBean {
        /**
         * These fields have no setters, so only JSON parsing fills them. The number here is text,
         * unlike the group's int number.
         */
        private String number;
        private String title;
        private String description;
        private String url;

        public String getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }
    }
}
