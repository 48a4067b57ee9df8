/*
 * Keeps the IdAndNameData list beside the name list it hands to ScreenAdapter, so a tapped row's
 * adapter position picks out the matching object. Both lists must stay in the same order, and
 * notifyDataSetChange keeps them so by replacing them together.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cybenex.carlife.model.recruit.IdAndNameData;

import java.util.ArrayList;

/**
 * 工种列表: ScreenAdapter's rows showing the job types' names; a tap hands the tapped job type on.
 */
public class JobTypeAdapter extends ScreenAdapter {

    private ArrayList<IdAndNameData> mJobTypes;
    private ScreenClickListener mJobTypeClick;

    public JobTypeAdapter(ArrayList<IdAndNameData> datas, Context context) {
        super(names(datas), context);
        mJobTypes = datas;
    }

    public void notifyDataSetChange(ArrayList<IdAndNameData> datas) {
        mJobTypes = datas;
        notifyDataSetChange(names(datas), "");
    }

    public void setmClick(ScreenClickListener click) {
        mJobTypeClick = click;
    }

    @Override
    public void onClick(View view) {
        // The row's parent RecyclerView gives its adapter position; NO_POSITION, returned while
        // the row has no current position, sends nothing to the listener.
        int position = ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
        if (mJobTypeClick != null && position != RecyclerView.NO_POSITION) {
            mJobTypeClick.onItemClick(view, mJobTypes.get(position));
        }
    }

    /**
     * Row i of the name list is the name of datas item i; datas must not be null, as the loop
     * reads it directly.
     */
    private static ArrayList<String> names(ArrayList<IdAndNameData> datas) {
        ArrayList<String> names = new ArrayList<>();
        for (IdAndNameData data : datas) {
            names.add(data.getName());
        }
        return names;
    }

    public interface ScreenClickListener {
        void onItemClick(View view, IdAndNameData data);
    }
}
