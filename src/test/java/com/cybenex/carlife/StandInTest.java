package com.cybenex.carlife;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.net.VolleyManager;
import com.cybenex.carlife.server.BackendStandIn;
import com.cybenex.carlife.ui.activity.LoginActivity;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.DataSharedPerferences;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the job tests: the backend stand-in answers from the test class's own data folder
 * (a copy of src/test/resources/&lt;TestClass&gt;, plus what the test sets with answer()), carlife.server points at it, and the
 * app's preferences start empty (DataSharedPerferences keeps the first application's preferences
 * for the whole JVM, while Robolectric makes a new application for each test).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    /**
     * Assigned by startStandIn before every test and closed by stopStandIn after it.
     */
    protected BackendStandIn server;
    /**
     * A new folder for every test, so files written by answer() in one test are not seen by the
     * next.
     */
    private File dataDir;

    @Before
    public void startStandIn() throws Exception {
        dataDir = Files.createTempDirectory("standin").toFile();
        URL data = getClass().getResource("/" + getClass().getSimpleName());
        if (data != null) {
            // Turning the resource URL into a Path needs the resources to be a plain directory on
            // disk, not entries inside a jar.
            Path from = Paths.get(data.toURI());
            // Files.walk yields the root first and every parent before its children, so a folder
            // is always created before a file is copied into it; try-with-resources closes the
            // directory stream.
            try (Stream<Path> files = Files.walk(from)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    // The relative part is resolved again under the temporary folder, so the root
                    // maps to dataDir itself, which already exists and which createDirectories
                    // accepts.
                    Path to = dataDir.toPath().resolve(from.relativize(file).toString());
                    if (Files.isDirectory(file)) {
                        Files.createDirectories(to);
                    } else {
                        // Files.copy with no options refuses an existing target; the folder is
                        // new, so each file is copied exactly once.
                        Files.copy(file, to);
                    }
                }
            }
        }
        // The URL to use is taken from server.url() and is not built here.
        server = BackendStandIn.start(dataDir, 0);
        System.setProperty(VolleyManager.SERVER_PROPERTY, server.url());
        // Clearing the static mPrefs first is what lets InitDataShared below bind this test's
        // application; in the reverse order the earlier preferences would stay.
        Field prefs = DataSharedPerferences.class.getDeclaredField("mPrefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        DataSharedPerferences.InitDataShared(MyApplication.getApplication());
    }

    @After
    public void stopStandIn() {
        // Cleared before the close, so that later code in the same JVM does not pick up the
        // address of a closed server.
        System.clearProperty(VolleyManager.SERVER_PROPERTY);
        server.close();
    }

    /**
     * Clicks as a user would, a while after any earlier click: CommonUtils.isFastDoubleClick reads the wall clock,
     * which the tests' looper time does not move, and ButterKnife enables clicks again from the looper, which an
     * earlier test may have left with that message unrun.
     */
    protected static void click(View view) throws ReflectiveOperationException {
        // Setting lastClickTime to zero makes the last recorded click appear long past, so this
        // click is not treated as a double click.
        Field lastClick = CommonUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        // enabled is one static flag shared by every DebouncingOnClickListener; setting it to true
        // undoes a disable whose re-enable message never ran.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        view.performClick();
    }

    /** Sets the stand-in's answer for a path (a file of its data folder, e.g. "v2/app/config/global.json"). */
    protected void answer(String file, String json) throws IOException {
        File to = new File(dataDir, file);
        // mkdirs creates the intermediate folders of a nested path such as v2/app/config.
        // Files.write with default options truncates an existing file, so a later answer() for the
        // same path replaces the earlier one.
        to.getParentFile().mkdirs();
        Files.write(to.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper (and the app's delayed messages) until the condition holds, 20 s of real time at most. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is real time in nanoseconds, not looper time: 20_000_000_000 ns is 20 s.
        long deadline = System.nanoTime() + 20_000_000_000L;
        // The condition is tested before every step, so a condition that already holds returns at
        // once without running the looper. On timeout the method just returns, and the caller's
        // own assert then fails.
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            // Each step moves the app clock 50 ms and runs the messages due by then; the 5 ms
            // sleep gives background network threads time to post their replies to the looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Runs the main looper for the given time of the app's clock, giving the network threads a little real time too. */
    protected static void idle(long millis) throws InterruptedException {
        // Runs in 50 ms steps, rounded up: idle(500) runs 10 steps with about 100 ms of real
        // sleep, and idle(120) runs 3 steps, which is 150 ms of app time.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The requests the stand-in got whose path contains the given text. */
    protected List<BackendStandIn.Recorded> requests(String pathPart) {
        List<BackendStandIn.Recorded> found = new ArrayList<>();
        for (BackendStandIn.Recorded request : server.requests()) {
            // The match is made on the path, a "?" and the query together, so '/v2/forum/user?'
            // matches only that exact path and query text such as 'key=im9' can be matched too.
            // The order of the results follows server.requests().
            if ((request.path + "?" + request.query).contains(pathPart)) {
                found.add(request);
            }
        }
        return found;
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, as a real launch would.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Logs in through LoginActivity as the user would; the test's data must answer index-api.php/User/login2. */
    protected void logIn(String phone, String password) throws InterruptedException {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // click declares checked reflection exceptions; wrapping them in AssertionError keeps
        // logIn's signature and still fails the test.
        try {
            click(login.findViewById(R.id.tv_login));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Login counts as done when the app holds a non-empty token; the assert right after makes
        // a timeout fail here and not in a later step.
        waitUntil(() -> !MyApplication.getApplication().getToken().isEmpty());
        assertTrue("logged in", !MyApplication.getApplication().getToken().isEmpty());
        // A further 500 ms of app time for the work queued after the token arrives.
        idle(500);
    }

    /** Lays a list out (480 x 2000 px) and gives the row view at a position of its adapter, or null. */
    protected static View rowAt(android.support.v7.widget.RecyclerView list, int position) {
        // The EXACTLY specs force a layout even though the list is never on screen.
        // findViewByPosition gives null for a position that is not laid out within the 2000 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Drops the message database the app keeps for the whole JVM (MsgBeanManager and NormalDBManager pick it at first
     * use), so that the next use opens it for this test's application and its current phone.
     */
    protected static void forgetMessageDatabase() throws ReflectiveOperationException {
        Field manager = com.cybenex.carlife.model.db_.data_manager.MsgBeanManager.class.getDeclaredField("msgBeanManager");
        manager.setAccessible(true);
        manager.set(null, null);
        Field managers = com.cybenex.carlife.model.db_.db_manager.NormalDBManager.class.getDeclaredField("managers");
        managers.setAccessible(true);
        ((java.util.Map<?, ?>) managers.get(null)).clear();
    }

    /**
     * Opens the IM stand-in's chat page with the Intent the app built, waits for its title and the two PUTs of its
     * source (label and creator), closes it, and gives the title, then "PUT body" of each.
     */
    protected List<String> chatTitleAndSource(Intent chat) throws InterruptedException {
        // The page is built here and destroyed before returning, so the caller gets only the
        // values that were read while it was open.
        org.robolectric.android.controller.ActivityController<com.alibaba.mobileim.kit.chat.ChattingActivity> page =
                Robolectric.buildActivity(com.alibaba.mobileim.kit.chat.ChattingActivity.class, chat).setup();
        android.widget.TextView title = page.get().findViewById(R.id.tv_bar_title);
        // Waits for exactly two set requests and a non-empty title. If these do not arrive within
        // 20 s the method goes on anyway, and the list holds whatever was seen.
        waitUntil(() -> requests("/v2/app/config/set").size() == 2 && title.getText().length() > 0);
        List<String> seen = new ArrayList<>();
        seen.add(title.getText().toString());
        for (BackendStandIn.Recorded put : requests("/v2/app/config/set")) {
            seen.add(put.method + " " + put.body);
        }
        page.destroy();
        return seen;
    }

    /** The view of the dialog fragment shown under the tag, once it is there and the looper has run a little. */
    protected static View dialogView(android.support.v4.app.FragmentActivity screen, String tag) throws InterruptedException {
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        idle(100);
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment that builds its own view has getView(); one that only builds a Dialog has
        // none, so the dialog window's decor view is used in its place.
        return dialog.getView() != null ? dialog.getView() : dialog.getDialog().getWindow().getDecorView();
    }
}
