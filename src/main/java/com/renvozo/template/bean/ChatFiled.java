/*
 * Room entity for table CHAT_FILED. Each row holds an owner uid, a token, an image path and an
 * upload state under a boxed Long key in column _id. Room uses the five-argument constructor
 * because the other two are @Ignore, and all fields are public with matching getters and setters.
 */
package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

/**
 * 此类描述的是 上传云端聊天表
 */
@Entity(tableName = "CHAT_FILED")
public class ChatFiled extends BaseBean{
    @PrimaryKey
    @ColumnInfo(name = "_id")
    public Long id;
    @ColumnInfo(name = "UID")
    public String uid;
    /**
     * The token is stored in plain text in its own column.
     */
    @ColumnInfo(name = "TOKEN")
    public String token;
    @ColumnInfo(name = "IMAGE_PATH")
    public String imagePath; // 传的图片地址
    /**
     * Boxed Integer, so a row can hold null here as well as any state number.
     */
    @ColumnInfo(name = "UPLOAD_STATE")
    public Integer uploadState;

    @Ignore
    public ChatFiled() {
    }

    /**
     * Sets only the key and leaves every other field null.
     */
    @Ignore
    public ChatFiled(Long id) {
        this.id = id;
    }

    /**
     * Each argument is stored unchanged; Room matches these parameter names to the fields.
     */
    public ChatFiled(Long id, String uid, String token, String imagePath,
            Integer uploadState) {
        this.id = id;
        this.uid = uid;
        this.token = token;
        this.imagePath = imagePath;
        this.uploadState = uploadState;
    }

    public Long getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public Integer getUploadState() {
        return uploadState;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUploadState(Integer uploadState) {
        this.uploadState = uploadState;
    }
}
