// Stand-in for the video-list library (com.waynell.videolist): a TextureView that plays one video with Android's
// MediaPlayer. start() before the video is prepared plays it once prepared. States: -1 error, 0 idle,
// 1 preparing, 2 prepared, 3 playing, 5 completed. A video that can't be opened reports onError.
package com.waynell.videolist.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * setVideoPath releases any earlier player, then builds a new MediaPlayer that reports to this
 * view, attaches the surface if one exists and prepares asynchronously; a failed open goes through
 * onError. The surface is created when the texture becomes available and detached when it is
 * destroyed, so path and texture may arrive in either order. A mute is kept as a flag and applied
 * in onPrepared, because mute skips a player still preparing. stop releases the player and returns
 * to idle, and other player events go to the callback.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {

    public interface MediaPlayerCallback {
        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

        void onBufferingUpdate(MediaPlayer mp, int percent);

        void onVideoSizeChanged(MediaPlayer mp, int width, int height);

        boolean onInfo(MediaPlayer mp, int what, int extra);

        boolean onError(MediaPlayer mp, int what, int extra);
    }

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_COMPLETED = 5;

    private MediaPlayer player;
    private Surface surface;
    private MediaPlayerCallback callback;
    private int state = STATE_IDLE;
    private boolean startWhenPrepared;
    private boolean muted;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setMediaPlayerCallback(MediaPlayerCallback callback) {
        this.callback = callback;
    }

    public void setVideoPath(String path) {
        release();
        muted = false;
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnInfoListener(this);
        player.setOnErrorListener(this);
        if (surface != null) player.setSurface(surface);
        try {
            player.setDataSource(getContext(), Uri.parse(path));
            player.prepareAsync();
            state = STATE_PREPARING;
        } catch (Exception e) {
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void start() {
        if (player != null && (state == STATE_PREPARED || state == STATE_COMPLETED)) {
            player.start();
            state = STATE_PLAYING;
        } else {
            startWhenPrepared = true;
        }
    }

    public void stop() {
        release();
    }

    public void mute() {
        muted = true;
        if (player != null && state != STATE_PREPARING && state != STATE_ERROR) player.setVolume(0, 0);
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getCurrentState() {
        return state;
    }

    private void release() {
        startWhenPrepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
        state = STATE_IDLE;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        state = STATE_PREPARED;
        if (muted) mp.setVolume(0, 0);
        if (callback != null) callback.onPrepared(mp);
        if (startWhenPrepared && player == mp) start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (state != STATE_ERROR) state = STATE_COMPLETED;
        if (callback != null) callback.onCompletion(mp);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (callback != null) callback.onBufferingUpdate(mp, percent);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (callback != null) callback.onVideoSizeChanged(mp, width, height);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return callback != null && callback.onInfo(mp, what, extra);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        state = STATE_ERROR;
        startWhenPrepared = false;
        return callback != null && callback.onError(mp, what, extra);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) player.setSurface(null);
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
