/*
 * Holds one chat message as Gson reads it from a JSON object: an id, a content type, the content,
 * a list of replies and a numeric time, each bound by its serialized name. ChatDataResponse reads
 * these fields to build Chat objects for the message itself and for each of its replies.
 */
package com.renvozo.template.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatData {

    /**
     * id
     */
    @SerializedName("id")
    private int id;

    /**
     * 内容类型
     */
    @SerializedName("content_type")
    private String contentType;

    /**
     * 内容
     */
    @SerializedName("content")
    private String content;

    /**
     * 回复信息
     */
    @SerializedName("replies")
    private List<ChatReply> replies;

    /**
     * 时间
     */
    @SerializedName("time")
    private long time;


    public void setId(int id) {
        this.id = id;
    }

    public String getContentType() {
        return contentType;
    }

    public int getId() {
        return id;
    }

    /**
     * Null when the JSON has no replies key; ChatDataResponse.getChats checks for null and for an
     * empty list before using it.
     */
    public List<ChatReply> getReplies() {
        return replies;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReplies(List<ChatReply> replies) {
        this.replies = replies;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
