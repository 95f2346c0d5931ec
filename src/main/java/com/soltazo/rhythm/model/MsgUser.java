/*
 * One delivery of a message to a user. The message's shared title and content are nested in
 * Message, and the read state and date belong to this delivery.
 */
package com.soltazo.rhythm.model;

/**
 * A message as delivered to one user. state "0" is unread and "1" read.
 */
public class MsgUser {
    /**
     * The delivery's id, separate from the message it carries.
     */
    private String id;
    /**
     * Kept as a string, so compare it with "0" or "1" and not as a number.
     */
    private String state;
    private String create_date;
    private Message message;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * Static, so the JSON parser can create it without an outer MsgUser.
     */
    public static class Message {
        private String title;
        private String content;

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
    }
}
