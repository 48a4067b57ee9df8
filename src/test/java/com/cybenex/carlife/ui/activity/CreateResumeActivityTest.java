/*
 * Runs résumé creation and editing from start to finish, with answerTo() replying RESULT_OK to
 * each picker screen the activity starts, as the user's choice. The first test shows that submit
 * checks work state, then introduction, and sends nothing until both are set. Once they are, it
 * posts form fields with education and empty experiences as JSON and moves on to
 * RecruitObjectiveActivity. The second makes the submit response unreadable and expects a toast
 * with the spinner dismissed. The third opens from RecruitMyResumeActivity, picks two photos,
 * waits for their upload and checks that the body holds old and new works URLs but no local path.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A new résumé: work state, introduction, an education entry, submitted, then on to the intentions; an edit with a works photo. */
public class CreateResumeActivityTest extends StandInTest {

    /**
     * Answers whatever activity was started next, so it must follow the click that opens the
     * picker; any earlier unread start would be answered instead.
     */
    private void answerTo(Activity activity, Intent result) {
        Intent asked = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, result);
    }

    @Test
    public void aNewResumeIsSubmittedWithItsEntriesAndGoesOnToTheIntentions() throws Exception {
        logIn("13800000007", "secret");
        Intent intent = new Intent(MyApplication.getApplication(), CreateResumeActivity.class);
        intent.putExtra("tag", "create");
        intent.putExtra("model_my", "model_my");
        CreateResumeActivity create = start(CreateResumeActivity.class, intent);
        // The screen requests oss_init on start; waiting for it keeps that request from racing the
        // submit.
        waitUntil(() -> !requests("a=oss_init").isEmpty());

        // Submitting with nothing filled reports the first missing field, work state, before the
        // introduction.
        click(create.findViewById(R.id.tv_complete));
        assertEquals("请填写工作状态", ShadowToast.getTextOfLatestToast());
        click(create.findViewById(R.id.rl_work_state));
        answerTo(create, new Intent().putExtra("id", 2).putExtra("name", "在职"));
        click(create.findViewById(R.id.tv_complete));
        assertEquals("请填写自我介绍", ShadowToast.getTextOfLatestToast());
        // Validation failures send no résumé request at all.
        assertTrue(requests("a=resume").isEmpty());

        click(create.findViewById(R.id.tv_self_introduction));
        answerTo(create, new Intent().putExtra("content", "五年钣金经验"));
        click(create.findViewById(R.id.rl_education));
        answerTo(create, new Intent().putExtra("json",
                "{\"school_title\":\"技师学院\",\"profession_title\":\"汽修\",\"degree_id\":3,\"begin_time\":1262304000,\"end_time\":1356998400}"));
        assertEquals("在职", ((TextView) create.findViewById(R.id.tv_work_state)).getText().toString());

        click(create.findViewById(R.id.tv_complete));
        waitUntil(() -> create.isFinishing());
        // The body is URL-encoded, so it is decoded before comparing the Chinese field values.
        String body = URLDecoder.decode(requests("a=resume").get(0).body, "UTF-8");
        assertEquals("POST", requests("a=resume").get(0).method);
        assertTrue(body, body.contains("work_status_id=2") && body.contains("remark=五年钣金经验"));
        // No work experience was added, so experiences is sent as an empty JSON array next to the
        // education entry.
        assertTrue(body, body.contains("\"school_title\":\"技师学院\"") && body.contains("experiences=[]"));
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(RecruitObjectiveActivity.class.getName(), next.getComponent().getClassName());
        // The tag value creat is what the screen passes on, and model_my is forwarded from the
        // starting intent.
        assertEquals("creat", next.getStringExtra("tag"));
        assertEquals("model_my", next.getStringExtra("model_my"));
    }

    @Test
    public void aFailedSubmitSaysSoAndTheSpinnerGoes() throws Exception {
        logIn("13800000007", "secret");
        Intent intent = new Intent(MyApplication.getApplication(), CreateResumeActivity.class);
        intent.putExtra("tag", "create");
        CreateResumeActivity create = start(CreateResumeActivity.class, intent);
        waitUntil(() -> !requests("a=oss_init").isEmpty());
        click(create.findViewById(R.id.rl_work_state));
        answerTo(create, new Intent().putExtra("id", 2).putExtra("name", "在职"));
        click(create.findViewById(R.id.tv_self_introduction));
        answerTo(create, new Intent().putExtra("content", "五年钣金经验"));
        // An HTML body in place of JSON makes the submit response fail to parse.
        answer("index-api.php/user/resume.json", "<html>502 Bad Gateway</html>");
        click(create.findViewById(R.id.tv_complete));
        waitUntil(() -> ShadowToast.showedToast("提交简历失败！"));
        assertTrue(ShadowToast.showedToast("提交简历失败！"));
        // After the failure the progress dialog is closed and the screen stays open for another
        // try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(create.isFinishing());
    }

    @Test
    public void anEditFromMyResumeSendsItsOldWorksAndANewPhotoUploadedToOss() throws Exception {
        logIn("13800000007", "secret");
        RecruitMyResumeActivity mine = start(RecruitMyResumeActivity.class, new Intent(MyApplication.getApplication(), RecruitMyResumeActivity.class));
        waitUntil(() -> !requests("/v2/jobs/resume/self").isEmpty());
        click(mine.findViewById(R.id.tv_get));
        CreateResumeActivity edit = start(CreateResumeActivity.class, shadowOf(mine).getNextStartedActivity());
        TextView remark = (TextView) edit.findViewById(R.id.tv_self_introduction);
        // Waits for both the loaded résumé, shown in the introduction field, and the OSS setup,
        // since photo uploads need it.
        waitUntil(() -> "五年钣金经验".equals(remark.getText().toString()) && requests("a=oss_init").size() > 0);
        idle(200);

        click(edit.findViewById(R.id.iv_works));
        ArrayList<String> chosen = new ArrayList<>();
        for (String name : new String[] {"work.jpg", "work2.jpg"}) {
            File picture = new File(edit.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // Writes real 40 by 30 JPEG files so the chosen paths point at decodable images.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            chosen.add(picture.getAbsolutePath());
        }
        // The picker's result carries the chosen file paths under selected_result.
        answerTo(edit, new Intent().putStringArrayListExtra("selected_result", chosen));
        Map<String, String> works = ReflectionHelpers.getField(edit, "worksPicPathMap");
        // Chosen entries start as local absolute paths beginning with /, and the wait ends once
        // every value in the map has been replaced.
        waitUntil(() -> works.values().stream().noneMatch(path -> path.startsWith("/")));
        // Each uploaded photo is one PUT, so two chosen photos give exactly two.
        List<String> puts = server.requests().stream().filter(r -> r.method.equals("PUT")).map(r -> r.path).collect(Collectors.toList());
        assertEquals(2, puts.size());

        click(edit.findViewById(R.id.tv_complete));
        waitUntil(edit::isFinishing);
        String body = URLDecoder.decode(requests("a=resume").get(0).body, "UTF-8");
        assertTrue(body, body.contains("http://works.oss.example/normal/old.jpg"));
        for (String put : puts) {
            assertTrue(body, put.contains("/normal/") && body.contains("http://works.oss.example" + put.substring(put.indexOf("/normal/"))));
        }
        // No cache directory path may leak into the body, proving every local photo was swapped
        // for its uploaded URL.
        assertTrue(body, body.contains("work_status_id=2") && !body.contains(edit.getCacheDir().getPath()));
    }
}
