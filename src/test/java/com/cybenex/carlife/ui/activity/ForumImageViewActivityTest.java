/*
 * Opens ForumImageViewActivity with two image URLs and the GIF's URL as the starting path, so it
 * opens on page 2 of 2. With native graphics, the GIF page is drawn into a bitmap and tested for
 * red at its centre, which shows the downloaded GIF reached the view. Paging back to the first
 * image updates the counter.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.felipecsl.gifimageview.library.GifImageView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Pictures full screen, opened as the forum feed opens them; a GIF comes from the server through GifDataDownloader. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumImageViewActivityTest extends StandInTest {

    @Test
    public void theTappedGifIsDownloadedAndShownAndPagingMovesTheCounter() throws Exception {
        String gif = "http://img.example/img/red.gif";
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("images", new ArrayList<>(Arrays.asList("http://img.example/img/a.jpg", gif)));
        // The path equals the second entry of images, so the counter reads 2/2 at the start.
        bundle.putString("path", gif);
        ForumImageViewActivity viewer = start(ForumImageViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForumImageViewActivity.class).putExtras(bundle));
        TextView title = (TextView) viewer.findViewById(R.id.tv_title);
        assertEquals("2/2", title.getText().toString());

        ViewPager pager = (ViewPager) viewer.findViewById(R.id.vp_image);
        waitUntil(() -> redAtCentre(gifPage(pager)));
        // Exactly one request for the GIF was made while the view was polled.
        assertEquals(1, requests("/img/red.gif").size());
        assertEquals(true, redAtCentre(gifPage(pager)));

        pager.setCurrentItem(0);
        assertEquals("1/2", title.getText().toString());
    }

    /**
     * Returns the first attached pager child that is a GifImageView, or null if that page is not
     * attached yet, which redAtCentre treats as not ready.
     */
    private static GifImageView gifPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof GifImageView) {
                return (GifImageView) pager.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether the view, drawn as the screen would draw it, is red in its middle. */
    private static boolean redAtCentre(View view) {
        // A null view, or one not laid out yet, counts as not red, so waitUntil keeps polling
        // instead of failing.
        if (view == null || view.getWidth() == 0) {
            return false;
        }
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // Samples the pixel at half width and half height; a 100 by 80 view is sampled at (50,
        // 40).
        return shot.getPixel(view.getWidth() / 2, view.getHeight() / 2) == Color.RED;
    }
}
