/*
 * Drives the position editor in its create and scan modes. The pick helper clicks a choice row and
 * returns an OK result to the chooser it started. The first test presses publish after each group
 * of choices and expects a toast naming the first thing still missing, so the checks run in a
 * fixed order: work type, experience, welfare, description. Once all are set, the job update is
 * posted and the editor finishes into the entry screen in mode 1. The second test starts from a
 * position parsed with Gson and walks through closing, reopening, editing the salary and deleting
 * it, each through its own status or update request.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.recruit.PositionBean;
import com.cybenex.carlife.model.recruit.WelfareBean;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A new position (each missing choice refused, published, then the enterprise home); one managed. */
public class RecruitPositionInfoEditActivityTest extends StandInTest {

    private static void pick(Activity screen, int row, Intent result) throws Exception {
        click(screen.findViewById(row));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, result);
    }

    @Test
    public void aPositionIsPublishedOnlyWithEveryChoice() throws Exception {
        logIn("13800000007", "secret");
        Intent intent = new Intent(MyApplication.getApplication(), RecruitPositionInfoEditActivity.class);
        // CREATE starts an empty form; the enum value travels as a serializable extra.
        intent.putExtra("position_info_mode_key", RecruitPositionInfoEditActivity.PositionInfoMode.CREATE);
        RecruitPositionInfoEditActivity screen = start(RecruitPositionInfoEditActivity.class, intent);

        click(screen.findViewById(R.id.newPositionReleaseBT));
        assertEquals("请选择职位工种", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.newPositionWorkTypeRL, new Intent().putExtra("id", 3).putExtra("name", "钣金").putExtra("grade_id", 31).putExtra("grade", "高级"));
        pick(screen, R.id.newPositionSalartRangeRL, new Intent().putExtra("id", 5).putExtra("name", "5-8千"));
        click(screen.findViewById(R.id.newPositionReleaseBT));
        // With work type and salary set, the next refusal moves on to experience.
        assertEquals("请选择经验要求", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.newPositionExperienceRL, new Intent().putExtra("id", 2).putExtra("name", "2年"));
        pick(screen, R.id.newPositionEducationRL, new Intent().putExtra("id", 0).putExtra("name", "不限"));
        pick(screen, R.id.newPositionCityRL, new Intent().putExtra("xzcode", "330100").putExtra("city", "杭州"));
        click(screen.findViewById(R.id.newPositionReleaseBT));
        // Education id 0 counts as a real choice: after it and the city are set, the refusal moves
        // on to welfare.
        assertEquals("请选择福利待遇", ShadowToast.getTextOfLatestToast());
        WelfareBean welfare = new WelfareBean();
        welfare.id = 1;
        welfare.name = "五险";
        ArrayList<WelfareBean> welfares = new ArrayList<>();
        welfares.add(welfare);
        // The welfare chooser returns a serializable list under welfare_list_key, and one entry is
        // enough to pass the welfare check.
        pick(screen, R.id.newPositionWelfareRL, new Intent().putExtra("welfare_list_key", welfares));
        click(screen.findViewById(R.id.newPositionReleaseBT));
        assertEquals("请填写职位描述", ShadowToast.getTextOfLatestToast());
        // Every refusal so far happened locally, because no update request has been sent.
        assertTrue(requests("a=jobs_update").isEmpty());

        pick(screen, R.id.newPositionDescTV, new Intent().putExtra("content", "熟练钣金"));
        click(screen.findViewById(R.id.newPositionReleaseBT));
        // The test waits for the editor to finish so that the body and the started intent are read
        // after the publish response.
        waitUntil(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功"));
        String body = requests("a=jobs_update").get(0).body;
        assertTrue(body, body.contains("\"job_type_id\":3") && body.contains("\"job_title_id\":31") && body.contains("\"xzcode\":330100")
                && body.contains("\"remark\":\"熟练钣金\"") && body.contains("\"name\":\"五险\""));
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecruitEntryActivity.class.getName(), home.getComponent().getClassName());
        // Publishing returns to the entry in mode 1, the enterprise mode, whereas job seeking uses
        // 2.
        assertEquals(1, home.getIntExtra("target_mode_key", 0));
    }

    @Test
    public void aPositionIsClosedReopenedEditedAndDeleted() throws Exception {
        logIn("13800000007", "secret");
        // The id is a JSON string here, and the saved body below must send it back as the string
        // "55".
        PositionBean bean = new com.google.gson.Gson().fromJson("{\"id\":\"55\",\"job_type_id\":3,\"job_type_name\":\"钣金\","
                + "\"job_title_id\":31,\"job_title_name\":\"高级\",\"salary_level_id\":5,\"salary_level_name\":\"5-8千\","
                + "\"experience_level_id\":2,\"experience_level_name\":\"2年\",\"education_level_id\":0,\"education_level_name\":\"不限\","
                + "\"address\":{\"city\":\"杭州\",\"xzcode\":330100},\"remark\":\"熟练钣金\",\"status\":1,"
                + "\"welfare\":[{\"id\":1,\"name\":\"五险\"}]}", PositionBean.class);
        Intent intent = new Intent(MyApplication.getApplication(), RecruitPositionInfoEditActivity.class);
        // SCAN opens an existing position, passed as the bean extra, with the open/close, modify
        // and delete controls used below.
        intent.putExtra("position_info_mode_key", RecruitPositionInfoEditActivity.PositionInfoMode.SCAN);
        intent.putExtra("position_bean_key", bean);
        RecruitPositionInfoEditActivity screen = start(RecruitPositionInfoEditActivity.class, intent);

        // The position has status 1, so the first click closes it with status 0 and relabels the
        // button; the second click reopens it with status 1.
        click(screen.findViewById(R.id.operPositionBtTV));
        waitUntil(() -> ShadowToast.showedToast("关闭职位成功"));
        assertEquals("打开该职位", ((TextView) screen.findViewById(R.id.operPositionBtTV)).getText().toString());
        click(screen.findViewById(R.id.operPositionBtTV));
        waitUntil(() -> ShadowToast.showedToast("打开职位成功"));
        // The first status body is URL-decoded before it is matched for the id and status pair.
        String body = URLDecoder.decode(requests("a=jobs_status").get(0).body, "UTF-8");
        assertTrue(body, body.contains("id=55") && body.contains("status=0"));
        assertTrue(requests("a=jobs_status").get(1).body.contains("status=1"));

        // Modify switches the screen to editing; only the salary is changed, to id 6, and the
        // bar's right button saves.
        click(screen.findViewById(R.id.modifyPositionBtTV));
        pick(screen, R.id.newPositionSalartRangeRL, new Intent().putExtra("id", 6).putExtra("name", "8-10千"));
        click(screen.findViewById(R.id.tv_bar_right));
        waitUntil(() -> ShadowToast.showedToast("保存成功"));
        String saved = requests("a=jobs_update").get(0).body;
        // The save is an update carrying the original id and the new salary level.
        assertTrue(saved, saved.contains("\"id\":\"55\"") && saved.contains("\"salary_level_id\":6"));

        // After the save, the same bar button opens a delete confirmation shown as a dialog
        // fragment.
        click(screen.findViewById(R.id.tv_bar_right));
        idle(100);
        // The idle above lets the fragment transaction commit, so the dialog and its view exist
        // when looked up by tag.
        DialogFragment ask = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("del_alert_dialog");
        click(ask.getView().findViewById(R.id.btn_warning_commit));
        // the dismissal runs before the answer, as on a device, where the network is slower than the main thread
        screen.getSupportFragmentManager().executePendingTransactions();
        waitUntil(() -> ShadowToast.showedToast("删除职位成功"));
        // Delete is a status change to -1 on the status endpoint, made as the third status request
        // after the close and the reopen.
        assertTrue(URLDecoder.decode(requests("a=jobs_status").get(2).body, "UTF-8").contains("status=-1"));
        // A second fragment, tagged del_label_dialog, must exist after the delete succeeds.
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("del_label_dialog") != null);
    }
}
