/*
 * Shows a forum topic and its replies in a RecyclerView. Position 0 is a header with the topic
 * author, title, text and attachments. Positions from 1 show replies taken from mDatas at index
 * position − 1, and a trailing footer row shows loading or end-of-list text. Reply rows show
 * author data, like counts, best-answer marks, up to two nested comments built as styled
 * spannables, and a grid of thumbnails. Taps are passed to an OnViewClickListener with a type
 * code, while avatar and nickname taps open the user info screen. Video playback is controlled
 * through playCallback, which the ViewHolder constructor installs for a layout that holds a video
 * view, so stopPlay and pausePlay can reach the player from outside.
 */
package com.cybenex.carlife.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.forum.ForumItem;
import com.cybenex.carlife.model.forum.Resource;
import com.cybenex.carlife.model.forum.Subs;
import com.cybenex.carlife.ui.activity.ForumImageViewActivity;
import com.cybenex.carlife.ui.activity.ForumTopicUserInfoActivity;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.ScreenUtils;
import com.cybenex.carlife.utils.Timber;
import com.squareup.picasso.Picasso;
import com.waynell.videolist.widget.TextureVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.feezu.liuli.timeselector.Utils.TextUtil;

import tv.danmaku.ijk.expand.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The header row always counts toward the size, even while headerData is still null, so
 * getItemCount never returns less than one.
 */
public class TopicDetailsAdapter extends RecyclerView.Adapter<TopicDetailsAdapter.ViewHolder> {
    /**
     * 图片
     */
    public static final int PICTURE = 1;
    /**
     * 语音
     */
    public static final int VOICE = 2;
    /**
     * 视频
     */
    public static final int VIDEO = 3;
    /**
     * These type codes are passed as the type argument of onViewClick. Voice taps pass VOICE (2)
     * as the type instead, so listeners tell the cases apart by value.
     */
    public static final int TYPE_LIKE = 2000; //点赞
    public static final int TYPE_MORE = 3000; //查看更多用户
    public static final int TYPE_BEST = 4000; //选为最佳
    /**
     * These view type codes are returned by getItemViewType and read back in onCreateViewHolder
     * and onBindViewHolder to choose the layout and the binding branch.
     */
    private static final int IS_FOOTER = 0; //脚布局
    private static final int IS_NORMAL = 1; //正常布局
    private static final int IS_HEADER = 2; //头布局
    /**
     * Stays false until setBest runs. After that every reply row hides its select button and
     * ignores the server's best flag.
     */
    private boolean is_set = false;
    /**
     * Holds the adapter position (header included), not an mDatas index, because it is compared
     * with the bind position. It is -1 until setBest is called.
     */
    private int mSet = -1;
    private Activity mContext;
    private OnViewClickListener mClick;
    private ArrayList<Subs> mDatas;
    private ForumItem headerData;
    private LayoutInflater mLayoutInflater;
    /**
     * Set by setmDatas when a page comes back empty and cleared when a non-empty page arrives. The
     * footer reads it to choose between the spinner and the end-of-list text.
     */
    private boolean is_no_data = false;
    /**
     * 停止播放的回调
     */
    StopPlayCallback playCallback;

    public void setmClick(OnViewClickListener click) {
        mClick = click;
    }

    /**
     * The position given here is the adapter position that the TYPE_BEST callback reported. A full
     * refresh is needed because every reply row must hide its select button, not only the chosen
     * one.
     */
    public void setBest(int position) {
        mSet = position;
        is_set = true;
        notifyDataSetChanged();
    }

    /**
     * Does nothing until a ViewHolder with a video view has been created, because only that
     * constructor assigns playCallback.
     */
    public void stopPlay() {
        if (playCallback != null) {
            playCallback.stopPlay();
        }
    }

    /**
     * Like stopPlay, this forwards to the callback installed by the video holder, and only pauses
     * when the player reports it is playing.
     */
    public void pausePlay() {
        if (playCallback != null) {
            playCallback.pausePlay();
        }
    }

    /**
     * The given list is stored as-is, and later pages are appended to it in setmDatas. It must not
     * be null, because getItemCount and getItemViewType call size() on it.
     */
    public TopicDetailsAdapter(ArrayList<Subs> datas, Activity context) {
        mDatas = datas;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Any view type other than footer or normal gets the header layout. One ViewHolder class
     * serves all three layouts, and each bind branch reads only the views it expects.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (viewType == IS_FOOTER) {
            holder = new ViewHolder(mLayoutInflater.inflate(R.layout.list_footer, parent, false));
        } else if (viewType == IS_NORMAL) {
            holder = new ViewHolder(mLayoutInflater.inflate(R.layout.list_item_topic_answer, parent, false));
        } else {
            holder = new ViewHolder(mLayoutInflater.inflate(R.layout.list_item_topic_answer_header, parent, false));
        }
        return holder;
    }

