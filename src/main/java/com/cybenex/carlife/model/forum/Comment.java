/*
 * Describes one comment as a Serializable bean: ids, timestamps, text, praise and permission
 * values, attached Resource items and an OrdersUserInfo author. Every member is read and written
 * through getters and setters that do nothing beyond that.
 */
package com.cybenex.carlife.model.forum;

import com.cybenex.carlife.model.orders.OrdersUserInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description: 评论级实体类
 */
public class Comment implements Serializable {
    private int id;
    private int create_uid;
    /**
     * created_at is an int, while created_at_micro holds a double; each has its own setter, and
     * nothing here keeps the two in step.
     */
    private int created_at;
    private double created_at_micro;
    /**
     * time and created_at_alias are strings filled only by their setters; this class never derives
     * them from created_at.
     */
    private String time;
    private String content;
    private int praise_count;
    /**
     * is_posts_user, is_praise and allow_delete are kept as ints, and the setters pass any int
     * value through unchanged.
     */
    private int is_posts_user;
    private int is_praise;
    private int type;
    private int allow_delete;
    /**
     * Java serialization of a Comment also writes every non-null Resource in this list and the
     * user object, and throws NotSerializableException if any of them is not serializable.
     */
    private ArrayList<Resource> resources;
    private OrdersUserInfo user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCreate_uid() {
        return create_uid;
    }

    public void setCreate_uid(int create_uid) {
        this.create_uid = create_uid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public double getCreated_at_micro() {
        return created_at_micro;
    }

    public void setCreated_at_micro(double created_at_micro) {
        this.created_at_micro = created_at_micro;
    }

    /**
     * Declared among the accessors, but it behaves like every other field: null until
     * setCreated_at_alias is called.
     */
    private String created_at_alias;

    public String getCreated_at_alias() {
        return created_at_alias;
    }

    public void setCreated_at_alias(String created_at_alias) {
        this.created_at_alias = created_at_alias;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getIs_posts_user() {
        return is_posts_user;
    }

    public void setIs_posts_user(int is_posts_user) {
        this.is_posts_user = is_posts_user;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public OrdersUserInfo getUser() {
        return user;
    }

    public void setUser(OrdersUserInfo user) {
        this.user = user;
    }

    public int getAllow_delete() {
        return allow_delete;
    }

    public void setAllow_delete(int allow_delete) {
        this.allow_delete = allow_delete;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public ArrayList<Resource> getResources() {
        return resources;
    }

    /**
     * Keeps the given list reference, so items added to it later also appear through getResources.
     */
    public void setResources(ArrayList<Resource> resources) {
        this.resources = resources;
    }
}
