/*
 * The constructor builds a vertical column of rows from the list, and each switch writes straight
 * into its own item. getmDatas hands back that same list, so a caller reads the choices from it
 * once the user is done.
 */
package com.cybenex.carlife.ui.view.CustomView;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybenex.carlife.model.recruit.IdAndNameData;

import java.util.ArrayList;

/**
 * 推送设置: one row per category with a switch; turning it sets the category's selected to 1 (on) or 0.
 */
public class CustomPushSet extends LinearLayout {

    private final ArrayList<IdAndNameData> mDatas;

    public CustomPushSet(Context context, ArrayList<IdAndNameData> datas) {
        super(context);
        setOrientation(VERTICAL);
        mDatas = datas;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // final so each switch's listener writes to its own item.
        for (final IdAndNameData data : datas) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // 12 dp at the sides, half of it above and below.
            row.setPadding(padding, padding / 2, padding, padding / 2);
            TextView name = new TextView(context);
            name.setText(data.getName());
            name.setTextColor(Color.parseColor("#4A4A4A"));
            // Zero width with weight 1 gives the name all the room left over, pushing the switch
            // to the end of the row.
            row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            CheckBox check = new CheckBox(context);
            // Only a value of 1 shows as on; the item changes only when the user flips the switch.
            check.setChecked(data.getSelected() == 1);
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    data.setSelected(isChecked ? 1 : 0);
                }
            });
            row.addView(check);
            addView(row);
        }
    }

    public ArrayList<IdAndNameData> getmDatas() {
        return mDatas;
    }
}
