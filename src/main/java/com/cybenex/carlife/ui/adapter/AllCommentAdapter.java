/*
 * Shows a forum comment thread as a RecyclerView list: position 0 is the header with the main
 * post, the next positions hold the replies from mDates, and a loading footer is added once at
 * least 30 replies are loaded. getItemViewType chooses a layout from the first resource of each
 * reply (none, picture or voice), and onBindViewHolder fills that layout. setmDates and setHeader
 * replace or extend the data and send the matching notify calls, so list positions always run one
 * ahead of the reply index. Likes and voice playback go out through OnPraiseClickListener, while
 * avatar, name and image taps open other activities directly.
 */
package com.cybenex.carlife.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.forum.Resource;
import com.cybenex.carlife.model.forum.Subs;
import com.cybenex.carlife.ui.activity.ForumImageViewActivity;
import com.cybenex.carlife.ui.activity.ForumTopicUserInfoActivity;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 全部评论适配器
 */
public class AllCommentAdapter extends RecyclerView.Adapter<AllCommentAdapter.ViewHolder> {

    // 区分类型
    private static final int ITEM_HEADER = 0;
    private static final int ITEM_FOOTER = 2;
    private static final int ITEM_NORMAL = 1;
    private static final int ITEM_NORMAL_PIC = 3;
    private static final int ITEM_NORMAL_VOI = 4;

    /**
     * Reply rows; a reply at index i is shown at adapter position i + 1 because the header takes
     * position 0.
     */
    private ArrayList<Subs> mDates;

    /**
     * Set by setmDates when a page comes back empty; the footer then shows the end-of-list text
     * instead of the spinner.
     */
    private boolean is_no_data_more;
    private LayoutInflater mLayoutInflater;
    private Activity mContext;
    /**
     * Floor number shown in the header; -1 means the header shows only the time.
     */
    private int mPosition;
    /**
     * The post shown in the header; it may be null until setHeader supplies it, and the header
     * then binds no data.
     */
    private Subs mSubs;

    /**
     * Receives both likes and voice taps; it may be left null, and every call site checks for
     * that.
     */
    public AllCommentAdapter.OnPraiseClickListener mClick;

    public void setmClick(AllCommentAdapter.OnPraiseClickListener mClick) {
        this.mClick = mClick;
    }

    /**
     * 点赞及语音点击事件
     */
    public interface OnPraiseClickListener {
        /**
         * isPlayVoice separates the two uses: true with the audio url for a voice tap, false with
         * an empty url for a like. position is the adapter position captured at bind time.
         */
        void onPraise(View view, String url,boolean isPlayVoice, int position);
    }


    /**
     * 自定义ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mPhoto; // 头像
        private TextView mFlooer; // 楼层
        private LinearLineWrapLayout topicLayout; // 图片列表
        private TextView mCount; // 赞同的数量
        private TextView mTopName; // 头部用户名称
        private TextView mContent; // 评论内容
        private ImageView mImage; // 图片
        private ImageView mGif; // 图标
        private TextView mVoice; // 语音评论
        private ProgressBar mProgress;
        private TextView mTvFooter;

        /**
         * One holder class serves all five layouts; a view id missing from the inflated layout
         * leaves its field null, so each bind branch reads only the fields of its own view type.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            mImage = (ImageView) itemView.findViewById(R.id.iv_image);
            mGif = (ImageView) itemView.findViewById(R.id.iv_gif);
            mTopName = (TextView) itemView.findViewById(R.id.tv_name);
            mVoice = (TextView) itemView.findViewById(R.id.tv_voice);
            mFlooer = (TextView) itemView.findViewById(R.id.tv_time);
            mCount = (TextView) itemView.findViewById(R.id.tv_like);
            mContent = (TextView) itemView.findViewById(R.id.tv_answer_content);
            topicLayout = (LinearLineWrapLayout) itemView.findViewById(R.id.ll_topics);
            mProgress = (ProgressBar) itemView.findViewById(R.id.progress_bar_footer);
            mTvFooter = (TextView) itemView.findViewById(R.id.tv_footer);
        }
    }

    /**
     * subs and position seed the header before setHeader is called; position -1 hides the floor
     * label.
     */
    public AllCommentAdapter(ArrayList<Subs> subses, Activity context, Subs subs,int position) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDates = subses;
        mPosition = position;
        mSubs = subs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 使用自定义布局
        ViewHolder holder;
        // The viewType values come from getItemViewType; any value not matched here, in practice
        // ITEM_FOOTER, falls through to the footer layout.
        if (viewType == ITEM_HEADER) {
            holder = new ViewHolder(mLayoutInflater.inflate(R.layout.list_item_comment_header,
                    parent, false));
        } else if (viewType == ITEM_NORMAL) {
            holder = new ViewHolder(mLayoutInflater.inflate(R.layout.list_item_comment, parent,
                    false));
        } else if (viewType == ITEM_NORMAL_PIC) {
            holder = new ViewHolder(mLayoutInflater.inflate(R.layout.list_item_comment_picture, parent,
                    false));
        } else if (viewType == ITEM_NORMAL_VOI) {
            holder = new ViewHolder(mLayoutInflater.inflate(R.layout.list_item_comment_voice, parent,
                    false));
        } else {
            holder = new ViewHolder(mLayoutInflater.inflate(R.layout.list_footer, parent, false));
        }

