package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.server.BackendStandIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The list picker (WorkStateActivity) with the greeting setting, and TextInputActivity's modes. */
public class WorkStateActivityTest extends StandInTest {

    /**
     * Starts the picker and idles for 300 ms. Callers still poll for rows, since the load may take
     * longer than that.
     */
    private static WorkStateActivity open(WorkStateActivity.RequestType type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkStateActivity.class);
        intent.putExtra("request_type", type);
        WorkStateActivity list = start(WorkStateActivity.class, intent);
        idle(300);
        return list;
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_bar_title)).getText().toString();
    }

    private static View row(WorkStateActivity list, int position) {
        return rowAt((RecyclerView) list.findViewById(R.id.rv_work_state), position);
    }

    private static String rowText(WorkStateActivity list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void aWorkStateIsPickedAndAJobTypeWithItsGradeInTwoSteps() throws Exception {
        WorkStateActivity states = open(WorkStateActivity.RequestType.WORK_STATE);
        waitUntil(() -> row(states, 1) != null);
        click(row(states, 1));
        // Joining name and id into one string checks both extras at once. A 0 would mean the id
        // extra was never set.
        assertEquals("离职 2", shadowOf(states).getResultIntent().getStringExtra("name") + " " + shadowOf(states).getResultIntent().getIntExtra("id", 0));

        WorkStateActivity types = open(WorkStateActivity.RequestType.WORK_TYPE);
        waitUntil(() -> row(types, 1) != null);
        click(row(types, 1));
        // In WORK_TYPE mode the first pick does not finish. The same screen switches to the grades
        // of the chosen type, with a new title and new rows.
        assertFalse(types.isFinishing());
        assertEquals("工种级别", title(types));
        assertEquals("钣金技师", rowText(types, 1));
        click(row(types, 1));
        Intent picked = shadowOf(types).getResultIntent();
        // The second pick returns both levels at once: the type's name and id, and the grade's
        // name and id under grade and grade_id.
        assertEquals("钣金 3 钣金技师 32", picked.getStringExtra("name") + " " + picked.getIntExtra("id", 0) + " "
                + picked.getStringExtra("grade") + " " + picked.getIntExtra("grade_id", 0));
    }

    @Test
    public void theGreetingIsPickedOrAddedAndSentToTheServer() throws Exception {
        logIn("13800000007", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkStateActivity.class)
                .putExtra("request_type", WorkStateActivity.RequestType.WORD).putExtra("model", 2);
        WorkStateActivity words = start(WorkStateActivity.class, intent);
        waitUntil(() -> row(words, 1) != null);
        assertTrue(requests("/v2/message/hello/self").get(0).query.contains("token=tok-7&mode=2"));
        assertEquals("您好，我想了解一下", rowText(words, 1));
        click(row(words, 0));
        waitUntil(words::isFinishing);
        assertTrue(ShadowToast.showedToast("设置成功"));
        BackendStandIn.Recorded put = requests("/v2/message/hello/self").get(1);
        assertEquals("PUT", put.method);
        // The second request to this path is the PUT that stores the pick, sending id 11 for row
        // 0. contains is used because only the start of the encoded name is checked.
        assertTrue(put.query, put.query.contains("token=tok-7&mode=2&id=11&name=%E4%BD%A0"));

        WorkStateActivity again = start(WorkStateActivity.class, intent);
        click(again.findViewById(R.id.tv_bar_right));
        Intent add = shadowOf(again).getNextStartedActivityForResult().intent;
        TextInputActivity input = start(TextInputActivity.class, add);
        assertEquals("在吗", enter(input, "在吗"));
        shadowOf(again).receiveResult(add, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        waitUntil(again::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Requests to this path count as 0 for the first load, 1 for its PUT, 2 for the second
        // screen's load and 3 for the PUT of the added text. The last one is sent with id 0 and
        // the percent-encoded UTF-8 of the typed text.
        assertTrue(requests("/v2/message/hello/self").get(3).query.endsWith("mode=2&id=0&name=%E5%9C%A8%E5%90%97"));
    }

    /** Types the text and confirms: gives the content handed back, or the toast when refused. */
    private static String enter(TextInputActivity input, String text) throws Exception {
        ((EditText) input.findViewById(R.id.et_content)).setText(text);
        click(input.findViewById(R.id.tv_complete));
        // A finishing screen means the input was accepted. A refusal leaves the screen open, so
        // the same activity takes the next attempt, as the tests below rely on.
        return input.isFinishing() ? shadowOf(input).getResultIntent().getStringExtra("content") : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theDigitAndMoneyModesRefuseWhatIsNoNumber() throws Exception {
        AddressEditActivity address = start(AddressEditActivity.class, new Intent()
                .putExtra("position_info_mode_key", AddressEditActivity.AddressInfoMode.CREATE));
        click(address.findViewById(R.id.phoneLayout));
        TextInputActivity digits = start(TextInputActivity.class, shadowOf(address).getNextStartedActivityForResult().intent);
        assertEquals("必须输入正整数", enter(digits, "abc"));
        // A leading zero is refused just as letters are.
        assertEquals("必须输入正整数", enter(digits, "0139"));
        assertEquals("13900000002", enter(digits, "13900000002"));

        TextInputActivity.start2TextInput(address, "价格（元）", "12", 9, TextInputActivity.TextType.MONEY);
        TextInputActivity money = start(TextInputActivity.class, shadowOf(address).getNextStartedActivityForResult().intent);
        assertEquals("请输入正确的金额", enter(money, "abc"));
        assertEquals("请输入正确的金额", enter(money, "12.345"));
        // Spaces around the amount are trimmed. The text is handed back as typed, trailing zero
        // included, not as a parsed number.
        assertEquals("12.50", enter(money, " 12.50 "));
    }
}
