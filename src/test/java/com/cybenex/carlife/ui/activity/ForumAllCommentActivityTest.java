/*
 * Exercises the thread of replies under one comment, opened with post id 41 and comment id 301:
 * its loading requests, a reply sent with the IME send action, the refusal of an empty reply, the
 * result handed back on back press, and a like tap while the comment itself is missing. replies()
 * keeps only POSTs ending in /v2/forum/comments, which tells replies apart from the GET list loads
 * on the same path.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.server.BackendStandIn;

import java.net.URLDecoder;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Replying inside a comment's thread, opened by the comment's id as my replies and push messages do. */
public class ForumAllCommentActivityTest extends StandInTest {

    private List<BackendStandIn.Recorded> replies() {
        return server.requests().stream().filter(r -> r.method.equals("POST") && r.path.endsWith("/v2/forum/comments"))
                .collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void aReplyIsSentAndTheThreadReloadedAnEmptyOneRefused() throws Exception {
        logIn("13800000007", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumAllCommentActivity.class).putExtra("id", 41).putExtra("fid", 301);
        ForumAllCommentActivity thread = start(ForumAllCommentActivity.class, intent);
        waitUntil(() -> requests("/v2/forum/comments?").size() == 1);
        idle(200);
        // The comment heading the thread is fetched on its own, its fid 301 sent as id.
        assertTrue(requests("/v2/forum/comments/one").get(0).query.contains("id=301"));
        String query = requests("/v2/forum/comments?").get(0).query;
        assertTrue(query, query.contains("posts_id=41") && query.contains("fid=301") && query.contains("page_size=30") && query.contains("order=1"));
        // The title and the field's hint both take the name of the comment's author.
        assertEquals("小张", ((TextView) thread.findViewById(R.id.tv_bar_title)).getText().toString());
        EditText field = (EditText) thread.findViewById(R.id.et_comment);
        assertEquals("回复小张", field.getHint().toString());

        click(thread.findViewById(R.id.tv_send));
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // An empty reply is refused with a toast, and after idling still no POST has been made.
        idle(200);
        assertTrue(replies().isEmpty());

        field.setText("换了线圈好了");
        // The keyboard's send action sends the reply just as the send button does.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitUntil(() -> ShadowToast.showedToast("评论成功"));
        // Three requests match here: the first load, the reply POST whose query starts with "?",
        // and the reload GET at index 2.
        waitUntil(() -> requests("/v2/forum/comments?").size() == 3);
        assertEquals("GET", requests("/v2/forum/comments?").get(2).method);
        assertEquals("", field.getText().toString());
        // The reply is sent form-encoded, so the body is decoded before the Chinese text is
        // searched for.
        String body = URLDecoder.decode(replies().get(0).body, "UTF-8");
        assertTrue(body, body.contains("posts_id=41") && body.contains("fid=301") && body.contains("content=换了线圈好了"));
        assertTrue(replies().get(0).query.contains("token=tok-7"));

        thread.onBackPressed();
        // Back press returns RESULT_OK with the fid so the opening screen can refresh that
        // comment.
        assertEquals(Activity.RESULT_OK, shadowOf(thread).getResultCode());
        assertEquals(301, shadowOf(thread).getResultIntent().getIntExtra("fid", 0));
    }

    @Test
    public void theLikeCountOfAThreadWhoseCommentHasNotComeDoesNothing() throws Exception {
        logIn("13800000007", "secret");
        // The comment fetch comes back with null data, so the thread has no comment to like.
        answer("v2/forum/comments/one.json", "{\"status\":1,\"data\":null}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumAllCommentActivity.class).putExtra("id", 41).putExtra("fid", 301);
        ForumAllCommentActivity thread = start(ForumAllCommentActivity.class, intent);
        waitUntil(() -> requests("/v2/forum/comments?").size() == 1);
        idle(200);
        View header = rowAt((android.support.v7.widget.RecyclerView) thread.findViewById(R.id.rv_all_comment), 0);
        click(header.findViewById(R.id.tv_like));
        idle(200);
        // A like tap on the header sends no praise request and does not close the screen.
        assertTrue(requests("a=comments_praise").isEmpty());
        assertTrue(!thread.isFinishing());
    }
}
