/*
 * Read-only tag name and colour string; the colour is text, so callers parse it before use.
 */
package com.cybenex.carlife.model.orders;

/**
 * One tag of an order list entry, with its colour (e.g. "#FF7D12").
 */
public class TagsFormat {
    private String name;
    private String color;

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
