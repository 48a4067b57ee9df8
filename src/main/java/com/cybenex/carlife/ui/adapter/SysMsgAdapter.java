/*
 * Lists push messages followed by one footer row, and opens the matching screen when a message is
 * tapped. getItemCount adds one to the message count and getItemViewType marks the position after
 * the last message as the footer. onCreateViewHolder then inflates either the footer or the
 * message layout, and onBindViewHolder fills only message rows. Binding sets the text, the
 * formatted time, a label chosen by message type and an unread dot taken from is_read. A tap
 * starts an activity chosen by type and, for some types, sets is_read to 1 and saves the change
 * through MsgBeanManager.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.db_.data_manager.MsgBeanManager;
import com.cybenex.carlife.model.message.PushMsgData;
import com.cybenex.carlife.ui.activity.CommonWebViewActivity;
import com.cybenex.carlife.ui.activity.ForumAllCommentActivity;
import com.cybenex.carlife.ui.activity.ForumTopicDetailsActivity;
import com.cybenex.carlife.ui.activity.OrdersDetailsActivity;
import com.cybenex.carlife.utils.DateUtils;

import java.util.ArrayList;

public class SysMsgAdapter extends RecyclerView.Adapter<SysMsgAdapter.ViewHolder> {

    /**
     * These view type codes are returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int IS_FOOTER = 0;
    private static final int IS_NORMAL = 1;

    private ArrayList<PushMsgData> mDatas;
    private Context mContext;

    public SysMsgAdapter(ArrayList<PushMsgData> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // Both layouts share one ViewHolder class, and its fields are read only for message rows,
        // so the footer holder is never filled.
        if (viewType == IS_FOOTER) {
            holder =
                    new ViewHolder(
                            LayoutInflater.from(mContext).inflate(R.layout.list_item_footer_no_back, parent, false));

        } else {
            holder =
                    new ViewHolder(
                            LayoutInflater.from(mContext).inflate(R.layout.list_item_sys_msg, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Footer rows skip binding, and this check also keeps mDatas.get from being called with
        // the footer position, which equals mDatas.size().
        if (holder.getItemViewType() == IS_NORMAL) {
            final PushMsgData data = mDatas.get(position);
            if (data != null) {

                String time = data.getDate();
                // getDate must hold a decimal number string, which is parsed to a long before
                // DateUtils formats it; a non-numeric value makes Long.parseLong throw
                // NumberFormatException during binding.
                String date = DateUtils.toSysMsgDate(Long.parseLong(time));

                holder.mTitle.setText(data.getMessage());
                holder.mTime.setText(date);

                // type: 1 = chat, 2 = order, 4 = news, others = system
                if (data.getType() == 1) {
                    holder.mType.setText("聊吧通知");
                } else if (data.getType() == 2) {
                    holder.mType.setText("订单通知");
                } else if (data.getType() == 4) {
                    holder.mType.setText("资讯消息");
                } else {
                    holder.mType.setText("系统通知");
                }

                // An is_read of 0 shows the unread dot, and any other value hides it with GONE,
                // which also removes it from the layout.
                if (data.getIs_read() == 0) {
                    holder.mCircle.setVisibility(View.VISIBLE);
                } else {
                    holder.mCircle.setVisibility(View.GONE);
                }

                holder.mRlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.getType() == 1) {
                            // A comments_id of 0 opens the topic itself with the whole message as
                            // an extra; otherwise the comment screen gets the post id and the
                            // comment id.
                            if (data.getComments_id() == 0) {
                                Intent intent = new Intent(mContext, ForumTopicDetailsActivity.class);
                                intent.putExtra("message", data);
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, ForumAllCommentActivity.class);
                                intent.putExtra("id", data.getPosts_id());
                                intent.putExtra("fid", data.getComments_id());
                                mContext.startActivity(intent);
                            }

                        } else if (data.getType() == 2) {
                            Intent intent = new Intent(mContext, OrdersDetailsActivity.class);
                            intent.putExtra("id", data.getOrder_id());
                            mContext.startActivity(intent);

                            // Every unread message with the same order id is marked read and
                            // saved, not only the tapped one; for example, three unread messages
                            // for order 12 each get is_read 1 and one save apiece.
                            for (int i = 0; i < mDatas.size(); i++) {
                                if (mDatas.get(i).getOrder_id() == data.getOrder_id()) {
                                    if (mDatas.get(i).getIs_read() == 0) {
                                        PushMsgData pushMsgData = mDatas.get(i);
                                        pushMsgData.setIs_read(1);
                                        MsgBeanManager.getInstance(mContext).saveAndUpdateMsg(pushMsgData);
                                    }
                                }
                            }
                        } else if (data.getType() == 4) {
                            Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                            intent.putExtra("is_share_key", 0);
                            intent.putExtra("type_key", 2000);
                            intent.putExtra("post_id", data.news_id);
                            mContext.startActivity(intent);

                            // This is the same pass keyed on news id, so each unread message about
                            // this news item is marked read and saved.
                            for (int i = 0; i < mDatas.size(); i++) {
                                if (mDatas.get(i).getNews_id() == data.getNews_id()) {
                                    if (mDatas.get(i).getIs_read() == 0) {
                                        PushMsgData pushMsgData = mDatas.get(i);
                                        pushMsgData.setIs_read(1);
                                        MsgBeanManager.getInstance(mContext).saveAndUpdateMsg(pushMsgData);
                                    }
                                }
                            }
                        } else {
                            // Any other type marks only the tapped message read, refreshes that
                            // row so its dot disappears, and persists the change.
                            data.setIs_read(1);
                            mDatas.set(position, data);
                            SysMsgAdapter.this.notifyItemChanged(position);

                            MsgBeanManager.getInstance(mContext).saveAndUpdateMsg(data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer, so an empty list still shows the footer and three
        // messages give a count of 4.
        return mDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size-1 are messages and the next position is the footer; with three
        // messages, position 3 is the footer.
        return position <= mDatas.size() - 1 ? IS_NORMAL : IS_FOOTER;
    }

    public void setmDatas(ArrayList<PushMsgData> datas) {
        // The new list replaces the reference, and every row, the footer included, is rebound.
        this.mDatas = datas;
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mRlContent;
        private TextView mType;
        private TextView mTitle;
        private TextView mTime;
        private View mCircle;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mTime = (TextView) itemView.findViewById(R.id.tv_time);
            this.mType = (TextView) itemView.findViewById(R.id.tv_type);
            this.mTitle = (TextView) itemView.findViewById(R.id.tv_content);
            this.mRlContent = (RelativeLayout) itemView.findViewById(R.id.rl_msg_content);
            this.mCircle = itemView.findViewById(R.id.v_reply);
        }
    }
}
