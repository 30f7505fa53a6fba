/*
 * Wraps a response whose data key holds a JSON array of replies, which Gson reads straight into
 * ChatReply objects.
 */
package com.renvozo.template.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RepliesResponse {
    @SerializedName("data")
    private List<ChatReply> replies;

    public List<ChatReply> getReplies() {
        return replies;
    }

    public void setReplies(List<ChatReply> replies) {
        this.replies = replies;
    }
}
