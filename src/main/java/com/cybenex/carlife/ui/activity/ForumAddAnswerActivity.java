/*
 * Lets the user write an answer to a forum post, attach pictures and one voice clip, and post it.
 * On start it reads the post id and the optional ofid from the intent and asks the server for the
 * storage bucket and endpoint used for uploads. Album picks, camera shots and recordings each end
 * in uploadPic2Alicloud, which pushes the file to object storage and on success calls
 * addTopicsView to add a tile and a Resource. PicPathMap tracks attached local paths to cap
 * attachments at eight, and submitAnswer sends the text with the resources list. mType must be set
 * before an upload starts because the completion path reads it later.
 */
package com.cybenex.carlife.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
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
import com.cybenex.carlife.model.forum.Resource;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;
import com.cybenex.carlife.ui.view.dialog.EchiPopupWindow;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.BitmapUtils;
import com.cybenex.carlife.utils.DateUtils;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.FileUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.StringUtils;
import com.cybenex.carlife.utils.Timber;

import io.github.lijunguan.imgselector.ImageSelector;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 论坛-发表回答
 */
public class ForumAddAnswerActivity extends BaseNetCompatActivity implements TextWatcher {
    /**
     * Intent extra key for ofid; when absent it defaults to -1 and is left out of the submit
     * request.
     */
    public final static String START_TAG = "ofid";
    /**
     * TYPE_PICTURE and TYPE_VOICE are the values stored in mType and in each Resource's type;
     * addTopicsView treats any type other than TYPE_PICTURE as voice.
     */
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_VOICE = 2;
    /**
     * Request codes for the album and camera results; onActivityResult switches on them.
     */
    private static final int REQUEST_PHOTO = 3000;
    private static final int REQUEST_ALBUM = 4000;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.tv_complete)
    TextView mEnsure;
    @Bind(R.id.et_answer)
    EditText mAnswer;
    @Bind(R.id.iv_picture)
    ImageView mIvAdd;
    @Bind(R.id.ll_picture)
    LinearLineWrapLayout topicsLayout;

    /**
     * Keys and values are both the local path of an attachment. Its size drives the eight-item
     * cap, the number of picks offered by the album selector and the insert position in
     * topicsLayout. Voice clips are added here too, so they count toward the cap.
     */
    private Map<String, String> PicPathMap = Maps.newHashMap();
    /**
     * Filled by requestOSSBucket; while either is empty, uploads are refused and a new bucket
     * request is made.
     */
    private String bucket = "", endpoint = "";
    /**
     * contain_voice decides whether the voice option in the chooser shows the alternate drawable
     * and takes clicks; deleting the voice tile clears it.
     */
    private boolean contain_voice = false, contain_picture = false;
    /**
     * mTime counts whole seconds of the current recording, ticked by the timer in
     * showRecordVoiceDialog and saved as the clip's attr1. id is the post id sent as posts_id and
     * defaults to 0.
     */
    private int mTime = 0, id; //录音时长
    /**
     * Uploaded attachments in the order added; sent as the resources parameter.
     */
    private ArrayList<Resource> resources;
    /**
     * Read when an upload completes, not when it starts, so it must hold the type of the file
     * being uploaded.
     */
    private int mType; //资源类型

    private int ofid;

    @Override
    protected int initLayout() {
        return R.layout.activity_add_answer;
    }

    @Override
    protected void init() {
        // The list must exist before any upload callback reaches addTopicsView.
        resources = new ArrayList<>();
        // -1 means no ofid; submitAnswer checks for it.
        ofid = getIntent().getIntExtra(START_TAG, -1);
        id = getIntent().getIntExtra("id", 0);
        // Fetches the upload target early so it is ready when the first attachment is chosen;
        // uploads are refused until the response arrives.
        requestOSSBucket();
        initView();
    }

    private void initView() {
        mEnsure.setText("发表答案");
        mBarTitle.setText("添加答案");
        // The activity is the watcher, but its three callbacks are empty.
        mAnswer.addTextChangedListener(this);
    }

    //发表回答
    private void submitAnswer() {
        // Submitting is refused only when the text is empty and no resource was uploaded, so text
        // alone or attachments alone are enough.
        if (TextUtil.isEmpty(mAnswer.getText().toString())
                && (resources == null || resources.isEmpty())) {
            MyToast.showToast("答案不能为空");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("posts_id", id + "");
        params.put("content", mAnswer.getText().toString());
        // The Resource list goes into the map as an object; how it is encoded is up to
        // BaseVolleyRequest.
        params.put("resources", resources);
        if (ofid != -1) {
            params.put("ofid", ofid + "");
        }
        showLoadingDialog();
        // The session token is sent in the query string, not the body.
        String url = "https://m.appserver.example/v2/forum/comments?token=" + mApplication.getToken();
        BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.POST, url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject bean) {
                dismissLoadingDialog();
                // On success the caller gets RESULT_OK with an empty intent. A null bean only
                // closes the loading dialog and shows no message.
                if (bean != null && bean.isReturnSuccess()) {
                    MyToast.showToast("评论成功");
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (bean != null) {
                    MyToast.showToast(bean.getErr_msg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or parse error gives the same failure toast and keeps the screen
                // open.
                dismissLoadingDialog();
                MyToast.showToast("评论失败");
            }
        }).setParams(params);
        executeRequest(request);
    }

    /**
     * Builds the attachment-type chooser with the video option hidden. When a voice clip is
     * already attached, the voice icon is swapped and no click listener is set, so only one voice
     * clip can be added.
     */
    private void showTypeDialog() {
        final WarningDialog dialog = new WarningDialog();
        View view_dialog = LayoutInflater.from(mContext).inflate(R.layout.list_item_forum_question, null);
        TextView album = (TextView) view_dialog.findViewById(R.id.tv_album);
        TextView photo = (TextView) view_dialog.findViewById(R.id.tv_photo);
        TextView video = (TextView) view_dialog.findViewById(R.id.tv_video);
        video.setVisibility(View.GONE);
        final TextView voice = (TextView) view_dialog.findViewById(R.id.tv_voice);
        if (contain_voice) {
            Drawable mDraw = getDrawableResource(R.drawable.voice_btn_d);
            // setCompoundDrawables needs explicit bounds, unlike the WithIntrinsicBounds variant,
            // so the bounds come from the drawable's minimum size.
            mDraw.setBounds(0, 0, mDraw.getMinimumWidth(), mDraw.getMinimumHeight());
            voice.setCompoundDrawables(null, mDraw, null, null);
        } else {
            Drawable mDraw = getDrawableResource(R.drawable.selector_forum_voice);
            mDraw.setBounds(0, 0, mDraw.getMinimumWidth(), mDraw.getMinimumHeight());
            voice.setCompoundDrawables(null, mDraw, null, null);
        }
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option closes the chooser before starting its own flow.
                dialog.dismiss();
                openPicSelect(REQUEST_ALBUM);
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //启动相机
                tempFile = ActionSheetPicSelectUtils.getTempFile(mContext);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The parent directory is created first so the camera app has somewhere to write.
                if (!tempFile.getParentFile().exists()) {
                    tempFile.getParentFile().mkdirs();
                }
                Uri tempImgUri = Uri.fromFile(tempFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImgUri);
                startActivityForResult(intent, REQUEST_PHOTO);
            }
        });
        if (!contain_voice) {
            voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showRecordVoiceDialog();
                }
            });
        }
        dialog.setmView(view_dialog);
        dialog.setHiddenConfirmBtn(true);
        dialog.setHideTitle(true);
        dialog.show(getSupportFragmentManager(), "forum_question");
    }

    MediaPlayer mPlayer;
    private String mRecordPath;

    // 释放播放器
    private void releasePlayer() {
        is_play = false;
        if (mPlayer == null) return;
        mPlayer.stop();
        mPlayer.release();
        mPlayer = null;
    }

    private void showRecordVoiceDialog() {
        // A new player is made for each popup; the play button makes another if releasePlayer
        // already cleared it.
        mPlayer = new MediaPlayer();
        final EchiPopupWindow window = new EchiPopupWindow(mContext, EchiPopupWindow.TYPE_COMMON);
        View view = LayoutInflater.from(mContext).inflate(R.layout.record_sound_layout, null);
        final ImageView start = (ImageView) view.findViewById(R.id.iv_start);
        final ImageView delete = (ImageView) view.findViewById(R.id.iv_delete);
        final ImageView complete = (ImageView) view.findViewById(R.id.iv_complete);
        final ImageView play = (ImageView) view.findViewById(R.id.iv_play);
        final TextView msg = (TextView) view.findViewById(R.id.tv_msg);
        // Adds one to mTime each second and reschedules itself until removeCallbacks runs on
        // release, a failed prepare or a denied permission. Example: holding for 3.5 seconds runs
        // it three times, so mTime is 3.
        final Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                mTime++;
                mHandler.postDelayed(this, 1000);
                msg.setText("时长：" + mTime + "″");
            }
        };
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete puts the popup back in its start state; the recorded file stays on disk
                // and mRecordPath still points to it.
                delete.setVisibility(View.GONE);
                play.setVisibility(View.GONE);
                complete.setVisibility(View.GONE);
                start.setVisibility(View.VISIBLE);
                msg.setText("长按不放开始录制");
                msg.setTextColor(Color.parseColor("#888888"));
                releasePlayer();
            }
        });
        start.setOnTouchListener(new View.OnTouchListener() {
            // Each press that starts recording creates a new recorder when needed, because
            // ACTION_UP always sets it to null.
            MediaRecorder mRecorder = new MediaRecorder();
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        start.setBackgroundResource(R.drawable.video_btn1_p);
                        PackageManager pm = getPackageManager();
                        // Permission is checked at touch time. If it is missing, a runtime request
                        // is made and this press records nothing, so the user must press again
                        // after granting.
                        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                                pm.checkPermission("android.permission.RECORD_AUDIO", mApplication.getPackageName()));
                        // is_complete is true while no recording runs, which stops a second
                        // ACTION_DOWN from restarting an active recorder.
                        if ((permission) && (is_complete)) {
                            is_complete = false;
                            if (null == mRecorder) {
                                mRecorder = new MediaRecorder();
                            }
                            mTime = 0;
                            msg.setText("时长：0″");
                            msg.setTextColor(Color.parseColor("#FC5858"));
                            mHandler.postDelayed(mRunnable, 1000);
                            // The result is used as a directory, and the file name comes from the
                            // current date and time with a .3gp suffix.
                            mRecordPath = StringUtils.getSDPath(mContext, 0);
                            if (mRecordPath != null) {
                                File dir = new File(mRecordPath);
                                if (!dir.exists())
                                    dir.mkdir();
                                mRecordPath = dir + "/" + DateUtils.getRecordDate() + ".3gp";
                            }
                            try {
                                // MediaRecorder needs this order: source, output format, output
                                // file, encoder, then prepare and start.
                                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                                mRecorder.setOutputFile(mRecordPath);
                                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                                mRecorder.prepare();
                                mRecorder.start();
                            } catch (IOException e) {
                                Log.e("error", "prepare() failed");
                                is_complete = true;
                                mHandler.removeCallbacks(mRunnable);
                                mRecorder.release();
                                mRecorder = null;
                            }
                        } else {
                            if (!permission) {
                                mHandler.removeCallbacks(mRunnable);
                                MyToast.showToast("没有录音权限哦");
                                String[] permissions = new String[1];
                                permissions[0] = "android.permission.RECORD_AUDIO";
                                ActivityCompat.requestPermissions(ForumAddAnswerActivity.this, permissions, 0);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        start.setBackgroundResource(R.drawable.recording_btn);
                        // Acts only if this press actually started a recording; after a refused or
                        // failed start, the release just clears mRecorder.
                        if (!is_complete) {
                            is_complete = true;
                            mHandler.removeCallbacks(mRunnable);
                            // A press shorter than one timer tick leaves mTime at 0, so the clip
                            // is dropped and the popup stays in its start state.
                            if (mTime < 1) {
                                MyToast.showToast("时长不能小于1秒哦");
                                msg.setText("长按不放开始录制");
                                msg.setTextColor(Color.parseColor("#888888"));
                                mTime = 0;
                                if (mRecorder != null) {
                                    try {
                                        // stop throws when no valid audio was captured, which is
                                        // likely on very short presses, so it is wrapped and
                                        // release still runs in finally.
                                        mRecorder.stop();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        mRecorder.release();
                                    }
                                }
                            } else {
                                // A kept recording swaps the record button for the play, delete
                                // and complete buttons.
                                start.setVisibility(View.GONE);
                                play.setVisibility(View.VISIBLE);
                                delete.setVisibility(View.VISIBLE);
                                complete.setVisibility(View.VISIBLE);
                                if (mRecorder != null) {
                                    try {
                                        mRecorder.stop();
                                        mRecorder.release();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Cleared on every ACTION_UP so the next ACTION_DOWN builds a new
                        // recorder.
                        mRecorder = null;
                        break;
                }
                // Returning true takes the whole gesture, so ACTION_UP reaches this listener.
                return true;
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles playback: a tap while playing stops and releases the player.
                if (!is_play) {
                    is_play = true;
                    try {
                        if (mPlayer == null) {
                            mPlayer = new MediaPlayer();
                        }
                        // setDataSource needs an idle player. That holds because the player comes
                        // from showRecordVoiceDialog or is made new after releasePlayer cleared
                        // it.
                        mPlayer.setDataSource(mRecordPath);
                        mPlayer.prepare();
                        mPlayer.start();
                        // On completion the player is released, so the next tap starts with a new
                        // player.
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                is_play = false;
                                releasePlayer();
                            }
                        });
                    } catch (IOException e) {
                        Log.e("error", "播放失败");
                    }
                } else {
                    releasePlayer();
                }
            }
        });
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the popup also releases the player, then the clip is uploaded as voice;
                // mTime still holds its length when the upload finishes.
                window.dismiss();
                mType = TYPE_VOICE;
                uploadPic2Alicloud(mRecordPath, null, "", 0);
            }
        });
        window.setmView(view);
        window.setFocusable(true);
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // However the popup closes, preview playback stops.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.d("room", "onTouchEventxx");
                releasePlayer();
            }
        });
    }

    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.iv_picture, R.id.tv_complete})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.tv_complete:
                submitAnswer();
                break;
            case R.id.iv_picture:
                // The cap counts PicPathMap entries, so voice clips and pictures share the eight
                // slots.
                if (PicPathMap.size() >= 8) {
                    MyToast.showToast("最多添加8张");
                } else {
                    showTypeDialog();
                }
                break;
        }
    }

    /**
     * is_complete is shared across presses by the touch listener; is_play tracks whether the
     * preview player is running.
     */
    boolean is_complete = true, is_play = false;

    private void openPicSelect(int requestCode) {
        ImageSelector imageSelector = ImageSelector.getInstance()
                .setSelectModel(1).setShowCamera(false)
                .setGridColumns(3)
                .setToolbarColor(ContextCompat.getColor(mContext, R.color.primary));
        // Only the free slots are offered: with 3 attached, at most 5 can be picked.
        imageSelector.setMaxCount(8 - PicPathMap.size());
        imageSelector.startSelect(mContext, requestCode);
    }

    /**
     * Output file of the last camera request; set to null once onActivityResult takes its path.
     */
    File tempFile;

    /**
     * The same value is sent to choose the bucket and is passed to OSSUtils.getObjectKey for each
     * upload.
     */
    String ossBucketType = "normal";

    /**
     * Also called from uploadPic2Alicloud when bucket or endpoint is still empty. Only status 1
     * stores new values; any other status keeps the old ones and shows the server message.
     */
    private void requestOSSBucket() {
        Map<String, String> params = Maps.newHashMap();
        params.put("type", ossBucketType);
        String url = HttpURLAPI.buildGetURL("https://m.appserver.example/index-api.php?m=system&a=oss_init", params);
        BaseVolleyRequest<OSSInfoResult> request = new BaseVolleyRequest<OSSInfoResult>(url, this)
                .setListener(new Response.Listener<OSSInfoResult>() {
                    @Override
                    public void onResponse(OSSInfoResult result) {
                        dismissLoadingDialog();
                        if (result == null) {
                            MyToast.showToast("数据解析异常");
                            return;
                        }
                        if (result.status == 1) {
                            bucket = result.data.bucket;
                            endpoint = result.data.endpoint;
                        } else {
                            MyToast.showToast(result.err_msg);
                        }
                    }
                }).setClazz(OSSInfoResult.class);
        executeRequest(request);
    }

    /**
     * Uploads one local file asynchronously and on success adds its tile and Resource. path is
     * both the file sent and the key stored in PicPathMap; bitmap is the picture preview, or null
     * for voice.
     */
    private void uploadPic2Alicloud(final String path, final Bitmap bitmap, String image_path, int time) {
        // With either value missing, no upload is tried: a new bucket request is made so a later
        // attempt can work, and the user sees a failure toast.
        if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(endpoint)) {
            VolleyLog.d("uploadPic2Alicloud: bucket=%s, endpoint=%s", bucket, endpoint);
            requestOSSBucket();
            MyToast.showToast("图片上传失败");
            return;
        }
        final ProgressDialog pd = createProgressLoadingDialog();
        pd.setProgress(0);
        pd.setMessage("正在上传");
        pd.show();
        Timber.d("uploadPic2Alicloud: upload_file_path = %s", path);
        final String objectKey = OSSUtils.getObjectKey(ossBucketType, path);
        // Set by both completion callbacks so a late progress callback does not show the dialog
        // again after it was cancelled.
        final AtomicBoolean finished = new AtomicBoolean(false);
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, path);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Float math before the cast gives a percent: 300 of 1200 bytes gives 25.
                int progress = (int) (currentSize * 100.0F / totalSize);
                pd.setProgress(progress);
                // The delayed show is skipped once finished is set.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!finished.get()) {
                            pd.show();
                        }
                    }
                }, 100);
            }
        });
        // 异步上传时可以设置回调
        OSS oss = OSSUtils.getOSSClient(mContext, endpoint);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                VolleyLog.d("UploadSuccess:PutObjectResult ResponseHeader=%s, StatusCode=%s", result.getResponseHeader().toString(), result.getStatusCode());
                finished.set(true);
                pd.cancel();

                if (result.getStatusCode() == 200) { // 上传成功
                    final String url = "http://" + bucket + "." + endpoint + "/" + objectKey;
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            addTopicsView(url, mType, bitmap, path, "");
                        }
                    };
                    // Posted through mHandler so addTopicsView, which changes views and the shared
                    // lists, runs on the handler's thread and not in the upload callback.
                    mHandler.postDelayed(runnable, 0);

                } else {
                    MyToast.showToast("上传失败");
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Failure also sets finished and closes the dialog; the toast names the local file
                // path.
                finished.set(true);
                pd.cancel();
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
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
    }

    /**
     * 处理相册选择和拍照的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled camera, are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("onActivityResult: data = %s", data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ALBUM:
                    mType = TYPE_PICTURE;
                    // The selector helper may hand back one path or a list; each path is decoded
                    // and uploaded on its own, each with its own progress dialog.
                    ActionSheetPicSelectUtils.onSelectCallBack(requestCode, resultCode, data, new ActionSheetPicSelectUtils.OnSelectCallBackListener() {
                        @Override
                        public void callBack(String path, int requestCode) {
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            uploadPic2Alicloud(path, bitmap, "", 0);
                        }

                        @Override
                        public void callBack(List<String> pathList, int requestCode) {
                            for (int i = 0; i < pathList.size(); i++) {
                                String path = pathList.get(i);
                                if (pathList.contains(path)) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                                    uploadPic2Alicloud(path, bitmap, "", 0);
                                }
                            }
                        }
                    });
                    break;
                case REQUEST_PHOTO:
                    mType = TYPE_PICTURE;
                    String path = "";
                    // With EXTRA_OUTPUT the camera may return no data intent, so the saved
                    // tempFile path is used; otherwise the path is resolved from the returned URI.
                    if (data == null) {
                        if (tempFile != null) {
                            path = tempFile.getAbsolutePath();
                            tempFile = null;
                        }
                    } else {
                        Uri uri = data.getData();
                        path = FileUtils.getPath(mContext, uri);
                    }
                    if (!TextUtils.isEmpty(path)) {
                        // The path is replaced by the one returned from smallBitmap$Rotate before
                        // the duplicate check, so that returned path is what is compared with
                        // PicPathMap keys and uploaded.
                        path = BitmapUtils.smallBitmap$Rotate(path);
                        if (PicPathMap.containsKey(path)) {
                            MyToast.showToast("同一张图片只能添加一次哦");
                        } else {
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            uploadPic2Alicloud(path, bitmap, "", 0);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Adds one attachment tile and its Resource. type selects the picture bitmap or the voice
     * placeholder, while the Resource's stored type comes from mType.
     */
    private ImageView addTopicsView(final String url, int type, Bitmap bitmap, String path, String image_url) {
        final View certificateView = mLayoutInflater.inflate(R.layout.activity_real_auth_child_layout_certificate_add, null);
        ImageView certificateAddIV = (ImageView) certificateView.findViewById(R.id.certificateAddIV);
        certificateAddIV.setTag(path);
        final ImageView certificateDelIV = (ImageView) certificateView.findViewById(R.id.certificateDelIV);
        final Resource resource = new Resource();
        resource.setUrl(url);
        resource.setPath(path);
        if (type == TYPE_PICTURE) {
            contain_picture = true;
            certificateAddIV.setImageBitmap(bitmap);
        } else {
            contain_voice = true;
            // For voice, attr1 holds the length in seconds as text, for example "4".
            resource.setAttr1(mTime + "");
            certificateAddIV.setImageResource(R.drawable.add_voice_bg);
        }
        resource.setType(mType);
        resources.add(resource);
        // Deleting a tile removes its path from PicPathMap, its Resource matched by URL and its
        // view. It also clears the matching contain flag so another voice clip can be added.
        certificateDelIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicPathMap.remove(resource.getPath());
                for (int i = 0; i < resources.size(); i++) {
                    if (resources.get(i).getUrl().equals(resource.getUrl())) {
                        resources.remove(i);
                    }
                }
                if (resource.getType() == TYPE_VOICE) {
                    contain_voice = false;
                } else if (resource.getType() == TYPE_PICTURE) {
                    contain_picture = false;
                }
                topicsLayout.removeView(certificateView);
                // Once no paths remain, mType is reset and the resource list is emptied.
                if (PicPathMap.size() == 0) {
                    mType = 0;
                    resources.clear();
                }
            }
        });
        // Tiles are 80 by 95 dp, converted to pixels for the current screen.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DensityUtils.dp2px(mContext, 80), DensityUtils.dp2px(mContext, 95));
        // The insert index equals the number of earlier attachments, so each new tile goes after
        // them and before any later children; the path is recorded only after the view is added.
        topicsLayout.addView(certificateView, PicPathMap.size(), params);
        PicPathMap.put(path, path);
        return certificateAddIV;
    }

    /**
     * Decodes a smaller preview in two passes: the first reads only the size, the second decodes
     * with inSampleSize. A 1400 by 1050 image gives newHeight 105 and inSampleSize 10, which the
     * decoder rounds down to 8.
     */
    private void showPic2ImageView(String path, ImageView picView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int oldWidth = options.outWidth;
        int oldHeight = options.outHeight;
        int newWidth = 140;
        int newHeight = oldHeight * newWidth / oldWidth;
        options.inSampleSize = oldWidth / newWidth;
        options.inJustDecodeBounds = false;
        // ARGB_4444 uses 2 bytes per pixel instead of 4.
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.outWidth = newWidth;
        options.outHeight = newHeight;
        Bitmap bmpReal = BitmapFactory.decodeFile(path, options);
        picView.setImageBitmap(bmpReal);
    }

    /**
     * All three TextWatcher callbacks are empty, so edits trigger nothing until submitAnswer reads
     * the text.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
