/*
 * Converts each ShieldData into an IdAndNameData row before OnlyTextAdapter sees it, both at
 * construction and when setmDatas replaces the rows, so the superclass only ever holds id-and-name
 * rows.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;

import com.cybenex.carlife.model.recruit.IdAndNameData;
import com.cybenex.carlife.model.recruit.ShieldData;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏蔽公司的查询结果: OnlyTextAdapter's rows showing the companies' names; a tap hands on a company's
 * name and id (OnlyTextAdapter.ItemChoseClickListener).
 */
public class ShieldComListAdapter extends OnlyTextAdapter {

    public ShieldComListAdapter(ArrayList<ShieldData> datas, Context context) {
        super(rows(datas), context);
    }

    public void setmDatas(List<ShieldData> datas) {
        setmDatas(rows(datas));
    }

    /**
     * Order is kept, so row i is datas item i; the title goes into name and the id into id.
     */
    private static ArrayList<IdAndNameData> rows(List<ShieldData> datas) {
        ArrayList<IdAndNameData> rows = new ArrayList<>();
        for (ShieldData data : datas) {
            IdAndNameData row = new IdAndNameData();
            row.id = data.getId();
            row.name = data.getTitle();
            rows.add(row);
        }
        return rows;
    }
}
