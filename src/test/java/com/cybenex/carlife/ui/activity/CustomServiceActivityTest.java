/*
 * Covers CustomServiceActivity's hotline dialog and message sending, and the feedback screen's
 * empty check and submission. Both tests log in first because the sent requests must carry token
 * tok-7. Each checks the exact recorded request: method, query and decoded body.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.server.BackendStandIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Customer service (我的 → 客服) and the old feedback screen. */
public class CustomServiceActivityTest extends StandInTest {

    @Test
    public void aMessageIsSentAndTheHotlineIsDialed() throws Exception {
        logIn("13800000007", "secret");
        CustomServiceActivity service = start(CustomServiceActivity.class, new Intent());
        click(service.findViewById(R.id.tv_service));
        // The hotline number is shown in the call dialog before any dialing happens.
        View call = dialogView(service, "call");
        assertEquals("400-0000-000", ((TextView) call.findViewById(R.id.tv_warning_message)).getText().toString());
        click(call.findViewById(R.id.btn_warning_commit));
        Intent dial = shadowOf(service).getNextStartedActivity();
        // Action and data are joined so one assertion covers both; ACTION_CALL starts the call
        // rather than opening the dialer.
        assertEquals(Intent.ACTION_CALL + " tel:400-0000-000", dial.getAction() + " " + dial.getDataString());

        ((EditText) service.findViewById(R.id.et_service)).setText("无法提现");
        click(service.findViewById(R.id.tv_send));
        // A successful send closes the screen, so the test waits for finishing before reading the
        // toast.
        waitUntil(service::isFinishing);
        assertTrue(ShadowToast.showedToast("已发送成功，等待客服处理"));
        BackendStandIn.Recorded sent = requests("/v2/app/report/post").get(0);
        // Method, query and decoded body are compared as one string; the form body ends with a
        // trailing &.
        assertEquals("POST token=tok-7 content=无法提现&", sent.method + " " + sent.query + " " + java.net.URLDecoder.decode(sent.body, "UTF-8"));
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndSentOtherwise() throws Exception {
        logIn("13800000007", "secret");
        SuggestFeedbackActivity feedback = start(SuggestFeedbackActivity.class, new Intent());
        click(feedback.findViewById(R.id.btn_send_suggest));
        // An empty field brings up the suggest dialog instead of sending.
        View empty = dialogView(feedback, "suggest");
        assertEquals("反馈意见不能为空哦！", ((TextView) empty.findViewById(R.id.tv_warning_message)).getText().toString());
        click(empty.findViewById(R.id.btn_warning_commit));
        // The idle gives any wrongly sent proposal request time to be recorded before checking
        // there is none.
        idle(200);
        assertTrue(requests("a=proposal").isEmpty());

        EditText text = (EditText) feedback.findViewById(R.id.et_suggest);
        text.setText("希望增加夜间模式");
        click(feedback.findViewById(R.id.btn_send_suggest));
        waitUntil(() -> ShadowToast.showedToast("反馈成功"));
        assertTrue(ShadowToast.showedToast("反馈成功"));
        // After a successful send the input field is cleared.
        assertEquals("", text.getText().toString());
        BackendStandIn.Recorded sent = requests("a=proposal").get(0);
        // This older endpoint carries its method selectors in the query, ahead of the token.
        assertEquals("m=User&a=proposal&token=tok-7 content=希望增加夜间模式&", sent.query + " " + java.net.URLDecoder.decode(sent.body, "UTF-8"));
    }
}
