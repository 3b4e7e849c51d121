/*
 * Holds one message: its id, cover image, title, link, summary, read flag, rich-text content key,
 * creation time and type. Only the read flag has a setter, so a message can be marked read
 * locally.
 */
package com.zallaro.group.been.personal;

public class MessageModel {

    int id;
    String coverImg;//封面图片
    String title;//标题
    String url;//跳转链接
    String text;//摘要
    boolean read;//是否已读
    String contentKey;//富文本Key
    String createTime;
    int type;//消息类型

    public int getId() {
        return id;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    public boolean isRead() {
        return read;
    }

    public String getContentKey() {
        return contentKey;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
