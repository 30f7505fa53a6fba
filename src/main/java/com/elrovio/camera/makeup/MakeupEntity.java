/*
 * Row model for MAKEUP_ENTITY that also serves as a Gson target. Column names come from
 * @ColumnInfo and JSON keys from @SerializedName, with the id read from the key "number". Room
 * builds instances through the seventeen-argument constructor, the only one not marked @Ignore,
 * and the other constructors are for code and copying. Identity for equals and hashCode is the id
 * alone, while contentEquals compares the descriptive fields, and getType fills in a type from the
 * category when none is set.
 */
package com.elrovio.camera.makeup;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import android.support.v4.util.ObjectsCompat;

@Entity(tableName = "MAKEUP_ENTITY")
public class MakeupEntity {
    @SerializedName("number")
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private int makeupId;
    @ColumnInfo(name = "name")
    @SerializedName("name")
    private String name;
    @ColumnInfo(name = "type")
    private int type;
    @ColumnInfo(name = "alpha")
    private int alpha;
    @ColumnInfo(name = "default_alpha")
    @SerializedName("default_val")
    private int defaultAlpha;
    /**
     * Stored as 0 or 1; readers turn any non-zero value into true.
     */
    @ColumnInfo(name = "is_internal")
    private boolean isInternal;
    @ColumnInfo(name = "version_control")
    @SerializedName("version_control")
    private int versionControl;
    @ColumnInfo(name = "min_version")
    @SerializedName("min_version")
    private String minVersion;
    @ColumnInfo(name = "max_version")
    @SerializedName("max_version")
    private String maxVersion;
    @ColumnInfo(name = "red_end_time")
    @SerializedName("red_end_time")
    private long redEndTime;
    @ColumnInfo(name = "auto_download")
    @SerializedName("auto_download")
    private int autoDownload;
    @ColumnInfo(name = "sort")
    @SerializedName("sort")
    private int sort;
    @ColumnInfo(name = "category_id")
    @SerializedName("category_id")
    private int categoryId;
    @ColumnInfo(name = "icon")
    @SerializedName("icon")
    private String icon;
    @ColumnInfo(name = "file")
    @SerializedName("file")
    private String file;
    @ColumnInfo(name = "is_downloaded")
    private boolean isDownloaded;
    @ColumnInfo(name = "apply_model")
    @SerializedName("apply_model")
    private int applyModel;
    /**
     * Not a column, so it is false on every entity Room loads. Only the copy constructor carries
     * it over.
     */
    @Ignore
    private boolean ignored;

    @Ignore
    public MakeupEntity(int makeupId) {
        this.makeupId = makeupId;
        this.isInternal = true;
    }

    @Ignore
    public MakeupEntity(int makeupId, int type, int alpha, boolean isInternal, String name, int sort) {
        this.makeupId = makeupId;
        this.type = type;
        this.alpha = alpha;
        // The default alpha starts equal to the given alpha; for example, alpha 60 gives
        // defaultAlpha 60.
        this.defaultAlpha = this.alpha;
        this.isInternal = isInternal;
        this.name = name;
        this.sort = sort;
    }

    /**
     * Room's constructor. MakeupDaoImpl passes cursor values positionally in this same order, so
     * reordering the parameters would misassign the fields.
     */
    public MakeupEntity(int makeupId, String name, int type, int alpha, int defaultAlpha, boolean isInternal, int versionControl, String minVersion, String maxVersion, long redEndTime, int autoDownload, int sort, int categoryId, String icon, String file, boolean isDownloaded, int applyModel) {
        this.makeupId = makeupId;
        this.name = name;
        this.type = type;
        this.alpha = alpha;
        this.defaultAlpha = defaultAlpha;
        this.isInternal = isInternal;
        this.versionControl = versionControl;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.redEndTime = redEndTime;
        this.autoDownload = autoDownload;
        this.sort = sort;
        this.categoryId = categoryId;
        this.icon = icon;
        this.file = file;
        this.isDownloaded = isDownloaded;
        this.applyModel = applyModel;
    }

