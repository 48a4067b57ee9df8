/*
 * Shows all replies to one forum comment and lets the user answer with text, a photo or a
 * held-down voice clip. init reads the intent extras and marks matching unread push messages as
 * read. It then loads replies at once if the parent comment came in the intent, or fetches that
 * parent by fid first. Replies arrive page by page as the list is scrolled to its end; mPage holds
 * the next page index and, at -1, marks that nothing more is left. Photos and recordings go to OSS
 * using the bucket and endpoint fetched at startup, and the resulting address is posted as a reply
 * through submitAnswer, which then reloads from page 0.
 */
package com.cybenex.carlife.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.common.collect.Maps;
import com.cybenex.carlife.R;
import com.cybenex.carlife.alicloud.ActionSheetPicSelectUtils;
import com.cybenex.carlife.alicloud.OSSInfoResult;
import com.cybenex.carlife.alicloud.OSSUtils;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.db_.data_manager.MsgBeanManager;
import com.cybenex.carlife.model.forum.CommentDataBean;
import com.cybenex.carlife.model.forum.ForumDetailsDataBean;
import com.cybenex.carlife.model.forum.Resource;
import com.cybenex.carlife.model.forum.Subs;
import com.cybenex.carlife.model.message.PushMsgData;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.AllCommentAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.BitmapUtils;
import com.cybenex.carlife.utils.DataSharedPerferences;
import com.cybenex.carlife.utils.DateUtils;
import com.cybenex.carlife.utils.FileUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;
import com.cybenex.carlife.utils.StringUtils;
import com.cybenex.carlife.utils.Timber;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ForumAllCommentActivity extends BaseNetCompatActivity implements TextView.OnEditorActionListener, AllCommentAdapter.OnPraiseClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnTouchListener {

    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.rv_all_comment)
    RecyclerView mRvComment;
    @Bind(R.id.et_comment)
    EditText mEtComment;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.tv_send)
    TextView mSend;
    @Bind(R.id.tv_record)
    TextView mTvRecord;
    @Bind(R.id.ll_photo)
    LinearLayout mLlPhoto;
    @Bind(R.id.iv_record)
    CheckBox mCbRecord;
    @Bind(R.id.iv_add)
    CheckBox mCbAdd;

    /**
     * Intent key for ofid. A missing extra gives -1, and every request treats -1 as "send no ofid
     * parameter".
     */
    public final static String START_TAG = "ofid";
    /**
     * Stored in mPage once a page comes back empty. The scroll listener compares against -1
     * directly, so the two values must stay the same.
     */
    private static final int NO_LOAD_ANY_MORE = -1;
    /**
     * One request code serves both camera and gallery. onActivityResult tells them apart by
     * whether the returned Intent is null.
     */
    private static final int REQUEST_PHOTO = 3000;
    private InputMethodManager mInputManager;
    private int mPosition;
    private AllCommentAdapter mAdapter;
    private ArrayList<Subs> commentList;
    /**
     * Next page to request, starting at 0. handleListData advances it after each non-empty page,
     * and submitAnswer resets it to 0.
     */
    private int mPage;
    /**
     * Last visible adapter position. It is refreshed on every scroll event and read when scrolling
     * stops, to tell whether the list end was reached.
     */
    private int lastVisibleItem;
    private int id;
    private int ofid;
    private int fid;
    /**
     * Parent comment whose replies are listed. It comes from the intent or from requestFidData,
     * and praiseComment updates its like state in place.
     */
    private Subs subs;
    /**
     * Resource type codes sent with uploaded attachments. Voice resources also carry the recorded
     * seconds in attr1.
     */
    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_VOICE = 2;
    /**
     * Both stay empty until requestOSSBucket succeeds, and uploadPic2Alicloud refuses to upload
     * while either one is empty.
     */
    private String bucket = ""; // 请求后台参数配置
    private String endpoint = "";
    /**
     * Created in init. It counts recording seconds into mTime by reposting itself on mHandler
     * every second until it is removed.
     */
    private Runnable mRunnable;
    MediaRecorder mRecorder;
    /**
     * Whole seconds recorded so far. stopRecord rejects clips under 1, and uploadPic2Alicloud
     * sends the value as the voice length.
     */
    private int mTime = 0;
    private String mRecordPath = "";
    /**
     * True while a reply page request is in flight, so reaching the list end cannot start a second
     * load of the same page.
     */
    private boolean is_refresh = false;
    /**
     * Whether a voice clip is playing. onPraise reads it together with voice_position to decide
     * between starting and stopping playback.
     */
    boolean is_play = false;
    int voice_position = -1;
    /**
     * True when no recording is running. It keeps startRecord from restarting a live recording and
     * stopRecord from stopping one twice.
     */
    boolean is_complete = true;
    MediaPlayer mPlayer;
    /**
     * Bucket type sent to the OSS init request and used when building object keys for uploads.
     */
    String ossBucketType = "normal";

    @Override
    protected int initLayout() {
        return R.layout.activity_all_comment;
    }

    @Override
    protected void init() {
        // The bucket request starts first so the OSS settings can arrive while the user reads. An
        // upload tried before they arrive fires this request again.
        requestOSSBucket();
        ofid = getIntent().getIntExtra(START_TAG, -1);
        mPage = 0;
        mPosition = getIntent().getIntExtra("position", 0);
        id = getIntent().getIntExtra("id", 0);
        fid = getIntent().getIntExtra("fid", 0);
        subs = ((Subs) getIntent().getSerializableExtra("subs"));
        commentList = new ArrayList<>();
        initView();
        // With the parent comment already passed in, replies load straight away. Otherwise the
        // parent is fetched by fid, and that request calls requestComments itself once it
        // succeeds.
        if (subs != null) {
            requestComments();
        } else {
            requestFidData();
        }
        // Reads the stored message history for the saved phone number. Each unread message of type
        // 1 whose posts_id equals this screen's id is then flagged read and saved back.
        ArrayList<PushMsgData> pushMsgDatas = ((ArrayList<PushMsgData>) MsgBeanManager.
                getInstance(ForumAllCommentActivity.this).
                getHisMsgList(0, Integer.MAX_VALUE, DataSharedPerferences.
                        getString("user_phone", "")));
        getIntent().getIntExtra("posts_id", 0);

        if (null != pushMsgDatas && pushMsgDatas.size() > 0) {
            for (int j = 0; j < pushMsgDatas.size(); j++) {
                if (pushMsgDatas.get(j).getPosts_id() == id && pushMsgDatas.get(j).getIs_read() == 0 && pushMsgDatas.get(j).getType() == 1) {
                    PushMsgData pushMsgData = pushMsgDatas.get(j);
                    pushMsgData.setIs_read(1);
                    MsgBeanManager.getInstance(ForumAllCommentActivity.this).saveAndUpdateMsg(pushMsgData);
                }
            }
        }
        // Recording timer tick: each run adds one second and schedules itself again one second
        // later. startRecord posts it and stopRecord removes it.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                ForumAllCommentActivity.this.mTime++;
                mHandler.postDelayed(this, 1000);
            }
        };
    }

    /**
     * Fetches the parent comment by fid when none came with the intent. On success it fills the
     * adapter header, the title and the input hint, then loads replies. If the server reports
     * failure with no data, the screen closes, because there is no parent to reply to.
     */
    private void requestFidData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("fid", fid + "");
        // Only the fid and the token appear in the address itself; ofid, when it is not -1, is
        // added only to the params map.
        String url = "http://m.forum-host.example/v2/forum/comments/one?id=" + fid + "&token=" + mApplication.getToken();
        if (ofid != -1) {
            params.put("ofid", ofid + "");
        }
        BaseVolleyRequest<CommentDataBean> request = new BaseVolleyRequest<>(Request.Method.GET, url, CommentDataBean.class,
                new Response.Listener<CommentDataBean>() {
                    @Override
                    public void onResponse(CommentDataBean response) {
                        dismissLoadingDialog();
                        if (response != null && response.isReturnSuccess()) {
                            subs = response.getData();
                            if (subs != null) {
                                mAdapter.setHeader(subs, -1);
                                mBarTitle.setText(subs.getUser().getNickname());
                                mEtComment.setHint("回复" + subs.getUser().getNickname());
                            }
                            requestComments();
                        } else if (response != null) {
                            if (response.getData() == null) {
                                finish();
                            }
                            MyToast.showToast(response.getErr_msg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
            }
        }).setParams(params);
        executeRequest(request);
    }

    private void initView() {
        mTvRecord.setOnTouchListener(this);
        mCbRecord.setOnCheckedChangeListener(this);
        mCbAdd.setOnCheckedChangeListener(this);
        mInputManager = (InputMethodManager) mEtComment.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mEtComment.setOnEditorActionListener(this);
        mEtComment.addTextChangedListener(this);
        // The adapter starts with an empty list and the parent comment, which is still null here
        // when it has to be fetched first.
        mAdapter = new AllCommentAdapter(new ArrayList<Subs>(), this, subs, mPosition);
        if (subs != null) {
            mBarTitle.setText(subs.getUser().getNickname());
            mEtComment.setHint("回复" + subs.getUser().getNickname());
        }
        mRvComment.setAdapter(mAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvComment.setLayoutManager(layoutManager);
        mAdapter.setmClick(this);
        // Endless scrolling: when scrolling stops and the last visible position is the final
        // adapter item, the next page is requested. It is skipped while a load is running or once
        // mPage is -1. For example, with 30 items and lastVisibleItem 29, 29 + 1 equals the count,
        // so a load starts.
        mRvComment.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部
                    if (lastVisibleItem + 1 == mAdapter.getItemCount() && !is_refresh && mPage != -1)
                        requestComments(); //加载更多功能的代码
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll event, because the idle-state callback receives no
                // position of its own.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Loads one page of 30 replies for the current mPage. Without a network it only shows the
     * no-network layout and leaves is_refresh and mPage unchanged. Otherwise it marks a load as
     * running, and both callbacks clear that mark.
     */
    private void requestComments() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            //没有网络的时候
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            is_refresh = true;
            //当有网络的时候
            mNoNet.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>();
            if (ofid != -1) {
                params.put("ofid", ofid + "");
            }
            params.put("token", mApplication.getToken());
            params.put("posts_id", id + "");
            params.put("fid", fid + "");
            params.put("page", mPage + "");
            params.put("page_size", "30");
            params.put("order", "1");
            //第一次loadding
            if (mPage == 0) {
                // Only the first page shows the blocking loading dialog; later pages load quietly
                // under the list.
                showLoadingDialog();
            }
            BaseVolleyRequest<ForumDetailsDataBean> request = new BaseVolleyRequest(Request.Method.GET,
                    HttpURLAPI.buildGetURL("http://m.forum-host.example/v2/forum/comments", params),
                    ForumDetailsDataBean.class, new Response.Listener<ForumDetailsDataBean>() {
                @Override
                public void onResponse(ForumDetailsDataBean response) {
                    dismissLoadingDialog();
                    is_refresh = false;
                    if (response != null && response.isReturnSuccess()) {
                        // Page data is passed on only on success. A failed response shows the
                        // server message and keeps mPage, so the next scroll to the end asks for
                        // the same page again.
                        handleListData(response);
                    } else if (response != null) {
                        MyToast.showToast(response.getErr_msg());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    is_refresh = false;
                    dismissLoadingDialog();
                }
            });
            request.setParams(params);
            executeRequest(request);
        }
    }

    /**
     * Posts a reply. With a resource it sends that single attachment inside a resources list;
     * without one it sends the text in the input box. On success the box is cleared and the list
     * reloads from page 0, so the new reply shows.
     */
    private void submitAnswer(Resource resource) {
        Map<String, Object> params = new HashMap<>();
        params.put("posts_id", id + "");
        // This map holds Objects so it can carry the resource list, which is why fid goes in as an
        // int while posts_id is a string.
        params.put("fid", fid);
        if (resource != null) {
            ArrayList<Resource> list = new ArrayList<>();
            list.add(resource);
            params.put("resources", list);
        } else {
            //发送评论
            params.put("content", mEtComment.getText().toString());
        }
        if (ofid != -1) {
            params.put("ofid", ofid + "");
        }
        String url = "http://m.forum-host.example/v2/forum/comments?token=" + mApplication.getToken();
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(Request.Method.POST, url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess()) {
                    MyToast.showToast("评论成功");
                    mEtComment.setText("");
                    mPage = 0;
                    requestComments();
                } else if (response != null) {
                    MyToast.showToast(response.getErr_msg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                MyToast.showToast("评论失败");
            }
        }).setParams(params);
        executeRequest(request);
    }

    /**
     * Replaces commentList with the page just received and hands it, together with its page index,
     * to the adapter before advancing mPage.
     */
    private void handleListData(ForumDetailsDataBean response) {
        if (response.getData() != null) {
            // Example: page 0 with 30 replies moves mPage to 1. An empty or null list sets it to
            // -1, which stops further scroll loads until submitAnswer resets it to 0.
            commentList = response.getData().getList();
            mAdapter.setmDates(commentList, mPage);
            if (commentList != null && commentList.size() > 0) {
                mPage++;
            } else {
                mPage = NO_LOAD_ANY_MORE;
            }
        }
    }

    /**
     * Sends the text when the keyboard's send action or an Enter key arrives. Every editor action
     * is consumed by returning true, including the ones that send nothing.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Only an exactly empty string is refused, so text made only of spaces is still sent.
            if (!mEtComment.getText().toString().equals("")) {
                mInputManager.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
                submitAnswer(null);
            } else {
                Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }
    /**
     * Camera output file. It is set when the camera starts and cleared once onActivityResult has
     * read its path.
     */
    File tempFile;

    /**
     * Receives clicks routed by the view binder. Back returns the result and closes the screen,
     * send works like the keyboard send action, and photo and album both start an image pick under
     * REQUEST_PHOTO.
     */
    @Nullable
    @OnClick({R.id.tv_send, R.id.iv_bar_back, R.id.tv_album, R.id.tv_photo})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                savaData();
                break;
            case R.id.tv_send:
                if (!mEtComment.getText().toString().equals("")) {
                    mInputManager.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
                    submitAnswer(null);
                } else {
                    Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_photo:
                tempFile = ActionSheetPicSelectUtils.getTempFile(mContext);
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 将拍照结果保存至photo_file的Uri中，不保留在相册中
                if (!tempFile.getParentFile().exists()) tempFile.getParentFile().mkdirs();
                // The camera writes the picture to this file address. onActivityResult treats a
                // null result Intent as the camera case and reads tempFile instead.
                Uri tempImgUri = Uri.fromFile(tempFile);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempImgUri);
                startActivityForResult(openCameraIntent, REQUEST_PHOTO);
                break;
            case R.id.tv_album:
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_PHOTO);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, because savaData finishes the activity itself. The player is
        // released so playback does not outlive the screen.
        savaData();
        releasePlayer();
    }

    /**
     * Returns fid to the caller with RESULT_OK on every back exit, whether or not anything was
     * posted.
     */
    private void savaData() {
        Intent intent = new Intent();
        intent.putExtra("fid", fid);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Likes the parent comment; the fid parameter hides the field of the same name. On success,
     * subs is changed only if it was not liked yet, so a repeated tap shows the already-liked
     * message without counting twice.
     */
    private void praiseComment(int fid) {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("id", fid + "");
        if (ofid != -1) {
            params.put("ofid", ofid + "");
        }
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(Request.Method.POST,
                HttpURLAPI.buildGetURL("http://m.forum-host.example/index-api.php?m=Forum&a=comments_praise", params),
                BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject response) {
                if (response != null && response.isReturnSuccess()) {
                    if (subs.getIs_praise() != 1) {
                        subs.setIs_praise(1);
                        subs.setPraise_count(subs.getPraise_count() + 1);
                        MyToast.showToast("点赞成功");
                    } else {
                        MyToast.showToast("已点过赞哦");
                    }
                } else if (response != null) {
                    MyToast.showToast(response.getErr_msg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                // A failed like request shows the no-network layout.
                mNoNet.setVisibility(View.VISIBLE);
            }
        }).setParams(params);
        executeRequest(request);
    }

    /**
     * Stops and frees the player and drops it, so the next playVoice builds a new one. is_play is
     * cleared even when nothing was playing.
     */
    private void releasePlayer() {
        is_play = false;
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Creates a player if none exists, prepares it on the calling thread and starts it. When the
     * clip ends, the player is released, so the next tap on any clip starts fresh.
     */
    private void playVoice(String path) {
        is_play = true;
        try {
            if (mPlayer == null) {
                this.mPlayer = new MediaPlayer();
            }
            this.mPlayer.setDataSource(path);
            this.mPlayer.prepare();
            this.mPlayer.start();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    releasePlayer();
                }
            });
        } catch (IOException e) {
            Log.e("error", "播放失败");
        }
    }

    /**
     * Adapter callback for both voice taps and likes. A tap on a different voice item stops the
     * current clip and plays the new one. A second tap on the same item toggles playback. Example:
     * while item 2 plays, a tap on item 5 sets voice_position to 5, releasePlayer clears is_play,
     * and playVoice starts item 5.
     */
    @Override
    public void onPraise(View iv, String url, boolean is_voice, int position) {
        if (is_voice) {
            if (voice_position != position) {
                is_play = false;
                voice_position = position;
                releasePlayer();
            }
            if (!is_play) {
                playVoice(url);
            } else {
                releasePlayer();
            }
        } else {
            praiseComment(fid);
        }
    }

    /**
     * Voice mode and the attachment panel exclude each other. Checking one unchecks the other,
     * which calls this method again for that box and hides its panel. Voice mode also clears the
     * text and swaps the input box for the hold-to-talk button.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.iv_record:
                if (isChecked) {
                    mEtComment.setText("");
                    mCbAdd.setChecked(false);
                    mTvRecord.setVisibility(View.VISIBLE);
                    mEtComment.setVisibility(View.GONE);
                } else {
                    mTvRecord.setVisibility(View.GONE);
                    mEtComment.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_add:
                if (isChecked) {
                    mCbRecord.setChecked(false);
                    mLlPhoto.setVisibility(View.VISIBLE);
                } else {
                    mLlPhoto.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Switches between the send button and the attach toggle: empty text shows the toggle, any
     * text shows send. Clearing the text after a post, or on entering voice mode, therefore brings
     * the toggle back.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String s1 = mEtComment.getText().toString();
        if (TextUtil.isEmpty(s1)) {
            mSend.setVisibility(View.GONE);
            mCbAdd.setVisibility(View.VISIBLE);
        } else {
            mSend.setVisibility(View.VISIBLE);
            mCbAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Hold to record: pressing starts recording and lifting stops and sends it. Returning true
     * keeps the view receiving the later up event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_UP:
                stopRecord();
                break;
        }
        return true;
    }

    /**
     * 停止录音
     */
    private void stopRecord() {
        // The idle look of the button is restored even when nothing was recording.
        mTvRecord.setBackgroundResource(R.drawable.shape_corner);
        mTvRecord.setText("按住 说话");
        // is_complete is false only between a successful start and this call, so an up event after
        // a refused or failed start does nothing here.
        if (!is_complete) {
            is_complete = true;
            mHandler.removeCallbacks(mRunnable);
            // Clips under one second are dropped. mTime counts only completed one-second ticks, so
            // a 0.8 s hold leaves it at 0. MediaRecorder.stop can throw when almost nothing was
            // captured, so release sits in finally.
            if (ForumAllCommentActivity.this.mTime < 1) {
                MyToast.showToast("时长不能小于1秒哦");
                ForumAllCommentActivity.this.mTime = 0;
                if (this.mRecorder != null) {
                    try {
                        this.mRecorder.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        this.mRecorder.release();
                    }
                }
                this.mRecorder = null;
            } else {
                if (this.mRecorder != null) {
                    try {
                        this.mRecorder.stop();
                        this.mRecorder.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.mRecorder = null;
                // Longer clips are uploaded and posted as a voice reply, with mTime sent as their
                // length.
                uploadPic2Alicloud(mRecordPath, TYPE_VOICE);
            }

        }
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        // The pressed look is set before the permission check, so it appears even when recording
        // is refused.
        mTvRecord.setText("松开 发送");
        mTvRecord.setBackgroundResource(R.drawable.shape_corner_p);
        boolean permission = false;
        PackageManager pm = getPackageManager();
        // RECORD_AUDIO is checked through the package manager. Without it, the timer is cancelled,
        // a permission request is raised and nothing records.
        int packPermit = pm.checkPermission(android.Manifest.permission.RECORD_AUDIO, mApplication.getPackageName());
        if (packPermit == PackageManager.PERMISSION_GRANTED) {
            permission = true;
        }
        if (permission) {
            // A press while a recording is already running is ignored.
            if (is_complete) {
                is_complete = false;
                if (this.mRecorder == null) {
                    this.mRecorder = new MediaRecorder();
                }
                // The count restarts at 0, and its first tick comes one second after the press.
                this.mTime = 0;
                mHandler.postDelayed(mRunnable, 1000);
                mRecordPath = com.cybenex.carlife.utils.StringUtils.getSDPath(ForumAllCommentActivity.this.mContext, 0);
                if (mRecordPath != null) {
                    File mRecAudioFile = new File(mRecordPath);
                    if (!mRecAudioFile.exists()) {
                        mRecAudioFile.mkdir();
                    }
                    // The file goes into the returned directory, which is created if it is
                    // missing, and is named from DateUtils.getRecordDate with a .3gp extension.
                    mRecordPath = mRecAudioFile + "/" + com.cybenex.carlife.utils.DateUtils.getRecordDate() + ".3gp";
                }
                // MediaRecorder must be set up in this order: source, format, output file and
                // encoder, then prepare. On failure the recorder and timer are undone and
                // is_complete is set back, so the next press can try again.
                try {
                    this.mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    this.mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                    this.mRecorder.setOutputFile(mRecordPath);
                    this.mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    this.mRecorder.prepare();
                } catch (IOException e) {
                    Log.e("error", "prepare() failed");
                    this.mRecorder.release();
                    this.mRecorder = null;
                    mHandler.removeCallbacks(mRunnable);
                    is_complete = true;
                    return;
                }
                this.mRecorder.start();
            }
        } else {
            mHandler.removeCallbacks(mRunnable);
            MyToast.showToast("没有录音权限哦");
            String permissions[] = {android.Manifest.permission.RECORD_AUDIO};
            ActivityCompat.requestPermissions(this, permissions, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {// 如果返回数据
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHOTO:
                    // A null data Intent is taken as the camera case and reads tempFile. Otherwise
                    // the gallery address is turned into a file path. Either path then goes
                    // through BitmapUtils.smallBitmap$Rotate, and the path it returns is the one
                    // uploaded.
                    String path = "";
                    if (data == null) {
                        //拍照
                        if (tempFile != null) {
                            path = tempFile.getAbsolutePath();
                            tempFile = null;
                        }
                    } else {
                        // 相册
                        Uri uri = data.getData();
                        path = FileUtils.getPath(mContext, uri);
                    }
                    if (!TextUtils.isEmpty(path)) {
                        path = BitmapUtils.smallBitmap$Rotate(path);
                        uploadPic2Alicloud(path, TYPE_PICTURE);
                        // Unchecking the attach toggle hides the photo options through
                        // onCheckedChanged.
                        mCbAdd.setChecked(false);
                    }
                    break;
            }
        }
    }

    /**
     * Fetches the bucket and endpoint for ossBucketType. Only status 1 stores them; anything else
     * leaves them empty, so the next upload asks for them again.
     */
    private void requestOSSBucket() {
        Map<String, String> params = Maps.newHashMap();
        params.put("type", ossBucketType);
        String url = HttpURLAPI.buildGetURL("http://m.forum-host.example/index-api.php?m=system&a=oss_init", params);
        BaseVolleyRequest<OSSInfoResult> request = new BaseVolleyRequest<OSSInfoResult>(url, this)
                .setListener(new Response.Listener<OSSInfoResult>() {
                    @Override
                    public void onResponse(OSSInfoResult response) {
                        dismissLoadingDialog();
                        if (response == null) {
                            MyToast.showToast("数据解析异常");
                        } else if (response.status == 1) {
                            bucket = response.data.bucket;
                            endpoint = response.data.endpoint;
                        } else {
                            MyToast.showToast(response.err_msg);
                        }
                    }
                }).setClazz(OSSInfoResult.class);
        executeRequest(request);
    }

    /**
     * Uploads a local file to OSS and, when the server answers with status 200, posts it as a
     * reply resource of the given type. Without bucket settings it requests them again and reports
     * failure, so the user must retry after they arrive.
     */
    private void uploadPic2Alicloud(String upload_file_path, final int type) {
        if (!TextUtils.isEmpty(bucket) && !TextUtils.isEmpty(endpoint)) {
            // 上传文件
            final ProgressDialog pd = createProgressLoadingDialog();
            pd.setProgress(0);
            pd.setMessage("正在上传");
            pd.show();
            Timber.d("uploadPic2Alicloud: upload_file_path = %s", upload_file_path);
            final String objectKey = OSSUtils.getObjectKey(ossBucketType, upload_file_path);
            PutObjectRequest put = new PutObjectRequest(bucket, objectKey, upload_file_path);
            // 异步上传时可以设置进度回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Percent done, computed in float. For example, 512 of 2048 bytes gives 512 *
                    // 100 / 2048 = 25.
                    int progressNum = (int) ((((float) currentSize) * 100) / ((float) totalSize));
                    pd.setProgress(progressNum);
                    pd.show();
                }
            });
            //获取OSSClient对象
            OSSUtils.getOSSClient(mContext, endpoint).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    VolleyLog.d("UploadSuccess:PutObjectResult ResponseHeader=%s, StatusCode=%s", result.getResponseHeader().toString(), result.getStatusCode());
                    pd.cancel();
                    if (result.getStatusCode() == 200) {
                        // The public address is built from bucket, endpoint and objectKey, the
                        // same key the file was stored under.
                        String url = "http://" + bucket + "." + endpoint + "/" + objectKey;
                        Resource res = new Resource();
                        res.setUrl(url);
                        res.setType(type);
                        if (type == TYPE_VOICE) {
                            // mTime still holds the length of the clip just recorded, because only
                            // startRecord resets it.
                            res.setAttr1(mTime + "");
                        }
                        submitAnswer(res);
                    } else {
                        MyToast.showToast("上传失败");
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    pd.cancel();
                    // The client and service exceptions are each optional; whichever is present is
                    // logged, and the user sees the file path with a failure notice.
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e(TAG, "ErrorCode=" + serviceException.getErrorCode());
                        Log.e(TAG, "RequestId=" + serviceException.getRequestId());
                        Log.e(TAG, "HostId=" + serviceException.getHostId());
                        Log.e(TAG, "RawMessage=" + serviceException.getRawMessage());
                    }
                    MyToast.showToast(request.getUploadFilePath() + "\n上传失败");
                }
            });
        } else {
            VolleyLog.d("uploadPic2Alicloud: bucket=%s, endpoint=%s", bucket, endpoint);
            requestOSSBucket();
            MyToast.showToast("图片上传失败");
        }
    }
}
