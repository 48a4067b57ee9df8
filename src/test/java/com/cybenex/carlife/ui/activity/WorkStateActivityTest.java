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

/** Area M5: the list picker (WorkStateActivity) with the greeting setting, and TextInputActivity's modes. */
public class WorkStateActivityTest extends StandInTest {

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
        assertEquals("工作状态", title(states));
        click(row(states, 1));
        assertTrue(states.isFinishing());
        assertEquals("离职", shadowOf(states).getResultIntent().getStringExtra("name"));
        assertEquals(2, shadowOf(states).getResultIntent().getIntExtra("id", 0));

        WorkStateActivity types = open(WorkStateActivity.RequestType.WORK_TYPE);
        waitUntil(() -> row(types, 1) != null);
        assertEquals("期望工种", title(types));
        assertEquals("喷漆", rowText(types, 1));
        click(row(types, 0));
        assertFalse(types.isFinishing());
        assertEquals("工种级别", title(types));
        assertEquals("钣金技师", rowText(types, 1));
        click(row(types, 1));
        assertTrue(types.isFinishing());
        Intent picked = shadowOf(types).getResultIntent();
        assertEquals("钣金", picked.getStringExtra("name"));
        assertEquals(3, picked.getIntExtra("id", 0));
        assertEquals("钣金技师", picked.getStringExtra("grade"));
        assertEquals(32, picked.getIntExtra("grade_id", 0));
    }

    @Test
    public void theGreetingIsPickedOrAddedAndSentToTheServer() throws Exception {
        logIn("13800000007", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkStateActivity.class)
                .putExtra("request_type", WorkStateActivity.RequestType.WORD).putExtra("model", 2);
        WorkStateActivity words = start(WorkStateActivity.class, intent);
        waitUntil(() -> row(words, 1) != null);
        assertEquals("设置打招呼语", title(words));
        assertTrue(requests("/v2/message/hello/self").get(0).query.contains("token=tok-7&mode=2"));
        assertEquals("您好，我想了解一下", rowText(words, 1));
        click(row(words, 0));
        waitUntil(words::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        BackendStandIn.Recorded put = requests("/v2/message/hello/self").get(1);
        assertEquals("PUT", put.method);
        assertTrue(put.query, put.query.contains("token=tok-7&mode=2&id=11&name="));

        WorkStateActivity again = start(WorkStateActivity.class, intent);
        click(again.findViewById(R.id.tv_bar_right));
        Intent add = shadowOf(again).getNextStartedActivityForResult().intent;
        TextInputActivity input = start(TextInputActivity.class, add);
        assertEquals("文字输入", title(input));
        click(input.findViewById(R.id.tv_complete));
        assertEquals("输入内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_content)).setText("在吗");
        click(input.findViewById(R.id.tv_complete));
        shadowOf(again).receiveResult(add, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        waitUntil(again::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("/v2/message/hello/self").get(3).query.endsWith("mode=2&id=0&name=%E5%9C%A8%E5%90%97"));
    }

    @Test
    public void theDigitAndMoneyModesRefuseWhatIsNoNumber() throws Exception {
        AddressEditActivity address = start(AddressEditActivity.class, new Intent()
                .putExtra("position_info_mode_key", AddressEditActivity.AddressInfoMode.CREATE));
        click(address.findViewById(R.id.phoneLayout));
        TextInputActivity digits = start(TextInputActivity.class, shadowOf(address).getNextStartedActivityForResult().intent);
        assertEquals("联系电话", title(digits));
        EditText phone = (EditText) digits.findViewById(R.id.et_content);
        assertEquals("请输入联系电话", phone.getHint().toString());
        for (String wrong : new String[]{"abc", "1.5", "0139"}) {
            phone.setText(wrong);
            click(digits.findViewById(R.id.tv_complete));
            assertEquals(wrong, "必须输入正整数", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(digits.isFinishing());
        phone.setText("13900000002");
        click(digits.findViewById(R.id.tv_complete));
        assertTrue(digits.isFinishing());
        assertEquals("13900000002", shadowOf(digits).getResultIntent().getStringExtra("content"));

        TextInputActivity.start2TextInput(address, "价格（元）", "12", 9, TextInputActivity.TextType.MONEY);
        TextInputActivity money = start(TextInputActivity.class, shadowOf(address).getNextStartedActivityForResult().intent);
        EditText price = (EditText) money.findViewById(R.id.et_content);
        assertEquals("12", price.getText().toString());
        for (String wrong : new String[]{"abc", "12.345", "012"}) {
            price.setText(wrong);
            click(money.findViewById(R.id.tv_complete));
            assertEquals(wrong, "请输入正确的金额", ShadowToast.getTextOfLatestToast());
        }
        price.setText(" 12.50 ");
        click(money.findViewById(R.id.tv_complete));
        assertEquals("12.50", shadowOf(money).getResultIntent().getStringExtra("content"));
    }
}
