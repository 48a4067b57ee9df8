/*
 * Carries a brand record on a BaseObject subclass: public id, word and car_brand fields plus a
 * list of CarTypeData entries in datas.
 */
package com.cybenex.carlife.model.forum;

import com.cybenex.carlife.model.BaseObject;

import java.util.ArrayList;

/**
 * Description: 服务器返回车品牌值解析用
 */
public class CarDataBean extends BaseObject {
    /**
     * Only datas and word have accessors, so code reads and writes id and car_brand directly as
     * public fields.
     */
    public int id;
    public ArrayList<CarTypeData> datas;
    public String word;
    public String car_brand;

    public void setDatas(ArrayList<CarTypeData> beans) {
        this.datas = beans;
    }

    public ArrayList<CarTypeData> getDatas() {
        return this.datas;
    }

    public void setWord(String s) {
        this.word = s;
    }

    public String getWord() {
        return this.word;
    }
}
