/*
 * Room entity for table CHAT holding one chat message: sender uid, text, role, time, failure flag,
 * image path, image flag and upload state. The key is a Float marked @NonNull, and every other
 * column uses a boxed type, so each may be null. It implements Serializable directly instead of
 * extending BaseBean. Room builds rows through the nine-argument constructor, since the
 * no-argument one is @Ignore.
 */
package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;

@Entity(tableName = "CHAT")
public class Chat implements Serializable {

    /**
     * Because the key is a Float, whole numbers are exact only up to 16777216; for example,
     * 16777217 is stored as 16777216.
     */
    @PrimaryKey
    @ColumnInfo(name = "ID")
    @NonNull
    public Float id;
    @ColumnInfo(name = "UID")
    public String uid;
    @ColumnInfo(name = "CONTENT")
    public String content;
    @ColumnInfo(name = "ROLE")
    public Integer role;
    @ColumnInfo(name = "TIME")
    public String time;
    /**
     * Boxed Boolean, so null is a third state besides true and false, and unboxing a null throws
     * NullPointerException.
     */
    @ColumnInfo(name = "CHAT_FAIL")
    public Boolean chatFail;
    @ColumnInfo(name = "IMAGE")
    public String image;
    /**
     * Boxed Integer flag; null is possible as well as any number.
     */
    @ColumnInfo(name = "HASIMG")
    public Integer hasimg;
    @ColumnInfo(name = "UPLOAD_STATE")
    public Integer uploadState;

    @Ignore
    public Chat() {
    }

    /**
     * Room matches these parameter names to the column fields; each argument is stored unchanged.
     */
    public Chat(Float id, String uid, String content, Integer role, String time,
            Boolean chatFail, String image, Integer hasimg, Integer uploadState) {
        this.id = id;
        this.uid = uid;
        this.content = content;
        this.role = role;
        this.time = time;
        this.chatFail = chatFail;
        this.image = image;
        this.hasimg = hasimg;
        this.uploadState = uploadState;
    }

    public Boolean getChatFail() {
        return chatFail;
    }

    public String getContent() {
        return content;
    }

    public Integer getHasimg() {
        return hasimg;
    }

    public Float getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Integer getRole() {
        return role;
    }

    public String getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public Integer getUploadState() {
        return uploadState;
    }

    public void setChatFail(Boolean chatFail) {
        this.chatFail = chatFail;
    }
    public void setContent(String content) {
        this.content = content;
    }

    public void setHasimg(Integer hasimg) {
        this.hasimg = hasimg;
    }
    public void setId(Float id) {
        this.id = id;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public void setRole(Integer role) {
        this.role = role;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public void setUploadState(Integer uploadState) {
        this.uploadState = uploadState;
    }
}
