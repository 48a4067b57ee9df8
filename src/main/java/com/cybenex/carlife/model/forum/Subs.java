/*
 * Represents a reply as a BaseObject that can hold further replies: its subs list contains more
 * Subs objects, forming a tree, and this class sets no limit on its depth. Alongside the text,
 * author and counters, it keeps index, subs_over, is_best, fid and a list of Resource items, all
 * set and read through plain accessors.
 */
package com.cybenex.carlife.model.forum;

import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.orders.OrdersUserInfo;

import java.util.ArrayList;

/**
 * Description: 论坛回复列表sub
 */
public class Subs extends BaseObject {
    /**
     * index has a getter and a setter like the other fields; nothing in this class assigns it, so
     * it stays 0 unless a caller sets it.
     */
    private int index;
    private int id;
    private String time;
    private String content;
    private int create_uid;
    private int praise_count;
    private int is_posts_user;
    private int is_praise;
    private OrdersUserInfo user;
    /**
     * subs may be null or empty at any level, so code that walks the tree recursively has to
     * handle both cases.
     */
    private ArrayList<Subs> subs;
    /**
     * subs_over is an int kept apart from subs; this class never compares it with the size of the
     * list.
     */
    private int subs_over;
    private int type;
    private int is_best;
    private int fid;
    private ArrayList<Resource> resources;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setCreate_uid(int create_uid) {
        this.create_uid = create_uid;
    }

    public int getCreate_uid() {
        return this.create_uid;
    }


    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return this.time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    /**
     * Replaces praise_count directly; with no increment method, a caller recording one more praise
     * reads 4, adds one and sets 5.
     */
    public void setPraise_count(int count) {
        this.praise_count = count;
    }

    public int getPraise_count() {
        return this.praise_count;
    }

    public void setIs_posts_user(int user) {
        this.is_posts_user = user;
    }

    public int getIs_posts_user() {
        return this.is_posts_user;
    }

    public void setSubs(ArrayList<Subs> subs) {
        this.subs = subs;
    }

    public ArrayList<Subs> getSubs() {
        return this.subs;
    }


    public void setSubs_over(int subs_over) {
        this.subs_over = subs_over;
    }

    public int getSubs_over() {
        return this.subs_over;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public int getIs_praise() {
        return this.is_praise;
    }

    public OrdersUserInfo getUser() {
        return user;
    }

    public void setUser(OrdersUserInfo user) {
        this.user = user;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<Resource> getResources() {
        return resources;
    }

    /**
     * Keeps the caller's list reference, so later changes to it show through getResources.
     */
    public void setResources(ArrayList<Resource> resources) {
        this.resources = resources;
    }


    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getIs_best() {
        return is_best;
    }

    public void setIs_best(int is_best) {
        this.is_best = is_best;
    }
}
