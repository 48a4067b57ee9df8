/*
 * Mutable attachment record with a setter for every field, Serializable so it can be stored or
 * passed whole. url and path are separate fields. attr1 is a string even when it carries a number
 * of seconds, so callers parse it themselves.
 */
package com.cybenex.carlife.model.forum;

import java.io.Serializable;

/**
 * An attachment of a post or comment: type tells picture, voice or video apart; attr1 holds a
 * voice's length in seconds or a video's cover picture.
 */
public class Resource implements Serializable {
    private int type;
    private String url;
    private String path;
    private String attr1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAttr1() {
        return attr1;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }
}
