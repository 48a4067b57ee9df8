package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;

import java.net.URLDecoder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Area G5: a new résumé: work state, introduction, an education entry, submitted, then on to the intentions. */
public class CreateResumeActivityTest extends StandInTest {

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
        waitUntil(() -> !requests("a=oss_init").isEmpty());

        click(create.findViewById(R.id.tv_complete));
        assertEquals("请填写工作状态", ShadowToast.getTextOfLatestToast());
        click(create.findViewById(R.id.rl_work_state));
        answerTo(create, new Intent().putExtra("id", 2).putExtra("name", "在职"));
        click(create.findViewById(R.id.tv_complete));
        assertEquals("请填写自我介绍", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("a=resume").isEmpty());

        click(create.findViewById(R.id.tv_self_introduction));
        answerTo(create, new Intent().putExtra("content", "五年钣金经验"));
        click(create.findViewById(R.id.rl_education));
        answerTo(create, new Intent().putExtra("json",
                "{\"school_title\":\"技师学院\",\"profession_title\":\"汽修\",\"degree_id\":3,\"begin_time\":1262304000,\"end_time\":1356998400}"));
        assertEquals("在职", ((TextView) create.findViewById(R.id.tv_work_state)).getText().toString());

        click(create.findViewById(R.id.tv_complete));
        waitUntil(() -> create.isFinishing());
        String body = URLDecoder.decode(requests("a=resume").get(0).body, "UTF-8");
        assertEquals("POST", requests("a=resume").get(0).method);
        assertTrue(body, body.contains("work_status_id=2") && body.contains("remark=五年钣金经验"));
        assertTrue(body, body.contains("\"school_title\":\"技师学院\"") && body.contains("experiences=[]"));
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(RecruitObjectiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("creat", next.getStringExtra("tag"));
        assertEquals("model_my", next.getStringExtra("model_my"));
    }
}
