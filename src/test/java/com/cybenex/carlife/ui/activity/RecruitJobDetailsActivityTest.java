/*
 * Exercises the job details screen for job 11. The open helper logs in, starts the screen with the
 * id extra and waits until the title is bound; every test except the failed-load one builds on it.
 * The tests cover the detail fields, and a favourite toggle that posts and then deletes. They also
 * cover the link to the company's positions and the chat launch, which needs the recruiter's chat
 * id in the job data and records the chat's title and source.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.im.advice.IMChattingPageUIAdvice;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An in-app job, favourite and unfavourite, the company's positions, chat with the recruiter. */
public class RecruitJobDetailsActivityTest extends StandInTest {

    private RecruitJobDetailsActivity open() throws Exception {
        logIn("13800000007", "secret");
        Intent intent = new Intent(MyApplication.getApplication(), RecruitJobDetailsActivity.class);
        intent.putExtra("id", 11);
        RecruitJobDetailsActivity details = start(RecruitJobDetailsActivity.class, intent);
        TextView name = (TextView) details.findViewById(R.id.tv_position_name);
        // Waiting for the title means the detail response has been bound, so callers can read
        // fields and click without racing the load.
        waitUntil(() -> "钣金技师".equals(name.getText().toString()));
        return details;
    }

    private static String text(RecruitJobDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void aJobIsShownFavouritedUnfavouritedAndLeadsToTheCompanyAndTheChat() throws Exception {
        RecruitJobDetailsActivity details = open();
        // The exact substring pins both the values and the parameter order of the details request.
        assertTrue(requests("/v2/jobs/recruit/get").get(0).query.contains("job_type=0&id=11&token=tok-7"));
        assertEquals("五险、包吃", text(details, R.id.tv_welfare));
        assertEquals("王 经理", text(details, R.id.tv_name_position));
        assertEquals("共有3个职位", text(details, R.id.tv_position_count));

        // The same control toggles: the first click must post a favourite and flip the label, and
        // the second must send a DELETE carrying the same id and job type.
        click(details.findViewById(R.id.share_bt_layout));
        waitUntil(() -> "已收藏".equals(text(details, R.id.tv_favorite)));
        assertTrue(ShadowToast.showedToast("收藏成功"));
        click(details.findViewById(R.id.share_bt_layout));
        waitUntil(() -> "收藏".equals(text(details, R.id.tv_favorite)));
        assertTrue(ShadowToast.showedToast("已取消收藏"));
        assertEquals("POST", requests("/v2/jobs/recruit/favorite").get(0).method);
        assertEquals("DELETE", requests("/v2/jobs/recruit/favorite").get(1).method);
        assertTrue(requests("/v2/jobs/recruit/favorite").get(1).query.contains("id=11&job_type=0"));

        click(details.findViewById(R.id.rl_com_position));
        Intent company = shadowOf(details).getNextStartedActivity();
        assertEquals(ComPositionActivity.class.getName(), company.getComponent().getClassName());
        // user_id 40 comes from the job data; the same number appears in the chat id im40 checked
        // below.
        assertEquals(40, company.getIntExtra("user_id", 0));

        click(details.findViewById(R.id.rl_communicate));
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertTrue(chat.toUri(0), chat.toUri(0).contains("im40"));
        // IM_OPEN_TYPE and positionBean are static, so the launch is checked both by the intent
        // and by what it left on IMChattingPageUIAdvice.
        assertEquals(2, IMChattingPageUIAdvice.IM_OPEN_TYPE);
        assertEquals("钣金技师", IMChattingPageUIAdvice.positionBean.getTitle());
    }

    @Test
    public void withoutTheRecruitersChatIdNoChatOpens() throws Exception {
        // This answer has only the id and title, so the job has no recruiter chat id; the click
        // must end in a failure toast with nothing started.
        answer("v2/jobs/recruit/get.json", "{\"status\":1,\"data\":{\"id\":11,\"title\":\"钣金技师\"}}");
        RecruitJobDetailsActivity details = open();
        click(details.findViewById(R.id.rl_communicate));
        assertEquals("打开聊天失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void theChatWithTheRecruiterShowsHisRealNameAndSavesItAsAJobChatHeStarted() throws Exception {
        RecruitJobDetailsActivity details = open();
        click(details.findViewById(R.id.rl_communicate));
        // The list's first element is the chat title, and the rest include recorded PUT calls; two
        // of those must store the conversation's source label and the job chat's starter under
        // keys built from both chat ids.
        java.util.List<String> chat = chatTitleAndSource(shadowOf(details).getNextStartedActivity());
        assertEquals("王建国", chat.get(0));
        assertTrue(chat.toString(), chat.contains("PUT {\"key\":\"im40-im7\",\"value\":\"求职招聘\"}"));
        assertTrue(chat.toString(), chat.contains("PUT {\"key\":\"im40-im7-job\",\"value\":\"im40\"}"));
    }

    @Test
    public void aFailedLoadTakesTheSpinnerAway() throws Exception {
        logIn("13800000007", "secret");
        // Closing the server before start makes the detail request fail, so the error path runs on
        // the very first load.
        server.close();
        Intent intent = new Intent(MyApplication.getApplication(), RecruitJobDetailsActivity.class);
        intent.putExtra("id", 11);
        start(RecruitJobDetailsActivity.class, intent);
        // The spinner is captured right after start, while the request is pending, so its state
        // can be checked after the failure.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof ProgressDialog);
        waitUntil(() -> ShadowToast.showedToast("获取数据失败"));
        assertTrue(ShadowToast.showedToast("获取数据失败"));
        assertFalse(spinner.isShowing());
    }
}
