// Stand-in for the Umeng share SDK (com.umeng.socialize): the picture a share carries, by URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final String url;

    /**
     * Only a URL is taken here, unlike Umeng's UMImage, which also takes a file, Bitmap or
     * resource id.
     */
    public UMImage(Context context, String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return String.valueOf(url);
    }
}
