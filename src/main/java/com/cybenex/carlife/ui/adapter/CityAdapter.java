/*
 * Shows a city list in a RecyclerView, with a current-location entry above the first row and
 * letter headings above the rows where each letter group starts. setmDatas supplies the cities
 * along with two parallel lists: the adapter positions that start a group and their letter labels.
 * setHeader supplies the located city and refreshes row 0. Tapping either a city or the location
 * reports its name and code through OnCitySelectClickListener.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.recruit.Cities;

import java.util.ArrayList;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<Cities> mDatas;
    /**
     * May be left null; both click paths check it before calling.
     */
    private OnCitySelectClickListener mClick;
    /**
     * Located city shown in the top block of row 0; null until setHeader is called.
     */
    private Cities mCity;

    public void setmClick(CityAdapter.OnCitySelectClickListener mClick) {
        this.mClick = mClick;
    }

    /**
     * 城市选择点击事件
     */
    public interface OnCitySelectClickListener {
        void onCitySelect(View view, String city, String city_code);
    }

    /**
     * 自定义ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mLetter; // 字母
        private TextView mCity; // 城市
        private LinearLayout mLlLocation;
        private TextView mLocation; // 定位位置

        public ViewHolder(View itemView) {
            super(itemView);

            mLetter = (TextView) itemView.findViewById(R.id.tv_letter);
            mCity = (TextView) itemView.findViewById(R.id.tv_city);
            mLlLocation = (LinearLayout) itemView.findViewById(R.id.ll_location);
            mLocation = (TextView) itemView.findViewById(R.id.tv_location);
        }
    }

    /**
     * Adapter positions where a letter heading is shown; letters holds the label for each at the
     * same index.
     */
    private ArrayList<Integer> num = new ArrayList();
    private ArrayList<String> letters = new ArrayList();

    public CityAdapter(ArrayList<Cities> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    @Override
    public CityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 使用自定义布局
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout
                .list_item_city, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(CityAdapter.ViewHolder holder, int position) {

        // A null city keeps the recycled text and listener of the holder.
        final Cities cities = mDatas.get(position);
        if (cities != null) {
            holder.mCity.setText(cities.getName());

            holder.mCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClick != null) {
                        mClick.onCitySelect(view, cities.getName(), cities.getCode());
                    }
                }
            });
        }

        // 设置定位
        if (position == 0) {
            holder.mLlLocation.setVisibility(View.VISIBLE);
            if (mCity != null) {
                holder.mLocation.setText(mCity.getName());
                holder.mLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClick != null) {
                            mClick.onCitySelect(v, mCity.getName(), mCity.getCode());
                        }
                    }
                });
            }
        } else {
            holder.mLlLocation.setVisibility(View.GONE);
        }

        // 定位所属字母位置
        if (num.contains(position)) {
            for (int i = 0; i < num.size(); i++) {
                if (num.get(i) == position) {
                    holder.mLetter.setText(letters.get(i));
                }
            }
            holder.mLetter.setVisibility(View.VISIBLE);
        } else {
            holder.mLetter.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // 0 when no list is set, so nothing is bound.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Replaces all three lists and redraws everything; nums and letters must be the same length
     * and aligned by index, or the lookup in onBindViewHolder reads the wrong label.
     */
    public void setmDatas(ArrayList<Cities> datas, ArrayList<Integer> nums, ArrayList<String>
            letters) {
        this.letters = letters;
        mDatas = datas;
        num = nums;
        notifyDataSetChanged();
    }

    public void setHeader(Cities cities) {
        this.mCity = cities;
        // The location lives in row 0, so only that row is redrawn.
        notifyItemChanged(0);
    }
}
