/*
 * Checks the résumé screen after login against the server's résumé data. The first test waits for
 * the name, then checks each summary field and the first work and education entries. It also
 * checks the two links, one to editing and one to the intentions. The second test answers the
 * existence check with no résumé, and the screen must move straight on to creating one.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;

import org.junit.Test;

/** My résumé shown, its links; no résumé yet leads to creating one. */
public class RecruitMyResumeActivityTest extends StandInTest {

    private RecruitMyResumeActivity open() throws Exception {
        logIn("13800000007", "secret");
        return start(RecruitMyResumeActivity.class, new Intent(MyApplication.getApplication(), RecruitMyResumeActivity.class));
    }

    private static String text(RecruitMyResumeActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void myResumeIsShownAndLeadsToEditingAndTheIntentions() throws Exception {
        RecruitMyResumeActivity screen = open();
        waitUntil(() -> "张三".equals(text(screen, R.id.tv_name)));
        assertEquals("在职", text(screen, R.id.tv_state));
        assertEquals("平台等级：三级", text(screen, R.id.tv_grade));
        assertEquals("5年", text(screen, R.id.tv_years));
        assertEquals("大专", text(screen, R.id.tv_degree));
        assertEquals("杭州", text(screen, R.id.tv_location));
        assertEquals("五年钣金经验", text(screen, R.id.tv_remark));
        // Experience and education entries are child views added to these containers, so the first
        // entry is found by child index and then by its title view.
        assertEquals("顺达汽修", ((TextView) ((ViewGroup) screen.findViewById(R.id.ll_exp_back_item)).getChildAt(0)
                .findViewById(R.id.tv_title)).getText().toString());
        assertEquals("技师学院", ((TextView) ((ViewGroup) screen.findViewById(R.id.ll_edu_back_item)).getChildAt(0)
                .findViewById(R.id.tv_title)).getText().toString());

        click(screen.findViewById(R.id.tv_get));
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateResumeActivity.class.getName(), edit.getComponent().getClassName());
        // The tag extra marks this as the modify launch, as opposed to the create launch checked
        // in the test below.
        assertEquals("modify", edit.getStringExtra("tag"));
        click(screen.findViewById(R.id.tv_stop));
        assertEquals(RecruitObjectiveActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAResumeItGoesOnToCreateOne() throws Exception {
        answer("v2/user/check/exists.json", "{\"status\":1,\"data\":{\"has_resume\":0,\"has_intention\":0}}");
        RecruitMyResumeActivity screen = open();
        // The redirect happens by itself after the check response, so the test waits for any
        // started activity instead of clicking.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent create = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateResumeActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("create", create.getStringExtra("tag"));
        // The create launch carries a second extra, model_my, alongside the create tag.
        assertEquals("model_my", create.getStringExtra("model_my"));
    }
}
