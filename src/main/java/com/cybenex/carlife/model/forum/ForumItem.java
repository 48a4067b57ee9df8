/*
 * Models one forum post entry as a BaseObject that is also Serializable. It carries paired id and
 * name fields for topic, type, brand and line, the title and remark text, counters, int flags, an
 * images list, Resource items, a ShareConfig and an OrdersUserInfo author. Each accessor only
 * reads or writes its own field, so no value is derived from another and nothing is checked.
 * Serializing an instance also writes every non-null referenced object, and each of those objects
 * must be serializable too.
 */
package com.cybenex.carlife.model.forum;

import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.orders.OrdersUserInfo;
import com.cybenex.carlife.model.orders.ShareConfig;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description: 论坛首页推荐、全部页面论坛列表条目实体类
 */
public class ForumItem extends BaseObject implements Serializable {
    /**
     * The int fields default to 0, and the strings and lists default to null, for any setter that
     * is never called.
     */
    private int id;

    /**
     * Each of topic, type, brand and line has an id field and a separate name string; they are set
     * on their own, and this class never checks that they match.
     */
    private int topic_id;
    private String topic_name;
    /**
     * name and avatar are fields separate from user; calling setUser leaves them unchanged, and
     * setting them leaves user unchanged.
     */
    private String name;
    private String avatar;
    private String title;
    private String remark;
    private int comments_total;

    private int type_id;
    private String type_name;
    private int brand_id;
    private String brand_name;
    private int line_id;
    private String line_name;

    /**
     * is_badge and badge_comments_id are independent, so changing is_badge does not reset
     * badge_comments_id.
     */
    private int is_badge;
    private int badge_comments_id;
    /**
     * images holds plain strings, while resources holds Resource objects; both lists are stored by
     * reference.
     */
    private ArrayList<String> images;
    /**
     * is_favorite and allow_delete are ints, and any int value passes through their setters
     * unchanged.
     */
    private int is_favorite;
    private int allow_delete;
    private int ofid;
    private String of_name;
    private String ogranization_name;
    private ShareConfig share_config;
    /**
     * created_at is a long here, while Comment keeps created_at as an int, so copying this value
     * into a Comment needs an explicit narrowing cast.
     */
    private long created_at;
    private String created_at_alias;
    private OrdersUserInfo user;
    private ArrayList<Resource> resources;
    /**
     * views has no increment method; callers replace it through setViews, for example reading 9
     * and setting 10.
     */
    private int views;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setTopic_id(int id) {
        this.topic_id = id;
    }

    public int getTopic_id() {
        return this.topic_id;
    }

    public void setTopic_name(String name) {
        this.topic_name = name;
    }

    public String getTopic_name() {
        return this.topic_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return this.avatar;
    }

    /**
     * Overwrites comments_total; it is never recomputed from any list in this class.
     */
    public void setComments_total(int total) {
        this.comments_total = total;
    }

    public int getComments_total() {
        return this.comments_total;
    }

    public void setType_id(int id) {
        this.type_id = id;
    }

    public int getType_id() {
        return this.type_id;
    }

    public void setType_name(String name) {
        this.type_name = name;
    }

    public String getType_name() {
        return this.type_name;
    }

    public void setBrand_id(int id) {
        this.brand_id = id;
    }

    public int getBrand_id() {
        return this.brand_id;
    }

    public void setBrand_name(String name) {
        this.brand_name = name;
    }

    public String getBrand_name() {
        return this.brand_name;
    }

    public void setLine_id(int id) {
        this.line_id = id;
    }

    public int getLine_id() {
        return this.line_id;
    }

    public void setLine_name(String name) {
        this.line_name = name;
    }

    public String getLine_name() {
        return this.line_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return this.remark;
    }

    /**
     * A null list is accepted and later returned as null by getImages.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public ArrayList<String> getImages() {
        return this.images;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getIs_favorite() {
        return this.is_favorite;
    }

    public void setAllow_delete(int allow_delete) {
        this.allow_delete = allow_delete;
    }

    public int getAllow_delete() {
        return this.allow_delete;
    }

    public void setIs_badge(int is_badge) {
        this.is_badge = is_badge;
    }

    public int getIs_badge() {
        return this.is_badge;
    }

    public void setBadge_comments_id(int badge_comments_id) {
        this.badge_comments_id = badge_comments_id;
    }

    public int getBadge_comments_id() {
        return this.badge_comments_id;
    }

    public int getOfid() {
        return ofid;
    }

    public void setOfid(int ofid) {
        this.ofid = ofid;
    }

    public String getOf_name() {
        return of_name;
    }

    public void setOf_name(String of_name) {
        this.of_name = of_name;
    }

    public String getOgranization_name() {
        return ogranization_name;
    }

    public void setOgranization_name(String ogranization_name) {
        this.ogranization_name = ogranization_name;
    }

    public ShareConfig getShare_config() {
        return share_config;
    }

    /**
     * The given ShareConfig is kept as passed, null included.
     */
    public void setShare_config(ShareConfig share_config) {
        this.share_config = share_config;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getCreated_at_alias() {
        return created_at_alias;
    }

    public void setCreated_at_alias(String created_at_alias) {
        this.created_at_alias = created_at_alias;
    }

    public OrdersUserInfo getUser() {
        return user;
    }

    public void setUser(OrdersUserInfo user) {
        this.user = user;
    }

    public ArrayList<Resource> getResources() {
        return resources;
    }

    public void setResources(ArrayList<Resource> resources) {
        this.resources = resources;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
