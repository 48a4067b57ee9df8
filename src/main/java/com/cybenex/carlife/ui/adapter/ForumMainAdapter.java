/*
 * Feeds forum posts into a RecyclerView and lets each row auto-play an attached video. The adapter
 * inflates list_item_forum rows and hands out a ForumMainViewHolder per post, or a footer holder
 * for view type 1. As an ItemsProvider it exposes rows as ListItem objects by adapter position.
 * Each holder resets itself in bindItemData, then fills in text, avatar, image thumbnails, the
 * voice badge and a square video preview; setActive and deactivate then start and stop playback.
 * Whether playback starts depends on the network type, a preference read through SettingsActivity,
 * and an adapter-wide flag set when the user declines the mobile-network prompt, so all rows share
 * one dialog and one decline decision.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.forum.ForumItem;
import com.cybenex.carlife.model.forum.Resource;
import com.cybenex.carlife.ui.activity.ForumImageViewActivity;
import com.cybenex.carlife.ui.activity.ForumTopicUserInfoActivity;
import com.cybenex.carlife.ui.activity.SettingsActivity;
import com.cybenex.carlife.ui.adapter.base.BaseRecyclerViewAdapter;
import com.cybenex.carlife.ui.adapter.base.BaseViewHolder;
import com.cybenex.carlife.ui.base.BaseCompatActivity;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.NetworkUtil;
import com.cybenex.carlife.utils.ScreenUtils;
import com.cybenex.carlife.utils.Timber;
import com.squareup.picasso.Picasso;
import com.waynell.videolist.visibility.items.ListItem;
import com.waynell.videolist.visibility.scroll.ItemsProvider;
import com.waynell.videolist.widget.TextureVideoView;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ForumMainAdapter extends BaseRecyclerViewAdapter<ForumItem, BaseViewHolder> implements ItemsProvider{

    /**
     * Adapter-wide switch shared by all holders. It starts true and is set false when the user
     * refuses the mobile-network prompt; after that, non-manual playback that would need the
     * prompt returns silently for the life of this adapter. Manual taps are checked before this
     * flag and are not affected.
     */
    private boolean isAlertNet = true;

    public ForumMainAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_forum;
    }

    @Override
    public int listItemSize() {
        // Reports the same count as getItemCount, so the positions passed to getListItem range
        // over every adapter row.
        return getItemCount();
    }

    @Override
    public ListItem getListItem(int position) {
        // Returns null when the adapter is not attached to a RecyclerView, when no holder is
        // currently laid out at that position, or when the holder there does not implement
        // ListItem.
        if (getRecyclerView() != null) {
            RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(position);
            if (holder instanceof ListItem) {
                return (ListItem) holder;
            }
        }
        return null;
    }

    @Override
    public BaseViewHolder createViewHolder(int viewType) {
        // View type 1 gets the base adapter's common footer holder; every other view type gets a
        // forum row holder.
        return viewType == 1 ?
                new BaseRecyclerViewAdapter.CommonFooterViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener)
                : new ForumMainViewHolder(itemLayoutRootView, this, mOnItemClickListener, mOnItemLongClickListener);
    }

    /**
     * Single dialog shared by every holder. A new prompt first dismisses any previous one, so
     * prompts replace each other instead of stacking.
     */
    WarningDialog wd;

    class ForumMainViewHolder extends BaseViewHolder implements ViewPropertyAnimatorListener, ListItem {
        /**
         * videoState values: IDLE after each bind, ACTIVATED after setActive, DEACTIVATED after
         * deactivate. Auto-play in processVideo and taps on the preview act only while the state
         * is ACTIVATED.
         */
        private static final int STATE_IDLE = 0;
        private static final int STATE_ACTIVATED = 1;
        private static final int STATE_DEACTIVATED = 2;
        @Bind(R.id.iv_photo)
        PersonalCircleImageView mPhoto;
        @Bind(R.id.tv_name)
        TextView mName;
        @Bind(R.id.tv_car)
        TextView mCar;
        @Bind(R.id.tv_count)
        TextView mCount;

        @Bind(R.id.tv_title)
        TextView mTitle;
        @Bind(R.id.tv_time)
        TextView mTime;
        @Bind(R.id.tv_content)
        TextView mContent;
        @Bind(R.id.ll_picture)
        LinearLayout mPicture;
        @Bind(R.id.tv_skill)
        TextView mSkill;
        @Bind(R.id.tv_voice)
        TextView mVoice;
        @Bind(R.id.tv_eyes)
        TextView mViews;

        @Bind(R.id.videoTypeLayout)
        View videoTypeLayout;
        @Bind(R.id.reviewPicLayout)
        View reviewPicLayout;
        @Bind(R.id.reviewPicIV)
        ImageView reviewPicIV;
        @Bind(R.id.iv_play)
        ImageView iv_play;
        @Bind(R.id.video_loading_pb)
        ProgressBar video_loading_pb;
        @Bind(R.id.textureVideoView)
        TextureVideoView textureVideoView;

        private int videoState = STATE_IDLE;
        /**
         * URL of the row's video resource. It stays null until processVideo runs for a type-3
         * resource, and setActive attempts playback only when it is set. bindItemData clears it so
         * that a recycled holder cannot replay a previous post's video.
         */
        private String videoLocalPath;

        public ForumMainViewHolder(View itemLayoutRootView, BaseRecyclerViewAdapter mAdapter, OnItemClickListener mItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemLayoutRootView, mAdapter, mItemClickListener, onItemLongClickListener);
            // Fills the @Bind fields with views inside this row through the companion ViewBinder;
            // those fields are null until this call returns.
            ButterKnife.bind(this, itemLayoutRootView);
        }

        @Override
        protected void findView(View itemLayoutRootView) {

        }

        private void cancelAlphaAnimate(View v) {
            ViewCompat.animate(v).cancel();
        }

        private void startAlphaAnimate(View v) {
            // Fades the view to alpha 0 with this holder as the listener, so onAnimationEnd then
            // sets it GONE.
            ViewCompat.animate(v).setListener(this).alpha(0);
        }

        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
            // Completes the fade by removing the preview from the layout; stopPlay later restores
            // it to VISIBLE at alpha 1.
            view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(View view) {
        }

        @Override
        public void setActive(View newActiveView, int newActiveViewPosition) {
            Timber.d("setActive: position = %s, path = %s", newActiveViewPosition, videoLocalPath);
            videoState = STATE_ACTIVATED;
            if (videoLocalPath != null) {
                executePlay(false);
            }
        }

        /**
         * Decides whether to play, in this order: on Wi-Fi it plays at once; when readWifiMode
         * returns true it plays on any available network; a manual tap plays; otherwise the user
         * is asked, unless an earlier refusal cleared isAlertNet. In the dialog, the choice
         * reported as where == 1 saves the preference as true and plays, and any other choice
         * turns off further prompts. Example: on mobile data, with the preference false and
         * isManualPlay false, the dialog is shown and the check below then returns without
         * playing.
         */
        private void executePlay(boolean isManualPlay) {
            if (NetworkUtil.isNetworkAvailable(mContext)) {
                if (NetworkUtil.isWIFI(mContext)) {
                    realExecutePlay();
                    return;
                } else if (SettingsActivity.readWifiMode()) {
                    realExecutePlay();
                    return;
                } else if (isManualPlay) {
                    realExecutePlay();
                    return;
                } else {
                    if (!isAlertNet) {
                        return;
                    }
                    if (wd != null) {
                        wd.dismiss();
                    }
                    wd = new WarningDialog();
                    wd.setMessage("当前不是WIFI网络环境\n是否允许非WIF自动播放？");
                    wd.setTitle("网络提醒");
                    wd.setmEnsure("允许");
                    wd.setCancelBtn("不允许");
                    wd.setCancelable(false);
                    wd.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                        @Override
                        public void onClick(WarningDialog warningDialog, int where) {
                            if (where == 1) {
                                SettingsActivity.saveWifiMode(true);
                                realExecutePlay();
                            } else {
                                isAlertNet = false;
                                Timber.d("executePlay: not allow auto play on mobile network .");
                            }
                        }
                    });
                    // Requires mContext to be a BaseCompatActivity; with any other Context this
                    // cast throws ClassCastException.
                    wd.show(((BaseCompatActivity) mContext).getSupportFragmentManager(),
                            "play_alert");
                }
            } else {
                Timber.d("executePlay: network is unavailable. ");
            }

            // This second check runs only when the branches above did not start playback
            // themselves.
            if (!NetworkUtil.isNetworkAvailable(mContext) || (NetworkUtil.isMobile(mContext) && !SettingsActivity.readWifiMode())) {
                Timber.d("executePlay: network is unavailable. or network is mobile & play mode is wifi.");
                return;
            }

            realExecutePlay();
        }

        private void realExecutePlay() {
            // A fresh callback is installed before the path is set and playback starts, so this
            // start's preparation and buffering events reach this holder; stopPlay removes the
            // callback again. The loading bar stays visible until onPrepared or a buffering-end
            // event hides it.
            textureVideoView.setKeepScreenOn(true);
            textureVideoView.setMediaPlayerCallback(new TextureVideoView.MediaPlayerCallback() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Timber.d("mediaPlayerCallback: onPrepared");
                    // Playback is muted, and the video is revealed by fading the preview layer out
                    // over it. Cancelling first keeps only one fade running on reviewPicLayout.
                    textureVideoView.mute();
                    textureVideoView.setAlpha(1);
                    cancelAlphaAnimate(reviewPicLayout);
                    startAlphaAnimate(reviewPicLayout);
                    video_loading_pb.setVisibility(View.GONE);
                }

                @Override
                public void onCompletion(MediaPlayer mp) {
                    Timber.d("mediaPlayerCallback: onCompletion");
                    stopPlay();
                }

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    Timber.d("mediaPlayerCallback: onBufferingUpdate: percent = %s", percent);
                }

                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    Timber.d("mediaPlayerCallback: onVideoSizeChanged");
                }

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    Timber.d("mediaPlayerCallback: onInfo: what = %s, extra = %s", what, extra);
                    // Only two info codes are handled: 701 shows the loading bar and 702 hides it,
                    // and both return true. Any other code hides the bar and returns false.
                    switch (what) {
                        case 701:
                            Timber.d("mediaPlayerCallback: onInfo: 正在缓冲");
                            video_loading_pb.setVisibility(View.VISIBLE);
                            break;
                        case 702:
                            Timber.d("mediaPlayerCallback: onInfo: 缓冲结束");
                            video_loading_pb.setVisibility(View.GONE);
                            break;
                        default:
                            video_loading_pb.setVisibility(View.GONE);
                            return false;

                    }
                    return true;
                }

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Timber.d("mediaPlayerCallback: onError: what = %s, extra = %s", what, extra);
                    // An error resets the row to its preview, the same way completion does.
                    stopPlay();
                    return false;
                }
            });
            iv_play.setVisibility(View.GONE);
            video_loading_pb.setVisibility(View.VISIBLE);
            textureVideoView.setVideoPath(videoLocalPath);
            textureVideoView.start();
        }

        @Override
        public void deactivate(View currentView, int position) {
            Timber.d("deactivate: position = %s", position);
            videoState = STATE_DEACTIVATED;
            // Stopping also restores the preview, so a row that loses focus shows its still image
            // and play icon again.
            stopPlay();
        }

        public void stopPlay() {
            // Called on every bind as well as on completion, error and deactivate. Clearing the
            // callback after stop keeps later player events from changing this row's views. The
            // fade is cancelled before alpha and visibility are reset, so the reset values remain
            // even if cancelling runs the listener.
            textureVideoView.stop();
            textureVideoView.setMediaPlayerCallback(null);
            cancelAlphaAnimate(reviewPicLayout);
            textureVideoView.setAlpha(0);
            reviewPicLayout.setAlpha(1);
            reviewPicLayout.setVisibility(View.VISIBLE);
            iv_play.setVisibility(View.VISIBLE);
            video_loading_pb.setVisibility(View.GONE);
        }

        @Override
        public void bindItemData(Object object, int position) {
            // Reads the post from mDatas by position rather than from the object argument. The
            // resets that follow are needed because holders are recycled; without them a row could
            // keep a previous post's video path, voice badge or thumbnails.
            final ForumItem data = (ForumItem) mDatas.get(position);


            videoTypeLayout.setVisibility(View.GONE);

            videoState = STATE_IDLE;
            videoLocalPath = null;
            stopPlay();

            mVoice.setVisibility(View.GONE);
            mPicture.removeAllViews();

            if (data != null) {
                // type_id 1 selects the shape_is_skill background and its label; any other value,
                // including 0, gets the shape_not_skill style and label.
                if (data.getType_id() == 1) {
                    mSkill.setBackgroundResource(R.drawable.shape_is_skill);
                    mSkill.setText("技术类");
                } else {
                    mSkill.setText("非技术类");
                    mSkill.setBackgroundResource(R.drawable.shape_not_skill);
                }
                mViews.setText("" + data.getViews());
                mTime.setText(data.getCreated_at_alias());
                mName.setText(data.getName());

                String car = null;
                // The car label is the brand alone when the line name is null or empty, and
                // otherwise brand, a middle dot and line; for example, brand A with line B gives
                // A·B. A null result becomes an empty string.
                if (data.getLine_name() == null || data.getLine_name().equals("")) {
                    car = data.getBrand_name();
                } else {
                    car = data.getBrand_name() + "·" + data.getLine_name();
                }
                if (car == null) {
                    car = "";
                }
                mName.setText(data.getName());
                mCar.setText(car);
                // The label is hidden when it is empty or exactly the bracket pair 【】, and shown
                // otherwise.
                if (!mCar.getText().toString().equals("【】") && !mCar.getText().toString().equals("")) {
                    mCar.setVisibility(View.VISIBLE);
                } else {
                    mCar.setVisibility(View.GONE);
                }


                mTitle.setText(data.getTitle());
                mContent.setText(data.getRemark());
                mCount.setText(data.getComments_total() + "");


                if (!TextUtil.isEmpty(data.getAvatar())) {
                    // The avatar is resized to a 40 dp square. It falls back to no_photo while
                    // loading, on error, and when the URL is empty.
                    Picasso.with(mContext).load(data.getAvatar()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo).resize(DensityUtils.dp2px(mContext, 40), DensityUtils.dp2px(mContext, 40)).into(mPhoto);
                } else {
                    mPhoto.setImageResource(R.drawable.no_photo);
                }

                mPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mContext, ForumTopicUserInfoActivity.class);

                        // The id extra is added only when the post carries a user object; of_id is
                        // always sent. Both are passed as strings.
                        if (data.getUser() != null) {
                            intent.putExtra("id", data.getUser().getId() + "");
                        }
                        intent.putExtra("of_id", data.getOfid() + "");
                        mContext.startActivity(intent);

                    }

                });


                final ArrayList<Resource> resources = data.getResources();


                // A first pass gathers every type-1 URL so that each thumbnail can open the whole
                // image set. The second pass handles resources in order and stops at the first
                // video. For [image, video, image], the images list holds both URLs, but only the
                // first thumbnail is added because processVideo is followed by return.
                if (resources != null && !resources.isEmpty()) {
                    final ArrayList<String> images = new ArrayList<>();
                    for (int i = 0; i < resources.size(); i++) {
                        if (resources.get(i).getType() == 1) {
                            images.add(resources.get(i).getUrl());
                        }
                    }
                    for (int i = 0; i < resources.size(); i++) {
                        switch (resources.get(i).getType()) {
                            case 1:
                                processPicture(mPicture, resources.get(i).getUrl(), images);
                                break;
                            case 2:
                                // The voice badge shows attr1 followed by a double quote; for
                                // example, attr1 15 becomes 15". When there are several voice
                                // resources, the last one handled sets the text.
                                mVoice.setText(String.valueOf(resources.get(i).getAttr1() + "\""));
                                mVoice.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                processVideo(resources.get(i));
                                return;
                        }
                    }
                }
            }
        }

        private void processVideo(Resource resource) {
            // The preview image and the video view share a square side equal to the screen width
            // minus 62 dp. For example, if dp2px returns 186 for 62 dp on a 1080-pixel-wide
            // screen, both are 894 by 894 pixels.
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            int textureVideoViewWidth = screenWidth - DensityUtils.dp2px(mContext, 62);

            videoTypeLayout.setVisibility(View.VISIBLE);
            if (!TextUtil.isEmpty(resource.getAttr1())) {
                Picasso.with(mContext).load(resource.getAttr1()).placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s).resize(textureVideoViewWidth, textureVideoViewWidth).into(reviewPicIV);
            } else {
                reviewPicIV.setImageResource(R.drawable.loading_img_s);
            }
            Timber.d("processVideo: textureVideoViewWidth = %s", textureVideoViewWidth);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(textureVideoViewWidth, textureVideoViewWidth);
            textureVideoView.setLayoutParams(layoutParams);
            // Taps start playback only while the row is active. They go through executePlay as
            // manual play, so on mobile data they skip the prompt.
            reviewPicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoState != STATE_ACTIVATED) {
                        return;
                    }
                    //非播放状态 & 播放器状态不为1时 才能点击播放
                    if (!textureVideoView.isPlaying() && (textureVideoView.getCurrentState() != 1)) {
                        executePlay(true);
                    }
                }
            });

            // Auto-play here covers the case where setActive ran before this bind; otherwise
            // setActive starts playback when it arrives later. An empty URL never starts playback
            // from this point.
            videoLocalPath = resource.getUrl();
            if (!TextUtils.isEmpty(videoLocalPath) && videoState == STATE_ACTIVATED) {
                executePlay(false);
            }
        }

        private View processPicture(LinearLayout parentView, final String url, final ArrayList<String> images) {
            // Inflates one thumbnail cell with no parent and hides its GIF marker by default. The
            // cell is then appended to parentView as a 90 dp square and returned.
            View certificateView = LayoutInflater.from(mContext).inflate(R.layout.activity_topics_image_view, null);
            ImageView certificateAddIV = (ImageView) certificateView.findViewById(R.id.iv_topics);

            ImageView gif = (ImageView) certificateView.findViewById(R.id.iv_gif);
            gif.setVisibility(View.GONE);
            int sideLength = DensityUtils.dp2px(parentView.getContext(), 90);
            if (!TextUtil.isEmpty(url)) {
                Picasso.with(mContext).load(url).placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s).resize(sideLength, sideLength).into(certificateAddIV);
                // The GIF marker is shown only when the URL's last three characters are exactly
                // gif or GIF; a mixed-case ending such as Gif does not match.
                String str1 = url.substring(url.length() - 3, url.length());
                if (str1.equals("gif") || str1.equals("GIF"))
                    gif.setVisibility(View.VISIBLE);


            }


            certificateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ForumImageViewActivity.class);
                    Bundle bundle = new Bundle();

                    // The viewer receives the full image list of the post, plus this thumbnail's
                    // own URL under path.
                    bundle.putStringArrayList("images", images);
                    bundle.putString("path", url);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            parentView.addView(certificateView, new ViewGroup.MarginLayoutParams(sideLength, sideLength));
            return certificateView;
        }


    }
}
