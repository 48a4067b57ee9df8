package com.cybenex.carlife;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybenex.carlife.net.VolleyManager;
import com.cybenex.carlife.server.BackendStandIn;
import com.cybenex.carlife.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the backend stand-in on stubs/server/data, the launcher activity started as Android starts
 * it, the main looper run until the first screen's requests are answered; prints the screen's visible texts and
 * saves target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (BackendStandIn server = BackendStandIn.start(new File("stubs/server/data"), 0)) {
            System.setProperty(VolleyManager.SERVER_PROPERTY, server.url());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // the pop-up ad comes after 2 s, the home feed after 5 s
            for (int i = 0; i < 140; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(5);
            }
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            for (String text : texts) {
                System.out.println("  " + text);
            }
            for (BackendStandIn.Recorded request : server.requests()) {
                System.out.println("Request: " + request);
            }
            // setup() has attached and laid out the window; createBitmap rejects a width or height
            // of zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screens/start.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // The quality 100 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png);
            assertTrue(texts.contains("首页"));
        } finally {
            // Runs even when the test fails, so later tests in the same JVM do not reach a closed
            // server.
            System.clearProperty(VolleyManager.SERVER_PROPERTY);
        }
    }

    /**
     * Walks the tree depth-first in child order, so the texts come out in layout order. A hidden
     * view, or one with no part on screen (getGlobalVisibleRect returns false), is skipped
     * together with all of its children.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
