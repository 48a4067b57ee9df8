/*
 * Shows one forum topic with its paged list of answers, and handles favoriting, liking,
 * best-answer selection, reporting, sharing and voice playback for it. init reads the post id from
 * the launching intent, requests the topic details (which drive the favorite controls) and the
 * first answers page, and marks matching unread push messages as read. Further answer pages load
 * on demand as the list scrolls to its end, tracked by mPage and guarded by is_refresh. Results
 * from the add-answer and all-comments screens return through onActivityResult and either reload
 * the list or refresh one row.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.db_.data_manager.MsgBeanManager;
import com.cybenex.carlife.model.forum.CommentDataBean;
import com.cybenex.carlife.model.forum.ForumDetailsDataBean;
import com.cybenex.carlife.model.forum.ForumItem;
import com.cybenex.carlife.model.forum.ForumTopicDataBean;
import com.cybenex.carlife.model.forum.Resource;
import com.cybenex.carlife.model.forum.Subs;
import com.cybenex.carlife.model.message.PushMsgData;
import com.cybenex.carlife.model.orders.ShareConfig;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.TextAdapter;
import com.cybenex.carlife.ui.adapter.TopicDetailsAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.dialog.EchiPopupWindow;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.umeng.ShareActionUtils;
import com.cybenex.carlife.utils.DataSharedPerferences;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ForumTopicDetailsActivity extends BaseNetCompatActivity implements TopicDetailsAdapter.OnViewClickListener {

    /**
     * Request codes that let onActivityResult tell the add-answer screen's result apart from the
     * all-comments screen's result.
     */
    private static final int REQUEST_ADD_ANSWER = 100;
    private static final int REQUEST_MORE = 200;
    /**
     * mPage is set to this sentinel once a page comes back empty. That stops the scroll listener
     * from asking for more pages until something resets mPage to 0.
     */
    private static final int NO_DATA_MORE = -1;
    /**
     * -1 means no ofid; every request then leaves the ofid parameter out.
     */
    private int ofid;
    @Bind(R.id.common_top_bar_layout)
    View common_top_bar_layout;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    private ArrayList<Subs> mDatas;
    @Bind(R.id.rv_answer)
    RecyclerView mRvAnswer;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.tv_favorite)
    TextView mFavorite;
    @Bind(R.id.iv_favorite)
    ImageView mIvFavorite;
    @Bind(R.id.iv_bar_right)
    ImageView mIvRight;
    private TopicDetailsAdapter mAdapter;
    /**
     * Adapter index of the last visible row, refreshed on every scroll and compared against the
     * item count when scrolling stops.
     */
    private int lastVisibleItem;
    private ForumItem data;
    private int id;
    /**
     * Index of the next answers page to request, starting at 0.
     */
    private int mPage;
    private ArrayList<PushMsgData> pushMsgDatas;
    public static final String START_TAG = "ofid";

    @Override
    protected int initLayout() {
        return R.layout.activity_topic_details;
    }

    @Override
    protected void init() {
        pushMsgDatas = new ArrayList<>();
        mDatas = new ArrayList<>();
        // No row has been opened in the all-comments screen yet, so requestFidData will not write
        // into any row.
        mPosition = -1;
        mPage = 0;
        initView();
        data = (ForumItem) getIntent().getSerializableExtra("data");
        // A serialized topic in the "data" extra supplies both ids. Otherwise the int extras are
        // used, with 0 for a missing id and -1 (no ofid) for a missing ofid.
        id = data != null ? data.getId() : getIntent().getIntExtra("id", 0);
        ofid = data != null ? data.getOfid() : getIntent().getIntExtra("ofid", -1);

        // A push message that opened this screen overrides id with the post it refers to. The
        // details request, the answers request and the read-marking below all use that post.
        PushMsgData bean = (PushMsgData) getIntent().getSerializableExtra("message");
        if (bean != null) {
            id = bean.getPosts_id();
            requestData();
        } else {
            requestData();
        }

        // Sent right after requestData without waiting for it. handleListData passes the adapter
        // whatever data holds when the answers arrive.
        requestAnswer();
        // Loads the whole stored message history (0 to Integer.MAX_VALUE) for the phone number
        // saved under user_phone.
        pushMsgDatas = (ArrayList<PushMsgData>) MsgBeanManager.getInstance(this).getHisMsgList(0, Integer.MAX_VALUE, DataSharedPerferences.getString("user_phone", ""));
        if (pushMsgDatas != null && pushMsgDatas.size() > 0) {
            for (int i = 0; i < pushMsgDatas.size(); i++) {
                // Only unread type-1 messages for this post are flipped to read and saved back one
                // at a time; all others keep their state.
                if (pushMsgDatas.get(i).getPosts_id() == id && pushMsgDatas.get(i).getIs_read() == 0 && pushMsgDatas.get(i).getType() == 1) {
                    PushMsgData bean1 = pushMsgDatas.get(i);
                    bean1.setIs_read(1);
                    MsgBeanManager.getInstance(this).saveAndUpdateMsg(bean1);
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Sort order sent as the order parameter. It starts at 1, and the popup menu toggles it
     * between 0 and 1.
     */
    private int order_type = 1;

    /**
     * Builds the comments URL from the token, post id, current mPage and order_type, so callers
     * must set mPage first (0 reloads from the top). is_refresh is set before sending and cleared
     * in both callbacks, which keeps the scroll listener from stacking page requests. With no
     * network, only the no-network panel is shown and mPage is left unchanged.
     */
    private void requestAnswer() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            is_refresh = true;
            mNoNet.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<String, String>();
            String url = "http://m.forum.example/v2/forum/comments?token=" + mApplication.getToken() + "&" + "posts_id=" + id + "&page=" + mPage + "&order=" + order_type;
            // Only the first page shows a blocking loading dialog; later pages load silently while
            // scrolling.
            if (mPage == 0)
                showLoadingDialog();
            BaseVolleyRequest request = new BaseVolleyRequest<ForumDetailsDataBean>(Request.Method.GET, url, ForumDetailsDataBean.class,
                    new Response.Listener<ForumDetailsDataBean>() {

                        @Override
                        public void onResponse(ForumDetailsDataBean bean) {
                            dismissLoadingDialog();
                            is_refresh = false;
                            // A failed reply leaves mPage unchanged, so the same page is requested
                            // again on the next scroll to the end.
                            if (bean != null && bean.isReturnSuccess()) {
                                handleListData(bean);
                            } else {
                                if (bean != null)
                                    MyToast.showToast(bean.getErr_msg());
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    is_refresh = false;
                    dismissLoadingDialog();
                }
            }).setParams(params);
            executeRequest(request);
        }
    }

    /**
     * Hands the page number to the adapter before advancing it, so the adapter sees the index of
     * the page this list belongs to. For example, page 0 returning 10 items reaches the adapter as
     * page 0 and mPage becomes 1. A later page 2 returning an empty list sets mPage to
     * NO_DATA_MORE. A reply with no data object only refreshes the header from the current topic.
     */
    private void handleListData(ForumDetailsDataBean bean) {
        if (bean.getData() != null) {
            mDatas = bean.getData().getList();
            mAdapter.setmDatas(mDatas, mPage, data);
            if (mDatas != null && mDatas.size() >= 1) {
                ++mPage;
            } else {
                mPage = NO_DATA_MORE;
            }
        } else {
            mAdapter.setHeader(data);
        }
    }

    /**
     * Shows the favorite label and icon that match data's is_favorite, where 0 means not favorited
     * and any other value means favorited. If no topic is loaded, it requests the details again
     * instead.
     */
    private void handleData() {
        if (data != null) {
            if (data.getIs_favorite() == 0) {
                mFavorite.setText("收藏");
                mIvFavorite.setBackgroundResource(R.drawable.favorites_btn);
            } else {
                mFavorite.setText("已收藏");
                mIvFavorite.setBackgroundResource(R.drawable.favorites_btn_s);
            }
        } else {
            requestData();
        }
    }

    /**
     * Must run before any request, because the response handlers use mAdapter and the views
     * configured here.
     */
    private void initView() {
        mIvRight.setImageResource(R.drawable.selector_more_ic);
        mIvRight.setVisibility(View.VISIBLE);
        mAdapter = new TopicDetailsAdapter(new ArrayList<Subs>(), this);
        mAdapter.setmClick(this);
        mRvAnswer.setAdapter(mAdapter);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvAnswer.setLayoutManager(manager);
        mBarTitle.setText("话题详情");

        // Loading more requires an idle scroll with the last adapter row visible. For example, 21
        // rows with lastVisibleItem at 20 trigger the next page, unless a request is in flight or
        // no pages remain.
        mRvAnswer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    if (!is_refresh && mPage != NO_DATA_MORE)
                        requestAnswer();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = manager.findLastVisibleItemPosition();
                int firstPosition = manager.findFirstVisibleItemPosition();
                // Pauses the adapter's playback once the top row has scrolled out of view.
                if (firstPosition > 0) {
                    mAdapter.pausePlay();
                }
            }
        });
    }

    /**
     * True while an answers page request is outstanding; read by the scroll listener.
     */
    boolean is_refresh;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes need RESULT_OK and a result intent, so a cancelled child screen
        // changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_ADD_ANSWER:
                    // A new answer reloads the list from the first page.
                    mPage = 0;
                    requestAnswer();
                    break;
                case REQUEST_MORE:
                    // A missing fid extra becomes 0, and that id is still requested.
                    int fid = data.getIntExtra("fid", 0);
                    requestFidData(fid);
                    break;
            }

        }
    }

    /**
     * Fetches one comment by the fid in the URL and replaces the adapter row at mPosition, the row
     * remembered when the all-comments screen was opened. While mPosition is still -1 the reply is
     * dropped.
     */
    private void requestFidData(int fid) {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("fid", "" + fid);
        String url = "http://m.forum.example/v2/forum/comments/one?id=" + fid + "&token=" + mApplication.getToken();
        if (ofid != -1)
            params.put("ofid", "" + ofid);
        BaseVolleyRequest request = new BaseVolleyRequest<CommentDataBean>(Request.Method.GET, url, CommentDataBean.class,
                new Response.Listener<CommentDataBean>() {

                    @Override
                    public void onResponse(CommentDataBean bean) {
                        dismissLoadingDialog();
                        if (bean != null && bean.isReturnSuccess()) {
                            if (mPosition != -1)
                                mAdapter.setPositionData(mPosition, bean.getData());
                        } else {
                            if (bean != null)
                                MyToast.showToast(bean.getErr_msg());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
            }
        }).setParams(params);
        executeRequest(request);
    }

    /**
     * Entry point for the bound clicks, dispatched by view id. Back goes through onBackPressed so
     * the result intent is set. tv_answer opens the add-answer screen for this post and reloads
     * the list on return. share_bt_layout toggles the favorite, but only once a topic is loaded.
     */
    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.iv_bar_right, R.id.tv_answer, R.id.share_bt_layout})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_bar_title:
                mRvAnswer.scrollToPosition(0);
                break;
            case R.id.iv_bar_right:
                final EchiPopupWindow popupWindow = new EchiPopupWindow(mContext, EchiPopupWindow.TYPE_TOPIC);
                ArrayList<String> datas1 = new ArrayList<>();
                String str;
                // The first menu label is chosen from the current order_type and shows the order
                // the toggle refers to.
                if (order_type == 0) {
                    str = "正序";
                } else {
                    str = "倒序";
                }
                datas1.add(str);
                datas1.add("分享");
                datas1.add("举报");
                TextAdapter adapter1 = new TextAdapter(datas1, mContext, 1);
                adapter1.setmClick(new TextAdapter.OnTextClickListener() {
                    @Override
                    public void onTextClick(View view, String text, int position) {
                        popupWindow.dismiss();
                        // Positions follow datas1: 0 toggles the sort order and reloads from the
                        // top, 1 shares the topic's share config, and 2 opens the report screen.
                        switch (position) {
                            case 0:
                                if (order_type == 0)
                                    order_type = 1;
                                else
                                    order_type = 0;
                                // Resetting mPage to 0 also clears NO_DATA_MORE, so paging works
                                // again under the new order.
                                mPage = 0;
                                mRvAnswer.scrollToPosition(0);
                                requestAnswer();
                                break;
                            case 1:
                                if (data != null) {
                                    ShareConfig shareConfig = data.getShare_config();
                                    if (shareConfig != null) {
                                        ShareActionUtils.requestShared(ForumTopicDetailsActivity.this, shareConfig.getLink(), shareConfig.getApp_title(), shareConfig.getApp_desc(), shareConfig.getApp_img_url());
                                    }
                                } else {
                                    MyToast.showToast("数据错误");
                                }
                                break;
                            case 2:
                                Intent intent1 = new Intent(mContext, WorkStateActivity.class);
                                intent1.putExtra("request_type", WorkStateActivity.RequestType.REPORT);
                                startActivity(intent1);
                                break;
                        }
                    }
                });
                popupWindow.setmAdapter(adapter1);
                // Made focusable so the popup receives input while it is shown.
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case R.id.share_bt_layout:
                if (data != null) {
                    favoriteTopic();
                }
                break;
            case R.id.tv_answer:
                Intent intent = new Intent(this, ForumAddAnswerActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("ofid", ofid);
                startActivityForResult(intent, REQUEST_ADD_ANSWER);
                break;
        }
    }

    /**
     * Picks POST to add the favorite or DELETE to remove it, based on the current is_favorite.
     * Token, ofid and posts_id are sent as query parameters built by HttpURLAPI.buildGetURL. The
     * flag, label and icon change only after a successful reply, so a failed call leaves the
     * screen as it was.
     */
    private void favoriteTopic() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        if (ofid != -1)
            params.put("ofid", "" + ofid);
        int code;
        String msg;
        if (data.getIs_favorite() == 0) {
            code = Request.Method.POST;
            msg = "收藏成功";
        } else {
            code = Request.Method.DELETE;
            msg = "取消收藏成功";
        }
        String url = "http://m.forum.example/index-api.php?" + "m=Forum&a=posts_favorite";
        params.put("posts_id", "" + id);
        BaseVolleyRequest request = new BaseVolleyRequest<BaseObject>(code, HttpURLAPI.buildGetURL(url, params), BaseObject.class,
                new Response.Listener<BaseObject>() {

                    @Override
                    public void onResponse(BaseObject bean) {
                        if (bean != null && bean.isReturnSuccess()) {
                            MyToast.showToast(msg);
                            // Flips the stored flag together with the label and icon, so
                            // onBackPressed reports the new favorite state to the caller.
                            if (data.getIs_favorite() == 0) {
                                mFavorite.setText("已收藏");
                                mIvFavorite.setBackgroundResource(R.drawable.favorites_btn_s);
                                data.setIs_favorite(1);
                            } else {
                                mFavorite.setText("收藏");
                                mIvFavorite.setBackgroundResource(R.drawable.favorites_btn);
                                data.setIs_favorite(0);
                            }
                        } else {
                            if (bean != null)
                                MyToast.showToast(bean.getErr_msg());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
            }
        }).setParams(params);
        executeRequest(request);
    }

    /**
     * Likes one comment by its id with a POST. Only a toast is shown; the adapter is not updated
     * here.
     */
    private void praiseComment(int fid, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("id", "" + fid);
        if (ofid != -1)
            params.put("ofid", "" + ofid);
        int code = Request.Method.POST;
        String url = "http://m.forum.example/index-api.php?" + "m=Forum&a=comments_praise";
        BaseVolleyRequest request = new BaseVolleyRequest<BaseObject>(code, HttpURLAPI.buildGetURL(url, params), BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject bean) {
                        if (bean != null && bean.isReturnSuccess()) {
                            MyToast.showToast("点赞成功");
                        } else {
                            if (bean != null)
                                MyToast.showToast(bean.getErr_msg());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                mNoNet.setVisibility(View.VISIBLE);
            }
        }).setParams(params);
        executeRequest(request);
    }

    /**
     * Fetches the topic details for id. A successful reply replaces data and refreshes the
     * favorite controls. A failed reply whose payload has no topic closes the screen and shows the
     * server's message.
     */
    private void requestData() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            mNoNet.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>();
            if (ofid != -1)
                params.put("ofid", "" + ofid);
            params.put("token", mApplication.getToken());
            params.put("id", "" + id);
            String url = "http://m.forum.example/v2/forum/post/detail?id=" + id + "&token=" + mApplication.getToken();
            BaseVolleyRequest request = new BaseVolleyRequest<ForumTopicDataBean>(Request.Method.GET, url, ForumTopicDataBean.class,
                    new Response.Listener<ForumTopicDataBean>() {

                        @Override
                        public void onResponse(ForumTopicDataBean bean) {
                            dismissLoadingDialog();
                            if (bean != null && bean.isReturnSuccess()) {
                                data = bean.getData();
                                handleData();
                            } else {
                                if (bean != null) {
                                    if (bean.getData() == null) {
                                        finish();
                                    }
                                    MyToast.showToast(bean.getErr_msg());
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dismissLoadingDialog();
                    mNoNet.setVisibility(View.VISIBLE);
                }
            }).setParams(params);
            executeRequest(request);
        }
    }

    /**
     * Stops adapter playback. When a topic is loaded, it returns the topic's id and whether it is
     * favorited (is_favorite == 1) so the caller can update its own list.
     */
    @Override
    public void onBackPressed() {
        mAdapter.stopPlay();
        if (data != null) {
            Intent intent = new Intent();
            intent.putExtra("id", data.getId());
            intent.putExtra("favorite", data.getIs_favorite() == 1);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Adapter row last sent to the all-comments screen; -1 until one is opened.
     */
    private int mPosition;

    @Override
    public void onViewClick(View view, int type, int fid, boolean is_like, final Subs subs, final int position, Resource resource) {
        switch (type) {
            case 2000:
                if (!is_like) {
                    praiseComment(fid, position);
                }
                break;
            case 3000:
                // Remembered so the REQUEST_MORE result can refresh this row through
                // requestFidData.
                mPosition = position;
                Intent intent = new Intent(this, ForumAllCommentActivity.class);
                intent.putExtra("position", mPosition);
                intent.putExtra("id", id);
                intent.putExtra("fid", fid);
                intent.putExtra("subs", subs);
                startActivityForResult(intent, REQUEST_MORE);
            case 2:
                playVoice(resource, position);
                break;
            case 4000:
                final WarningDialog dialog = new WarningDialog();
                dialog.setMessage("是否确认选择该楼层为最佳答案？");
                dialog.setConfirmBtnEnable(true);
                dialog.setmEnsure("确认");
                dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                    @Override
                    public void onClick(WarningDialog warningDialog, int state) {
                        switch (state) {
                            case 0:
                                dialog.dismiss();
                                break;
                            case 1:
                                dialog.dismiss();
                                // Passes the reply's own id, not the post id, along with its row
                                // so the adapter can mark it.
                                selectBest(subs.getId(), position);
                                break;
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "select_best");
                break;
        }
    }

    /**
     * The id parameter shadows the post id field and holds the comment being chosen. On success
     * the adapter marks the row at position as best.
     */
    private void selectBest(int id, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("id", "" + id);
        showLoadingDialog();
        String url = "http://m.forum.example/v2/forum/comments/best?token=" + mApplication.getToken() + "&id=" + id;
        BaseVolleyRequest request = new BaseVolleyRequest<BaseObject>(Request.Method.GET, url, BaseObject.class,
                new Response.Listener<BaseObject>() {

                    @Override
                    public void onResponse(BaseObject bean) {
                        dismissLoadingDialog();
                        if (bean != null && bean.isReturnSuccess()) {
                            mAdapter.setBest(position);
                            MyToast.showToast("设置成功");
                        } else {
                            if (bean != null) {
                                MyToast.showToast(bean.getErr_msg());
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                mNoNet.setVisibility(View.VISIBLE);
            }
        }).setParams(params);
        executeRequest(request);
    }

    /**
     * Toggles playback per row. Tapping the row that is playing stops it; tapping any other row
     * releases the current player and starts a new one. For example, tapping row 3 plays it,
     * tapping row 3 again stops it, and tapping row 5 while row 3 plays switches to row 5. A null
     * resource does nothing.
     */
    private void playVoice(Resource resource, int position) {
        if (resource != null) {
            if (playingPosition == position && is_play) {
                is_play = false;
                playingPosition = -1;
                releasePlayer();
            } else {
                playingPosition = position;
                is_play = true;
                releasePlayer();
                player = new MediaPlayer();
                Uri myUri = Uri.parse(resource.getUrl());
                try {
                    player.setDataSource(mContext, myUri);
                    // prepare is synchronous, so this call blocks until the source at the URL is
                    // ready.
                    player.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                player.start();
                // When playback ends on its own, the state is reset so the next tap on that row
                // starts playback again instead of being treated as a stop.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        is_play = false;
                        playingPosition = -1;
                        releasePlayer();
                    }
                });
            }
        }
    }

    /**
     * At most one player exists at a time, and releasePlayer runs before it is replaced.
     */
    MediaPlayer player;
    boolean is_play = false;
    /**
     * Row whose recording is playing, or -1 when nothing plays.
     */
    int playingPosition = -1;


    /**
     * Stops and frees the player and clears the reference, so a second call does nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Leaving the screen frees the player and pauses the adapter's playback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        releasePlayer();
        mAdapter.pausePlay();
    }
}
