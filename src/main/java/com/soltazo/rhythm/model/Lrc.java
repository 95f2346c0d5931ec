/*
 * One lyric as the server sends it, with its id, title, content and creation time.
 */
package com.soltazo.rhythm.model;

/**
 * One lyric of the user; create_time is shaped "yyyy-MM-ddTHH:mm:ss.000+0800".
 */
public class Lrc {
    /**
     * Field and accessor names keep the server's underscore keys so the JSON maps onto them by
     * name.
     */
    private String item_id;
    private String title;
    private String content;
    private String create_time;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
