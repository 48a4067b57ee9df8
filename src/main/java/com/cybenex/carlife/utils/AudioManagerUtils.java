/*
 * Mutes or unmutes the music stream through the system AudioManager, which it fetches from the
 * given context on each call.
 */
package com.cybenex.carlife.utils;

import android.content.Context;
import android.media.AudioManager;

public class AudioManagerUtils {

    /**
     * 是否把声音关掉
     */
    public static void setMute(boolean mute,Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, mute);
    }


}
