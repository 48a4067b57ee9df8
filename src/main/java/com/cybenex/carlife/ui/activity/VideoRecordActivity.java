/*
 * Records a video from the camera preview, lets the user replay it, and returns to the caller
 * either the recorded file path or a video picked from the gallery. The surface callbacks open and
 * release the camera. Pressing the start button calls startRecord and starts a one-second
 * MyRunnable tick that counts mTime; releasing it either throws away a clip shorter than
 * TIME_ORIGN or calls stopRecord. Once stopRecord sets is_complete, the play, delete and complete
 * buttons work on the file named by path. camera_index, mLight and isView are shared by camera
 * setup, switching and the flash button, so a reopened camera keeps the same settings.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.DateUtils;
import com.cybenex.carlife.utils.MyToast;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 视频录制
 */
public class VideoRecordActivity extends BaseNetCompatActivity implements View.OnTouchListener, SurfaceHolder.Callback, MediaRecorder.OnErrorListener {
    /**
     * Has no click binding; recording is driven by the touch listener that initView sets on it.
     */
    @Bind(R.id.iv_start)
    ImageView mStart;
    @Bind(R.id.iv_delete)
    ImageView mDelete;//删除
    @Bind(R.id.tv_more)
    TextView mMore;//相册
    @Bind(R.id.iv_complete)
    ImageView mComplete;//完成
    @Bind(R.id.surfaceview)
    SurfaceView surfaceView;//视频预览
    @Bind(R.id.iv_play)
    ImageView mPlay;//视频播放按钮
    @Bind(R.id.seekbar)
    SeekBar mSeekBar;//进度条
    @Bind(R.id.iv_light)
    ImageView mIvLight;
    @Bind(R.id.tv_msg)
    TextView mMsg;//时间
    //数字代表不同的下标，0为后置镜头，1为前置镜头
    private SurfaceHolder surfaceHolder;//视频预览容器
    /**
     * Created by the first startRecord and reused afterward; it is reset after each stop or failed
     * start.
     */
    private MediaRecorder mRecorder;//录像
    /**
     * Null after surfaceDestroyed, stopRecord or onBackPressed release it; initCamera opens it
     * again only while it is null.
     */
    private Camera myCamera; //摄像头
    private Camera.Parameters myParameters;//为相机设置参数
    private static String TAG = "TAG_TIME";//调试
    /**
     * Inside startRecord this first holds the storage folder and then the full .mp4 path; play,
     * delete and complete read that final value.
     */
    private String path;//存储路径
    /**
     * Recording size, set by setPreviewSize or setVideoSize whenever camera parameters are
     * applied, and passed to the recorder in startRecord.
     */
    private int mWidth, mHeight;
    private MediaPlayer player;//播放录像视频
    private static final int TIME_ORIGN = 5;//最小录制5秒
    private static final int TIME_FINAL = 15;//最大录制15秒
    private static final int REQUEST_VIDEO = 100;
    private Camera.AutoFocusCallback mAutoFocusCallback = null;//触屏对焦
    private MyRunnable mRunnable;//普通的计时器
    /**
     * True once the preview is running; initCamera does nothing while it is true, so callers clear
     * it first to force a fresh preview.
     */
    private boolean isView = false;//摄像头是否在使用
    private boolean is_complete = false;//是否完成录制
    /**
     * Counts MyRunnable ticks of about one second, during recording and during playback;
     * stopRecord, stopPlay and playback completion set it back to 0.
     */
    private int mTime = 0;//时长
    private boolean mLight = false;//是否打开闪光灯
    private int camera_index = 0;//摄像头标识
    /**
     * Largest picture area in pixels among the supported sizes, chosen in setCameraParams;
     * startRecord picks the bitrate tier from it.
     */
    private long sizePicture = 0;//最大的像素

    @Override
    protected int initLayout() {
        return R.layout.activity_video_record;
    }

    @Override
    protected void init() {
        // The runnable has to exist before any touch or play, because both post it to mHandler.
        mRunnable = new MyRunnable();
        initView();
    }

