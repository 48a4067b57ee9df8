/*
 * Feeds a RecyclerView with a header row of hot-search chips, one row per saved search-history
 * entry, and a footer row. Positions map onto mDates with a one-row offset: position 0 is the
 * header, positions 1 to n show mDates entries 0 to n-1, and position n+1 is the footer. Deleting
 * one entry, or clearing all of them from the footer, removes the entry from the history database
 * through HisForumSearchDataBeanManager, changes mDates in place and redraws the list. Taps on
 * history rows and on hot chips both go to the HistoryClickListener set through setmClick.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Maps;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.course.SearchHis;
import com.cybenex.carlife.model.db_.data_manager.HisForumSearchDataBeanManager;
import com.cybenex.carlife.model.recruit.IdAndNameData;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;

import java.util.ArrayList;
import java.util.Map;

public class ForumSearchHisAdapter extends RecyclerView.Adapter<ForumSearchHisAdapter.ViewHolder> {


    /**
     * History entries shown in rows 1 to n. The constructor keeps the caller's list object, so the
     * deletions below change that same list.
     */
    private ArrayList<SearchHis> mDates;

    /**
     * Hot-search items drawn as chips in the header row; replaced through setHeader.
     */
    private ArrayList<IdAndNameData> idAndNameDatas = new ArrayList<>();

    /**
     * Holds the chips already added during the current header bind. Its size is the index at which
     * addHotView inserts the next chip, so chips keep the order of idAndNameDatas.
     */
    private Map<IdAndNameData,IdAndNameData> HotMap = Maps.newHashMap();

    private LayoutInflater mLayoutInflater;

    private Context mContext;

    private LinearLayout hotSearch;

    /**
     * View type values returned by getItemViewType; onCreateViewHolder compares against the same
     * literals 0, 1 and 2.
     */
    private static final int ITEM_HEADER = 0;

    private static final int ITEM_NORMAL = 1;

    private static final int ITEM_FOOTER = 2;



    public ForumSearchHisAdapter(ArrayList<SearchHis> dates, Context context) {
        mDates = dates;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public  void  setmClick(HistoryClickListener historyClickListener)
    {
        mClick  = historyClickListener;
    }

    private HistoryClickListener mClick;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mContent;
        private ImageButton mDelete;
        private TextView mHistory;
        private TextView mFooter;
        private LinearLineWrapLayout mLlHot;
        /**
         * One holder class serves all three row types. Each layout holds only some of these ids,
         * and findViewById leaves the missing ones null, so each bind branch touches only the
         * fields of its own type.
         */
        public ViewHolder(View itemView ) {
            super(itemView);
            mContent  = (TextView) itemView.findViewById(R.id.tv_search_content);
            mDelete  = (ImageButton) itemView.findViewById(R.id.ib_delete);
            mHistory  = (TextView) itemView.findViewById(R.id.tv_his_title);
            mFooter  = (TextView) itemView.findViewById(R.id.tv_delete_all_his);
            mLlHot = (LinearLineWrapLayout) itemView.findViewById(R.id.ll_hot);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        if(viewType==0) {
            View view   = mLayoutInflater.inflate(R.layout.list_item_forum_search_header, parent, false);
            holder = new ViewHolder(view);
        }else if(viewType==1){
            View view = mLayoutInflater.inflate(R.layout.list_item_search_history, parent, false);
            holder = new ViewHolder(view);
        }else if(viewType ==2)
        {
            View view = mLayoutInflater.inflate(R.layout.list_history_footer, parent, false);
            holder = new ViewHolder(view);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With saved entries the footer offers to clear the whole history; otherwise it only shows
        // a no-history notice.
        if(holder.getItemViewType() ==2)
        {
            if(mDates!=null&&mDates.size()>0) {
                holder.mFooter.setText("清空搜索历史");
                holder.mFooter.setClickable(true);
                holder.mFooter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each entry is deleted from the database by its date value before the
                        // in-memory list is emptied. After the clear, notifyDataSetChanged rebinds
                        // the footer with the empty-history text.
                        for (int i = 0; i < mDates.size(); i++) {
                            HisForumSearchDataBeanManager.getInstance(mContext).deleteHisSearch(mDates.get(i).getDate());
                        }
                        mDates.clear();
                        notifyDataSetChanged();
                    }
                });
            }else {
                holder.mFooter.setText("暂无搜索历史");
            }

        }
        else if(holder.getItemViewType()==1) {
            // Positions run one ahead of list indices because the header takes position 0, e.g.
            // position 1 shows mDates.get(0).
            final SearchHis his = mDates.get(position-1);
            final String title = his.getTitle();
            holder.mContent.setText(title);
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Using the position captured when this row was bound, deletes that entry from
                    // the database by date and from the list, then redraws every row so later
                    // entries shift up by one.
                    SearchHis his = mDates.get(position-1);
                    HisForumSearchDataBeanManager.getInstance(mContext).deleteHisSearch(his.getDate());
                    mDates.remove(position-1);
                    notifyDataSetChanged();
                }
            });
            holder.itemView.setTag(holder.mContent.getText().toString());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mClick!=null)
                    {
                        // History rows pass id 0, while hot chips pass their item's own id.
                        mClick.onItemClick(view,title,0);
                    }
                }
            });
        }else{
            // The chip area is rebuilt on every header bind. HotMap and the old chips are cleared
            // first so insertion indexes restart at 0; with no hot items the area is hidden.
            if(idAndNameDatas!=null&&idAndNameDatas.size()>0){
                holder.mLlHot.setVisibility(View.VISIBLE);
                HotMap.clear();
                holder.mLlHot.removeAllViews();
                int count = holder.mLlHot.getChildCount();
                for (int i = 0; i < count-1; i++) {
                    holder.mLlHot.removeViewAt(i);
                }
                for(final IdAndNameData idAndNameData:idAndNameDatas)
                {
                    addHotView(holder.mLlHot,idAndNameData);
                }
            }else{
                holder.mLlHot.setVisibility(View.GONE);
            }



        }



    }


    /**
     * Inflates one chip for a hot item, tags it with that item and makes a tap report the item's
     * name and id. The chip is inserted after the chips already added in this bind.
     */
    private TextView addHotView(LinearLineWrapLayout hotLayout ,final IdAndNameData data   ) {
        View certificateView = mLayoutInflater.inflate(R.layout.item_hot_search, null);
        TextView hotTv = (TextView) certificateView.findViewById(R.id.tv_hot);
        hotTv.setTag(data);
        hotTv.setText(data.getName());
        hotTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClick!=null)
                {
                    mClick.onItemClick(v,data.getName(),data.getId());
                }
            }
        });
        hotLayout.addView(certificateView, HotMap.size());

        HotMap.put(data,data);
        return  hotTv;
    }



    @Override
    public int getItemViewType(int position) {
        // Example with three entries: position 0 is the header, 1 to 3 are normal rows and 4 is
        // the footer. With a null or empty list every position after 0 is the footer.
        int dataItemCount  = 0;
        if(mDates!=null&&mDates.size()>0) {
             if (position == 0) {
                dataItemCount = ITEM_HEADER;
            }else if (position == mDates.size()+1) {
                dataItemCount = ITEM_FOOTER;
            }
            else {
                dataItemCount = ITEM_NORMAL;
            }
        }else{
            if (position == 0) {
                dataItemCount = ITEM_HEADER;
            } else {
                dataItemCount = ITEM_FOOTER;
            }
        }

        return dataItemCount;
    }

    @Override
    public int getItemCount() {
        // Adds the header and footer around the entries, so 3 entries give 5 rows. An empty list
        // gives 2 rows, and a null list gives only the header.
        return mDates==null ?1:mDates.size()+2;
    }

    public  interface  HistoryClickListener{
         /**
          * name is the shown text; id is the hot item's id, or 0 for a history row.
          */
         void onItemClick(View view,String name,int id);
    }

    public void setmDates(ArrayList<SearchHis> datas)
   {
       // Swaps the list reference and rebinds every row, since positions and the footer text both
       // depend on the list's size.
       this.mDates =datas;
       notifyDataSetChanged();
   }

   public void setHeader(ArrayList<IdAndNameData> datas)
   {
       // Only row 0 shows hot items, so only the header is rebound.
       this.idAndNameDatas = datas;
       notifyItemChanged(0);
   }
}
