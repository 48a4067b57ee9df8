/*
 * Backs an expandable list of car brands in which every brand is a group, drawn with its index
 * letter only where the letter changes from the row above. The mode set at construction decides
 * what a selection means. In TYPE_BRAND a group has no children and the group row itself takes the
 * click. In TYPE_CAR a group opens onto its series and each series row takes the click. Both paths
 * call the same listener with the brand's name, id and full series list, and only a series tap
 * passes a non-null series.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.forum.CarDataBean;
import com.cybenex.carlife.model.forum.CarTypeData;

import java.util.ArrayList;

/**
 * 车型列表: car brands under their index letters (the letter shows on the first brand of each letter).
 * TYPE_BRAND (100): a brand is the choice, a tap on it hands the brand on (no car type).
 * TYPE_CAR (200): a brand opens onto its car series, and a tap on a series hands that series on.
 * The listener gets the brand's name and id and all its series either way. The brand at
 * selectedPosition is highlighted.
 */
public class ExpandListAdapter extends BaseExpandableListAdapter {

    public static final int TYPE_BRAND = 100;
    public static final int TYPE_CAR = 200;

    private ArrayList<CarDataBean> mDatas;
    private Context mContext;
    /**
     * Fixed at construction; it decides both whether groups have children and which rows handle
     * clicks.
     */
    private int mType;
    /**
     * Index of the group drawn in the accent color; a value outside the list highlights nothing.
     */
    private int mSelectedPosition;
    private OnCarSelectClcikListener mClick;

    public ExpandListAdapter(ArrayList<CarDataBean> datas, Context context, int type, int selectedPosition) {
        mDatas = datas;
        mContext = context;
        mType = type;
        mSelectedPosition = selectedPosition;
    }

    public void setmClick(OnCarSelectClcikListener click) {
        mClick = click;
    }

    @Override
    public int getGroupCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<CarTypeData> cars = mDatas.get(groupPosition).getDatas();
        // TYPE_BRAND always reports no children, so its groups never open; the series list is read
        // first, so the group must exist even in that mode.
        return mType == TYPE_BRAND || cars == null ? 0 : cars.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDatas.get(groupPosition).getDatas().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, and hasStableIds returns false, so ids carry no meaning across
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.list_item_car, parent, false);
        TextView word = (TextView) view.findViewById(R.id.tv_word);
        TextView name = (TextView) view.findViewById(R.id.tv_car_name);
        final CarDataBean brand = mDatas.get(groupPosition);
        word.setText(brand.getWord());
        // Example with letters A, A, B: the first row shows A, the second hides its letter and the
        // third shows B. For every row after the first, getWord must not be null, since equals is
        // called on it.
        word.setVisibility(groupPosition == 0 || !brand.getWord().equals(mDatas.get(groupPosition - 1).getWord())
                ? View.VISIBLE : View.GONE);
        name.setText(brand.car_brand);
        name.setTextColor(Color.parseColor(groupPosition == mSelectedPosition ? "#00AEDF" : "#4A4A4A"));
        // Only TYPE_BRAND puts a click listener on the group row; in TYPE_CAR the row gets none,
        // so taps reach the list and open the group.
        if (mType == TYPE_BRAND) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No series is chosen here, so the series argument is null, while the brand's
                    // full series list is still passed.
                    if (mClick != null)
                        mClick.onCarClick(v, null, brand.car_brand, brand.id, brand.getDatas());
                }
            });
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.custom_car_models, parent, false);
        TextView name = (TextView) view.findViewById(R.id.tv_car_model);
        final CarDataBean brand = mDatas.get(groupPosition);
        // getDatas is non-null here, because getChildrenCount returns 0 for a null list and then
        // no child rows are asked for.
        final CarTypeData car = brand.getDatas().get(childPosition);
        name.setText(car.car_series);
        // The brand and series are captured at bind time, and the listener is set again on every
        // call, so a recycled row never reports its previous series.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick != null)
                    mClick.onCarClick(v, car, brand.car_brand, brand.id, brand.getDatas());
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface OnCarSelectClcikListener {
        void onCarClick(View view, CarTypeData data, String name, int carbrand_id, ArrayList<CarTypeData> datas);
    }
}
