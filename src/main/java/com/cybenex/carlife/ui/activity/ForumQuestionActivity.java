/*
 * Lets the user compose and post a forum topic: a title, body text, topic label, skill or
 * non-skill type, an optional car brand and series, and up to eight media attachments. init
 * fetches the storage bucket configuration and the topic list. Media comes from the camera, the
 * album, a video recorder or a hold-to-record voice popup, and is uploaded by uploadPic2Alicloud;
 * on success addTopicsView shows a tile and records a Resource in mResources, which submitTopic
 * posts with the form. The contain_* flags and topicPicPathMap are shared by the chooser, upload
 * and delete handlers, and decide which media kinds can still be added.
 */
package com.cybenex.carlife.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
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
import com.cybenex.carlife.model.forum.CarTypeData;
import com.cybenex.carlife.model.forum.Resource;
import com.cybenex.carlife.model.recruit.DegreeDataBean;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.FirstForumAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;
import com.cybenex.carlife.ui.view.dialog.EchiPopupWindow;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.BitmapUtils;
import com.cybenex.carlife.utils.DataSharedPerferences;
import com.cybenex.carlife.utils.DateUtils;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.FileUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.StringUtils;
import com.cybenex.carlife.utils.Timber;
import com.squareup.picasso.Picasso;

import io.github.lijunguan.imgselector.ImageSelector;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ForumQuestionActivity extends BaseNetCompatActivity implements TextWatcher {


    private static final int TIME_ORIGN = 1;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the video
     * recorder is launched with the literal 3 instead of a constant.
     */
    private static final int REQUEST_CAR = 2000;
    private static final int REQUEST_PHOTO = 3000;
    private static final int REQUEST_ALBUM = 4000;

    /**
     * Media kinds, held in mType during an upload and stored as each Resource's type, which is
     * sent with the post.
     */
    public static final int TYPE_PICTURE = 1;//图片
    public static final int TYPE_VOICE = 2;//声音
    public static final int TYPE_VIDEO = 3;//视频


    /**
     * Intent extra keys read in init; the car picker is launched with the same literal strings.
     */
    public static final String START_TAG = "ofid";
    public static final String START_CAR_BRAND = "car_brand";
    @Bind(R.id.tv_complete)
    TextView mEnsure;
    @Bind(R.id.tv_label)
    TextView mLabel;
    @Bind(R.id.tv_car)
    TextView mCar;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.et_title)
    EditText mEtTitle;
    @Bind(R.id.et_content)
    EditText mEtContent;
    @Bind(R.id.rl_add)
    RelativeLayout mRlAdd;
    @Bind(R.id.ll_topics)
    LinearLineWrapLayout topicsLayout;
    private FirstForumAdapter mAdapter;
    /**
     * Maps each attached file's local path to itself. Its size is the attachment count, used for
     * the eight-item limit and as the insert index for new tiles.
     */
    private Map<String, String> topicPicPathMap = Maps.newHashMap();
    /**
     * Filled by requestOSSBucket; uploadPic2Alicloud refuses to upload while either value is still
     * empty.
     */
    private String bucket = "";
    private String endpoint = "";
    /**
     * Topic id picked in the label popup; 0 until the user picks one.
     */
    private int topicType;
    /**
     * 1 when rb_skill was last tapped, 2 for rb_not_skill.
     */
    private int skillType;
    /**
     * -1 means unset; submitTopic leaves out the brand or line parameters in that case.
     */
    private int brand_id = -1;
    private int car_id = -1;
    private String brand_name = "";
    private String line_name = "";
    /**
     * Tag id from the launching screen, or -1; when set it is added to both the topic list request
     * and the post.
     */
    private int ofid;
    /**
     * Uploaded attachments in the order they were added; posted as the resources parameter.
     */
    private ArrayList<Resource> mResources;
    /**
     * Output file of the latest voice recording; replaced each time a new recording starts.
     */
    private String mRecordPath;
    /**
     * Keeps the uploaded video's URL between the video pass and the thumbnail pass of
     * uploadPic2Alicloud.
     */
    private String video_url = "";
    /**
     * Whole seconds counted while recording; addTopicsView also stores it as the voice resource's
     * attr1.
     */
    private int mTime = 0;
    /**
     * Set by addTopicsView and cleared by a tile's delete button; showTypeDialog reads these flags
     * to decide which options respond.
     */
    private boolean contain_video = false;
    private boolean contain_voice = false;
    /**
     * True when no recording is in progress; ACTION_DOWN only starts a recording while it is true.
     */
    boolean is_complete = true;
    boolean is_play = false;
    MediaPlayer mPlayer;
    private boolean contain_picture = false;
    /**
     * Kind of the media being uploaded. It is set before each upload and read again in the
     * asynchronous upload callbacks and in addTopicsView, so it must still hold that kind when the
     * upload completes.
     */
    private int mType;
    /**
     * File the camera writes the photo into; read back in the REQUEST_PHOTO case.
     */
    File tempFile;
    /**
     * Sent as the type parameter of the bucket request and used to build every object key.
     */
    String ossBucketType = "normal";

    /**
     * Created on the first upload and reused for later ones.
     */
    ProgressDialog pd;

    @Override
    protected int initLayout() {
        return R.layout.activity_forum_question;
    }

    @Override
    protected void init() {
        mResources = new ArrayList<>();
        DataSharedPerferences.InitDataShared(mContext);
        brand_id = getIntent().getIntExtra(START_CAR_BRAND, -1);//其他页面带过来的品牌ID
        ofid = getIntent().getIntExtra(START_TAG, -1);//其他页面带过来的Tag ID
        topicType = 0;
        //初始化阿里云OSS的信息
        requestOSSBucket();

        // The response handler fills mAdapter, which initView creates; the response arrives after
        // init returns, so the adapter exists by then.
        getTopicType();
        // Starts at the same value a tap on rb_skill sets.
        skillType = 1;
        initView();
    }

    /**
     * 提交问题
     */
    private void submitTopic() {
        // Posting is refused only when both the body text and the attachment list are empty. An
        // empty title or label never gets this far, because afterTextChanged keeps the submit
        // button unclickable.
        if (TextUtil.isEmpty(mEtContent.getText().toString()) && (mResources == null || mResources.isEmpty())) {
            MyToast.showToast("不能发布空内容");
            return;
        }
        // The map is untyped because the resources entry holds a list, not a string.
        Map params = new HashMap<>();
        params.put("topic_id", topicType + "");
        params.put("type_id", skillType + "");
        if (ofid != -1) {
            params.put("ofid", ofid + "");
        }
        // A brand id can arrive by intent while brand_name is still empty; the brand is then sent
        // only after the car picker fills in the name.
        if (brand_id != -1 && !TextUtil.isEmpty(brand_name)) {
            params.put("brand_id", brand_id + "");
            params.put("brand_name", brand_name);
        }
        if (car_id != -1) {
            params.put("line_name", line_name);
            params.put("line_id", car_id + "");
        }
        params.put("title", mEtTitle.getText().toString());
        params.put("remark", mEtContent.getText().toString());
        params.put("resources", mResources);
        // Only the token travels in the query string; the other fields go as POST parameters
        // through setParams.
        String url = "http://m.app.example/v2/forum/post/create?token=" + mApplication.getToken();
        showLoadingDialog();

        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<BaseObject>(Request.Method.POST, url, BaseObject.class
                , new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject bean) {
                dismissLoadingDialog();
                // On success RESULT_OK goes back to the caller and the screen closes. A server
                // error shows its message, and a null bean or a network error only closes the
                // loading dialog.
                if (bean != null && bean.isReturnSuccess()) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (bean != null) {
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
     * 获取类型列表
     */
    private void getTopicType() {
        Map<String, String> params = new HashMap<>();
        // Sent as query parameters built into the GET URL; ofid is included only when the
        // launching screen supplied one.
        params.put("token", mApplication.getToken());
        if (ofid != -1) {
            params.put("ofid", ofid + "");
        }
        BaseVolleyRequest<DegreeDataBean> request = new BaseVolleyRequest<DegreeDataBean>(Request.Method.GET, HttpURLAPI.buildGetURL("http://m.app.example/v2/forum/topic", params), DegreeDataBean.class
                , new Response.Listener<DegreeDataBean>() {
            @Override
            public void onResponse(DegreeDataBean bean) {
                dismissLoadingDialog();
                if (bean != null && bean.isReturnSuccess()) {
                    // The fetched list becomes the content of the label popup opened from
                    // rl_label.
                    mAdapter.setmDatas(bean.getData());
                } else if (bean != null) {
                    Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        executeRequest(request);
    }


    private void initView() {
        // The adapter starts empty and is filled when getTopicType's response arrives.
        mAdapter = new FirstForumAdapter(new ArrayList<>(), this, 100);
        mEnsure.setText("立即发布");
        mBarTitle.setText("发布话题");
        // Both the title and the label are watched. The popup changes mLabel with setText, which
        // also fires afterTextChanged.
        mEtTitle.addTextChangedListener(this);
        mLabel.addTextChangedListener(this);
        // Submit stays disabled until afterTextChanged sees both a title and a label.
        mEnsure.setClickable(false);
        mEnsure.setBackgroundResource(R.drawable.shape_cannot_click);
    }

    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.rb_skill, R.id.rb_not_skill, R.id.rl_label, R.id.rl_car,
            R.id.tv_complete, R.id.certificateAddActionIV})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.certificateAddActionIV:
                // The limit counts entries in topicPicPathMap: with eight attachments the chooser
                // is not opened at all.
                if (topicPicPathMap.size() < 8) {
                    showTypeDialog();
                } else {
                    MyToast.showToast("媒体文件不能多于8个哦");
                }
                break;
            case R.id.rb_skill:
                skillType = 1;
                break;
            case R.id.rb_not_skill:
                skillType = 2;
                break;
            case R.id.rl_label:
                // A new popup is built on each tap, and setmClick replaces the listener on the
                // shared adapter, so a pick always dismisses the window now on screen.
                final EchiPopupWindow window = new EchiPopupWindow(mContext, EchiPopupWindow.TYPE_RCV);
                window.setmAdapter(mAdapter);
                mAdapter.setmClick(new FirstForumAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClcik(View view, int id, String content, boolean select, int position, boolean is_finish) {
                        // Setting the label text also runs afterTextChanged, which may enable
                        // submit.
                        topicType = id;
                        mLabel.setText(content);
                        window.dismiss();
                    }
                });
                window.setFocusable(true);
                window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);//设置layout在PopupWindow中显示的位置
                break;
            case R.id.rl_car:
                // Current choices are passed so the picker can start from them; its answer comes
                // back in the REQUEST_CAR case.
                Intent intent = new Intent(this, ForumSelectCarActivity.class);
                intent.putExtra("car_brand", brand_id);
                intent.putExtra("car_id", car_id);
                intent.putExtra("ofid", ofid);
                startActivityForResult(intent, REQUEST_CAR);
                break;
            case R.id.tv_complete:
                submitTopic();
                break;
        }
    }

    /**
     * Builds the media chooser. Album and photo respond unless a video is attached. Video responds
     * only when nothing is attached, and voice responds unless a video or a voice clip is
     * attached. Options left without a listener do nothing when tapped.
     */
    private void showTypeDialog() {
        final WarningDialog dialog = new WarningDialog();
        View view_dialog = LayoutInflater.from(mContext).inflate(R.layout.list_item_forum_question, null);
        TextView album = (TextView) view_dialog.findViewById(R.id.tv_album);
        TextView photo = (TextView) view_dialog.findViewById(R.id.tv_photo);
        TextView video = (TextView) view_dialog.findViewById(R.id.tv_video);
        TextView voice = (TextView) view_dialog.findViewById(R.id.tv_voice);
        Drawable drawable;
        if (contain_voice) {
            drawable = getDrawableResource(R.drawable.voice_btn_d);
            // setCompoundDrawables draws nothing for a drawable without bounds, so each icon first
            // gets its own minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            voice.setCompoundDrawables(null, drawable, null, null);
        } else {
            drawable = getDrawableResource(R.drawable.selector_forum_voice);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            voice.setCompoundDrawables(null, drawable, null, null);
        }
        // The video icon turns grey as soon as any media is attached, matching the condition that
        // leaves it without a listener.
        if (contain_video || contain_voice || contain_picture) {
            drawable = getDrawableResource(R.drawable.video_btn_d);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            video.setCompoundDrawables(null, drawable, null, null);
        } else {
            drawable = getDrawableResource(R.drawable.selector_forum_video);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            video.setCompoundDrawables(null, drawable, null, null);
        }
        if (!contain_video) {
            album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    openPicSelect(REQUEST_ALBUM);
                }
            });
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The camera writes the full-size photo to tempFile through EXTRA_OUTPUT, and
                    // its directory is created first. The REQUEST_PHOTO case reads the file back
                    // when the result carries no data.
                    tempFile = ActionSheetPicSelectUtils.getTempFile(mContext);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (!tempFile.getParentFile().exists()) {
                        tempFile.getParentFile().mkdirs();
                    }
                    Uri tempImgUri = Uri.fromFile(tempFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImgUri);
                    startActivityForResult(intent, REQUEST_PHOTO);
                }
            });

        }
        if (!contain_voice && !contain_picture && !contain_video) {
            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Request code 3 is handled by the video case of onActivityResult.
                    startActivityForResult(new Intent(mContext, VideoRecordActivity.class), 3);
                }
            });
        }
        if (!contain_video && !contain_voice) {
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


    /**
     * Safe to call with no player. It always resets is_play so the play button toggles back, and
     * it nulls the player so the next play creates a new one.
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
     * Shows a hold-to-record popup. Pressing the start button records, and releasing it either
     * discards a clip shorter than one second or switches to play, delete and complete buttons.
     * Complete uploads mRecordPath as a voice attachment. The recorder, the one-second timer and
     * is_complete must stay in step across the touch events.
     */
    private void showRecordVoiceDialog() {
        mPlayer = new MediaPlayer();
        final EchiPopupWindow window = new EchiPopupWindow(mContext, EchiPopupWindow.TYPE_COMMON);
        View view = LayoutInflater.from(mContext).inflate(R.layout.record_sound_layout, null);
        final ImageView start = (ImageView) view.findViewById(R.id.iv_start);
        final ImageView delete = (ImageView) view.findViewById(R.id.iv_delete);
        final ImageView complete = (ImageView) view.findViewById(R.id.iv_complete);
        final ImageView play = (ImageView) view.findViewById(R.id.iv_play);
        final TextView msg = (TextView) view.findViewById(R.id.tv_msg);
        // Reschedules itself every second until removeCallbacks. The first tick comes one second
        // after the press, so mTime counts whole seconds held.
        final Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                mTime = mTime + 1;
                mHandler.postDelayed(this, 1000);
                msg.setText("时长：" + mTime + "″");
            }
        };
        // Returns the popup to the record state and stops playback; the recorded file is kept, and
        // mRecordPath changes only when the next recording starts.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            // One recorder per listener. It is nulled after every release and rebuilt on the next
            // press, because a released MediaRecorder cannot be reused.
            MediaRecorder mRecorder = new MediaRecorder();

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        start.setBackgroundResource(R.drawable.recording_btn);
                        // Release only does work when a recording actually started, for example
                        // not after a press without permission.
                        if (!is_complete) {
                            is_complete = true;
                            mHandler.removeCallbacks(mRunnable);
                            // Held 0.8 s: the timer never fired, mTime is 0 and the clip is
                            // rejected. Held 1.5 s: mTime is 1 and the clip is kept.
                            if (mTime < 1) {
                                MyToast.showToast("时长不能小于1秒哦");
                                msg.setText("长按不放开始录制");
                                msg.setTextColor(Color.parseColor("#888888"));
                                mTime = 0;
                                if (mRecorder != null) {
                                    try {
                                        // stop can throw when almost no audio was captured;
                                        // release in finally frees the recorder either way.
                                        mRecorder.stop();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        mRecorder.release();
                                    }
                                }
                            } else {
                                start.setVisibility(View.GONE);
                                play.setVisibility(View.VISIBLE);
                                delete.setVisibility(View.VISIBLE);
                                complete.setVisibility(View.VISIBLE);
                                if (mRecorder != null) {
                                    try {
                                        // stop recording and release recorder
                                        mRecorder.stop();  // stop the recording
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        mRecorder.release();
                                    }
                                }
                            }
                        }
                        mRecorder = null;
                        break;
                    case MotionEvent.ACTION_DOWN:
                        start.setBackgroundResource(R.drawable.video_btn1_p);
                        PackageManager pm = getPackageManager();
                        // Without the microphone permission the system request is shown and no
                        // recording starts; the user has to press again after granting it.
                        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                                pm.checkPermission("android.permission.RECORD_AUDIO", mApplication.getPackageName()));
                        if (!permission) {
                            mHandler.removeCallbacks(mRunnable);
                            MyToast.showToast("没有录音权限哦");
                            String[] perms = {"android.permission.RECORD_AUDIO"};
                            ActivityCompat.requestPermissions(ForumQuestionActivity.this, perms, 0);
                        }
                        if (permission && is_complete) {
                            is_complete = false;
                            if (mRecorder == null) {
                                mRecorder = new MediaRecorder();
                            }
                            mTime = 0;
                            msg.setText("时长：0″");
                            msg.setTextColor(Color.parseColor("#FC5858"));
                            mHandler.postDelayed(mRunnable, 1000);
                            // The file is named from DateUtils.getRecordDate with a .3gp
                            // extension, inside the directory StringUtils.getSDPath returns, which
                            // is created if missing.
                            mRecordPath = StringUtils.getSDPath(mContext, 0);
                            if (mRecordPath != null) {
                                File file = new File(mRecordPath);
                                if (!file.exists()) file.mkdir();
                                mRecordPath = file + "/" + DateUtils.getRecordDate() + ".3gp";
                            }
                            try {
                                // MediaRecorder must be configured in this order: source, output
                                // format, output file, encoder, then prepare and start.
                                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                                mRecorder.setOutputFile(mRecordPath);
                                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                                mRecorder.prepare();
                                mRecorder.start();
                            } catch (IOException e) {
                                Log.e("error", "prepare() failed");
                                mHandler.removeCallbacks(mRunnable);
                                mRecorder.release();
                                mRecorder = null;
                                is_complete = true;
                                mTime = 0;
                                msg.setText("长按不放开始录制");
                                msg.setTextColor(Color.parseColor("#888888"));
                            }
                        }
                        break;
                }
                // Consuming every event keeps this listener receiving the ACTION_UP that ends the
                // recording.
                return true;
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping play while a clip is playing stops it and releases the player instead.
                if (!is_play) {
                    is_play = true;
                    try {
                        if (mPlayer == null) mPlayer = new MediaPlayer();
                        mPlayer.setDataSource(mRecordPath);
                        mPlayer.prepare();
                        mPlayer.start();
                        // Releasing at the end of playback lets the next tap start from a fresh
                        // player.
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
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
                // Dismissing also runs onDismiss, which stops playback. mType is set before the
                // upload because the upload callbacks read it, and a voice clip has no bitmap.
                window.dismiss();
                mType = TYPE_VOICE;
                uploadPic2Alicloud(mRecordPath, null, "", 0);
            }
        });
        window.setmView(view);
        window.setFocusable(true);
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);//设置layout在PopupWindow中显示的位置
        // Any way of closing the popup stops and releases the player.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.d("room", "onTouchEventxx");
                releasePlayer();
            }

        });

    }

    private void openPicSelect(int requestCode) {
        ImageSelector imageSelector = ImageSelector.getInstance().setSelectModel(1)
                .setShowCamera(false).setGridColumns(3)
                .setToolbarColor(ContextCompat.getColor(mContext, R.color.primary));
        // Only the free slots can be picked: with 3 attachments, at most 5 more.
        imageSelector.setMaxCount(8 - topicPicPathMap.size());
        imageSelector.startSelect(mContext, requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("onActivityResult: data = %s", data);
        // Cancelled results are ignored for every request code; a tempFile set for the camera
        // stays as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        String image_path;
        switch (requestCode) {
            // 如果是调用相机拍照时
            case REQUEST_PHOTO:
                mType = TYPE_PICTURE;
                String imgPath = "";
                // The photo path comes from tempFile when the camera returns no data, and tempFile
                // is then cleared so it is not reused. Otherwise the path is resolved from the
                // returned Uri.
                if (data == null) {
                    if (tempFile != null) {
                        imgPath = tempFile.getAbsolutePath();
                        tempFile = null;
                    }
                } else {
                    Uri selectedImage = data.getData();
                    imgPath = FileUtils.getPath(mContext, selectedImage);
                }

                if (!TextUtils.isEmpty(imgPath)) {
                    // The duplicate check uses the path returned by smallBitmap$Rotate, the same
                    // path addTopicsView stores as the map key after upload.
                    imgPath = BitmapUtils.smallBitmap$Rotate(imgPath);
                    if (topicPicPathMap.containsKey(imgPath)) {
                        MyToast.showToast("同一张图片只能添加一次哦");
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                        uploadPic2Alicloud(imgPath, bitmap, "", 0);
                    }
                }
                break;
             /*
                相册回调
                 **/
            case REQUEST_ALBUM:
                mType = TYPE_PICTURE;
                // The helper hands back a single path or a list, and each path is uploaded on its
                // own; album picks get no duplicate check here.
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
            case REQUEST_CAR:
                if (data != null) {
                    // Stores the picked brand and series ids and names for submitTopic, and shows
                    // them as brand·series.
                    CarTypeData serializableExtra = (CarTypeData) data.getSerializableExtra("data");
                    if (serializableExtra != null) {
                        mCar.setText(serializableExtra.car_brand + "·" + serializableExtra.car_series);
                        brand_id = serializableExtra.carBrand_id;
                        car_id = serializableExtra.id;
                        brand_name = serializableExtra.car_brand;
                        line_name = serializableExtra.car_series;
                    }
                }
                break;
            case 3:
                if (data != null) {
                    // A Uri result is resolved through MediaStore to the file path and id, and the
                    // thumbnail comes from MediaStore. A path extra gets a thumbnail built from
                    // the file itself. Either way the thumbnail is saved as a JPEG whose path
                    // feeds the second upload pass.
                    mType = TYPE_VIDEO;
                    //视频
                    Uri uri = data.getData();
                    if (uri != null) {
                        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null && cursor.moveToNext()) {
                            // 视频ID
                            int videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                            // 视频路径
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            //保存缩略图
                            Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), videoId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
                            image_path = saveFile(bitmap);
                            //上传
                            uploadPic2Alicloud(path, bitmap, image_path, 0);


                            cursor.close();

                        }
                    } else {
                        String videoPath = data.getStringExtra("path");
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        media.setDataSource(videoPath);
                        image_path = saveFile(bitmap);
                        uploadPic2Alicloud(videoPath, bitmap, image_path, 0);
                    }
                }
                break;
        }
    }

    private void requestOSSBucket() {
        Map<String, String> params = Maps.newHashMap();
        params.put("type", ossBucketType);
        String url = HttpURLAPI.buildGetURL("http://m.app.example/index-api.php?m=system&a=oss_init", params);
        BaseVolleyRequest<OSSInfoResult> request = new BaseVolleyRequest<>(url, this)
                .setListener(new Response.Listener<OSSInfoResult>() {
                    @Override
                    public void onResponse(OSSInfoResult result) {
                        // A status of 1 means success. Otherwise bucket and endpoint stay as they
                        // were, so uploads keep asking for them again.
                        dismissLoadingDialog();
                        if (result == null) {
                            MyToast.showToast("数据解析异常");
                        } else if (result.status == 1) {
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
     * Writes the bitmap as a JPEG at quality 80 into the picture directory and returns its path.
     * When a file of that name already exists nothing is written, and the path is returned even if
     * writing failed.
     */
    public String saveFile(Bitmap bm) {
        //获取图片保存目录
        String path = StringUtils.getSDPath(mContext, TYPE_PICTURE);
        File pathFile = new File(path);
        if (!pathFile.exists()) {
            pathFile.mkdir();
        }
        path = pathFile + "/" + DateUtils.getRecordDate() + ".jpg";
        File bm_file = new File(path);

        if (!bm_file.exists()) {
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));
                bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);//80--压缩率，表示压缩20%; 如果不压缩是100，表示压缩率为0
                bos.flush();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * 上传文件到阿里云OSS
     *
     * @param path
     * @param image_path
     */
    private void uploadPic2Alicloud(final String path, final Bitmap bitmap, final String image_path, final int time) {
        // Stops when the activity is already destroyed.
        if (hasDestroyed()) return;
        // Without bucket configuration the upload is dropped and the configuration is requested
        // again; the user has to retry.
        if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(endpoint)) {
            VolleyLog.d("uploadPic2Alicloud: bucket=%s, endpoint=%s", bucket, endpoint);
            requestOSSBucket();
            MyToast.showToast("上传失败");
            return;
        }
        String upload_path;
        // Videos take two passes: with time 0 the video file is uploaded, and with time 1 its
        // thumbnail (image_path). Every other kind uploads path once.
        if (mType == TYPE_VIDEO && time != 0) {
            upload_path = image_path;
        } else {
            upload_path = path;
        }
        if (pd == null) {
            pd = createProgressLoadingDialog();
            pd.setMessage("正在上传");
            pd.show();
        }
        // The progress dialog is shared, so its progress is reset for each upload.
        pd.setProgress(0);
        Timber.d("uploadPic2Alicloud: upload_file_path = %s", upload_path);
        final String objectKey = OSSUtils.getObjectKey(ossBucketType, upload_path);
        // 构造上传请求
        final AtomicBoolean finished = new AtomicBoolean(false);
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, upload_path);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // 512 of 2048 bytes gives (int)(51200.0 / 2048) = 25.
                int progress = (int) (currentSize * 100.0F / totalSize);
                pd.setProgress(progress);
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

        OSSUtils.getOSSClient(mContext, endpoint).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                VolleyLog.d("UploadSuccess:PutObjectResult ResponseHeader=%s, StatusCode=%s", result.getResponseHeader().toString(), result.getStatusCode());
                if (result.getStatusCode() == 200) {
                    // The public URL is built from bucket, endpoint and objectKey.
                    String url = "http://" + bucket + "." + endpoint + "/" + objectKey;
                    Runnable runnable;
                    if (mType == TYPE_VIDEO) {
                        // First pass done: the video URL is kept and the thumbnail pass starts
                        // while the dialog stays open.
                        if (time == 0) {
                            video_url = url;
                            uploadPic2Alicloud(path, bitmap, image_path, 1);
                        } else {
                            final String image_url = url;
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    addTopicsView(video_url, mType, bitmap, path, image_url);
                                    pd.cancel();
                                }
                            };
                            // The tile is added and the dialog closed 500 ms later through
                            // mHandler, not inside this callback.
                            mHandler.postDelayed(runnable, 500);
                        }
                    } else {
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                addTopicsView(url, mType, bitmap, path, "");
                                pd.cancel();
                            }
                        };
                        mHandler.postDelayed(runnable, 500);

                    }

                } else {
                    // A non-200 status only shows a toast, and no tile is added.
                    MyToast.showToast("上传失败");
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                finished.set(true);
                pd.cancel();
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
                // The toast names the local file that failed to upload.
                MyToast.showToast(request.getUploadFilePath() + "\n上传失败");
            }
        });
    }

    /**
     * 添加媒体文件到话题列表
     *
     * @param path
     */
    private ImageView addTopicsView(final String url, int type, final Bitmap bitmap, final String path, String image_url) {
        // Inflates a tile for an uploaded item, records a Resource with its URL and local path,
        // and wires the tile's delete button. A video hides the add button and keeps the thumbnail
        // URL in attr1. A voice clip keeps its duration in attr1 and shows a fixed image.
        View certificateView = mLayoutInflater.inflate(R.layout.list_item_forum_question_view, null);
        final ImageView certificateAddIV = (ImageView) certificateView.findViewById(R.id.certificateAddIV);
        ImageView play = (ImageView) certificateView.findViewById(R.id.iv_center);
        ImageView certificateDelIV = (ImageView) certificateView.findViewById(R.id.certificateDelIV);
        final Resource resource = new Resource();
        resource.setUrl(url);
        resource.setPath(path);
        if (type == TYPE_PICTURE) {
            contain_picture = true;
            certificateAddIV.setImageBitmap(bitmap);
            play.setVisibility(View.GONE);
        } else if (type == TYPE_VIDEO) {
            mRlAdd.setVisibility(View.GONE);
            contain_video = true;
            play.setVisibility(View.VISIBLE);
            resource.setAttr1(image_url);
            certificateAddIV.setImageBitmap(bitmap);
        } else if (type == TYPE_VOICE) {
            contain_voice = true;
            play.setVisibility(View.GONE);
            resource.setAttr1(mTime + "");
            certificateAddIV.setImageResource(R.drawable.add_voice_bg);
        } else {
            play.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(mContext).load(url).into(certificateAddIV);
            }
        }
        // The type comes from mType, which every caller also passes as type.
        resource.setType(mType);
        mResources.add(resource);
        // The tag carries the Resource with the tile's image.
        certificateAddIV.setTag(resource);
        certificateDelIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete removes the entry from the map by path and from mResources by URL, then
                // clears the matching kind flag; removing a video shows the add button again.
                topicPicPathMap.remove(resource.getPath());
                for (int i = 0; i < mResources.size(); i++) {
                    if (mResources.get(i).getUrl().equals(resource.getUrl())) {
                        mResources.remove(i);
                    }
                }
                if (resource.getType() == TYPE_VIDEO) {
                    contain_video = false;
                    mRlAdd.setVisibility(View.VISIBLE);
                } else if (resource.getType() == TYPE_VOICE) {
                    contain_voice = false;
                } else if (resource.getType() == TYPE_PICTURE) {
                    contain_picture = false;
                }
                topicsLayout.removeView(certificateView);
                // With no attachments left, mType is reset and the resource list emptied.
                if (topicPicPathMap.size() == 0) {
                    mType = 0;
                    mResources.clear();
                }
            }
        });
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams
                (DensityUtils.dp2px(mContext, 80), DensityUtils.dp2px(mContext, 90));
        // New tiles go in at an index equal to the number already added, so attachments stay in
        // order ahead of any later children of topicsLayout.
        topicsLayout.addView(certificateView, topicPicPathMap.size(), params);
        // Put after addView, so the insert index above used the count before this item.
        topicPicPathMap.put(path, path);
        return certificateAddIV;
    }

    /**
     * 显示图片到指定控件
     *
     * @param path
     * @param picView
     */
    private void showPic2ImageView(String path, ImageView picView) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode only reads the image size without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int oldWidth = opts.outWidth;
        int oldHeight = opts.outHeight;
        int newWidth = 140;
        // A 1400×1050 image gives a height of 1050 × 140 / 1400 = 105 and a sample size of 10.
        int newHeight = oldHeight * newWidth / oldWidth;
        opts.inSampleSize = oldWidth / newWidth;
        opts.inJustDecodeBounds = false;
        //设置大小
        opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.outWidth = newWidth;
        opts.outHeight = newHeight;
        Bitmap bmpReal = BitmapFactory.decodeFile(path, opts);
        picView.setImageBitmap(bmpReal);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read whatever view changed. Title "a" with an empty label leaves submit
        // disabled, and any non-empty title with a picked label enables it.
        String name = mEtTitle.getText().toString();
        String label = mLabel.getText().toString();
        if (!name.equals("") && !label.equals("")) {
            mEnsure.setBackgroundResource(R.drawable.selector_btn_login_blue);
            mEnsure.setClickable(true);
        } else {
            mEnsure.setClickable(false);
            mEnsure.setBackgroundResource(R.drawable.shape_cannot_click);
        }
    }
}
