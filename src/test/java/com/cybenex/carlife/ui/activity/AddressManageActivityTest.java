/*
 * Drives the address list and AddressEditActivity as separate Robolectric activities, handing each
 * edit result back by hand with receiveResult. One test edits the first of two canned addresses
 * and deletes the second, checking the recorded POST body, the DELETE query and how the list
 * updates. The other starts from an empty list, where the manager opens the add screen by itself.
 * It then steps through each validation toast before a valid save.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.server.BackendStandIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My addresses (Settings → 地址管理), listed, edited, deleted and added. */
public class AddressManageActivityTest extends StandInTest {

    /**
     * Waits until the list request is recorded, then idles 300 ms so its response is drawn before
     * any rows are read.
     */
    private AddressManageActivity open() throws Exception {
        logIn("13800000007", "secret");
        AddressManageActivity manage = start(AddressManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class));
        waitUntil(() -> !requests("/v2/user/address").isEmpty());
        idle(300);
        return manage;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Joins a row's name, phone and address; the address is province, city, county and street run
     * together without spaces.
     */
    private static String row(AddressManageActivity manage, int position) {
        View row = rowAt((RecyclerView) manage.findViewById(R.id.mRecyclerView), position);
        return text(row, R.id.nameTV) + " " + text(row, R.id.phoneTV) + " " + text(row, R.id.addressTV);
    }

    /**
     * Tapping a row starts the edit screen for a result; its intent is returned so the test can
     * start that screen itself.
     */
    private static Intent edit(AddressManageActivity manage, int position) throws Exception {
        click(rowAt((RecyclerView) manage.findViewById(R.id.mRecyclerView), position));
        return shadowOf(manage).getNextStartedActivityForResult().intent;
    }

    @Test
    public void myAddressesAreListedEditedAndDeleted() throws Exception {
        AddressManageActivity manage = open();
        // page_size 99 fetches every address in a single page.
        assertTrue(requests("/v2/user/address").get(0).query.contains("token=tok-7&page=0&page_size=99"));
        assertEquals("张三 13800000001 广东省广州市天河区体育西路100号", row(manage, 0));
        assertEquals("王五 13800000003 浙江省杭州市西湖区文三路20号", row(manage, 1));

        Intent open = edit(manage, 0);
        AddressEditActivity edit = start(AddressEditActivity.class, open);
        // The area row shows province, city and county separated by spaces, unlike the list row.
        assertEquals("广东省 广州市 天河区", text(edit.getWindow().getDecorView(), R.id.areaTV));
        ((EditText) edit.findViewById(R.id.streetET)).setText("体育东路200号");
        click(edit.findViewById(R.id.saveBt));
        // The edit screen finishes after the save, so waiting on isFinishing orders the checks
        // below after the request.
        waitUntil(edit::isFinishing);
        assertTrue(ShadowToast.showedToast("保存成功"));
        // Index 1 is the save, after the list GET at index 0; the token stays in the query and the
        // address goes as a JSON body carrying its id, 5.
        BackendStandIn.Recorded saved = requests("/v2/user/address").get(1);
        assertEquals("POST token=tok-7", saved.method + " " + saved.query);
        JSONObject body = JSON.parseObject(saved.body);
        assertEquals("5 张三 体育东路200号", body.getIntValue("id") + " " + body.getString("receiver") + " " + body.getString("street"));
        // Hands the edit result to the list, which then shows the new street in row 0.
        shadowOf(manage).receiveResult(open, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("张三 13800000001 广东省广州市天河区体育东路200号", row(manage, 0));

        open = edit(manage, 1);
        edit = start(AddressEditActivity.class, open);
        click(edit.findViewById(R.id.tv_bar_right));
        View ask = dialogView(edit, "delete_address");
        assertEquals("确认要删除次地址？", text(ask, R.id.tv_warning_message));
        click(ask.findViewById(R.id.btn_warning_commit));
        waitUntil(edit::isFinishing);
        assertTrue(ShadowToast.showedToast("删除成功"));
        BackendStandIn.Recorded deleted = requests("/v2/user/address").get(2);
        // Deleting sends the second address's id, 6, in the query.
        assertEquals("DELETE token=tok-7&id=6", deleted.method + " " + deleted.query);
        shadowOf(manage).receiveResult(open, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // After the delete result arrives, one address remains.
        assertEquals(1, ((AddressManageActivity.AddressManagerAdapter) ((RecyclerView) manage.findViewById(R.id.mRecyclerView))
                .getAdapter()).getDatas().size());
    }

    /** Types into the TextInputActivity the row opens and hands its answer back. */
    private static void input(AddressEditActivity edit, int row, String text) throws Exception {
        // The input screen's own result code and intent are passed on unchanged.
        click(edit.findViewById(row));
        Intent open = shadowOf(edit).getNextStartedActivityForResult().intent;
        TextInputActivity input = start(TextInputActivity.class, open);
        ((EditText) input.findViewById(R.id.et_content)).setText(text);
        click(input.findViewById(R.id.tv_complete));
        shadowOf(edit).receiveResult(open, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    /**
     * Only the latest toast is checked, so each call expects the save to be refused.
     */
    private static void save(AddressEditActivity edit, String refusal) throws Exception {
        click(edit.findViewById(R.id.saveBt));
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoAddressTheAddScreenOpensAndRefusesEachMissingField() throws Exception {
        // An empty list makes the manager open the add screen on its own, which is taken below as
        // the next activity started for a result.
        answer("v2/user/address.json", "{\"status\": 1, \"data\": {\"list\": []}}");
        AddressManageActivity manage = open();
        Intent open = shadowOf(manage).getNextStartedActivityForResult().intent;
        AddressEditActivity edit = start(AddressEditActivity.class, open);

        // Each refusal names the first field still missing, in the order contact, phone, area,
        // street; "123" is refused like an empty phone.
        save(edit, "请填写联系人");
        input(edit, R.id.nameLayout, "李四");
        save(edit, "请输入正确的联系电话");
        input(edit, R.id.phoneLayout, "123");
        save(edit, "请输入正确的联系电话");
        input(edit, R.id.phoneLayout, "13900000002");
        save(edit, "请选择所在地区");
        click(edit.findViewById(R.id.areaLayout));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View area = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's first child holds the choices, and its third child selects 四川省 成都市 高新区.
        click(((ViewGroup) ((ViewGroup) area).getChildAt(0)).getChildAt(2));
        assertEquals("四川省 成都市 高新区", text(edit.getWindow().getDecorView(), R.id.areaTV));
        ((EditText) edit.findViewById(R.id.streetET)).setText("长安街");
        // "长安街" has three characters, fewer than the five the toast asks for.
        save(edit, "详细地址不少于5字");
        // Only the initial list request is recorded, so none of the refused saves reached the
        // server.
        assertEquals(1, requests("/v2/user/address").size());

        ((EditText) edit.findViewById(R.id.streetET)).setText("长安街1号院");
        click(edit.findViewById(R.id.saveBt));
        waitUntil(edit::isFinishing);
        assertTrue(ShadowToast.showedToast("保存成功"));
        String sent = requests("/v2/user/address").get(1).body;
        // The body is the assertion message, so a failure prints the whole request.
        assertTrue(sent, sent.contains("\"receiver\":\"李四\"") && sent.contains("\"phone\":\"13900000002\"") && sent.contains("\"county\":\"高新区\""));
        shadowOf(manage).receiveResult(open, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("李四 13900000002 四川省成都市高新区长安街1号院", row(manage, 0));
    }
}
