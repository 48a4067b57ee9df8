/*
 * Checks profile editing. After the screen asks for upload settings with type=avatar, a picked
 * picture is uploaded with one PUT. A nickname comes back from TextInputActivity, and saving posts
 * the avatar URL, nickname and token to User/info and updates the application's personal data,
 * which the personal tab shows after a resume. The second test makes the upload-settings call fail
 * and checks that the upload, a save without a nickname and leaving without confirmation are all
 * refused. pickPicture answers the image selector with a real JPEG, and open() reaches the screen
 * through settings.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.server.BackendStandIn;
import com.cybenex.carlife.ui.fragment.HTabPersonalFragment;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;

import io.github.lijunguan.imgselector.ImageSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A new avatar goes to OSS, and it and a new nickname are sent to the backend. */
public class PersonalMessageActivityTest extends StandInTest {

    /** Picks a small picture in the image selector the screen opened. */
    private static void pickPicture(Activity screen) throws Exception {
        // Consumes the selector's intent. The same intent object must be handed to receiveResult,
        // which matches it to the request code the screen used.
        ShadowActivity.IntentForResult select = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), select.intent.getComponent().getClassName());
        // Writes a real 40x30 JPEG to the cache dir so the screen gets a decodable file. Its path
        // goes back as a one-item list under "selected_result".
        File picture = new File(screen.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getAbsolutePath());
        shadowOf(screen).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", paths));
    }

    private PersonalMessageActivity open() throws Exception {
        logIn("13800000007", "secret");
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        click(settings.findViewById(R.id.modifyInfoBtLayout));
        PersonalMessageActivity screen = start(PersonalMessageActivity.class, shadowOf(settings).getNextStartedActivity());
        // The picture must not be picked before the oss_init response has been applied, so the
        // test waits for the request and then idles.
        waitUntil(() -> !requests("m=system&a=oss_init").isEmpty());
        idle(200);
        assertTrue(requests("m=system&a=oss_init").get(0).query.contains("type=avatar"));
        return screen;
    }

    @Test
    public void theNewAvatarIsUploadedAndSavedWithTheNewNicknameAndTheTabShowsThem() throws Exception {
        logIn("13800000007", "secret");
        // buildActivity().setup() keeps the controller, so main can be paused and resumed at 257
        // to make the tab re-read the stored name.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        idle(300);
        ((ViewPager) main.findViewById(R.id.contentViewPager)).setCurrentItem(3);
        HTabPersonalFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HTabPersonalFragment) {
                tab = (HTabPersonalFragment) f;
            }
        }
        TextView shownName = (TextView) tab.getView().findViewById(R.id.userNameAndLabelTV);
        waitUntil(() -> "老李".equals(shownName.getText().toString()));
        assertEquals("老李", shownName.getText().toString());
        assertTrue(shownName.isShown() && tab.getView().findViewById(R.id.avatarIV).isShown());
        assertFalse(tab.getView().findViewById(R.id.loginBT).isShown());
        click(tab.getView().findViewById(R.id.avatarLayout));
        PersonalMessageActivity screen = start(PersonalMessageActivity.class, shadowOf(main).getNextStartedActivity());
        waitUntil(() -> !requests("m=system&a=oss_init").isEmpty());
        idle(200);
        assertEquals("老李", ((TextView) screen.findViewById(R.id.et_name)).getText().toString());
        click(screen.findViewById(R.id.rl_photo));
        pickPicture(screen);
        waitUntil(() -> ShadowToast.showedToast("上传成功"));
        assertTrue(ShadowToast.showedToast("上传成功"));
        // Exactly one PUT must have been recorded. key is the upload path from "avatar/" on; if
        // that text were missing, indexOf would give -1 and substring would throw.
        List<BackendStandIn.Recorded> puts = new ArrayList<>();
        for (BackendStandIn.Recorded request : server.requests()) {
            if (request.method.equals("PUT")) {
                puts.add(request);
            }
        }
        assertEquals(1, puts.size());
        String key = puts.get(0).path.substring(puts.get(0).path.indexOf("avatar/"));

        click(screen.findViewById(R.id.rl_name));
        // The nickname screen is started for result with the title extra. The test runs
        // TextInputActivity itself and passes its result code and intent back to the profile
        // screen.
        Intent input = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("昵称", input.getStringExtra("title"));
        TextInputActivity nickname = start(TextInputActivity.class, input);
        ((EditText) nickname.findViewById(R.id.et_content)).setText("老王");
        click(nickname.findViewById(R.id.tv_complete));
        shadowOf(screen).receiveResult(input, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        assertEquals("老王", ((TextView) screen.findViewById(R.id.et_name)).getText().toString());

        click(screen.findViewById(R.id.tv_complete));
        waitUntil(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("保存成功"));
        // The expected avatar is the bucket host followed by the uploaded key, so the saved URL
        // must point at the object that was actually uploaded.
        String avatar = "http://carlife-img.oss.carlife.example/" + key;
        String body = "";
        // If there are several POSTs to User/info, the last one wins. The body is URL-decoded so
        // the Chinese nickname compares as text, and if no POST was made, body stays empty and
        // appears as the failure message.
        for (BackendStandIn.Recorded request : requests("m=User&a=info")) {
            if (request.method.equals("POST")) {
                body = java.net.URLDecoder.decode(request.body, "UTF-8");
            }
        }
        assertTrue(body, body.contains("avatar=" + avatar) && body.contains("nickname=老王") && body.contains("token=tok-7"));
        assertEquals(avatar, MyApplication.getApplication().getPersonalData().getAvatar());
        assertEquals("老王", MyApplication.getApplication().getPersonalData().getNickname());
        controller.pause().resume();
        assertEquals("老王", shownName.getText().toString());
    }

    @Test
    public void noBucketNoNicknameAndLeavingUnsavedAreRefused() throws Exception {
        // oss_init answers with status 0, so the screen gets no upload settings.
        answer("index-api.php/system/oss_init.json", "{\"status\":0,\"err_msg\":\"busy\"}");
        PersonalMessageActivity screen = open();
        click(screen.findViewById(R.id.rl_photo));
        pickPicture(screen);
        assertEquals("头像上传失败", ShadowToast.getTextOfLatestToast());
        // An empty nickname is refused. idle then gives any stray request time to show up before
        // the checks that no PUT and no User/info request were made.
        click(screen.findViewById(R.id.tv_complete));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        idle(300);
        for (BackendStandIn.Recorded request : server.requests()) {
            assertFalse(request.toString(), request.method.equals("PUT"));
        }
        assertTrue(requests("m=User&a=info").isEmpty());

        // Backing out with a picked picture shows the WarningDialog tagged personal_data. Its view
        // comes from getView, or from the dialog's decor view when that is null, and the screen
        // finishes only after the commit button.
        click(screen.findViewById(R.id.iv_bar_back));
        idle(100);
        WarningDialog dialog = (WarningDialog) screen.getSupportFragmentManager().findFragmentByTag("personal_data");
        View dialogView = dialog.getView() != null ? dialog.getView() : dialog.getDialog().getWindow().getDecorView();
        assertEquals("确认放弃修改？", ((TextView) dialogView.findViewById(R.id.tv_warning_message)).getText().toString());
        assertFalse(screen.isFinishing());
        click(dialogView.findViewById(R.id.btn_warning_commit));
        assertTrue(screen.isFinishing());
    }
}
