// Stand-in for the GifImageView library (com.felipecsl.gifimageview.library): an ImageView that plays GIF bytes
// with Android's Movie, scaled to fit. Bytes that are no GIF are shown as a still picture; null shows nothing.
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    private Movie movie;
    private long startTime;
    private boolean animating;

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setBytes(byte[] bytes) {
        // This stub plays the GIF through Android's Movie on the UI thread, while the library
        // decodes frames with its own GIF decoder on a worker thread.
        movie = bytes == null ? null : Movie.decodeByteArray(bytes, 0, bytes.length);
        if (movie != null && (movie.width() == 0 || movie.height() == 0)) movie = null;
        setImageBitmap(movie == null && bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null);
        invalidate();
    }

    public void startAnimation() {
        animating = true;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void stopAnimation() {
        animating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime(animating ? (int) ((SystemClock.uptimeMillis() - startTime) % duration) : 0);
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (animating) postInvalidateOnAnimation();
    }
}
