/*
 * Holds one system message with every field public, only some of them also reached through
 * accessors. Fields such as title and my_favorite have no getter at all and are read through the
 * public field. Only message_id, type, is_read, message, date and phone have setters, so the other
 * fields are filled by direct field access.
 */
package com.cybenex.carlife.model.message;

import java.io.Serializable;

/**
 * A system message: pushed, kept in the system_message table by MsgBeanManager and passed
 * between screens. type tells what it is about (1 post or comment, 2 order, 4 news).
 */
public class PushMsgData implements Serializable {
    public int message_id;
    public int type;
    public int news_id;
    public int posts_id;
    public int comments_id;
    public int my_posts;
    public int my_comments;
    public int my_favorite;
    public int order_id;
    /**
     * is_read is an int flag with a setter, so a stored copy can be marked read in place.
     */
    public int is_read;
    public int refresh_account;
    public String title;
    public String message;
    public String date;
    /**
     * phone is kept on each message with its own setter, so every record carries its own value.
     */
    public String phone;

    public int getMessage_id() {
        return message_id;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNews_id() {
        return news_id;
    }

    public int getPosts_id() {
        return posts_id;
    }

    public int getComments_id() {
        return comments_id;
    }

    public int getMy_posts() {
        return my_posts;
    }

    public int getMy_comments() {
        return my_comments;
    }

    public int getOrder_id() {
        return order_id;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getRefresh_account() {
        return refresh_account;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
