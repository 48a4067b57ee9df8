/*
 * Covers real-name authentication reached from the centre menu's 招聘 entry. throughTheGate logs in,
 * sets MainActivity.isFirstGetPersonalData, opens the menu item and returns whichever intent main
 * started, which the tests then start themselves. The first test fills the form, picks the work
 * type from a dialog, uploads an ID front and two certificates, confirms, and checks the JSON
 * body. After the User/info answer is changed, the same gate leads to
 * RecruitPositionInfoEditActivity instead. The second test covers local validation, the example
 * screen and an approved record shown locked.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.server.BackendStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Real-name authentication, reached through the gate of the centre menu's 招聘. */
public class RealNameAuthenticationActivityTest extends StandInTest {

    /** Logs in and goes through the 招聘 gate; returns the Intent the app built for the next screen. */
    private Intent throughTheGate() throws Exception {
        logIn("13800000007", "secret");
        // The flag is set on every pass. The later pass in the first test expects the gate to
        // follow the User/info answer set just before it.
        MainActivity.isFirstGetPersonalData = true;
        MainActivity main = start(MainActivity.class, new Intent());
        idle(300);
        click(main.findViewById(R.id.centerMenuLayout));
        idle(600);
        click(main.findViewById(R.id.positionItemLayout));
        // peekNextStartedActivity waits without consuming the intent, and getNextStartedActivity
        // then takes it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Clicks the photo's button and answers the image selector with new pictures of those names. */
    private static void pick(RealNameAuthenticationActivity screen, int button, String... names) throws Exception {
        // Each name becomes one 40x30 JPEG, and all paths go back in a single result. Two names
        // therefore mean two uploads from one pick.
        click(screen.findViewById(button));
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File picture = new File(screen.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(picture.getAbsolutePath());
        }
        Intent select = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(select, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", paths));
    }

    @Test
    public void theFormWithAnUploadedPhotoIsSubmittedAndTheGateOpensAfterwards() throws Exception {
        Intent intent = throughTheGate();
        assertEquals(RealNameAuthenticationActivity.class.getName(), intent.getComponent().getClassName());
        // The authentication GET with the token is sent by the gate itself, before the form screen
        // starts.
        assertTrue(requests("m=User&a=authentication").get(0).query.contains("token=tok-7"));
        RealNameAuthenticationActivity screen = start(RealNameAuthenticationActivity.class, intent);
        waitUntil(() -> !requests("m=system&a=oss_init").isEmpty());
        idle(200);
        assertTrue(requests("m=system&a=oss_init").get(0).query.contains("type=passport"));

        ((EditText) screen.findViewById(R.id.realNameET)).setText("王师傅");
        ((EditText) screen.findViewById(R.id.realIdNoET)).setText("11010519491231002x");
        ((EditText) screen.findViewById(R.id.workYearsET)).setText("5");
        // The work-type dialog is tagged "call". Its list is measured with an AT_MOST height and
        // laid out at the measured height, so getChildAt(0) exists to click. The first entry sets
        // both work type and position.
        click(screen.findViewById(R.id.typeOfWorkTV));
        RecyclerView types = (RecyclerView) dialogView(screen, "call").findViewById(R.id.rv_content);
        types.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        types.layout(0, 0, 480, types.getMeasuredHeight());
        click(types.getChildAt(0));
        assertEquals("机修", ((TextView) screen.findViewById(R.id.typeOfWorkTV)).getText().toString());
        assertEquals("技师", ((TextView) screen.findViewById(R.id.workPositionTV)).getText().toString());

        // One front picture and two certificates must give three upload toasts. Each toast's text
        // is read through its shadow's "text" field, because the shown-toast list holds Toast
        // objects.
        pick(screen, R.id.frontAddImgIV, "front.jpg");
        pick(screen, R.id.certificateAddActionIV, "cert1.jpg", "cert2.jpg");
        waitUntil(() -> shadowOf(screen.getApplication()).getShownToasts().stream()
                .filter(toast -> "上传成功".equals(ReflectionHelpers.getField(Shadow.extract(toast), "text"))).count() == 3);
        List<String> putPaths = new ArrayList<>();
        for (BackendStandIn.Recorded request : server.requests()) {
            if (request.method.equals("PUT")) {
                putPaths.add(request.path);
            }
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.frontDelImgIV).getVisibility());

        // Commit first shows the confirmation dialog, also tagged "call". The POST is sent only
        // after btn_warning_commit.
        click(screen.findViewById(R.id.commitBtTV));
        View confirm = dialogView(screen, "call");
        assertEquals("请认真核对是否信息是否填写正确。", ((TextView) confirm.findViewById(R.id.tv_warning_message)).getText().toString());
        click(confirm.findViewById(R.id.btn_warning_commit));
        waitUntil(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));
        // If several requests match, the last POST is used as the submitted form.
        BackendStandIn.Recorded post = null;
        for (BackendStandIn.Recorded request : requests("m=User&a=authentication")) {
            if (request.method.equals("POST")) {
                post = request;
            }
        }
        assertTrue(post.query.contains("token=tok-7"));
        JSONObject form = new JSONObject(post.body);
        assertEquals("王师傅", form.getString("real_name"));
        // The ID typed with a lowercase x is sent with an uppercase X.
        assertEquals("11010519491231002X", form.getString("id_code"));
        // job_type 2 and job_title 21 come from the first dialog entry, which showed as 机修 and 技师.
        assertEquals(2, form.getInt("job_type"));
        assertEquals(21, form.getInt("job_title"));
        assertEquals("5", form.getString("seniority"));
        List<String> photos = new ArrayList<>();
        photos.add(form.getJSONObject("id_photos").getString("card_front"));
        JSONArray certificates = form.getJSONArray("cert_photos");
        for (int i = 0; i < certificates.length(); i++) {
            photos.add(certificates.getString(i));
        }
        assertEquals(3, photos.size());
        // There are 3 photos: one front and two certificates. Each URL must start with the
        // passport image prefix, and its part from "passport/" on must end a recorded PUT path, so
        // every submitted photo was actually uploaded.
        for (String photo : photos) {
            assertTrue(photo + " " + putPaths, photo.startsWith("https://carlife-img.oss.carlife.example/passport/")
                    && putPaths.stream().anyMatch(put -> put.endsWith(photo.substring(photo.indexOf("passport/")))));
        }

        // With auth_status 0 and has_company_info 1 in User/info, the gate now starts the position
        // editor instead of the form.
        answer("index-api.php/User/info.json", "{\"status\":1,\"data\":{\"user_id\":\"7\",\"auth_status\":0,\"has_company_info\":1}}");
        Intent next = throughTheGate();
        assertEquals(RecruitPositionInfoEditActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongEntriesAreRefusedAndAnApprovedRecordIsShownLocked() throws Exception {
        RealNameAuthenticationActivity screen = start(RealNameAuthenticationActivity.class, throughTheGate());
        // Before a work type is chosen, tapping the position field only toasts that there is
        // nothing to choose.
        click(screen.findViewById(R.id.workPositionTV));
        assertEquals("没有职业可以选择", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.realIdNoET)).setText("110105194912310021");
        // The ID is checked as soon as the text is set. This number is refused, while the one in
        // the first test was accepted.
        assertEquals("身份证号错误", ShadowToast.getTextOfLatestToast());
        // With no work type chosen, commit reports the missing work type.
        click(screen.findViewById(R.id.commitBtTV));
        assertEquals("请选择工种", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.typeOfWorkTV));
        RecyclerView types = (RecyclerView) dialogView(screen, "call").findViewById(R.id.rv_content);
        types.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        types.layout(0, 0, 480, types.getMeasuredHeight());
        click(types.getChildAt(1));
        ((EditText) screen.findViewById(R.id.realNameET)).setText("Wang");
        // A Latin name is refused as not being a Chinese name.
        click(screen.findViewById(R.id.commitBtTV));
        assertEquals("请输入中文姓名", ShadowToast.getTextOfLatestToast());
        // After idling, every authentication request must still be a GET, so none of the refused
        // commits posted anything.
        idle(300);
        for (BackendStandIn.Recorded request : requests("m=User&a=authentication")) {
            assertEquals("GET", request.method);
        }
        click(screen.findViewById(R.id.exampleBt));
        Intent example = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExampleAuthActivity.class.getName(), example.getComponent().getClassName());
        assertEquals("示例", ((TextView) start(ExampleAuthActivity.class, example).findViewById(R.id.tv_bar_title)).getText().toString());

        // The record's auth_status is 2. The form is filled from mine, job_type 3 is shown by its
        // name from job_types, and commit is disabled.
        answer("index-api.php/User/authentication.json", "{\"status\":1,\"data\":{\"job_types\":[{\"id\":3,\"name\":\"钣金\"}],"
                + "\"mine\":{\"auth_status\":2,\"real_name\":\"王师傅\",\"id_code\":\"11010519491231002X\",\"job_type\":3}}}");
        RealNameAuthenticationActivity approved = start(RealNameAuthenticationActivity.class, throughTheGate());
        assertEquals("王师傅", ((EditText) approved.findViewById(R.id.realNameET)).getText().toString());
        assertEquals("钣金", ((TextView) approved.findViewById(R.id.typeOfWorkTV)).getText().toString());
        assertFalse(approved.findViewById(R.id.commitBtTV).isEnabled());
    }
}
