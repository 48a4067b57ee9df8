/*
 * A badge's label text and its color, kept as text, such as the '#'-prefixed hex code in the
 * sample.
 */
package com.cybenex.carlife.model;

public class ForumBadgesTag {


    /**
     * text : 维保达人
     * color : #444444
     */

    public String text;
    public String color;

    @Override
    public String toString() {
        return "ForumBadgesTag{" +
                "text='" + text + '\'' +
                ", color='" + color + '\'' +
                '}';
    }
}
