/*
 * Exercises the résumé details screen through three entry paths. A full résumé or a captured one
 * is passed in as a bean by the open helper, which logs in first. A chat head passes only an IM
 * id, and the résumé is then fetched from the server. Starting a chat first asks the server for
 * the matched position, then starts the chat activity and leaves the match in static fields of
 * IMChattingPageUIAdvice.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.im.advice.IMChattingPageUIAdvice;
import com.cybenex.carlife.model.recruit.ResumeCaptureDetails;
import com.cybenex.carlife.model.recruit.ResumeDetails;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A talent's résumé: favourite and unfavourite, chat with the matched position; a captured résumé's call; opened from a chat head. */
public class RecruitTalentDetailsActivityTest extends StandInTest {

    /**
     * Id 77 and mode 0 are echoed by the favourite requests; the ali_user_id im77 is what the chat
     * requests use.
     */
    static final String RESUME = "{\"id\":77,\"mode\":0,\"is_favorite\":0,\"work_status_title\":\"在职\",\"remark\":\"五年钣金经验\","
            + "\"user\":{\"ali_user_id\":\"im77\",\"profile\":{\"real_name\":\"张三\",\"seniority\":5}},"
            + "\"max_education\":{\"degree_title\":\"大专\"},"
            + "\"job_intention\":{\"title\":\"钣金高级\",\"salary_level_title\":\"5-8千\",\"address\":{\"city\":\"杭州\"}}}";

    /**
     * Takes any Serializable so that ResumeDetails and ResumeCaptureDetails both go under the same
     * extra key.
     */
    private RecruitTalentDetailsActivity open(java.io.Serializable bean) throws Exception {
        logIn("13800000007", "secret");
        Intent intent = new Intent(MyApplication.getApplication(), RecruitTalentDetailsActivity.class);
        intent.putExtra(RecruitTalentDetailsActivity.RESUME_BEAN_KEY, bean);
        return start(RecruitTalentDetailsActivity.class, intent);
    }

    @Test
    public void aTalentIsFavouritedUnfavouritedAndChattedWithTheMatchedPosition() throws Exception {
        RecruitTalentDetailsActivity screen = open(new Gson().fromJson(RESUME, ResumeDetails.class));
        assertEquals("张三", ((TextView) screen.findViewById(R.id.talentNameTV)).getText().toString());
        // A full résumé's bottom button offers a chat rather than a call.
        assertEquals("立即沟通", ((TextView) screen.findViewById(R.id.bottomBtTV)).getText().toString());

        click(screen.findViewById(R.id.shareBt));
        waitUntil(() -> ShadowToast.showedToast("收藏成功"));
        // The same button toggles: the first tap favourites and the second unfavourites, sending a
        // POST and then a DELETE to one endpoint.
        click(screen.findViewById(R.id.shareBt));
        waitUntil(() -> ShadowToast.showedToast("取消收藏成功"));
        assertEquals("POST", requests("/v2/jobs/resume/favorite").get(0).method);
        assertTrue(requests("/v2/jobs/resume/favorite").get(0).query.contains("id=77&mode=0"));
        assertEquals("DELETE", requests("/v2/jobs/resume/favorite").get(1).method);

        click(screen.findViewById(R.id.communicationBt));
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The match request names the résumé's ali_user_id as the chat partner.
        assertTrue(requests("/v2/jobs/recruit/match").get(0).query.contains("to_user_id=im77"));
        assertTrue(shadowOf(screen).getNextStartedActivity().toUri(0).contains("im77"));
        assertEquals(1, IMChattingPageUIAdvice.IM_OPEN_TYPE);
        // The position title comes from the match response, not from the résumé's own
        // job_intention title.
        assertEquals("钣金技师", IMChattingPageUIAdvice.positionBean.getTitle());
    }

    @Test
    public void aCapturedResumeCallsItsPhone() throws Exception {
        ResumeCaptureDetails captured = new Gson().fromJson("{\"id\":78,\"mode\":1,\"user_name\":\"李四\",\"user_phone\":\"13900000002\"}",
                ResumeCaptureDetails.class);
        RecruitTalentDetailsActivity screen = open(captured);
        // A captured résumé, mode 1, turns the bottom button into a phone call.
        assertEquals("拨打电话", ((TextView) screen.findViewById(R.id.bottomBtTV)).getText().toString());
        click(screen.findViewById(R.id.communicationBt));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // ACTION_CALL places the call directly, unlike ACTION_DIAL; the number is user_phone from
        // the captured JSON.
        assertEquals("tel:13900000002", dial.getDataString());
    }

    @Test
    public void fromAChatHeadTheResumeIsFetchedByChatId() throws Exception {
        logIn("13800000007", "secret");
        Intent intent = new Intent(MyApplication.getApplication(), RecruitTalentDetailsActivity.class);
        intent.putExtra(RecruitTalentDetailsActivity.RESUME_ID_PARAM_KEY, "im77");
        // With this flag and no bean, the screen has to fetch the résumé itself by the IM id.
        intent.putExtra("is_chat_scan_key", true);
        RecruitTalentDetailsActivity screen = start(RecruitTalentDetailsActivity.class, intent);
        TextView name = (TextView) screen.findViewById(R.id.talentNameTV);
        waitUntil(() -> "张三".equals(name.getText().toString()));
        // The fetch goes to match2 with the login token and the IM id as ali_id.
        assertTrue(requests("/v2/jobs/resume/match2").get(0).query.contains("token=tok-7&ali_id=im77"));
    }

    @Test
    public void theChatWithATalentShowsHisRealNameAndSavesItAsAJobChatIStarted() throws Exception {
        RecruitTalentDetailsActivity screen = open(new Gson().fromJson(RESUME, ResumeDetails.class));
        click(screen.findViewById(R.id.communicationBt));
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The first entry of the list is the chat title; the later entries checked here are PUT
        // writes.
        java.util.List<String> chat = chatTitleAndSource(shadowOf(screen).getNextStartedActivity());
        assertEquals("张三", chat.get(0));
        // Both keys join the user's own IM id im7 with the talent's im77. The plain key stores the
        // chat's source, and the -job key stores im7 as the side that started it.
        assertTrue(chat.toString(), chat.contains("PUT {\"key\":\"im7-im77\",\"value\":\"求职招聘\"}"));
        assertTrue(chat.toString(), chat.contains("PUT {\"key\":\"im7-im77-job\",\"value\":\"im7\"}"));
    }
}
