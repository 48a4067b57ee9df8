/*
 * Binds course entries into a grid item layout, caps the grid at two cells, and starts the course
 * player when a cell is tapped. getView reuses recycled rows through a tag-held ViewHolder. It
 * then fills in the title, the grade, an icon for the course type, an optional price, a thumbnail
 * loaded by Picasso and an optional company row. Each bind installs fresh click and touch
 * listeners on the item's main layout. The click copies the bound course into a HisCourseBean
 * extra, and the touch shows a cover view while the finger is down.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.course.CourseData;
import com.cybenex.carlife.model.course.HisCourseBean;
import com.cybenex.carlife.ui.activity.CourseVideoPlayerActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MainClassAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so later changes the caller makes to this list show up after
     * the next refresh.
     */
    private ArrayList<CourseData> mDates;
    private Context mContext;
    private LayoutInflater mInflater;

    public MainClassAdapter(ArrayList<CourseData> datas, Context context) {
        mDates = datas;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    // at most two courses are shown
    @Override
    public int getCount() {
        // For example, five entries give 2 cells, one entry gives 1 and an empty list gives 0.
        return mDates.size() <= 2 ? mDates.size() : 2;
    }

    @Override
    public Object getItem(int position) {
        return mDates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_mainclass_gridview, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mTitle = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.mGrade = (TextView) convertView.findViewById(R.id.tv_grade);
            viewHolder.mMoney = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.mIv = (ImageView) convertView.findViewById(R.id.iv_home_mainclass);
            viewHolder.mLlPrivate = (LinearLayout) convertView.findViewById(R.id.ll_car_company);
            viewHolder.mCompanyName = (TextView) convertView.findViewById(R.id.tv_name_of_company);
            viewHolder.mAllContent = (LinearLayout) convertView.findViewById(R.id.ll_main);
            viewHolder.mCoverView = convertView.findViewById(R.id.coverView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both listeners below capture this final local, so a recycled view that gets new
        // listeners on each bind always acts on the course it currently shows.
        final CourseData data = mDates.get(position);
        viewHolder.mTitle.setText(data.getTitle());
        viewHolder.mGrade.setText(data.getGrade_title());
        Drawable drawableGrade;
        // Type 1 picks the video icon, and any other type value falls back to the article icon.
        if (data.getType() == 1) {
            drawableGrade = mContext.getResources().getDrawable(R.drawable.video_ic);
        } else {
            drawableGrade = mContext.getResources().getDrawable(R.drawable.article_ic);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size here; without them the icon would have empty bounds.
        drawableGrade.setBounds(0, 0, drawableGrade.getMinimumWidth(), drawableGrade.getMinimumHeight());
        viewHolder.mGrade.setCompoundDrawables(null, null, drawableGrade, null);
        // Only is_free == 0 shows the price. Both branches set visibility because a recycled row
        // may still carry the previous course's state.
        if (data.getIs_free() == 0) {
            viewHolder.mMoney.setVisibility(View.VISIBLE);
            viewHolder.mMoney.setText("¥" + mDates.get(position).getPrice());
        } else {
            viewHolder.mMoney.setVisibility(View.GONE);
        }
        // fit() scales to the ImageView's laid-out size and centerCrop fills it, and the same
        // placeholder covers both loading and failure.
        Picasso.with(mContext).load(data.getThumbnail())
                .placeholder(R.drawable.loading_img_s)
                .error(R.drawable.loading_img_s)
                .fit()
                .centerCrop()
                .into(viewHolder.mIv);
        viewHolder.mAllContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,CourseVideoPlayerActivity.class);
                HisCourseBean hisBean = new HisCourseBean();
                hisBean.id = data.getId();
                hisBean.type = data.getType();
                hisBean.job_type = data.getJob_type();
                // A grade of zero or below is sent as 1, so 0 or -2 becomes 1 while 3 stays 3.
                hisBean.grade = (data.getGrade() <= 0 ? 1 :data.getGrade());
                hisBean.grade_title = data.getGrade_title();
                hisBean.is_free = data.getIs_free();
                hisBean.price = data.getPrice();
                hisBean.is_private = data.getIs_private();
                hisBean.owner_name = data.getOwner_name();
                hisBean.title = data.getTitle();
                hisBean.thumbnail = data.getThumbnail();
                intent.putExtra("hisCourseBean", hisBean);
                // The skip_from extra tells the player which entry point opened it, and from this
                // adapter it is always RECOMMEND.
                intent.putExtra("skip_from",CourseVideoPlayerActivity.SkipFrom.RECOMMEND);
                mContext.startActivity(intent);
            }
        });
        final View mCoverView = viewHolder.mCoverView;
        RelativeLayout.LayoutParams para;
        // Sizes the cover to the image view's current width and height so the pressed overlay
        // spans the thumbnail.
        para = new RelativeLayout.LayoutParams(viewHolder.mIv.getWidth(), viewHolder.mIv.getHeight());
        mCoverView.setLayoutParams(para);
        // show the cover over the item while it is pressed
        viewHolder.mAllContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mCoverView.setVisibility(View.VISIBLE);
                        mCoverView.setVisibility(View.VISIBLE);
                        break;
                    // CANCEL hides the cover as well as UP, for example when a press turns into a
                    // scroll, so the cover does not stay on screen.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mCoverView.setVisibility(View.GONE);
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener above still
                // receives the tap.
                return false;
            }
        });

        // is_private == 1 shows the company row with owner_name, and any other value hides it so a
        // recycled row does not keep it.
        if (data.getIs_private() == 1) {
            viewHolder.mLlPrivate.setVisibility(View.VISIBLE);
            viewHolder.mCompanyName.setText(data.getOwner_name());
        }else {
            viewHolder.mLlPrivate.setVisibility(View.GONE);
        }

        return convertView;
    }

    private final class ViewHolder {
        private TextView mTitle;
        private TextView mGrade;
        private TextView mMoney;
        private ImageView mIv;
        private LinearLayout mLlPrivate;
        private TextView mCompanyName;
        private LinearLayout mAllContent;
        private View mCoverView;
    }

    /**
     * Swaps the list reference rather than copying items, then makes the view call getCount and
     * getView again for the new data.
     */
    public void notifyDataSetChange(ArrayList<CourseData> courseDatas) {
        mDates = courseDatas;
        notifyDataSetChanged();
    }

}
