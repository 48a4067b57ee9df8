/*
 * Shows every curriculum entry as a name plus a 40dp icon and passes taps to an optional listener.
 * getView recycles rows through a tag-held ViewHolder and binds the entry at each position.
 * setmDatas swaps the list and refreshes it. The listener is set separately through setmClick and
 * receives the tapped view and its entry.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.course.MainCurriculumData;
import com.cybenex.carlife.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MainCurriculumAdapter extends BaseAdapter {

    private ArrayList<MainCurriculumData> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mClick;

    /**
     * Can be called before or after rows are bound, because each click handler reads mClick only
     * when the tap happens; passing null makes taps do nothing.
     */
    public void setmClick(OnItemClickListener click) {
        this.mClick = click;
    }

    public MainCurriculumAdapter(ArrayList<MainCurriculumData> datas, Context context) {
        mDatas = datas;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_main_curriculum, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.mIv = (ImageView) convertView.findViewById(R.id.iv_curriculum);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final MainCurriculumData data = mDatas.get(position);
        // A null entry skips binding, so the returned view keeps whatever text, image and click
        // handler it was inflated or recycled with.
        if (data != null) {
            viewHolder.mName.setText(data.getName());
            // The icon is decoded at 40dp converted to pixels for the screen density, and the oval
            // placeholder shows while loading and on failure.
            Picasso.with(mContext).load(data.getIcon())
                    .placeholder(R.drawable.home_img_oval)
                    .error(R.drawable.home_img_oval)
                    .resize(DensityUtils.dp2px(mContext, 40), DensityUtils.dp2px(mContext, 40))
                    .into(viewHolder.mIv);
            // The handler captures this position's entry, so a recycled row reports the entry it
            // now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClick != null) {
                        mClick.onItemClick(v, data);
                    }
                }
            });
        }
        return convertView;
    }

    private final class ViewHolder {
        private TextView mName;
        private ImageView mIv;
    }

    /**
     * Replaces the list reference, not its contents, and then refreshes.
     */
    public void setmDatas(ArrayList<MainCurriculumData> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, MainCurriculumData data);
    }

}
