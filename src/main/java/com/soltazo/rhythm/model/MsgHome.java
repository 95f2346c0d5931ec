package com.soltazo.rhythm.model;

/**
 * The profile's message summary: how many are unread and the newest unread one's content.
 */
public class MsgHome {
    private Integer count;
    private String content;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