    private void initView() {
        // Puts the screen back in capture mode; the delete button calls this again for the same
        // reason.
        mSeekBar.setVisibility(View.GONE);
        mDelete.setVisibility(View.INVISIBLE);
        mComplete.setVisibility(View.INVISIBLE);
        mAutoFocusCallback = new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (success) {
                    Log.i(TAG, "AutoFocus: success...");
                } else {
                    Log.i(TAG, "AutoFocus: failure...");
                }
            }
        };
        // A touch listener rather than a click, so that press and release can start and stop
        // recording separately.
        mStart.setOnTouchListener(this);
        //得到holder
        SurfaceHolder holder = surfaceView.getHolder();
        // The camera opens from surfaceCreated, once a surface exists for the preview.
        holder.addCallback(this);
        //设置Surface不维护自己的缓冲器，而是等待屏幕的渲染引擎将内容推送到用户面前
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * One handler for every clickable view, chosen by view id.
     */
    @OnClick({R.id.iv_bar_back, R.id.iv_complete, R.id.iv_play, R.id.iv_delete, R.id.tv_more, R.id.iv_light, R.id.iv_exchange_camera})
    @Nullable
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.iv_exchange_camera:
                exchangeCamera();
                break;
            case R.id.iv_light:
                // The flash turns off only when it is on and the back camera is in use. Any other
                // press turns the flag on; the torch is lit only on the back camera, since the front
                // one has no flash.
                if (mLight && camera_index == 0) {
                    mLight = false;
                    mIvLight.setImageResource(R.drawable.light_close);
                    if (myCamera != null) {
                        myParameters = myCamera.getParameters();
                        myParameters.setFlashMode("off");
                        myCamera.setParameters(myParameters);
                    }
                } else {
                    mIvLight.setImageResource(R.drawable.light_open);
                    mLight = true;
                    if (myCamera != null && camera_index == 0) {
                        myParameters = myCamera.getParameters();
                        myParameters.setFlashMode("torch");
                        myCamera.setParameters(myParameters);
                    }
                }
                break;
            case R.id.iv_play:
                // Play does nothing until a recording has finished; a paused player is resumed by
                // playVideo, which reuses the existing instance.
                if (is_complete) {
                    if (player != null && player.isPlaying()) {//如果正在播放
                        player.pause();//暂停
                        mHandler.removeCallbacks(mRunnable);//计时器移除
                        mPlay.setBackgroundResource(R.drawable.video_play_btn);//背景置为原始状态
                    } else {
                        playVideo();//播放视频
                    }
                }
                break;
            case R.id.iv_delete://删除录像
                stopPlay();//停止播放
                // stopRecord released the camera, so isView is cleared here to let initCamera open
                // it and restart the preview.
                isView = false;
                is_complete = false;
                mPlay.setVisibility(View.GONE);
                mStart.setVisibility(View.VISIBLE);
                mMore.setVisibility(View.VISIBLE);
                initCamera();//重置相机
                myCamera.cancelAutoFocus();//取消自动对焦
                mMsg.setText("长按不放开始录制");
                mMsg.setTextColor(Color.parseColor("#888888"));
                initView();
                // path holds the file from the last startRecord; delete only shows after a
                // recording that started.
                File file = new File(path);//删除文件
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
                break;
            case R.id.iv_complete://完成录像
                saveVideo();
                break;
            case R.id.tv_more://打开相册选取视频
                // The picked video comes back through onActivityResult under REQUEST_VIDEO.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_VIDEO);
                break;
        }
    }

    /**
     * 切换前后摄像头
     **/
    private void exchangeCamera() {
        // Toggles camera_index between 0 (back) and 1 (front); moving to the front clears mLight,
        // so setCameraParams then asks for flash off.
        isView = false;
        if (camera_index == 1) {
            try {
                camera_index = 0;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else {
            mLight = false;
            try {
                camera_index = 1;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // The open camera is stopped and released first, because Camera.open cannot take the other
        // one while this one is held.
        if (myCamera != null) {
            myCamera.stopPreview();
            myCamera.release();
            myCamera = null;
        }
        // Reopens at the new index with the same 90-degree orientation, parameters and preview
        // surface that initCamera uses.
        try {
            myCamera = Camera.open(camera_index);
            myCamera.setDisplayOrientation(90);
            setCameraParams();
            myCamera.setPreviewDisplay(surfaceView.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        myCamera.startPreview();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK closes this screen too, including a cancelled pick; an OK pick
        // hands the picker's intent, with its URI, straight back to the caller.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_VIDEO:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }
                    break;
            }
        } else {//失败了
            finish();
        }
    }

    //停止播放
    private void stopPlay() {
        // Releasing the player makes the next playVideo build a new one from path, with the count
        // starting from 0.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        mTime = 0;
        mHandler.removeCallbacks(mRunnable);
        mPlay.setBackgroundResource(R.drawable.video_play_btn);
    }

    private void playVideo() {
        // An existing player here is a paused or finished one, so it resumes and the tick restarts
        // from the current mTime.
        if (player != null) {
            player.start();
            mHandler.postDelayed(mRunnable, 0);
            mPlay.setBackgroundResource(R.drawable.pause_btn);
        } else {
            player = new MediaPlayer();
            //此处会播放在SurfaceView大小的区域
            surfaceView.getHolder().setKeepScreenOn(true);
            try {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                //设置数据来源
                player.setDataSource(path);
                //设置surfaceHolder用来显示视频
                player.setDisplay(surfaceHolder);
                //设置prepare参数后不能设置数据来源
                player.prepare();
                player.start();
                // The duration is read after prepare, when it is known.
                mSeekBar.setMax(player.getDuration());
                mHandler.postDelayed(mRunnable, 0);
                // The player is kept on completion, so the next press takes the branch above, and
                // start() then plays the clip again from its beginning.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mPlay.setBackgroundResource(R.drawable.video_play_btn);
                        mHandler.removeCallbacks(mRunnable);
                        mTime = 0;
                    }
                });
                mPlay.setBackgroundResource(R.drawable.pause_btn);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /*初始化相机*/
    public void initCamera() {
        // Opens only when there is no camera and no running preview; a call while the preview runs
        // changes nothing.
        if (myCamera == null && isView == false) {
            try {
                myCamera = Camera.open(camera_index);
                myCamera.setDisplayOrientation(90);
                Log.i(TAG, "camera.open");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If setup throws, isView stays false, so the next call tries the setup again.
        if (myCamera != null && isView == false) {
            try {
                setCameraParams();
                myCamera.setPreviewDisplay(surfaceView.getHolder());//通过surfaceview显示取景画面
                myCamera.startPreview();//开始预览
                myCamera.cancelAutoFocus();//取消自动对焦
                isView = true;
            } catch (Exception e) {
                e.printStackTrace();
                MyToast.showToast("初始化相机错误");
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 获取保存录像的地址
     *
     * @return 存储目录，没有外部存储时为null
     */
    public String getSDPath() {
        // Returns null when external storage is not mounted. startRecord then skips prepare and
        // start and reports the recording as failed.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String dir = null;
        if (sdCardExist) {
            // The folder sits under the app's own external Movies directory, and startRecord
            // creates it with mkdir if it is missing.
            File sdDir = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "recoreVideo");
            dir = sdDir.toString();
        }
        return dir;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The stored holder is the surface that playVideo and startRecord draw into.
        surfaceHolder = holder;
        // surfaceDestroyed dropped the view when the app went to the background
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        //设置SurfaceView预览
        initCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Drops the camera, holder, recorder and player, so nothing keeps drawing into a surface
        // that no longer exists.
        if (null != myCamera) {
            myCamera.release();
            // opened again, with a new preview, when the surface comes back
            myCamera = null;
            isView = false;
        }
        if (null != surfaceView) {
            surfaceView = null;
        }
        //释放播放器
        if (null != surfaceHolder) {
            surfaceHolder = null;
        }
        if (null != mRecorder) {
            mRecorder = null;
        }
        if (null != player) {
            player.release();
            player = null;
        }
        surfaceView = null;
        //释放资源
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // Resetting puts the recorder back to idle; the next startRecord configures it again from
        // the start.
        try {
            if (mr != null) {
                mr.reset();//错误发生时重置视频
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //释放Camera
    @Override
    public void onBackPressed() {
        // Releases the camera before finishing; the back button in OnClick also comes here.
        if (myCamera != null) {
            try {
                myCamera.setPreviewCallback(null);
                myCamera.stopPreview();
                myCamera.release();
                myCamera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    /**
     * Time of the last accepted release; a press less than 1000 ms after it is refused.
     */
    long last_time = 0;//轮询时间戳，以此作为判断开关作用
    long second_time = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                second_time = System.currentTimeMillis();//按下的时候记录时间
                // E.g. release accepted at 10,000 ms and next press at 10,600 ms: the gap is 600 <
                // 1000, so only the toast shows.
                if (second_time - last_time >= 1000) {//一秒以上的间隔才可以操作
                    mStart.setBackgroundResource(R.drawable.video_btn1_p);
                    // After a finished recording the press only changes the button's look.
                    if (!is_complete) {
                        // While recording, the seek bar counts seconds up to 15; the tick runs at
                        // once and then every second.
                        mSeekBar.setMax(TIME_FINAL);
                        mHandler.postDelayed(mRunnable, 0);
                        startRecord();
                    }
                } else {
                    MyToast.showToast("操作不要过快哦");
                }
                break;
            case MotionEvent.ACTION_UP:
                // Uses the same test as the press, so a refused press is followed by an ignored
                // release and last_time does not change.
                if (second_time - last_time >= 1000) {
                    last_time = second_time;
                    mStart.setBackgroundResource(R.drawable.video_btn1);
                    if (!is_complete) {
                        mHandler.removeCallbacks(mRunnable);
                        // The first tick runs at once and sets mTime to 1, so a press held about 4
                        // seconds reaches mTime 5 and the clip is kept.
                        if (mTime < TIME_ORIGN) {
                            MyToast.showToast("视频长度不能小于" + TIME_ORIGN + "秒哦");
                            mMsg.setText("长按不放开始录制");
                            mMsg.setTextColor(Color.parseColor("#888888"));
                            mTime = 0;
                            mSeekBar.setProgress(0);
                            mHandler.removeCallbacks(mRunnable);
                            try {
                                // stop can throw when almost nothing was recorded; the exception
                                // is caught so the camera is still set up again below.
                                mRecorder.stop();
                                mRecorder.reset();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // myCamera is still open, so initCamera skips Camera.open and only
                            // reapplies parameters and restarts the preview.
                            isView = false;
                            initCamera();
                            myCamera.cancelAutoFocus();//取消自动对焦
                        } else {
                            stopRecord();
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * One tick per second, shared by recording and playback: it shows mTime on the seek bar, then
     * counts up and posts itself again. When mTime reaches TIME_FINAL the tick stops, and a
     * recording that is still running is ended. E.g. while recording, progress goes 0 to 15 and
     * stopRecord runs on the 16th tick, about 15 s after the press.
     */
    class MyRunnable implements Runnable {
        @Override
        public void run() {
            mSeekBar.setProgress(mTime);
            if (mTime == TIME_FINAL) {
                mHandler.removeCallbacks(mRunnable);
                if (!is_complete) {
                    stopRecord();
                }
            } else {
                mTime++;
                mMsg.setText("时长：" + mTime + "″");
                mHandler.postDelayed(mRunnable, 1000);
            }
        }
    }

    /**
     * The steps run in the order MediaRecorder requires: unlock the camera and hand it over, set
     * the sources, set the profile and then size and bitrate, set the output file, then prepare
     * and start.
     */
    private void startRecord() {
        mMsg.setTextColor(Color.parseColor("#FC5858"));
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
            mRecorder.setOrientationHint(90);
        }
        try {
            //类似于java 当一个程序准备访问另一个程序的资源时，
            //第一个程序必须先冻结(锁定)这个资源
            //第二个程序在访问这个资源前必须先解冻(解锁)这个资源
            //否则第二个程序访问该资源时，会出错
            myCamera.unlock();
            mRecorder.setCamera(myCamera);
            mRecorder.setOnErrorListener(this);//当录制发生错误时
            //手机摄像头默认的录制角度从0度变成90度
            mRecorder.setOrientationHint(90);
            //设置通过麦克风采集
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //视频源
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // The 720p profile sets the output format, encoders and default size and bitrate; the
            // size and bitrate set after it override those.
            mRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_720P));
            mRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            //录制尺寸
            mRecorder.setVideoSize(mWidth, mHeight);
            //比特率，越大视频越清晰
            if (sizePicture < 3000000) {
                // Under 3,000,000 px the rate is 3 * 524288 = 1,572,864 bps, up to 5,000,000 px it
                // is 1,048,576, and above that 524,288; e.g. 4000x3000 = 12,000,000 px gets the
                // lowest.
                mRecorder.setVideoEncodingBitRate(3 * 524288);
            } else if (sizePicture <= 5000000) {
                mRecorder.setVideoEncodingBitRate(2 * 524288);
            } else {
                mRecorder.setVideoEncodingBitRate(524288);
            }
            path = getSDPath();
            if (path != null) {
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                //保存文件
                path = dir + "/" + DateUtils.getRecordDate() + ".mp4";
                // Each recording gets a new file named by DateUtils.getRecordDate().
                mRecorder.setOutputFile(path);
                Log.d(TAG, "bf mRecorder.prepare()");
                mRecorder.prepare();
                Log.d(TAG, "af mRecorder.prepare()");
                Log.d(TAG, "bf mRecorder.start()");
                mRecorder.start();
                Log.d(TAG, "af mRecorder.start()");
            } else {
                throw new IOException("no external storage");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing is being recorded: the timer stops, so releasing the button finds the video
            // too short and shows no finish controls.
            mHandler.removeCallbacks(mRunnable);
            // Resetting lets the next press configure the same recorder again.
            mRecorder.reset();
            MyToast.showToast("录制失败");
        }
    }

    private void stopRecord() {
        // The screen switches to review mode before the recorder stops; if stop throws, the
        // buttons still show but is_complete stays false and the camera stays open.
        mTime = 0;
        mComplete.setVisibility(View.VISIBLE);
        mDelete.setVisibility(View.VISIBLE);
        mMore.setVisibility(View.GONE);
        mStart.setVisibility(View.GONE);
        mPlay.setVisibility(View.VISIBLE);
        try {
            mRecorder.stop();
            mRecorder.reset();
            mRecorder.setOnErrorListener(null);
            // The camera is released only after the recorder has stopped; delete and
            // surfaceCreated then find it null and open it again.
            myCamera.setPreviewCallback(null);
            myCamera.stopPreview();
            myCamera.release();
            myCamera = null;
            is_complete = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理录像
     */
    public void saveVideo() {
        // The file comes back in the "path" extra, while a gallery pick returns a URI in the
        // intent data, so the two results have different shapes.
        Intent intent = new Intent();
        // path is the file written by the last startRecord.
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 设置相机参数
     */
    private void setCameraParams() {
        // Sets the flash from mLight, updates sizePicture, picks the preview and recording sizes,
        // then applies it all in one setParameters call.
        if (myCamera != null) {
            myParameters = myCamera.getParameters();
            //设置闪光灯
            if (mLight) {
                myParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                myParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            List<Camera.Size> supportedPictureSizes = myParameters.getSupportedPictureSizes();
            for (Camera.Size size : supportedPictureSizes) {
                // A running maximum that is never reset, so after a camera switch it holds the
                // largest area seen on either camera.
                sizePicture = size.height * size.width > sizePicture ? size.height * size.width : sizePicture;
            }
            setPreviewSize(myParameters);
            myCamera.setParameters(myParameters);
        }
    }

    private void setPreviewSize(Camera.Parameters mParameters) {
        if (myCamera != null) {
            List<Camera.Size> temp = mParameters.getSupportedPreviewSizes();
            // Sorting widest first means that among sizes with the same ratio the widest wins,
            // because the loop below only takes a strictly smaller difference.
            Collections.sort(temp, new Comparator<Camera.Size>() {
                @Override
                public int compare(Camera.Size lhs, Camera.Size rhs) {
                    if (lhs.width > rhs.width) {
                        return -1;
                    } else if (lhs.width == rhs.width) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
            Camera.Size previewSize = null;
            float diffMin = 100;
            // The target ratio is height/width = 0.75 (4:3); e.g. 1920x1080 gives 0.5625, a
            // difference of 0.1875, while 1440x1080 gives exactly 0.75.
            float ratioFinal = 3.0f / 4.0f;
            for (Camera.Size size : temp) {
                float ratio = (float) size.height / size.width;
                float tmp = Math.abs(ratio - ratioFinal);
                if (tmp < diffMin) {
                    diffMin = tmp;
                    previewSize = size;
                }
            }
            // previewSize is set whenever the list has any entry, since every difference is below
            // the starting 100.
            mParameters.setPreviewSize(previewSize.width, previewSize.height);
            // With no separate video-size list, the recording uses the preview size.
            if (mParameters.getSupportedVideoSizes() == null || mParameters.getSupportedVideoSizes().size() == 0) {
                mWidth = previewSize.width;
                mHeight = previewSize.height;
            } else {
                setVideoSize(mParameters);
            }
        }
    }

    /**
     * Makes the same widest-first 4:3 choice among the supported video sizes; mWidth and mHeight
     * stay unchanged if nothing is chosen.
     */
    private void setVideoSize(Camera.Parameters mParameters) {
        if (myCamera != null) {
            List<Camera.Size> temp = mParameters.getSupportedVideoSizes();
            Collections.sort(temp, new Comparator<Camera.Size>() {
                @Override
                public int compare(Camera.Size lhs, Camera.Size rhs) {
                    if (lhs.width > rhs.width) {
                        return -1;
                    } else if (lhs.width == rhs.width) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
            Camera.Size videoSize = null;
            float diffMin = 100;
            float ratioFinal = 3.0f / 4.0f;
            for (Camera.Size size : temp) {
                float ratio = (float) size.height / size.width;
                float tmp = Math.abs(ratio - ratioFinal);
                if (tmp < diffMin) {
                    diffMin = tmp;
                    videoSize = size;
                }
            }
            if (videoSize != null) {
                mWidth = videoSize.width;
                mHeight = videoSize.height;
            }
        }
    }
}
