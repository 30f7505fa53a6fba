/*
 * A Room row describing one enrolled person, holding profile fields, daily prompt state and the
 * face samples used for recognition. Samples are stored only as a JSON string in faceVerbsString.
 * Room ignores the faceCodes list, which is parsed from that string on first access and then
 * cached. addFaceCode appends to the list and rewrites the string, keeping the two in step, while
 * setFaceCodes and setFaceVerbsString each change only one of them. Fields such as enabled,
 * firstShowToday, reserved and extraInfo live only in memory.
 */
package com.elrovio.camera.facerecognition;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.text.TextUtils;

import com.renvozo.webview.utils.GsonHelper;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "FR_ENTITY")
public class FrEntity {
    @ColumnInfo(name = "id")
    @PrimaryKey
    private int id;
    @ColumnInfo(name = "gender")
    private int gender;
    @ColumnInfo(name = "color")
    private int color;
    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "lastShowTime")
    private String lastShowTime;

    @ColumnInfo(name = "todayHasAsk")
    private boolean todayHasAsk;

    @ColumnInfo(name = "askUserNameCount")
    private int askUserNameCount;

    @Ignore
    private boolean firstShowToday;

    @ColumnInfo(name = "scanCount")
    private int scanCount;
    /**
     * In-memory view of faceVerbsString; null until getFaceCodes parses it.
     */
    @Ignore
    private List<FaceCode> faceCodes;

    @ColumnInfo(name = "faceVerbsString")
    private String faceVerbsString;

    @Ignore
    private boolean enabled;

    /**
     * 预留的整形字段
     */
    @Ignore
    private int reserved;

    /**
     * 额外的信息
     */
    @Ignore
    private String extraInfo;

    public static final int DEFAULT_SAMPLE_COUNT = 3;

    /**
     * hasEnoughFaceCodes needs at least this many samples.
     */
    public static final int MIN_FACE_CODES = 10;

    @Ignore
    public FrEntity() {
    }

    /**
     * Copies the stored profile fields and the sample string, but not todayHasAsk,
     * askUserNameCount or the in-memory fields; the copy parses its own sample list on demand. A
     * null source leaves every field at its default.
     */
    @Ignore
    public FrEntity(FrEntity other) {
        if (other == null) {
            return;
        }
        this.id = other.id;
        this.gender = other.gender;
        this.color = other.color;
        this.name = other.name;
        this.faceVerbsString = other.faceVerbsString;
        this.lastShowTime = other.lastShowTime;
        this.scanCount = other.scanCount;
    }

    /**
     * Takes the sample JSON directly; the list stays null until it is first read.
     */
    public FrEntity(int id, int gender, int color, String name, String faceCodesString, String lastShowTime) {
        this.id = id;
        this.gender = gender;
        this.color = color;
        this.name = name;
        this.faceVerbsString = faceCodesString;
        this.lastShowTime = lastShowTime;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getColor() {
        return color;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Parses the sample string if needed; a missing or empty string counts as 0.
     */
    public int getFaceCodeCount() {
        List<FaceCode> faceCodes = getFaceCodes();
        return faceCodes == null ? 0 : faceCodes.size();
    }

    public String getFaceVerbsString() {
        return faceVerbsString;
    }

    public int getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getLastShowTime() {
        return lastShowTime;
    }

    public String getName() {
        return name;
    }

    public int getReserved() {
        return reserved;
    }

    public int getScanCount() {
        return scanCount;
    }

    /**
     * 样本数量达到 {@link #MIN_FACE_CODES} 时返回 true
     *
     * @return true 表示 足够了
     */
    public boolean hasEnoughFaceCodes() {
        List<FaceCode> faceCodes = getFaceCodes();
        return faceCodes != null && faceCodes.size() >= MIN_FACE_CODES;
    }

    public boolean isFirstShowToday() {
        return firstShowToday;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isTodayHasAsk() {
        return todayHasAsk;
    }

    @Override
    public String toString() {
        return "FREntity{" +
                "id=" + id +
                ", gender=" + gender +
                ", color=" + color +
                ", name='" + name + '\'' +
                ", lastShowTime='" + lastShowTime + '\'' +
                ", isFirstShowToday=" + firstShowToday +
                ", scanCount=" + scanCount +
                '}';
    }

    public void setFirstShowToday(boolean firstShowToday) {
        this.firstShowToday = firstShowToday;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

    /**
     * Replaces only the in-memory list; faceVerbsString keeps its old value until addFaceCode
     * rewrites it.
     */
    public void setFaceCodes(List<FaceCode> faceCodes) {
        this.faceCodes = faceCodes;
    }

    public void setFaceVerbsString(String faceVerbsString) {
        this.faceVerbsString = faceVerbsString;
    }

    public void setLastShowTime(String lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public List<FaceCode> getFaceCodes() {
        // Parses only while the list is still null. After the first read, a new string set through
        // setFaceVerbsString is not parsed again, and an empty string leaves the list null.
        if (faceCodes == null && !TextUtils.isEmpty(faceVerbsString)) {
            faceCodes = GsonHelper.getGson().fromJson(faceVerbsString, new FrFaceCodesTypeTokenOne(this).getType());
        }
        return faceCodes;
    }

    public void addFaceCode(float[] faceCode) {
        // getFaceCodes runs first, so samples already in the string are loaded before the append
        // rather than being replaced by a one-element list.
        if (getFaceCodes() == null) {
            faceCodes = new ArrayList<>();
        }
        faceCodes.add(new FaceCode(faceCode));

        // Serialized again after each add, so the stored column reflects the full list.
        this.faceVerbsString = GsonHelper.getGson().toJson(faceCodes, new FrFaceCodesTypeTokenTwo(this).getType());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTodayHasAsk(boolean todayHasAsk) {
        this.todayHasAsk = todayHasAsk;
    }

    public int getAskUserNameCount() {
        return askUserNameCount;
    }

    public void setAskUserNameCount(int askUserNameCount) {
        this.askUserNameCount = askUserNameCount;
    }
}
