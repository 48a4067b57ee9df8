/*
 * Opens ForumAddAnswerActivity for topic 41 with ofid -1 and waits for its oss_init request before
 * acting on the screen. A non-empty answer is posted to the comments endpoint with the token and
 * an empty resource list, and the screen then finishes with RESULT_OK. An empty answer is refused
 * with a toast, and nothing is sent.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;

import java.net.URLDecoder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Answering a topic (opened from the topic's 回答 as ForumTopicDetailsActivity builds it). */
public class ForumAddAnswerActivityTest extends StandInTest {

    /**
     * Both tests start here, logged in; the helper returns only after the screen has sent its
     * oss_init request.
     */
    private ForumAddAnswerActivity open() throws Exception {
        logIn("13800000007", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumAddAnswerActivity.class).putExtra("id", 41).putExtra("ofid", -1);
        ForumAddAnswerActivity answer = start(ForumAddAnswerActivity.class, intent);
        waitUntil(() -> !requests("m=system&a=oss_init").isEmpty());
        return answer;
    }

    @Test
    public void theAnswerIsSentAndTheScreenCloses() throws Exception {
        ForumAddAnswerActivity answer = open();
        ((EditText) answer.findViewById(R.id.et_answer)).setText("先查火花塞");
        click(answer.findViewById(R.id.tv_complete));
        waitUntil(answer::isFinishing);
        assertTrue(ShadowToast.showedToast("评论成功"));
        assertEquals(Activity.RESULT_OK, shadowOf(answer).getResultCode());
        // The body is form-encoded, so it is decoded before the Chinese content and resources=[]
        // are matched.
        String body = URLDecoder.decode(requests("/v2/forum/comments").get(0).body, "UTF-8");
        assertTrue(body, body.contains("posts_id=41") && body.contains("content=先查火花塞") && body.contains("resources=[]"));
        assertTrue(requests("/v2/forum/comments").get(0).query.contains("token=tok-7"));
    }

    @Test
    public void anEmptyAnswerIsRefused() throws Exception {
        ForumAddAnswerActivity answer = open();
        click(answer.findViewById(R.id.tv_complete));
        assertEquals("答案不能为空", ShadowToast.getTextOfLatestToast());
        // A short idle lets any late finish or request appear before the checks below.
        idle(300);
        assertFalse(answer.isFinishing());
        assertTrue(requests("/v2/forum/comments").isEmpty());
    }
}
