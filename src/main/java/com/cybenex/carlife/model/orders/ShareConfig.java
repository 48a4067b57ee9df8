/*
 * Exposes the fields link, app_title, app_desc and app_img_url inherited from AdvShareConfig
 * through getters. The fields are read directly, so they must stay visible to this subclass.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.course.AdvShareConfig;

/**
 * The share configuration of an order, post, position or red packet list: the same fields as
 * AdvShareConfig, read through getters.
 */
public class ShareConfig extends AdvShareConfig {

    public String getLink() {
        return link;
    }

    public String getApp_title() {
        return app_title;
    }

    public String getApp_desc() {
        return app_desc;
    }

    public String getApp_img_url() {
        return app_img_url;
    }
}
