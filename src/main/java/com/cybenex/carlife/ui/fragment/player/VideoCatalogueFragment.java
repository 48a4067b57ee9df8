/*
 * Shows a course's lessons as a vertical list and highlights the one being played. refreshUI hands
 * a ClassBrief's type and lessons to the inner adapter, and the adapter's setPlayingPosition
 * (reachable through getAdapter) marks the playing row. Each row holder then picks its colors, a
 * left icon based on its place in the list, and either a duration or a type icon. init must run
 * before refreshUI or scrollToPosition because both use the adapter and list built there; only
 * setOnItemClickListener may come earlier.
 */
package com.cybenex.carlife.ui.fragment.player;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.course.ClassBrief;
import com.cybenex.carlife.model.course.LessonsData;
import com.cybenex.carlife.ui.adapter.base.BaseRecyclerViewAdapter;
import com.cybenex.carlife.ui.adapter.base.BaseViewHolder;
import com.cybenex.carlife.utils.DateUtils;

public class VideoCatalogueFragment extends BaseVideoTabFragment{
    @Bind(R.id.rv_catalog)
    RecyclerView mRecyclerView;

    CatalogueRecyclerAdapter mAdapter;

    BaseRecyclerViewAdapter.OnItemClickListener listener;

    ClassBrief classBriefBean;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_catalog;
    }

    @Override
    public void init() {
        mAdapter = new CatalogueRecyclerAdapter(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        if (listener != null) {
            mAdapter.setOnItemClickListener(listener);
        }
    }

    public void refreshUI(ClassBrief classBrief){
        classBriefBean = classBrief;
        // A null brief is still stored, but the adapter is left untouched, so the lessons shown
        // before stay on screen.
        if (classBriefBean != null){
            // The type is set before the lessons are handed over because setCourseType does not
            // redraw any rows by itself.
            mAdapter.setCourseType(classBriefBean.getType());
            mAdapter.bindDatas(classBriefBean.getLessons());
        }
    }

    public ClassBrief getClassBriefBean() {
        return classBriefBean;
    }

    public CatalogueRecyclerAdapter getAdapter() {
        return mAdapter;
    }

    public void scrollToPosition(int position){
        mRecyclerView.scrollToPosition(position);
    }

    public void setOnItemClickListener(BaseRecyclerViewAdapter.OnItemClickListener listener) {
        // Before init the adapter is null, so the listener is parked in the field for init to
        // apply; after init it goes straight to the adapter.
        if (mAdapter == null){
            this.listener = listener;
        }else{
            mAdapter.setOnItemClickListener(listener);
        }
    }

    public class CatalogueRecyclerAdapter extends BaseRecyclerViewAdapter{
        int courseType;

        /**
         * Adapter position of the highlighted row. -1 matches no position, so no row is
         * highlighted until setPlayingPosition is called.
         */
        int playingPosition = -1;

        public CatalogueRecyclerAdapter(Context mContext) {
            super(mContext);
        }

        public void setPlayingPosition(int playingPosition) {
            this.playingPosition = playingPosition;
            // Every row is rebound because both the old and the new playing row must change their
            // colors and icon.
            notifyDataSetChanged();
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_catalog;
        }

        @Override
        public BaseViewHolder createViewHolder(int viewType) {
            return new CatalogueViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
        }

        class CatalogueViewHolder extends BaseViewHolder {
            /**
             * Left icon backgrounds: NORMAL is used for rows that are not playing and SELECT for
             * the playing row. bindItemData chooses the suffix from the row's place in the list.
             */
            private static final int LEFT_IV_RES_ID_NORMAL_ALL = R.drawable.catalogue_item_icon_normal_all;
            private static final int LEFT_IV_RES_ID_NORMAL_NO = R.drawable.catalogue_item_icon_normal_no;
            private static final int LEFT_IV_RES_ID_NORMAL_DOWN = R.drawable.catalogue_item_icon_normal_down;
            private static final int LEFT_IV_RES_ID_NORMAL_UP = R.drawable.catalogue_item_icon_normal_up;

            private static final int LEFT_IV_RES_ID_SELECT_ALL = R.drawable.catalogue_item_icon_select_all;
            private static final int LEFT_IV_RES_ID_SELECT_NO = R.drawable.catalogue_item_icon_select_no;
            private static final int LEFT_IV_RES_ID_SELECT_DOWN = R.drawable.catalogue_item_icon_select_down;
            private static final int LEFT_IV_RES_ID_SELECT_UP = R.drawable.catalogue_item_icon_select_up;

            @Bind(R.id.catalog_root_layout)
            View catalogRootLayout;
            @Bind(R.id.catalog_left_iv)
            ImageView catalogLeftIv;
            @Bind(R.id.catalog_item_type)
            ImageView catalogItemType;
            @Bind(R.id.catalog_item_time)
            TextView catalogItemTime;
            @Bind(R.id.catalog_title_tv)
            TextView catalogTitleTV;

            public CatalogueViewHolder(View itemLayoutRootView, OnItemClickListener mItemClickListener, OnItemLongClickListener mOnItemLongClickListener) {
                super(itemLayoutRootView, mItemClickListener, mOnItemLongClickListener);
                // Fills the @Bind fields from the row view right after the base constructor, so
                // they are ready before any bindItemData call.
                ButterKnife.bind(this, itemLayoutRootView);
            }

            @Override
            protected void findView(View itemLayoutRootView) {

            }

            @Override
            public void bindItemData(Object object, int position) {
                LessonsData lessonsData = (LessonsData) object;
                // number is shown one higher, so a lesson whose number is 0 is titled as lesson 1,
                // followed by spaces and its title.
                String text = "第" + (lessonsData.number + 1) + "课    " + lessonsData.getTitle();
                catalogTitleTV.setText(text);
                // Both branches set the colors and the icon on every bind because holders are
                // recycled; leaving a branch out would keep a previous row's highlight.
                if (playingPosition == position){//设置时间，title和背景色
                    catalogTitleTV.setTextColor(Color.parseColor("#00AEDF"));
                    catalogItemTime.setTextColor(Color.parseColor("#00AEDF"));
                    // The icon suffix follows position: a lone row gets NO, the first row UP, the
                    // last row DOWN and any other row ALL. With 3 items, positions 0, 1 and 2 get
                    // UP, ALL and DOWN.
                    if (getItemCount() == 1){
                        catalogLeftIv.setBackgroundResource(LEFT_IV_RES_ID_SELECT_NO);
                    }else{
                        if (position == 0){
                            catalogLeftIv.setBackgroundResource(LEFT_IV_RES_ID_SELECT_UP);
                        }else if (position == getItemCount() - 1){
                            catalogLeftIv.setBackgroundResource(LEFT_IV_RES_ID_SELECT_DOWN);
                        }else{
                            catalogLeftIv.setBackgroundResource(LEFT_IV_RES_ID_SELECT_ALL);
                        }
                    }
                }else{
                    catalogTitleTV.setTextColor(Color.parseColor("#9B9B9B"));
                    catalogItemTime.setTextColor(Color.parseColor("#9B9B9B"));
                    if (getItemCount() == 1){
                        catalogLeftIv.setBackgroundResource(LEFT_IV_RES_ID_NORMAL_NO);
                    }else{
                        if (position == 0){
                            catalogLeftIv.setBackgroundResource(LEFT_IV_RES_ID_NORMAL_UP);
                        }else if (position == getItemCount() - 1){
                            catalogLeftIv.setBackgroundResource(LEFT_IV_RES_ID_NORMAL_DOWN);
                        }else{
                            catalogLeftIv.setBackgroundResource(LEFT_IV_RES_ID_NORMAL_ALL);
                        }
                    }
                }
                // Only courseType 1 shows the lesson duration, formatted by DateUtils.secToTime;
                // any other type hides the duration and shows the type icon. Visibility is set in
                // both cases because the holder may have shown the other view before.
                if (courseType == 1){
                    catalogItemTime.setVisibility(View.VISIBLE);
                    catalogItemType.setVisibility(View.GONE);
                    catalogItemTime.setText(DateUtils.secToTime(lessonsData.getDuration()));
                }else{
                    catalogItemTime.setVisibility(View.GONE);
                    catalogItemType.setVisibility(View.VISIBLE);
                }
                // Routes clicks on the whole row to this holder's own click handling from
                // BaseViewHolder.
                catalogRootLayout.setOnClickListener(this);
            }

        }
    }
}