    /**
     * Dispatches on the holder's view type. Every branch sets visibility both ways where it can,
     * because holders are recycled between rows and keep the state of their previous bind.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Timber.d("onBindViewHolder: layoutPosition = %s, adapterPosition = %s, position = %s, itemType = %s",
                holder.getLayoutPosition(), holder.getAdapterPosition(), position, holder.getItemViewType());
        if (holder.getItemViewType() == IS_FOOTER) { //脚布局

            // After an empty page the spinner is hidden and the end text is shown. Otherwise the
            // footer keeps signalling that more is loading.
            if (is_no_data) {
                holder.mProgress.setVisibility(View.GONE);
                holder.mTvFooter.setText("前方没有路了，好忧桑！");
            } else {
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mTvFooter.setText("正在加载...");
            }
        } else if (holder.getItemViewType() == IS_NORMAL) { //正常布局
            // The voice label is hidden first and shown again only if this reply has a VOICE
            // resource, so a recycled row does not keep a previous reply's voice button.
            holder.mVoice.setVisibility(View.GONE);
            // Adapter position 1 maps to mDatas index 0, because the header takes position 0. For
            // example, position 5 binds the fifth reply.
            final Subs data = mDatas.get(position - 1);
            if (data != null) {
                // An is_posts_user value of 1 marks a reply written by the topic's own poster, and
                // the host badge is shown only then.
                if (data.getIs_posts_user() == 1) { //楼主
                    holder.mHost.setVisibility(View.VISIBLE);
                } else {
                    holder.mHost.setVisibility(View.GONE);
                }
                // Before a best answer is picked in this session, the select button appears on
                // each reply whose is_best is 0, and the best mark follows is_best == 1 from the
                // server.
                if (!is_set) { //回帖未设置最佳
                    if (data.getIs_best() == 0) {//未最佳
                        holder.mSelect.setVisibility(View.VISIBLE);
                        // The listener is set again on every bind, so it captures this row's data
                        // and position rather than those of the row the holder showed before.
                        holder.mSelect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) { //选为最佳
                                if (mClick != null) {
                                    // The reply id is sent with TYPE_BEST. The praise flag is
                                    // always false on this path, and no resource is passed.
                                    mClick.onViewClick(v, TYPE_BEST, data.getId(), false, data, position, null);
                                }
                            }
                        });
                    } else {
                        holder.mSelect.setVisibility(View.GONE);
                    }

                    if (data.getIs_best() == 1) {
                        holder.mBest.setVisibility(View.VISIBLE);
                    } else {
                        holder.mBest.setVisibility(View.GONE);
                    }

                } else { //选择完最佳回帖
                    // Once a choice is made, only the row whose adapter position equals mSet shows
                    // the best mark. The select button is hidden on all rows.
                    if (position == mSet) { //当且仅当为该点击的回复
                        holder.mBest.setVisibility(View.VISIBLE);
                    } else {
                        holder.mBest.setVisibility(View.GONE);
                    }
                    holder.mSelect.setVisibility(View.GONE);
                }
                // Any non-zero is_praise counts as liked here, while the icon choice below checks
                // for exactly 1.
                boolean is_like;
                if (data.getIs_praise() != 0) { //点赞
                    is_like = true;
                } else {
                    is_like = false;
                }
                if (data.getUser() != null) {
                    holder.mName.setText(data.getUser().getNickname());
                }
                // Builds the floor and time line. For example, index 3 and time "10:20" give "3楼
                // 10:20".
                holder.mTime.setText(data.getIndex() + "楼 " + data.getTime());
                holder.mLikeCount.setText("" + data.getPraise_count());

                // The level badge needs both the user and its forum detail. If either is missing
                // the badge is hidden.
                if ((data.getUser() != null && data.getUser().getForum_detail() != null)) {
                    holder.mLevel.setVisibility(View.VISIBLE);
                    holder.mLevel.setText(data.getUser().getForum_detail().getScore_level());
                } else {
                    holder.mLevel.setVisibility(View.GONE);
                }
                if (TextUtil.isEmpty(data.getContent())) {
                    holder.mAnswerContent.setVisibility(View.GONE);
                } else {
                    holder.mAnswerContent.setVisibility(View.VISIBLE);
                    holder.mAnswerContent.setText(data.getContent());
                }

                // The avatar is fetched only when a URL is present, and it is resized to a 35dp
                // square. The placeholder is shown while loading and also on error.
                if (data.getUser() != null && !TextUtil.isEmpty(data.getUser().getAvatar())) {
                    Picasso.with(mContext)
                            .load(data.getUser().getAvatar())
                            .placeholder(R.drawable.no_photo)
                            .error(R.drawable.no_photo)
                            .resize(DensityUtils.dp2px(mContext, 35), DensityUtils.dp2px(mContext, 35))
                            .into(holder.mPhoto);
                }
                holder.mPhoto.setOnClickListener(new View.OnClickListener() { //点击图像
                    @Override
                    public void onClick(View v) {
                        // When the reply has no user, 0 is passed as the user id to the profile
                        // screen.
                        toActivity(data.getUser() != null ? data.getUser().getId() : 0);
                    }
                });
                ArrayList<Subs> subses = data.getSubs();
                // The "more" link is shown whenever the server reports hidden sub-comments
                // (subs_over > 0), whatever the number of inline comments.
                if (data.getSubs_over() > 0) { //显示更多
                    holder.mMore.setVisibility(View.VISIBLE);
                } else {
                    holder.mMore.setVisibility(View.GONE);
                }
                if (subses != null) {
                    // Up to two nested comments are rendered inline. Only the sizes 0, 1 and 2
                    // have cases, and the "more" text with its count is written only in the
                    // two-comment case, for example "更多5条回复...".
                    switch (subses.size()) { //评论
                        case 0:
                            holder.mView.setVisibility(View.GONE);
                            holder.mAnswerOne.setVisibility(View.GONE);
                            holder.mAnswerTwo.setVisibility(View.GONE);
                            break;
                        case 1:
                            holder.mView.setVisibility(View.VISIBLE);
                            holder.mAnswerOne.setVisibility(View.VISIBLE);
                            // LinkMovementMethod is what delivers taps to the AllCommentSpan that
                            // getString puts on the commenter's nickname. Without it the span
                            // would draw but not respond.
                            holder.mAnswerOne.setMovementMethod(LinkMovementMethod.getInstance());
                            holder.mAnswerTwo.setVisibility(View.GONE);
                            holder.mAnswerOne.setText(getString(subses.get(0))); //第一位评论
                            break;
                        case 2:
                            holder.mView.setVisibility(View.VISIBLE);
                            holder.mAnswerOne.setVisibility(View.VISIBLE);
                            holder.mAnswerTwo.setVisibility(View.VISIBLE);
                            holder.mAnswerOne.setText(getString(subses.get(0)));
                            holder.mAnswerOne.setMovementMethod(LinkMovementMethod.getInstance());
                            holder.mAnswerTwo.setText(getString(subses.get(1)));
                            holder.mAnswerTwo.setMovementMethod(LinkMovementMethod.getInstance());
                            holder.mMore.setText("更多" + data.getSubs_over() + "条回复...");
                            break;
                    }
                }
                // The like state is copied into a final local so the anonymous listeners below can
                // capture it.
                final boolean liked = is_like;
                holder.mMore.setOnClickListener(new View.OnClickListener() { //点击更多评论
                    @Override
                    public void onClick(View v) {
                        if (mClick != null) {
                            // Tapping the "more" link sends TYPE_MORE with the reply id and the
                            // like state captured at bind time.
                            mClick.onViewClick(v, TYPE_MORE, data.getId(), liked, data, position, null);
                        }
                    }
                });
                holder.mComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {  //回复
                        if (mClick != null) {
                            // The comment icon sends the same TYPE_MORE event as the "more" link,
                            // so the listener handles both taps the same way.
                            mClick.onViewClick(v, TYPE_MORE, data.getId(), liked, data, position, null);
                        }
                    }
                });

                // The icon is chosen by is_praise == 1. Its bounds are set explicitly because
                // setCompoundDrawables uses the drawable's current bounds, and without them the
                // icon would not show.
                Drawable drawable;
                if (data.getIs_praise() == 1) { //是否点赞
                    drawable = mContext.getResources().getDrawable(R.drawable.zan_ic_s);
                } else {
                    drawable = mContext.getResources().getDrawable(R.drawable.zan_ic);
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mLikeCount.setCompoundDrawables(null, null, drawable, null);
                if (data.getIs_praise() == 1) {
                    holder.mLikeCount.setCompoundDrawables(null, null, drawable, null);
                }
                // A like is applied locally before the listener hears of it: the icon turns red
                // and the count goes up by one. is_praise is set to 1 only after the callback, so
                // during the callback the data already has the new count but still reads as not
                // praised. A second tap only shows a toast.
                holder.mLikeCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClick != null) {
                            if (data.getIs_praise() == 0) { //未点赞
                                Drawable drawable = mContext.getResources().getDrawable(R.drawable.zan_ic_s);//变红
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                holder.mLikeCount.setCompoundDrawables(null, null, drawable, null);
                                data.setPraise_count(data.getPraise_count() + 1);
                                holder.mLikeCount.setText("" + data.getPraise_count());
                                mClick.onViewClick(v, TYPE_LIKE, data.getId(), liked, data, position, null);
                                data.setIs_praise(1);
                            } else {
                                MyToast.showToast("已点过赞哦");
                            }
                        }
                    }
                });
                // Picture URLs are collected first, so each thumbnail can open the viewer with the
                // whole set, and so addTopicsView can size thumbnails by the number of pictures.
                if (data.getResources() != null && data.getResources().size() > 0) {
                    holder.topicsLayout.setVisibility(View.VISIBLE);
                    // Thumbnails from the holder's previous bind are removed before this reply's
                    // pictures are added, so they do not pile up on recycled rows.
                    holder.topicsLayout.removeAllViews();
                    ArrayList<String> images = new ArrayList<>();
                    for (int i = 0; i < data.getResources().size(); i++) {
                        if (data.getResources().get(i).getType() == PICTURE) {
                            images.add(data.getResources().get(i).getUrl());
                        }
                    }
                    // Resources are rendered in list order. Pictures become thumbnails and a voice
                    // resource fills the single voice label. No other types have a case, so other
                    // resource types add nothing to a reply row.
                    for (final Resource resource : data.getResources()) { //回复上图片
                        switch (resource.getType()) {
                            case PICTURE:
                                addTopicsView(holder.topicsLayout, "", images, resource);
                                break;
                            case VOICE:
                                holder.mVoice.setVisibility(View.VISIBLE);
                                // attr1 is shown as the voice label text as-is. The header adds a
                                // ″ mark to the same field.
                                holder.mVoice.setText("" + resource.getAttr1());
                                holder.mVoice.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mClick != null) {
                                            // A voice tap passes VOICE as the type, id 0 and null
                                            // data. The listener finds the audio through the
                                            // resource argument.
                                            mClick.onViewClick(v, VOICE, 0, false, null, position, resource);
                                        }
                                    }
                                });
                                break;
                        }
                    }
                } else {
                    holder.topicsLayout.setVisibility(View.GONE);
                }

            }
        } else if (holder.getItemViewType() == IS_HEADER) { //头布局
            // The header is filled only after setHeader or a page-0 setmDatas has supplied
            // headerData. Until then the header layout is left as inflated.
            if (headerData != null) {
                holder.mName.setText(headerData.getName()); //姓名
                // With a line name the car text is "Brand·Line". Otherwise it is just the brand
                // name.
                if (headerData.getLine_name() != null && !headerData.getLine_name().equals("")) {
                    holder.mCar.setText(headerData.getBrand_name() + "·" + headerData.getLine_name()); //车的类型
                } else {
                    holder.mCar.setText(headerData.getBrand_name()); //车的类型
                }
                // The car label is hidden when the text came out empty.
                if (holder.mCar.getText().toString().equals("")) { //车型为空时隐藏
                    holder.mCar.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(headerData.getAvatar())) {
                    Picasso.with(mContext)
                            .load(headerData.getAvatar())
                            .placeholder(R.drawable.no_photo)
                            .error(R.drawable.no_photo)
                            .resize(DensityUtils.dp2px(mContext, 35), DensityUtils.dp2px(mContext, 35))
                            .into(holder.mPhoto);
                } else {
                    holder.mPhoto.setImageResource(R.drawable.no_photo);
                }
                // The click handler reads headerData when tapped, not when bound, so a later
                // setHeader changes which profile opens.
                holder.mPhoto.setOnClickListener(new View.OnClickListener() { //跳转到个人页
                    @Override
                    public void onClick(View v) {
                        toActivity(headerData.getUser() != null ? headerData.getUser().getId() : 0);
                    }
                });
                holder.mTime.setText(headerData.getCreated_at_alias());
                if (headerData.getUser() != null && headerData.getUser().getForum_detail() != null) { //等级
                    holder.mLevel.setVisibility(View.VISIBLE);
                    holder.mLevel.setText(headerData.getUser().getForum_detail().getScore_level());
                } else {
                    holder.mLevel.setVisibility(View.GONE);
                }
                holder.mTitle.setText(headerData.getTitle());

                if (TextUtil.isEmpty(headerData.getRemark())) {
                    holder.mContent.setVisibility(View.GONE);
                } else {
                    holder.mContent.setVisibility(View.VISIBLE);
                    holder.mContent.setText(headerData.getRemark());
                }
                // Sorting by type in descending order puts a video (3) first, then voice (2), then
                // pictures (1). Because the VIDEO case returns from the method, a header with a
                // video renders only the video.
                if (headerData.getResources() != null && headerData.getResources().size() > 0) {
                    final ArrayList<Resource> resources = headerData.getResources();
                    Collections.sort(resources, new Comparator<Resource>() {
                        @Override
                        public int compare(Resource lhs, Resource rhs) {
                            return lhs.getType() > rhs.getType() ? -1 : 1;  // 按类型降序
                        }
                    });
                    holder.topicsLayout.removeAllViews();
                    int count = holder.topicsLayout.getChildCount();

                    for (int i = 0; i < count - 1; i++) {
                        holder.topicsLayout.removeViewAt(i);
                    }
                    // Pictures are collected into their own list so each header thumbnail opens
                    // the viewer with all of them and is sized by their count.
                    ArrayList<String> images = new ArrayList<>();
                    for (Resource resource : resources) {
                        if (resource.getType() == PICTURE) {
                            images.add(resource.getUrl());
                        }
                    }

                    for (final Resource resource : resources) { //遍历介绍
                        switch (resource.getType()) {
                            case PICTURE:
                                // Each picture or voice resource hides the video area, since in
                                // this branch the header holds no video.
                                holder.teaching_video_area_fl.setVisibility(View.GONE);
                                addTopicsView(holder.topicsLayout, "", images, resource);
                                break;
                            case VOICE:
                                holder.teaching_video_area_fl.setVisibility(View.GONE);
                                holder.mVoice.setVisibility(View.VISIBLE);
                                // For example, an attr1 of 12 is shown as 12″.
                                holder.mVoice.setText(resource.getAttr1() + "″");
                                holder.mVoice.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mClick != null) {
                                            mClick.onViewClick(v, VOICE, 0, false, null, position, resource);
                                        }
                                    }
                                });
                                break;
                            case VIDEO:
                                // The video takes the attachment area: the square video frame is
                                // shown and the thumbnail layout is hidden.
                                holder.teaching_video_area_fl.setVisibility(View.VISIBLE);
                                holder.topicsLayout.setVisibility(View.GONE);

                                holder.video_play_bt.setVisibility(View.GONE);

                                Timber.d("onBindHolderView: video_view.getTag() = %s", holder.video_view.getTag());
                                // The tag holds the URL after the first bind of this holder. Later
                                // rebinds, such as those after setHeader's notifyItemChanged(0),
                                // skip setVideoPath and only hide the cover, so playback is not
                                // reloaded. The play button and startPlay read the URL back from
                                // this tag.
                                if (holder.video_view.getTag() == null) { // 首次绑定时设置视频地址
                                    holder.video_loading_pb.setVisibility(View.VISIBLE);
                                    holder.video_view.setVideoPath(resource.getUrl());
                                    holder.video_view.setTag(resource.getUrl());
                                } else {
                                    holder.coverView.setVisibility(View.GONE);
                                }
                                // Playback starts automatically on bind unless the player is
                                // already running.
                                if (!holder.video_view.isPlaying()) { // 默认自动播放
                                    holder.video_view.start();
                                }
                                // Returning here ends the bind, so no resource after the video is
                                // processed.
                                return;
                        }
                    }
                }
            }

        }


    }

    /**
     * 更新头部
     *
     * @param data
     */
    public void setHeader(ForumItem data) {
        // Only the header row is rebound. Reply rows and the footer keep their current views.
        headerData = data;
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 12 replies position 0 is the header, 1–12 are replies and 13 is the
        // footer type.
        return position == 0 ? IS_HEADER : position == mDatas.size() + 1 ? IS_FOOTER : IS_NORMAL;
    }

