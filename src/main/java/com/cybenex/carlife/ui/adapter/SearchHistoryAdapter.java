/*
 * Lists saved search history entries between a header row and a footer row, backed by the
 * HisForumSearchDataBeanManager store. Positions run header at 0, entries from 1 to n, and footer
 * at n+1, so entry binding subtracts one from the position. Deleting a single entry or clearing
 * all of them removes the matching records from the store, then removes them from the list and
 * redraws. Tapping an entry sends its text to the HistoryClickListener through the row's view tag.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.course.SearchHis;
import com.cybenex.carlife.model.db_.data_manager.HisForumSearchDataBeanManager;

import java.util.ArrayList;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private ArrayList<SearchHis> mDates;
    private static final int ITEM_HEADER = 0;
    private static final int ITEM_NORMAL = 1;
    private static final int ITEM_FOOTER = 2;
    private HistoryClickListener mClick;
    private HisForumSearchDataBeanManager hisForumSearchDataBeanManager;

    /**
     * The list must be non-null here, since its size is read right away.
     */
    public SearchHistoryAdapter(ArrayList<SearchHis> dates, Context context) {
        mDates = dates;
        mContext = context;
        int size = dates.size();
        // Store used by both delete actions to remove saved records by their date.
        hisForumSearchDataBeanManager = HisForumSearchDataBeanManager.getInstance(mContext);
    }

    public void setmClick(HistoryClickListener historyClickListener) {
        mClick = historyClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        if (viewType == ITEM_HEADER) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_history_header, parent, false));
        } else if (viewType == ITEM_NORMAL) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_search_history, parent, false));
        } else if (viewType == ITEM_FOOTER) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_history_footer, parent, false));
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The footer becomes a clear-all button only when there is history; otherwise it shows the
        // empty-history text and is not clickable.
        if (holder.getItemViewType() == ITEM_FOOTER) {
            if (mDates != null && mDates.size() > 0) {
                holder.mFooter.setText("清空搜索历史");
                holder.mDeleteAll.setClickable(true);
                holder.mDeleteAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every stored record is deleted before the list is cleared, because the
                        // loop reads the dates from the list.
                        for (int i = 0; i < mDates.size(); i++) {
                            hisForumSearchDataBeanManager.deleteHisSearch(mDates.get(i).getDate());
                        }
                        mDates.clear();
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.mDeleteAll.setClickable(false);
                holder.mFooter.setText("暂无搜索历史");
            }

        } else if (holder.getItemViewType() == ITEM_NORMAL) {
            // The position is offset by one to skip the header. For example, position 1 shows
            // entry 0.
            String data = mDates.get(position - 1).getTitle();
            holder.mContent.setText(data);

            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position captured at bind time stays correct because every deletion
                    // calls notifyDataSetChanged, which rebinds all rows with fresh positions.
                    hisForumSearchDataBeanManager.deleteHisSearch(mDates.get(position - 1).getDate());
                    mDates.remove(position - 1);
                    notifyDataSetChanged();
                }
            });

            // The displayed text is stored as the tag so onClick can pass it to the listener.
            holder.itemView.setTag(holder.mContent.getText().toString());
            holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With three entries the types are header at 0, normal at 1 to 3, and footer at 4. An
        // empty list gives header at 0 and footer at 1.
        if (mDates != null && mDates.size() > 0) {
            if (position == 0) {
                return ITEM_HEADER;
            } else if (position == mDates.size() + 1) {
                return ITEM_FOOTER;
            } else {
                return ITEM_NORMAL;
            }
        } else {
            if (position == 0) {
                return ITEM_HEADER;
            } else {
                return ITEM_FOOTER;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows only the header. Otherwise there are entries plus header and footer.
        return mDates == null ? 1 : mDates.size() + 2;
    }

    @Override
    public void onClick(View view) {
        if (mClick != null) {
            mClick.onItemClick(view, (String) view.getTag());
        }
    }

    //更新mDates
    public void notifyDataSetChange(ArrayList<SearchHis> dates) {
        // Replaces the list reference without copying and redraws every row.
        mDates = dates;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mContent;
        private ImageButton mDelete;
        private TextView mHistory;
        private TextView mFooter;
        private Button mDeleteAll;

        public ViewHolder(View itemView) {
            super(itemView);
            mContent = (TextView) itemView.findViewById(R.id.tv_search_content);
            mDelete = (ImageButton) itemView.findViewById(R.id.ib_delete);
            // mDeleteAll and mFooter are looked up by the same ID, so the footer's text and its
            // click handling land on one view.
            mDeleteAll = (Button) itemView.findViewById(R.id.tv_delete_all_his);
            mHistory = (TextView) itemView.findViewById(R.id.tv_his_title);
            mFooter = (TextView) itemView.findViewById(R.id.tv_delete_all_his);
        }
    }

    public interface HistoryClickListener {
        void onItemClick(View view, String content);
    }


}
