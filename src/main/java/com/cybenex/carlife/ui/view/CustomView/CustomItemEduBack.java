/*
 * The constructor does all the work: it inflates one row, fills its two texts from the entry
 * chosen by type, and wires the row's click. The listener set through setmClick is read at tap
 * time, so it may be set after construction.
 */
package com.cybenex.carlife.ui.view.CustomView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.recruit.Educations;
import com.cybenex.carlife.model.recruit.Experiences;
import com.cybenex.carlife.utils.DateUtils;

/**
 * 简历中的一条教育经历 (type TYPE_EDU, data an Educations) 或工作经历 (TYPE_EXP, data an Experiences),
 * shown as in the resume screen; a tap on the row hands its entry to the listener.
 */
public class CustomItemEduBack extends LinearLayout {

    public static final int TYPE_EDU = 0;
    public static final int TYPE_EXP = 1;

    private onItemClickListener mClick;

    public CustomItemEduBack(Context context, Object data, int type) {
        super(context);
        // Inflated against this layout but not attached, so the row keeps the layout parameters
        // from its XML, then added by hand.
        final View row = LayoutInflater.from(context).inflate(R.layout.list_item_edu_back, this, false);
        addView(row);
        TextView title = (TextView) row.findViewById(R.id.tv_title);
        TextView content = (TextView) row.findViewById(R.id.tv_content);
        // data must match type or the cast throws ClassCastException; any other type leaves both
        // texts as in the layout and hands two nulls to the listener.
        final Educations edu = type == TYPE_EDU ? (Educations) data : null;
        final Experiences exp = type == TYPE_EXP ? (Experiences) data : null;
        if (edu != null) {
            title.setText(edu.getSchool_title());
            String time = "";
            // The stored times are multiplied by 1000L before DateUtils gets them, the L making
            // the product a long; with no positive begin time the school line shows no years.
            if (edu.getBegin_time() > 0)
                time = DateUtils.getOnlyYear(edu.getBegin_time() * 1000L) + "-"
                        + DateUtils.getOnlyYear(edu.getEnd_time() * 1000L);
            content.setText(edu.getDegree_title() + " " + edu.getProfession_title() + "  " + time);
        } else if (exp != null) {
            title.setText(exp.getCompany());
            // Unlike the school line, the work range is always shown.
            content.setText(exp.getJob_title() + "  " + DateUtils.getYearMonth(exp.getBegin_time() * 1000L) + "-"
                    + DateUtils.getYearMonth(exp.getEnd_time() * 1000L));
        }
        // the row takes the tap, so an entry stays open to editing when the caller makes this layout unclickable
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick != null)
                    mClick.onItemClick(CustomItemEduBack.this, edu, exp);
            }
        });
    }

    public void setmClick(onItemClickListener click) {
        mClick = click;
    }

    public interface onItemClickListener {
        void onItemClick(View view, Educations edu, Experiences exp);
    }
}
