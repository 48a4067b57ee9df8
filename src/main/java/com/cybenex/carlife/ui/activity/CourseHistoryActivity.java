/*
 * Lists the locally saved course watch records page by page from HisCourseBeanManager, replacing
 * the list with page 0 on every resume and appending the next page when the user scrolls to the
 * end. An edit mode collects the ids of checked rows. Deleting removes those records from the
 * store and from the list, then rereads every page loaded so far. Row clicks open
 * CourseVideoPlayerActivity with the record and the PERSONAL entry point. mDatas, mPage and
 * mNoMore are shared by loadPage, the scroll listener and deleteSelected.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.course.HisCourseBean;
import com.cybenex.carlife.model.db_.data_manager.HisCourseBeanManager;
import com.cybenex.carlife.ui.adapter.HistoryVideoAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 课程记录：本地保存的课程观看记录，按观看时间倒序，可编辑删除
 */
public class CourseHistoryActivity extends BaseNetCompatActivity implements View.OnClickListener {

    /**
     * Rows per read. A page with fewer rows than this marks the end of the records.
     */
    private static final int PAGE_SIZE = 20;

    private TextView mBarRight;
    private View mNoContent;
    private View mLlDelete;
    private TextView mDelete;
    private TextView mSelectAll;
    private LinearLayoutManager mLayoutManager;
    private HistoryVideoAdapter mAdapter;
    /**
     * Replaced, not cleared, on reload and delete, and the new list is handed to the adapter.
     * Click callbacks index into this field by position, so it must match what the adapter shows.
     */
    private ArrayList<HisCourseBean> mDatas = new ArrayList<>();
    //被选中待删除的课程 id
    private Set<Integer> mSelectedIds = new HashSet<>();
    private boolean mIsEdit = false;
    /**
     * Index of the last page read, starting at 0.
     */
    private int mPage = 0;
    /**
     * Set when the last read returned null or fewer than PAGE_SIZE rows, and it stops further
     * scroll loads.
     */
    private boolean mNoMore = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_course_history;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_bar_title)).setText("课程记录");
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        mBarRight = (TextView) findViewById(R.id.tv_bar_right);
        mBarRight.setText("编辑");
        mBarRight.setOnClickListener(this);
        mNoContent = findViewById(R.id.rl_no_content);
        mLlDelete = findViewById(R.id.ll_delete);
        mDelete = (TextView) findViewById(R.id.tv_ensure);
        mDelete.setOnClickListener(this);
        mSelectAll = (TextView) findViewById(R.id.tv_select_all);
        mSelectAll.setOnClickListener(this);

        mAdapter = new HistoryVideoAdapter(mDatas, this);
        mAdapter.setmClick(new HistoryVideoAdapter.HistoryDeleteClickListener() {
            @Override
            public void onClick(View view, boolean checked, int position) {
                if (checked) {
                    // Ids are stored instead of positions, so the selection survives rows being
                    // appended below.
                    mSelectedIds.add(mDatas.get(position).id);
                } else {
                    mSelectedIds.remove(mDatas.get(position).id);
                }
                updateDeleteText();
            }
        });
        mAdapter.setmItemClick(new HistoryVideoAdapter.HistoryItemClick() {
            @Override
            public void onClick(View view, int position, boolean showChose, int id) {
                Intent intent = new Intent(mContext, CourseVideoPlayerActivity.class);
                intent.putExtra("hisCourseBean", mDatas.get(position));
                intent.putExtra("skip_from", CourseVideoPlayerActivity.SkipFrom.PERSONAL);
                startActivity(intent);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_history);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑到底部时读取下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !mNoMore
                        && mLayoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    // Fires when scrolling stops with the last row visible. For example, with 20
                    // rows, row 19 visible and mNoMore false, page 1 is read and appended.
                    loadPage(mPage + 1);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //观看后记录的顺序会变化，每次回到本页重新读取
        if (!mIsEdit) {
            // Skipped in edit mode so the rows being selected are not swapped out. Only page 0 is
            // read back, and later pages return as the user scrolls.
            loadPage(0);
        }
    }

    private void loadPage(int page) {
        List<HisCourseBean> list = HisCourseBeanManager.getInstance(mContext).getHisCourseList(page, PAGE_SIZE);
        // Page 0 starts a fresh list, and any other page is appended after the rows already held.
        if (page == 0) {
            mDatas = new ArrayList<>();
        }
        if (list != null) {
            mDatas.addAll(list);
        }
        // A page of exactly 20 rows keeps loading possible even if it was the last one; the next
        // read then comes back short and ends it.
        mNoMore = list == null || list.size() < PAGE_SIZE;
        mPage = page;
        mAdapter.notifyDataDelete(mDatas, mIsEdit, false);
        showEmpty();
    }

    private void showEmpty() {
        // With no rows, the placeholder is shown and the edit button is hidden, so edit mode
        // cannot be entered with nothing to select.
        mNoContent.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
        mBarRight.setVisibility(mDatas.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void setEditMode(boolean edit) {
        mIsEdit = edit;
        // Entering or leaving edit mode always empties the selection, so no ids carry over from
        // one edit to the next.
        mSelectedIds.clear();
        updateDeleteText();
        mBarRight.setText(edit ? "取消" : "编辑");
        mLlDelete.setVisibility(edit ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChange(edit, false);
    }

    private void updateDeleteText() {
        int count = mSelectedIds.size();
        mDelete.setText(count > 0 ? "删除(" + count + ")" : "删除");
        mDelete.setEnabled(count > 0);
        mDelete.setBackgroundColor(Color.parseColor(count > 0 ? "#FF5F5F" : "#D2D2D2"));
        // The label switches to its deselect text only when every loaded row is selected. For
        // example, 3 of 3 selected shows the deselect text, while 2 of 3 shows the select text.
        mSelectAll.setText(count > 0 && count == mDatas.size() ? "取消全选" : "全选");
    }

    /**
     * Removes the records from the store first, then drops the same rows from the list at once,
     * leaves edit mode, and finally rereads the loaded pages so rows from later pages move up.
     */
    private void deleteSelected() {
        List<String> ids = new ArrayList<>();
        for (Integer id : mSelectedIds) {
            // The manager takes the ids as strings.
            ids.add(id + "");
        }
        HisCourseBeanManager.getInstance(mContext).deleteHisCourseList(ids);
        ArrayList<HisCourseBean> rest = new ArrayList<>();
        for (HisCourseBean bean : mDatas) {
            if (!mSelectedIds.contains(bean.id)) {
                rest.add(bean);
            }
        }
        mDatas = rest;
        mAdapter.notifyDataDelete(mDatas, false, false);
        setEditMode(false);
        showEmpty();
        //删除后后续记录前移，重新读取已加载的页
        int lastPage = mPage;
        // lastPage is saved before loadPage changes mPage. With pages 0 to 2 loaded, page 0 is
        // read first. If it comes back short, mNoMore ends the loop; otherwise pages 1 and 2 are
        // appended in order.
        for (int i = 0; i <= lastPage && (i == 0 || !mNoMore); i++) {
            loadPage(i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.tv_bar_right:
                setEditMode(!mIsEdit);
                break;
            case R.id.tv_select_all:
                // Selects all unless everything is already selected. For example, 2 of 5 selected
                // becomes all 5, and 5 of 5 becomes none. Only loaded rows are covered.
                boolean selectAll = mSelectedIds.size() != mDatas.size();
                mSelectedIds.clear();
                if (selectAll) {
                    for (HisCourseBean bean : mDatas) {
                        mSelectedIds.add(bean.id);
                    }
                }
                // Tells the adapter that edit mode stays on and whether every checkbox should now
                // be checked.
                mAdapter.notifyDataSetChange(true, selectAll);
                updateDeleteText();
                break;
            case R.id.tv_ensure:
                // The button is disabled while nothing is selected, and this check also stops a
                // delete with an empty selection.
                if (!mSelectedIds.isEmpty()) {
                    deleteSelected();
                }
                break;
        }
    }
}
