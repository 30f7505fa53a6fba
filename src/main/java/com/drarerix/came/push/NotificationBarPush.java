package com.drarerix.came.push;

import java.io.Serializable;

/**
 * One push as the notification bar shows it and a click hands it on: its task id, texts, the
 * scheme uri or web url it opens, and the pictures downloaded for it.
 */
public class NotificationBarPush implements Serializable {

    private String taskId;
    private String title;
    private String content;
    private String uri;
    private String url;
    private String pic;
    private String smallpic;
    private String iconPath;
    private String smallIconPath;
    private int pushType;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSmallpic() {
        return smallpic;
    }

    public void setSmallpic(String smallpic) {
        this.smallpic = smallpic;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getSmallIconPath() {
        return smallIconPath;
    }

    public void setSmallIconPath(String smallIconPath) {
        this.smallIconPath = smallIconPath;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }
}