    @Ignore
    public MakeupEntity(MakeupEntity makeupEntity) {
        // A null source yields an entity with all defaults instead of throwing.
        if (makeupEntity != null) {
            this.makeupId = makeupEntity.makeupId;
            this.name = makeupEntity.name;
            this.type = makeupEntity.type;
            this.alpha = makeupEntity.alpha;
            this.defaultAlpha = makeupEntity.defaultAlpha;
            this.isInternal = makeupEntity.isInternal;
            this.versionControl = makeupEntity.versionControl;
            this.minVersion = makeupEntity.minVersion;
            this.maxVersion = makeupEntity.maxVersion;
            this.redEndTime = makeupEntity.redEndTime;
            this.autoDownload = makeupEntity.autoDownload;
            this.sort = makeupEntity.sort;
            this.categoryId = makeupEntity.categoryId;
            this.icon = makeupEntity.icon;
            this.file = makeupEntity.file;
            this.isDownloaded = makeupEntity.isDownloaded;
            this.applyModel = makeupEntity.applyModel;
            // Unlike a database load, the copy keeps the in-memory ignored flag.
            this.ignored = makeupEntity.ignored;
        }
    }

    public int getAlpha() {
        return this.alpha;
    }

    public int getApplyModel() {
        return this.applyModel;
    }

    public int getAutoDownload() {
        return this.autoDownload;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public int getDefaultAlpha() {
        return this.defaultAlpha;
    }

    public String getFile() {
        return this.file;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getMakeupId() {
        return this.makeupId;
    }

    public String getMaxVersion() {
        return this.maxVersion;
    }

    public String getMinVersion() {
        return this.minVersion;
    }

    public String getName() {
        return this.name;
    }

    public long getRedEndTime() {
        return this.redEndTime;
    }

    public int getSort() {
        return this.sort;
    }

    /**
     * This getter has a side effect: it writes the derived value into the field. The insert and
     * update adapters call it while binding, so the derived type is what gets stored.
     */
    public int getType() {
        // Without a stored type, derive one from the category and cache it
        if (this.type == 0) {
            int categoryId = this.categoryId;
            // For example, type 0 with categoryId 3 becomes 22, and any category outside 1 to 4
            // becomes 14. Once the type is non-zero, later category changes no longer alter it.
            if (categoryId == 1) {
                this.type = 3;
            } else if (categoryId == 2) {
                this.type = 4;
            } else if (categoryId == 3) {
                this.type = 22;
            } else if (categoryId == 4) {
                this.type = 10;
            } else {
                this.type = 14;
            }
        }
        return this.type;
    }

    public int getVersionControl() {
        return this.versionControl;
    }

    public boolean isDownloaded() {
        return this.isDownloaded;
    }

    public boolean isIgnored() {
        return this.ignored;
    }

    public boolean isInternal() {
        return this.isInternal;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setApplyModel(int applyModel) {
        this.applyModel = applyModel;
    }

    public void setAutoDownload(int autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setDefaultAlpha(int defaultAlpha) {
        this.defaultAlpha = defaultAlpha;
    }

    public void setDownloaded(boolean downloaded) {
        this.isDownloaded = downloaded;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

    public void setInternal(boolean internal) {
        this.isInternal = internal;
    }

    public void setMakeupId(int makeupId) {
        this.makeupId = makeupId;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRedEndTime(long redEndTime) {
        this.redEndTime = redEndTime;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Setting 0 makes the next getType call derive the type again from the current category.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setVersionControl(int versionControl) {
        this.versionControl = versionControl;
    }

    public boolean contentEquals(@NonNull MakeupEntity makeupEntity) {
        // Compares every persisted field except _id, alpha, is_internal and is_downloaded, and
        // ignores the ignored flag. String fields are compared null-safely, but the argument
        // itself must not be null. Calling getType on both entities may derive and cache their
        // types first.
        return ObjectsCompat.equals(this.name, makeupEntity.getName()) && getType() == makeupEntity.getType() && this.defaultAlpha == makeupEntity.getDefaultAlpha() && this.versionControl == makeupEntity.versionControl && ObjectsCompat.equals(this.minVersion, makeupEntity.minVersion) && ObjectsCompat.equals(this.maxVersion, makeupEntity.getMaxVersion()) && this.redEndTime == makeupEntity.redEndTime && this.autoDownload == makeupEntity.autoDownload && this.sort == makeupEntity.sort && this.categoryId == makeupEntity.categoryId && ObjectsCompat.equals(this.icon, makeupEntity.getIcon()) && ObjectsCompat.equals(this.file, makeupEntity.file) && this.applyModel == makeupEntity.applyModel;
    }

    @Override
    public boolean equals(Object obj) {
        // Any two entities with the same id are equal, whatever their other fields. For any other
        // type, Object's identity check applies.
        if (obj instanceof MakeupEntity) {
            return ((MakeupEntity) obj).getMakeupId() == this.makeupId;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Depends only on the id, consistent with equals, so entities with equal ids share a hash.
        return getMakeupId() + "".hashCode();
    }
}
