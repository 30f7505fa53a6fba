/*
 * Wraps the data object of a chat response and turns it into Chat objects. toChat converts the
 * top-level message, and getChats converts each reply through ChatReply.toChat.
 */
package com.renvozo.template.bean;

import com.google.gson.annotations.SerializedName;
import com.renvozo.template.feedback.util.FeedbackTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatDataResponse {
    /**
     * 文本类型
     */
    public static final String TEXT_TYPE = "text";

    /**
     * 返回体
     */
    @SerializedName("data")
    private ChatData data;

    public ChatData getData() {
        return data;
    }

    public void setData(ChatData data) {
        this.data = data;
    }

    /**
     * Returns null when data is null. Otherwise it copies the id (widened to float), the content
     * and the formatted time, marks the chat as not failed and sets role 2. hasimg is 0 only for
     * content type "text", so a null or any other type gives 1.
     */
    public Chat toChat(){
        if(data == null){
            return null;
        }else{
            Chat chat = new Chat();
            chat.setId((float)data.getId());
            chat.setChatFail(false);
            if(TEXT_TYPE.equals(data.getContentType())){
                chat.setHasimg(0);
            }else{
                chat.setHasimg(1);
            }
            chat.setContent(data.getContent());
            chat.setTime(FeedbackTimeUtil.formatTime(data.getTime()));
            chat.setRole(2);
            return chat;
        }
    }

    /**
     * Returns null, not an empty list, both when data is null and when replies is null or empty,
     * so callers must check for null; reply order is kept.
     */
    public List<Chat> getChats(){
        if(data == null){
            return null;
        }else{
            List<ChatReply> replies = data.getReplies();
            if(replies == null || replies.isEmpty()){
                return null;
            }else{
                List<Chat> chats = new ArrayList<>();
                for (int i = 0; i < replies.size(); i++) {
                    Chat chat = replies.get(i).toChat();
                    chats.add(chat);
                }
                return chats;
            }
        }
    }
}
