// Stand-in for ijkplayer's video view widget (tv.danmaku.ijk.expand.widget.media): a frame holding one
// TextureRenderView that plays a video with Android's MediaPlayer. start() before the video is prepared plays it
// once prepared. States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed. The render
// fills the frame: the stand-in has this one render and aspect, so setRender and setAspectRatio change nothing.
package tv.danmaku.ijk.expand.widget.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    /** The player handed to the listeners. */
    private final IMediaPlayer ijkPlayer = new IMediaPlayer() {
    };
    private final TextureRenderView renderView;
    private MediaPlayer player;
    private Surface surface;
    private int state = STATE_IDLE;
    private boolean startWhenPrepared;
    private IMediaPlayer.OnPreparedListener onPrepared;
    private IMediaPlayer.OnCompletionListener onCompletion;
    private IMediaPlayer.OnInfoListener onInfo;
    private IMediaPlayer.OnErrorListener onError;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderView = new TextureRenderView(context);
        renderView.setSurfaceTextureListener(this);
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfo = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onError = listener;
    }

    public void setAspectRatio(int aspectRatio) {
    }

    public void setRender(int render) {
    }

    public TextureRenderView getRenderView() {
        return renderView;
    }

    public void setVideoPath(String path) {
        stopPlayback();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = STATE_PREPARED;
                // The listeners get ijkPlayer, an empty IMediaPlayer that is not linked to the
                // MediaPlayer that is playing. In ijkplayer, by contrast, each callback passes the
                // player that raised the event.
                if (onPrepared != null) onPrepared.onPrepared(ijkPlayer);
                if (startWhenPrepared && player == mp) start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (state != STATE_ERROR) state = STATE_COMPLETED;
                if (onCompletion != null) onCompletion.onCompletion(ijkPlayer);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfo != null && onInfo.onInfo(ijkPlayer, what, extra);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return error(what, extra);
            }
        });
        if (surface != null) player.setSurface(surface);
        try {
            player.setDataSource(getContext(), Uri.parse(path));
            player.prepareAsync();
            state = STATE_PREPARING;
        } catch (Exception e) {
            error(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void start() {
        if (player != null && (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_COMPLETED)) {
            player.start();
            state = STATE_PLAYING;
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (state == STATE_PLAYING) {
            player.pause();
            state = STATE_PAUSED;
        }
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
        state = STATE_IDLE;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getCurrentState() {
        return state;
    }

    private boolean error(int what, int extra) {
        state = STATE_ERROR;
        startWhenPrepared = false;
        return onError != null && onError.onError(ijkPlayer, what, extra);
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