    @Override
    public int getItemCount() {
        // A footer row is added only when there are at least 10 replies. For example, 10 replies
        // give 12 items and 9 give 10, so with fewer than 10 replies position size + 1 is never
        // reached and the footer is never shown.
        return mDatas.size() >= 10 ? mDatas.size() + 2 : mDatas.size() + 1;
    }

    /**
     * 添加数据
     *
     * @param datas
     */
    public void setmDatas(ArrayList<Subs> datas, int page, ForumItem data) {
        // The old size is read before the list changes, because the insert range starts right
        // after the last existing reply. For example, 10 old and 10 new replies notify an insert
        // of 10 rows at position 11.
        int size = mDatas.size();
        if (datas != null && datas.size() > 0) {
            is_no_data = false;
            // Page 0 replaces both the header and the reply list and refreshes every row. Later
            // pages append to the current list.
            if (page == 0) {
                headerData = data;
                mDatas = datas;
                notifyDataSetChanged();
            } else {
                mDatas.addAll(datas);
                notifyItemRangeInserted(size + 1, datas.size());
            }
        } else {
            // An empty page leaves the replies unchanged. On page 0 it still installs the header,
            // and in every case it marks the end of data and rebinds the footer position so the
            // end-of-list text appears.
            if (page == 0) {
                headerData = data;
                notifyItemChanged(0);
            }
            is_no_data = true;
            notifyItemChanged(size + 1);
        }
    }

