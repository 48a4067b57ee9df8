package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.server.BackendStandIn;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Area M3: customer service (我的 → 客服) and the old feedback screen. */
public class CustomServiceActivityTest extends StandInTest {

    private static View dialogView(FragmentActivity screen, String tag) throws InterruptedException {
        idle(100);
        WarningDialog dialog = (WarningDialog) screen.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog.getView() != null ? dialog.getView() : dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void aMessageIsSentAndTheHotlineIsDialed() throws Exception {
        logIn("13800000007", "secret");
        CustomServiceActivity service = start(CustomServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomServiceActivity.class));
        assertEquals("客服帮助", ((TextView) service.findViewById(R.id.tv_bar_title)).getText().toString());
        click(service.findViewById(R.id.tv_service));
        View call = dialogView(service, "call");
        assertEquals("400-0000-000", ((TextView) call.findViewById(R.id.tv_warning_message)).getText().toString());
        click(call.findViewById(R.id.btn_warning_commit));
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-0000-000", dial.getDataString());

        answer("POST/v2/app/report/post.json", "{\"status\": 0, \"err_msg\": \"客服忙\"}");
        ((EditText) service.findViewById(R.id.et_service)).setText("无法提现");
        click(service.findViewById(R.id.tv_send));
        waitUntil(() -> "客服忙".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(service.isFinishing());
        answer("POST/v2/app/report/post.json", "{\"status\": 1}");
        click(service.findViewById(R.id.tv_send));
        waitUntil(service::isFinishing);
        assertEquals("已发送成功，等待客服处理", ShadowToast.getTextOfLatestToast());
        BackendStandIn.Recorded sent = requests("/v2/app/report/post").get(1);
        assertEquals("POST", sent.method);
        assertTrue(sent.query.contains("token=tok-7"));
        assertTrue(sent.body, sent.body.startsWith("content=" + java.net.URLEncoder.encode("无法提现", "UTF-8")));
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndSentOtherwise() throws Exception {
        logIn("13800000007", "secret");
        SuggestFeedbackActivity feedback = start(SuggestFeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuggestFeedbackActivity.class));
        click(feedback.findViewById(R.id.btn_send_suggest));
        View empty = dialogView(feedback, "suggest");
        assertEquals("反馈意见不能为空哦！", ((TextView) empty.findViewById(R.id.tv_warning_message)).getText().toString());
        click(empty.findViewById(R.id.btn_warning_commit));
        idle(200);
        assertTrue(requests("a=proposal").isEmpty());

        EditText text = (EditText) feedback.findViewById(R.id.et_suggest);
        text.setText("希望增加夜间模式");
        click(feedback.findViewById(R.id.btn_send_suggest));
        waitUntil(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", text.getText().toString());
        BackendStandIn.Recorded sent = requests("a=proposal").get(0);
        assertTrue(sent.query.contains("m=User") && sent.query.contains("token=tok-7"));
        assertTrue(sent.body, sent.body.startsWith("content=" + java.net.URLEncoder.encode("希望增加夜间模式", "UTF-8")));
    }
}
