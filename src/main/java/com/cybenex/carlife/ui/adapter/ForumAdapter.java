/*
 * Backs the post lists with one row per post, showing author, category badge, car, counts, text
 * and any picture, voice or video attachments. The adapter keeps its own copy of the posts:
 * setmDatas replaces or extends it by page, and setDelete removes single rows. Taps report the
 * post with delete false. In TYPE_MY_ISSUE a long press opens a confirm dialog and, when
 * confirmed, reports the same post with delete true, leaving the actual removal to the listener.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.forum.ForumItem;
import com.cybenex.carlife.model.forum.Resource;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 帖子列表 (my posts, my replies, favourites, search results): one row per post; a tap hands the post
 * on. In TYPE_MY_ISSUE a long press asks whether to delete the post and hands it on with delete true.
 */
public class ForumAdapter extends RecyclerView.Adapter<ForumAdapter.ViewHolder> {

    public static final int TYPE_MY_ISSUE = 100;

    /**
     * The adapter's own list; the constructor and setmDatas copy into it, so later changes to a
     * caller's list do not reach the adapter.
     */
    private ArrayList<ForumItem> mDatas = new ArrayList<>();
    private Context mContext;
    private int mType;
    private OnItemClickListener mClick;

    public ForumAdapter(ArrayList<ForumItem> datas, Context context, int type) {
        if (datas != null)
            mDatas.addAll(datas);
        mContext = context;
        mType = type;
    }

