/*
 * Holds one reply of a chat as Gson reads it, and converts itself into a Chat. Unlike
 * ChatDataResponse.toChat, the role comes from the JSON role field rather than a fixed value, and
 * getContent strips a marker prefix before the text reaches the Chat.
 */
package com.renvozo.template.bean;

import com.google.gson.annotations.SerializedName;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.feedback.util.FeedbackTimeUtil;

public class ChatReply{


    /**
     * id
     */
    @SerializedName("id")
    private int replyId;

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
     * 时间
     */
    @SerializedName("time")
    private long time;

    /**
     * 角色
     */
    @SerializedName("role")
    private int role;

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getReplyId() {
        return replyId;
    }

    public int getRole() {
        return role;
    }

    public long getTime() {
        return time;
    }

    /**
     * The time is formatted with FeedbackTimeUtil and logged next to the raw value. hasimg is 0
     * only when the content type equals "text"; null or any other type gives 1.
     */
    public Chat toChat(){
        Chat chat = new Chat();
        chat.setTime(FeedbackTimeUtil.formatTime(getTime()));
        Debug.log("dev" , "currentTime=" + chat.getTime()+ "timestamps=" + getTime());
        chat.setId( (float)getReplyId());
        chat.setChatFail(false);
        chat.setRole(getRole());
        if("text".equals(getContentType())){
            chat.setHasimg(0);
        }else{
            chat.setHasimg(1);
        }
        chat.setContent(getContent());
        return chat;
    }

    public String getContent() {
        // Content must be non-null here. For content starting with the "#AUTHFAILUE " prefix,
        // returns the text after the first "SUFFIX." marker, skipping its 7 characters, or the
        // content with every copy of the prefix removed when the marker is absent. Example:
        // "#AUTHFAILUE xSUFFIX.hello" gives "hello".
        if(content.startsWith("#AUTHFAILUE ")){
            int suffixIndex = content.indexOf("SUFFIX.");
            if(suffixIndex > 0){
                return content.substring(suffixIndex + 7);
            }else{
                return content.replace("#AUTHFAILUE ","");
            }
        }else{
            return content;
        }
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