    /**
     * 获取评论字符串
     *
     * @param subs
     */
    private SpannableStringBuilder getString(Subs subs) {

        // Builds "nickname：content  time". For a picture or voice comment, "图片 " or "语音 " and a
        // four-character marker come before the content, and the marker is drawn as an icon. It
        // returns an empty builder when the comment or its user is missing.
        SpannableStringBuilder builder;
        if (subs != null && subs.getUser() != null) {
            Resource resources = null;
            if (subs.getResources() != null && subs.getResources().size() > 0) {
                resources = subs.getResources().get(0);
            }

            String time = subs.getTime();
            String sb = subs.getUser().getNickname() + "：";
            Bitmap bitmap;
            String content;
            // Only the first resource of the comment is checked. Type 1 is treated as a picture
            // and type 2 as voice, matching PICTURE and VOICE.
            if (resources != null && resources.getType() == 1) { //评论是图片
                content = sb + "图片 /bot " + subs.getContent() + "  " + time;
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.reply_img_ic);
            } else if (resources != null && resources.getType() == 2) { //评论是语音
                content = sb + "语音 /bot " + subs.getContent() + "  " + time;
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.reply_voice_ic);
            } else {
                content = sb + subs.getContent() + "  " + time;
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.reply_voice_ic);
            }
            // The image span starts three characters after the name prefix, which skips the
            // two-character label and its space. For example, "Tom：" has length 4, so the span
            // covers indexes 7 to 11, the four marker characters.
            int name_length = sb.length();
            if (resources != null && (resources.getType() == 1 || resources.getType() == 2)) { //评论是图片 、 语音

                /**
                 * 使用imgspan
                 */
                ImageSpan imgSpan = new ImageSpan(mContext, bitmap);
                SpannableString spanString = new SpannableString(content);
                spanString.setSpan(imgSpan, name_length + 3, name_length + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder = new SpannableStringBuilder(spanString);

            } else {
                builder = new SpannableStringBuilder(content);
            }
            // The clickable span covers the nickname and its full-width colon, from 0 to
            // name_length. Tapping it opens that user's profile.
            ClickableSpan span = new AllCommentSpan(subs.getUser() != null ? subs.getUser().getId() : 0);
            builder.setSpan(span, 0, name_length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Everything before the time is drawn at 15sp and the time suffix at 13sp. The split
            // index is content length minus time length.
            builder.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext, 15)), 0, content.length() - time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext, 13)), content.length() - time.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            builder = SpannableStringBuilder.valueOf("");
        }


        return builder;
    }

    /**
     * 设置内容
     *
     * @param position
     * @param data
     */
    public void setPositionData(int position, Subs data) {
        // The position is an adapter position, so the reply is at index position − 1. A non-null
        // data replaces the reply. With null data the reply is marked as liked and its count goes
        // up by one, but only if it was not already liked, so repeated calls add just one like.
        if (data != null) {
            mDatas.set(position - 1, data);
            notifyItemChanged(position);
        } else {  //点赞处理
            Subs temp = mDatas.get(position - 1);
            if (temp.getIs_praise() == 0) {
                temp.setIs_praise(1);
                temp.setPraise_count(temp.getPraise_count() + 1);
                mDatas.set(position - 1, temp);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * 点击监听
     */
    public interface OnViewClickListener {
        /**
         * The type is one of the TYPE_ codes or VOICE. topic_id is the reply id, or 0 for voice
         * taps, which also pass null data and carry the resource.
         */
        void onViewClick(View view, int type, int topic_id, boolean is_praise, Subs data, int position, Resource resource);
    }

    /**
     * 高亮字体
     */
    private class AllCommentSpan extends ClickableSpan {
        /**
         * The user id is fixed when the span is built, so every tap on this span opens the same
         * profile.
         */
        private int user_id;

        public AllCommentSpan(int user_id) {
            this.user_id = user_id;
        }

        /**
         * Draws the nickname in light blue with no underline, instead of the default link style.
         */
        @Override
        public void updateDrawState(TextPaint ds) { //设置span字体颜色
            ds.setColor(mContext.getResources().getColor(R.color.color_light_blue));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            toActivity(user_id);
        }
    }

    /**
     * The user id is sent as a string extra under "id". For example, 42 becomes "42".
     */
    private void toActivity(int user_id) {
        Intent intent = new Intent(mContext, ForumTopicUserInfoActivity.class);
        intent.putExtra("id", "" + user_id);
        mContext.startActivity(intent); //跳转
    }



    /**
     * One holder type serves the header, reply and footer layouts. It looks up every id, and views
     * that a layout lacks stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder { //定义控件
        /**
         * 车主姓名
         */
        private TextView mName;
        /**
         * 车主头像
         */
        private ImageView mPhoto;
        /**
         * 车主车型
         */
        private TextView mCar;
        /**
         * 回帖时间
         */
        private TextView mTime;
        /**
         * 点赞
         */
        private TextView mLikeCount;

        private TextView mAnswerContent;
        /**
         * 评论图标
         */
        private ImageView mComment;
        /**
         * 更多
         */
        private TextView mMore;
        /**
         * 标题
         */
        private TextView mTitle;
        private TextView mHost, mSelect;
        /**
         * 内容
         */
        private TextView mContent, mAnswerOne, mAnswerTwo;
        /**
         * 话题
         */
        private LinearLineWrapLayout topicsLayout;
        /**
         * 等级
         */
        private TextView mLevel;
        /**
         * 语音描述
         */
        private TextView mVoice;
        /**
         * 加载Progress
         */
        private ProgressBar mProgress;
        /**
         * 加载状态
         */
        private TextView mTvFooter;
        /**
         * The divider above nested comments is shown only when the reply has at least one inline
         * comment.
         */
        private View mView;
        /**
         * 最佳标识
         */
        private ImageView mBest;

        /**
         * The video views are found only in a layout that contains the video player. In other
         * layouts they stay null and the video setup below is skipped.
         */
        private View teaching_video_area_fl;
        private IjkVideoView video_view;

        private View coverView;
        private TextView center_hint_label_tv;
        private ProgressBar video_loading_pb;
        private ImageView video_play_bt;

        public ViewHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.tv_name);
            mCar = (TextView) view.findViewById(R.id.tv_car);
            mVoice = (TextView) view.findViewById(R.id.tv_voice);
            mLevel = (TextView) view.findViewById(R.id.tv_level);
            mTime = (TextView) view.findViewById(R.id.tv_time);
            mLikeCount = (TextView) view.findViewById(R.id.tv_like);
            mAnswerContent = (TextView) view.findViewById(R.id.tv_answer_content);
            mHost = (TextView) view.findViewById(R.id.tv_host);
            mAnswerOne = (TextView) view.findViewById(R.id.tv_answer1);
            mAnswerTwo = (TextView) view.findViewById(R.id.tv_answer2);
            mMore = (TextView) view.findViewById(R.id.tv_answer_count);
            mPhoto = (ImageView) view.findViewById(R.id.iv_photo);
            mComment = (ImageView) view.findViewById(R.id.iv_comment);
            mContent = (TextView) view.findViewById(R.id.tv_content);
            topicsLayout = (LinearLineWrapLayout) view.findViewById(R.id.ll_topics);
            mTitle = (TextView) view.findViewById(R.id.tv_title);
            mSelect = (TextView) view.findViewById(R.id.tv_select);
            mProgress = (ProgressBar) view.findViewById(R.id.progress_bar_footer);
            mTvFooter = (TextView) view.findViewById(R.id.tv_footer);
            mView = view.findViewById(R.id.v_divider);

            teaching_video_area_fl = view.findViewById(R.id.teaching_video_area_fl);
            video_view = (IjkVideoView) view.findViewById(R.id.textureVideoView);
            coverView = view.findViewById(R.id.coverView);
            center_hint_label_tv = (TextView) view.findViewById(R.id.center_hint_label_tv);
            video_loading_pb = (ProgressBar) view.findViewById(R.id.video_loading_pb);
            video_play_bt = (ImageView) view.findViewById(R.id.video_play_bt);
            mBest = (ImageView) view.findViewById(R.id.iv_best);

            // Video setup runs only when this layout has a player. The video area becomes a square
            // as wide as the screen, for example 1080 × 1080 pixels on a screen 1080 pixels wide.
            if (video_view != null) {
                int screenWidth = ScreenUtils.getScreenWidth(mContext);
                Timber.d("processVideo: screenWidth = %s", screenWidth);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(screenWidth, screenWidth);
                teaching_video_area_fl.setLayoutParams(lp2); // 直接设置为屏幕宽度

                // This assigns the adapter-wide playCallback, so stopPlay and pausePlay act on the
                // player of the most recently created holder that has a video view.
                playCallback = new StopPlayCallback() {
                    @Override
                    public void stopPlay() {
                        // Stopping always shows the play button again, so the user can restart
                        // playback by hand.
                        if (video_view != null) {
                            video_view.stopPlayback();
                            video_play_bt.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void pausePlay() {
                        // Pausing is done only when the player reports it is playing. Only then is
                        // the play button shown.
                        if (video_view != null && video_view.isPlaying()) {
                            video_view.pause();
                            video_play_bt.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void startPlay() {
                        // startPlay reloads the URL stored in the tag and starts, but only when
                        // getCurrentState returns 4.
                        if (video_view != null && video_view.getCurrentState() == 4) {
                            video_view.setVideoPath((String) video_view.getTag());
                            video_view.start();
                            video_play_bt.setVisibility(View.GONE);
                        }
                    }
                };
                // The player listeners are attached once, when the holder is created, not on every
                // bind.
                initMediaPlayer(); // 监听
            }

        }

        private void initMediaPlayer() {

            // If getCurrentState is 4, the play button resumes the player directly. In any other
            // state it reloads the URL stored in the tag, shows the loading spinner and starts.
            // Either way the error hint is cleared.
            video_play_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (video_view.getCurrentState() == 4) {
                        video_play_bt.setVisibility(View.GONE);
                        video_view.start();
                    } else {
                        video_play_bt.setVisibility(View.GONE);
                        video_loading_pb.setVisibility(View.VISIBLE);
                        video_view.setVideoPath((String) video_view.getTag());
                        video_view.start();
                    }

                    center_hint_label_tv.setVisibility(View.GONE);
                }
            });

            // A touch down pauses a playing video and shows the play button. Returning false lets
            // the touch continue to other handlers.
            video_view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (video_view.isPlaying()) {
                            video_view.pause();
                        }
                        video_play_bt.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            });

            // Once the player is prepared, the spinner, error hint and cover image are hidden, so
            // the first frame is visible.
            video_view.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    Timber.d("mediaPlayerCallback: onPrepared");
                    video_loading_pb.setVisibility(View.GONE);
                    center_hint_label_tv.setVisibility(View.GONE);
                    coverView.setVisibility(View.GONE);
                }
            });

            // At the end of playback the player is stopped and the play button shown, so a replay
            // goes through the play button handler.
            video_view.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    Timber.d("mediaPlayerCallback: onCompletion");
                    video_loading_pb.setVisibility(View.GONE);
                    video_play_bt.setVisibility(View.VISIBLE);
                    video_view.stopPlayback();
                }
            });

            // Buffering start shows the spinner and buffering end hides it. Any other info code
            // also hides the spinner and is reported as not handled.
            video_view.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    boolean handled = true;
                    Timber.d("mediaPlayerCallback: onInfo: what = %s, extra = %s", what, extra);

                    switch (what) {
                        case IMediaPlayer.MEDIA_INFO_BUFFERING_START: {
                            Timber.d("mediaPlayerCallback: onInfo: 正在缓冲");
                            video_loading_pb.setVisibility(View.VISIBLE);
                            break;
                        }
                        case IMediaPlayer.MEDIA_INFO_BUFFERING_END: {
                            Timber.d("mediaPlayerCallback: onInfo: 缓冲结束");
                            video_loading_pb.setVisibility(View.GONE);
                            break;
                        }
                        default: {
                            video_loading_pb.setVisibility(View.GONE);
                            handled = false;
                            break;
                        }
                    }
                    return handled;
                }
            });

            // On error the spinner is hidden, the player is stopped, and the play button and the
            // "播放出错" hint are shown so the user can retry.
            video_view.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    Timber.d("mediaPlayerCallback: onError: what = %s, extra = %s", what, extra);
                    video_loading_pb.setVisibility(View.GONE);
                    video_play_bt.setVisibility(View.VISIBLE);
                    video_view.stopPlayback();
                    center_hint_label_tv.setText("播放出错");
                    center_hint_label_tv.setVisibility(View.VISIBLE);
                    return false;
                }
            });

            // The aspect ratio, render mode and a 90-degree rotation are applied to the player
            // view once, at holder creation.
            int userRequest = 2; // 渲染方式
            video_view.setAspectRatio(2);
            video_view.setRender(userRequest);
            video_view.getRenderView().setVideoRotation(90);

            TextureVideoView.MediaPlayerCallback mediaPlayerCallback = new TextureVideoView.MediaPlayerCallback() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Timber.d("mediaPlayerCallback: onPrepared");
                    video_loading_pb.setVisibility(View.GONE);
                    center_hint_label_tv.setVisibility(View.GONE);
                    coverView.setVisibility(View.GONE);
                }

                @Override
                public void onCompletion(MediaPlayer mp) {
                    Timber.d("mediaPlayerCallback: onCompletion");
                    video_play_bt.setVisibility(View.VISIBLE);
                    video_view.stopPlayback();
                }

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    Timber.d("mediaPlayerCallback: onBufferingUpdate: percent = %s", percent);
                }

                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    Timber.d("mediaPlayerCallback: onVideoSizeChanged: width = %s, height = %s", width, height);
                }

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {

                    boolean handled = true;
                    Timber.d("mediaPlayerCallback: onInfo: what = %s, extra = %s", what, extra);

                    switch (what) {
                        case IMediaPlayer.MEDIA_INFO_BUFFERING_START: {
                            Timber.d("mediaPlayerCallback: onInfo: 正在缓冲");
                            video_loading_pb.setVisibility(View.VISIBLE);
                            break;
                        }
                        case IMediaPlayer.MEDIA_INFO_BUFFERING_END: {
                            Timber.d("mediaPlayerCallback: onInfo: 缓冲结束");
                            video_loading_pb.setVisibility(View.GONE);
                            break;
                        }
                        default: {
                            video_loading_pb.setVisibility(View.GONE);
                            handled = false;
                            break;
                        }
                    }

                    return handled;
                }

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Timber.d("mediaPlayerCallback: onError: what = %s, extra = %s", what, extra);
                    video_loading_pb.setVisibility(View.GONE);
                    video_play_bt.setVisibility(View.VISIBLE);
                    video_view.stopPlayback();
                    center_hint_label_tv.setText("播放出错");
                    center_hint_label_tv.setVisibility(View.VISIBLE);
                    return false;
                }
            };

        }

    }

    /**
     * 添加回帖图片
     *
     * @param topicsLayout
     * @param path
     */
    private View addTopicsView(LinearLineWrapLayout topicsLayout, String path, final ArrayList<String> images, final Resource resource) {
        // The thumbnail view is inflated without a parent. Its size comes from the params given to
        // addView at the end.
        View certificateView = mLayoutInflater.inflate(R.layout.activity_topics_image_view, null);
        ImageView certificateAddIV = (ImageView) certificateView.findViewById(R.id.iv_topics);
        ImageView gif = (ImageView) certificateView.findViewById(R.id.iv_gif);
        gif.setVisibility(View.GONE);
        // Before the layout has been measured its width is 0, so the screen width minus 67dp is
        // used instead.
        int width = topicsLayout.getMeasuredWidth(); //拿到LayoutWrap的控件大小
        if (width == 0) {
            width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 67);
        }
        int w = 0;
        // Thumbnails are square. For example, with a width of 900px, three or more pictures give
        // 300px each, two give 450px and one gives the full 900px.
        if (images.size() > 2) { //图片高宽
            w = width / 3;
        } else if (images.size() == 0) {
            w = width;
        } else {
            w = width / images.size();
        }

        if (resource != null) {
            if (!TextUtil.isEmpty(resource.getUrl())) {

                // The image is resized to the cell size minus 10dp, leaving a gap inside each
                // square.
                Picasso.with(mContext).load(resource.getUrl()).placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s).resize(w - DensityUtils.dp2px(mContext, 10), w - DensityUtils.dp2px(mContext, 10)).into(certificateAddIV);
                // The last three characters of the URL decide whether the GIF badge is shown. Both
                // "gif" and "GIF" match.
                String type = resource.getUrl().substring(resource.getUrl().length() - 3, resource.getUrl().length());
                if (type.equals("gif") || type.equals("GIF")) {
                    gif.setVisibility(View.VISIBLE);
                }
            }
            // Tapping a thumbnail opens the image viewer with the full picture list and this
            // picture's URL, so the viewer can start at the tapped image.
            certificateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ForumImageViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("images", images);
                    bundle.putString("path", resource.getUrl());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }

        // The cell is w by w, the same square size used for the resize above.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(w, w); //图片的大小
        topicsLayout.addView(certificateView, params);

        return certificateView;
    }

    /**
     * These are the playback controls that a video ViewHolder installs as playCallback. The
     * adapter's own stopPlay and pausePlay call into them.
     */
    interface StopPlayCallback {
        void stopPlay();

        void pausePlay();

        void startPlay();
    }
}