        return holder;
    }

    /**
     * Adds one square thumbnail to the wrap layout and returns its ImageView; images holds the
     * URLs of all type-1 resources so the preview can page through them.
     */
    private ImageView addTopicsView(LinearLineWrapLayout topicsLayout, final Resource
            resource,final ArrayList<String> images) {
        View certificateView = mLayoutInflater.inflate(R.layout.activity_topics_image_view, null);
        ImageView certificateAddIV = (ImageView) certificateView
                .findViewById(R.id.iv_topics);
        // 大图显示
        int width = topicsLayout.getMeasuredWidth();
        // Before the first layout pass the measured width is 0, so the width is estimated as the
        // screen width minus 24dp.
        if (width == 0) {
            width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 24);
        }
        int sideLength;
        // Three or more images are placed three to a row, fewer share the width: for a width of
        // 1080px, 1 image gives 1080, 2 give 540, 3 or more give 360. An empty list keeps the full
        // width and avoids dividing by zero.
        if (images.size() > 2) {
            sideLength = width / 3;
        } else {
            if (images.size() == 0) {
                sideLength = width;
            } else {
                sideLength = width / images.size();
            }
        }

        ImageView gif = (ImageView) certificateView.findViewById(R.id.iv_gif);
        gif.setVisibility(View.GONE);
        certificateAddIV.setTag(resource);
        // The last three characters of the URL decide whether the GIF badge shows; both "gif" and
        // "GIF" count.
        String substring = resource.getUrl()
                .substring(resource.getUrl().length() - 3, resource.getUrl().length());
        if (substring.equals("gif") || substring.equals("GIF")) {
            gif.setVisibility(View.VISIBLE);
        }

        // The tapped resource URL is passed as "path" so the viewer can open at that image within
        // the "images" list.
        certificateAddIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  预览图片
                Intent intent = new Intent(mContext, ForumImageViewActivity.class);
                Bundle b = new Bundle();
                b.putStringArrayList("images",images);
                b.putString("path",resource.getUrl());
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });

        // Loaded 10dp smaller than the cell, which leaves a margin inside each square cell.
        Picasso.with(mContext).load(resource.getUrl()).placeholder(R.drawable.loading_img_s)
                .error(R
                        .drawable.loading_img_s)
                .resize(sideLength - DensityUtils.dp2px(mContext, 10), sideLength -
                        DensityUtils
                                .dp2px(mContext, 10)).into(certificateAddIV);

        // The cell itself is sideLength square; LinearLineWrapLayout wraps these cells into rows.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(sideLength,
                sideLength);
        topicsLayout.addView(certificateView, params);
        return certificateAddIV;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Header binding reads mSubs, not mDates.
        if (holder.getItemViewType() == ITEM_HEADER) {
            // Hidden first so that a recycled header does not keep a voice button; it is shown
            // again only if a type-2 resource is found below.
            holder.mVoice.setVisibility(View.GONE);
            if (mSubs != null) {
                if (mSubs.getUser() != null) {
                    holder.mTopName.setText(mSubs.getUser().getNickname());

                    if (!TextUtils.isEmpty(mSubs.getUser().getAvatar())) {
                        Picasso.with(mContext).load(mSubs.getUser().getAvatar()).placeholder
                                (R.drawable
                                        .no_photo).error(R.drawable.no_photo).resize
                                (DensityUtils.dp2px
                                        (mContext, 35), DensityUtils.dp2px(mContext, 35)).into(holder.mPhoto);
                    }

                    holder.mPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A user id of 0 is passed when the post is gone; toActivity sends it
                            // on as the string "0".
                            toActivity(mSubs != null ? mSubs.getUser().getId() : 0);
                        }
                    });
                }
                // Praise count is shown as plain text, with the like icon drawn to its right.
                holder.mCount.setText("" + mSubs.getPraise_count());

                Drawable drawable;
                // is_praise 1 means the current user has already liked the post and picks the
                // filled icon.
                if (mSubs.getIs_praise() == 1) {
                    drawable = mContext.getResources().getDrawable(R.drawable.zan_ic_s);
                } else {
                    drawable = mContext.getResources().getDrawable(R.drawable.zan_ic);
                }

                // setCompoundDrawables needs explicit bounds, unlike
                // setCompoundDrawablesWithIntrinsicBounds, or the icon would not be drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mCount.setCompoundDrawables(null, null, drawable, null);

                // For example, mPosition 3 gives "3楼 " followed by the time.
                if (mPosition != -1) {
                    holder.mFlooer.setText(mPosition + "楼 " + mSubs.getTime());
                } else {
                    holder.mFlooer.setText(mSubs.getTime());
                }
                if (TextUtil.isEmpty(mSubs.getContent())) {
                    holder.mContent.setVisibility(View.GONE);
                } else {
                    holder.mContent.setVisibility(View.VISIBLE);
                    holder.mContent.setText(mSubs.getContent());
                }

                // Resources of type 2 become the voice button and all others become thumbnails.
                if (mSubs.getResources() != null && mSubs.getResources().size() > 0) {
                    holder.topicLayout.setVisibility(View.VISIBLE);

                    // 移除已有的子View
                    holder.topicLayout.removeAllViews();
                    int count = holder.topicLayout.getChildCount();
                    for (int i = 0; i < count - 1; i++) {
                        holder.topicLayout.removeViewAt(i);
                    }

                    // Only type-1 resources go into the preview list, so thumbnails of other
                    // non-voice types are laid out but their URLs are not in the viewer's paging
                    // list.
                    ArrayList<String> images = new ArrayList<>();
                    for (int i = 0; i < mSubs.getResources().size(); i++) {
                        if (mSubs.getResources().get(i).getType() == 1) {
                            images.add(mSubs.getResources().get(i).getUrl());
                        }
                    }

                    // If more than one voice resource exists, each pass overwrites the text and
                    // listener, so the last one wins.
                    for (final Resource resource : mSubs.getResources()) {
                        if (resource != null) {
                            if (resource.getType() == 2) {
                                holder.mVoice.setVisibility(View.VISIBLE);
                                holder.mVoice.setText(resource.getAttr1() + "");
                                holder.mVoice.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mClick != null) {
                                            mClick.onPraise(v, resource.getUrl(), true,
                                                    position);
                                        }
                                    }
                                });
                            } else {
                                addTopicsView(holder.topicLayout, resource,images);
                            }
                        }
                    }
                } else {
                    holder.topicLayout.setVisibility(View.GONE);
                }
            }

            holder.mCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count and icon change at once, before the listener runs. mSubs is not
                    // updated here, so repeated taps keep showing count + 1 until setHeader
                    // supplies fresh data. Before the header has loaded there is nothing to like.
                    if (mSubs == null) {
                        return;
                    }
                    // Only is_praise 0 counts as not yet liked; any other value shows the
                    // already-liked toast.
                    if (mSubs.getIs_praise() == 0) {
                        holder.mCount.setText("" + (mSubs.getPraise_count() + 1));
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable
                                .zan_ic_s);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                                .getMinimumHeight());
                        holder.mCount.setCompoundDrawables(null, null, drawable, null);

                        if (mClick != null) {
                            // The empty url and false flag mark this as a like rather than a voice
                            // tap.
                            mClick.onPraise(v, "", false, position);
                        }
                    } else {
                        MyToast.showToast("已点过赞哦");
                    }
                }
            });

        } else if (holder.getItemViewType() == ITEM_FOOTER) {
            // The footer is bound only when getItemCount includes it, that is when 30 or more
            // replies are loaded.
            if (is_no_data_more) {
                holder.mProgress.setVisibility(View.GONE);
                holder.mTvFooter.setText("前方没有路了，好忧桑！");
            } else {
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mTvFooter.setText("正在加载...");
            }
        } else {

            // The offset of one skips the header.
            final Subs data = mDates.get(position - 1);
            String name;
            if (data.getUser() != null) {
                // The full-width colon is kept at the end of the name; the span math below depends
                // on this one extra character.
                name = data.getUser().getNickname() + "：";
            } else {
                name = "：";
            }

            // Text rows make the name clickable through a span instead, because their name and
            // content share one TextView.
            if (holder.getItemViewType() == ITEM_NORMAL_PIC || holder.getItemViewType() == ITEM_NORMAL_VOI) {
                holder.mTopName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toActivity(data.getUser() != null ? data.getUser().getId() : 0);
                    }
                });
            }

            if (holder.getItemViewType() == ITEM_NORMAL) {
                // 文本对象
                String content = name + data.getContent() + "  " + data.getTime();
                SpannableStringBuilder style = new SpannableStringBuilder(content);
                AllCommentAdapter.AllCommentSpan at = new AllCommentAdapter.AllCommentSpan(data.getUser() != null ? data.getUser().getId() : 0);
                // name.length() - 1 leaves out the trailing colon, so only the nickname is blue
                // and clickable; with no user the name is just "：" and the span is empty.
                style.setSpan(at, 0, name.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Everything after the name, content and time, is grey.
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#9B9B9B")), name.length(),
                        content.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // For the name "Tom：" (length 4) and content "hi", the 15sp span covers 0..6 and
                // the 13sp span covers from 6, which is the "  " before the time, to the end.
                style.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext, 15)), 0, name
                        .length() +
                        data.getContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext, 13)), name.length()
                        + data.getContent().length(), content.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTopName.setText(style);
                // Without LinkMovementMethod the TextView would not pass taps to AllCommentSpan.
                holder.mTopName.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (holder.getItemViewType() == ITEM_NORMAL_VOI) {
                holder.mTopName.setText(name);

                // getItemViewType put this row here only because the first resource is non-null
                // and not type 1, so only that first resource is used.
                final Resource resource = data.getResources().get(0);

                holder.mFlooer.setText(data.getTime());

                holder.mVoice.setVisibility(View.VISIBLE);
                holder.mVoice.setText(resource.getAttr1() + "");
                holder.mVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClick != null) {
                            mClick.onPraise(v, resource.getUrl(), true, position);
                        }
                    }
                });
            } else {
                holder.mTopName.setText(name);

                final Resource resource = data.getResources().get(0);

                holder.mFlooer.setText(data.getTime());

                holder.mImage.setVisibility(View.VISIBLE);
                holder.mGif.setVisibility(View.GONE);
                // With an empty URL the image view keeps whatever a recycled holder had, and no
                // GIF check is made.
                if (!TextUtil.isEmpty(resource.getUrl())) {
                    Picasso.with(mContext).load(resource.getUrl()).placeholder(R.drawable.loading_img)
                            .error(R
                                    .drawable.loading_img).resize(DensityUtils.dp2px(mContext, 90)
                            , DensityUtils.dp2px(mContext, 90)).into(holder.mImage);


                    String substring = resource.getUrl()
                            .substring(resource.getUrl().length() - 3, resource.getUrl().length());
                    if (substring.equals("gif") || substring.equals("GIF")) {
                        holder.mGif.setVisibility(View.VISIBLE);
                    }
                }

                // A one-item list, so the viewer shows only this reply's image.
                final ArrayList<String> urls = new ArrayList<>();
                urls.add(resource.getUrl());
                holder.mImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //  预览图片
                        Intent intent = new Intent(mContext, ForumImageViewActivity.class);
                        Bundle b = new Bundle();
                        b.putStringArrayList("images", urls);
                        b.putString("path", resource.getUrl());
                        intent.putExtras(b);
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: the footer check must come before mDates.get(position - 1), since
        // position mDates.size() + 1 has no reply.
        if (position == 0) {
            return ITEM_HEADER;
        } else if (position == mDates.size() + 1) {
            return ITEM_FOOTER;
        } else if (mDates.get(position - 1).getResources() == null || mDates.get(position - 1)
                .getResources().size() <= 0
                || mDates.get(position - 1).getResources().get(0) == null) {
            return ITEM_NORMAL;
        } else if (mDates.get(position - 1).getResources().get(0).getType() == 1) {
            return ITEM_NORMAL_PIC;
        } else {
            return ITEM_NORMAL_VOI;
        }
    }

    @Override
    public int getItemCount() {
        // Header only when the list is null; the footer is added only from 30 replies on. For
        // example, 29 replies give 30 items, and 30 replies give 32.
        return mDates == null ? 1 : mDates.size() >= 30 ? mDates.size() + 2 : mDates.size()
                + 1;
    }

    /**
     * 设置主题内容
     *
     * @param subses
     */
    public void setmDates(ArrayList<Subs> subses, int page) {
        // size is read before any change so that insertion starts right after the old last reply,
        // at position size + 1.
        int size = mDates.size();
        if (subses != null && subses.size() > 0) {
            is_no_data_more = false;
            //  第一页
            if (page == 0) {
                // Page 0 copies the list into a new one and redraws everything.
                mDates = new ArrayList<>(subses);
                notifyDataSetChanged();
            } else {
                mDates.addAll(subses);
                // When this page takes the list across 30, the footer first appears, so one extra
                // item is reported: 20 old plus 15 new gives 16 inserted from position 21. If the
                // footer already existed, it is simply pushed down by the new rows.
                notifyItemRangeInserted(size + 1, size < 30 && mDates.size() >= 30
                        ? subses.size() + 1 : subses.size());
            }
        } else {
            // An empty page only flags the end and redraws the footer position.
            is_no_data_more = true;
            notifyItemChanged(mDates.size() + 1);
        }
    }

    /**
     * 更新头部主题
     *
     * @param subs
     */
    public void setHeader(Subs subs, int position) {
        this.mPosition = position;
        this.mSubs = subs;
        // ITEM_HEADER is 0, which is also the header's adapter position, so this refreshes only
        // the header row.
        notifyItemChanged(ITEM_HEADER);
    }

    /**
     * 自定义全部评论的用户名显示效果
     */
    private class AllCommentSpan extends ClickableSpan {

        /**
         * Id of the reply author, or 0 when the reply had no user.
         */
        private int user_id;

        public AllCommentSpan(int user_id) {
            this.user_id = user_id;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces the default link look: light blue text with no underline.
            ds.setColor(mContext.getResources()
                    .getColor(R.color.color_light_blue));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            toActivity(user_id);
        }
    }

    /**
     * 跳转至其他人的话题页面
     *
     * @param user_id
     */
    private void toActivity(int user_id) {
        // The id goes in as a string extra named "id".
        Intent intent = new Intent(mContext, ForumTopicUserInfoActivity.class);
        intent.putExtra("id", user_id + "");
        mContext.startActivity(intent);
    }
}
