/*
 * Callbacks a video list item exposes, so playback logic can reach its TextureVideoView and report
 * beginning, prepared, ready-URL and stopped events.
 */
package com.cybenex.carlife.list_auto_play;

import android.media.MediaPlayer;

import com.waynell.videolist.widget.TextureVideoView;

public interface VideoLoadMvpView {
    TextureVideoView getVideoView();

    void videoBeginning();

    void videoPrepared(MediaPlayer mp);

    void videoResourceReady(String videoUrl);

    void videoStopped();
}