    /**
     * page 0 replaces the posts, a later page adds its posts after them.
     */
    public void setmDatas(ArrayList<ForumItem> datas, int page) {
        // Example: page 0 with 10 posts leaves exactly those 10, page 1 with 10 more makes 20, and
        // a null list on page 0 empties the adapter.
        if (page == 0)
            mDatas.clear();
        if (datas != null)
            mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setmClick(OnItemClickListener click) {
        mClick = click;
    }

    /**
     * For changes to the posts themselves when the list membership stays the same.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Takes out the post at position (it is no longer among the user's favourites).
     */
    public void setmPosition(int position) {
        setDelete(position);
    }

    /**
     * Takes out the post at position (it was deleted).
     */
    public void setDelete(int position) {
        // Out-of-range positions, such as -1 from a holder no longer in the list, are ignored.
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
            // Only this row is removed and the later rows move up, so stored positions go stale;
            // the click handlers therefore read getAdapterPosition at the moment they fire.
            notifyItemRemoved(position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_forum, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ForumItem data = mDatas.get(position);
        // type_id 1 marks a technical post; any other value, 0 included, is shown as
        // non-technical.
        if (data.getType_id() == 1) {
            holder.mSkill.setBackgroundResource(R.drawable.shape_is_skill);
            holder.mSkill.setText("技术类");
        } else {
            holder.mSkill.setBackgroundResource(R.drawable.shape_not_skill);
            holder.mSkill.setText("非技术类");
        }
        holder.mName.setText(data.getName());
        // Example: brand "A" with line "B" gives "A·B", and with an empty line the label is just
        // the brand.
        String car = TextUtils.isEmpty(data.getLine_name()) ? data.getBrand_name() : data.getBrand_name() + "·" + data.getLine_name();
        holder.mCar.setText(car);
        // When both brand and line are empty, or the brand is null and the line is empty, the car
        // label is hidden.
        holder.mCar.setVisibility(TextUtils.isEmpty(car) ? View.GONE : View.VISIBLE);
        holder.mViews.setText("" + data.getViews());
        holder.mCount.setText("" + data.getComments_total());
        holder.mTitle.setText(data.getTitle());
        holder.mTime.setText(data.getCreated_at_alias());
        holder.mContent.setText(data.getRemark());
        // An empty avatar skips loading and shows the default photo.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            Picasso.with(mContext).load(data.getAvatar()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(holder.mPhoto);
        } else {
            holder.mPhoto.setImageResource(R.drawable.no_photo);
        }
        // Holders are reused between posts, so the old pictures are removed and voice and video
        // hidden before this post's resources are applied.
        holder.mPicture.removeAllViews();
        holder.mVoice.setVisibility(View.GONE);
        holder.mVideo.setVisibility(View.GONE);
        // Each picture thumbnail is a 90dp square, converted to px once per bind.
        int side = DensityUtils.dp2px(mContext, 90);
        // A null resource list is treated as empty.
        for (Resource resource : data.getResources() != null ? data.getResources() : new ArrayList<Resource>()) {
            // Type 1 adds one thumbnail per image, so several pictures appear side by side.
            if (resource.getType() == 1) {
                View picture = LayoutInflater.from(mContext).inflate(R.layout.activity_topics_image_view, holder.mPicture, false);
                Picasso.with(mContext).load(TextUtils.isEmpty(resource.getUrl()) ? null : resource.getUrl()).placeholder(R.drawable.loading_img_s)
                        .error(R.drawable.loading_img_s).resize(side, side).into((ImageView) picture.findViewById(R.id.iv_topics));
                holder.mPicture.addView(picture, side, side);
            } else if (resource.getType() == 2) {
                // Type 2 shows its attr1 followed by a double quote; when there are several voice
                // resources, the last one wins.
                holder.mVoice.setText(resource.getAttr1() + "\"");
                holder.mVoice.setVisibility(View.VISIBLE);
            } else if (resource.getType() == 3) {
                // Type 3 loads attr1 as the cover into the single cover view, so with several
                // videos the last one wins.
                Picasso.with(mContext).load(TextUtils.isEmpty(resource.getAttr1()) ? null : resource.getAttr1()).placeholder(R.drawable.loading_img_s)
                        .error(R.drawable.loading_img_s).into(holder.mCover);
                holder.mVideo.setVisibility(View.VISIBLE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick != null)
                    mClick.onForumItemClick(v, holder.getAdapterPosition(), data, false);
            }
        });
        // Only TYPE_MY_ISSUE sets a long-press listener, and an adapter's type never changes, so
        // recycled holders never carry it into other lists.
        if (mType == TYPE_MY_ISSUE) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    WarningDialog wd = new WarningDialog();
                    wd.setMessage("确认要删除该帖子？");
                    wd.setmEnsure("删除");
                    wd.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                        @Override
                        public void onClick(WarningDialog warningDialog, int state) {
                            // Only state 1 reports a delete; the position is read when the dialog
                            // is confirmed, so it reflects removals made since the long press.
                            if (state == 1 && mClick != null)
                                mClick.onForumItemClick(v, holder.getAdapterPosition(), data, true);
                        }
                    });
                    // The context must be a FragmentActivity here, because the dialog is shown
                    // through its fragment manager.
                    wd.show(((FragmentActivity) mContext).getSupportFragmentManager(), "delete_topic");
                    // Returning true consumes the long press, so the ordinary click does not fire
                    // as well.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mName;
        private TextView mSkill;
        private TextView mCar;
        private TextView mViews;
        private TextView mCount;
        private TextView mTitle;
        private TextView mTime;
        private TextView mContent;
        private ImageView mPhoto;
        private LinearLayout mPicture;
        private TextView mVoice;
        private View mVideo;
        private ImageView mCover;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mSkill = (TextView) itemView.findViewById(R.id.tv_skill);
            mCar = (TextView) itemView.findViewById(R.id.tv_car);
            mViews = (TextView) itemView.findViewById(R.id.tv_eyes);
            mCount = (TextView) itemView.findViewById(R.id.tv_count);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTime = (TextView) itemView.findViewById(R.id.tv_time);
            mContent = (TextView) itemView.findViewById(R.id.tv_content);
            mPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            mPicture = (LinearLayout) itemView.findViewById(R.id.ll_picture);
            mVoice = (TextView) itemView.findViewById(R.id.tv_voice);
            mVideo = itemView.findViewById(R.id.videoTypeLayout);
            mCover = (ImageView) itemView.findViewById(R.id.reviewPicIV);
        }
    }

    public interface OnItemClickListener {
        void onForumItemClick(View view, int position, ForumItem data, boolean delete);
    }
}
