/*
 * Wraps the parsed list of NewsMainItem entries; null until a parser sets it.
 */
package com.cybenex.carlife.model.news;

import java.util.ArrayList;

/**
 * Payload of NewsMainDataBean: the news list.
 */
public class NewsMainData {
    private ArrayList<NewsMainItem> list;

    public ArrayList<NewsMainItem> getList() {
        return list;
    }
}
