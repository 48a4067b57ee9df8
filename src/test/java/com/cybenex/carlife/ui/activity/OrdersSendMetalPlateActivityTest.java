/*
 * Tests sending a repair order and paying for it. The first test follows the centre menu to the
 * type list, picks 钣金 and passes the contact step, which checks the contact fields and saves them
 * before opening the form. The second test leaves one required field empty at a time, checks the
 * refusal toast for each and confirms that nothing is created. It then uploads two pictures picked
 * together and checks that the create request carries their uploaded addresses. The third test
 * sends a cancelled order again with a new photo, picks Alipay and checks that the unpaid order
 * goes to the list of orders needing payment.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.server.BackendStandIn;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;

import io.github.lijunguan.imgselector.ImageSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sending a repair order (type, contact step, the 钣金 form, creation) and its unpaid payment. */
public class OrdersSendMetalPlateActivityTest extends StandInTest {

    /**
     * Logs in, starts the main screen and waits for the global config to load. Later steps in
     * these tests need that config, so every test calls this first.
     */
    private MainActivity launch() throws Exception {
        logIn("13800000007", "secret");
        MainActivity main = start(MainActivity.class, new Intent());
        waitUntil(() -> MyApplication.getApplication().getGlobalConfigData() != null);
        return main;
    }

    /** Clicks the row and answers the TextInputActivity it opens as the user would. */
    private static void input(Activity form, int row, String content) throws Exception {
        click(form.findViewById(row));
        Intent textInput = shadowOf(form).getNextStartedActivity();
        assertEquals(TextInputActivity.class.getName(), textInput.getComponent().getClassName());
        // The text is handed back as the "content" extra with RESULT_OK, as if the user had typed
        // it in TextInputActivity.
        shadowOf(form).receiveResult(textInput, Activity.RESULT_OK, new Intent().putExtra("content", content));
    }

    /** Picks small pictures, in one selection, in the image selector the form opened. */
    private static void pickPictures(Activity form, String... names) throws Exception {
        Intent select = shadowOf(form).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), select.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            // Each picture is a real 40×30 JPEG at quality 90 in the form's cache directory, so
            // the form has a file it can read and upload.
            File picture = new File(form.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(picture.getAbsolutePath());
        }
        // All paths go back in one selected_result list, the way a single selection in the image
        // selector returns them.
        shadowOf(form).receiveResult(select, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", paths));
    }

    private static void started(Activity activity) throws InterruptedException {
        // Waits only until an activity has been started; the caller then reads that intent with
        // getNextStartedActivity.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    /**
     * Clicks confirm and checks the latest toast, which is how the form reports the first missing
     * or invalid field.
     */
    private static void confirm(Activity form, String toast) throws Exception {
        click(form.findViewById(R.id.order_confirm_bt));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCentreMenuLeadsThroughTheTypeAndTheContactStepToTheForm() throws Exception {
        MainActivity main = launch();
        click(main.findViewById(R.id.centerMenuLayout));
        // The centre menu opens with a delay, so the test idles before tapping the order item
        // inside it.
        idle(600);
        click(main.findViewById(R.id.orderItemLayout));
        started(main);
        Intent typeIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(OrdersSendTypeSelectActivity.class.getName(), typeIntent.getComponent().getClassName());

        OrdersSendTypeSelectActivity types = start(OrdersSendTypeSelectActivity.class, typeIntent);
        click(types.findViewById(R.id.tv_type_metal_plate));
        started(types);
        // Choosing the 钣金 type first sends the create check request with the session token.
        assertTrue(requests("/v2/grab/create/check").get(0).query.contains("token=tok-7"));
        Intent infoIntent = shadowOf(types).getNextStartedActivity();
        assertEquals(OrdersCompanyInfoActivity.class.getName(), infoIntent.getComponent().getClassName());

        OrdersCompanyInfoActivity info = start(OrdersCompanyInfoActivity.class, infoIntent);
        assertEquals("中山路1号", ((TextView) info.findViewById(R.id.enterprise_address_tv)).getText().toString());
        // The next button checks the fields in order: contact name, then whether a phone was
        // entered, then whether the phone is valid. Each failure shows its own toast, and none of
        // them saves anything.
        click(info.findViewById(R.id.next_bt_bt));
        assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast());
        input(info, R.id.enterprise_contact_rl, "王师傅");
        click(info.findViewById(R.id.next_bt_bt));
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        input(info, R.id.enterprise_phone_rl, "123");
        click(info.findViewById(R.id.next_bt_bt));
        assertEquals("请输入正确的联系电话", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("/v2/user/company").isEmpty());

        input(info, R.id.enterprise_phone_rl, "13800000001");
        click(info.findViewById(R.id.next_bt_bt));
        started(info);
        String body = requests("/v2/user/company").get(0).body;
        // The body is used as the assertion message, so a failure shows the JSON that was sent.
        assertTrue(body, body.contains("\"contact_name\":\"王师傅\"") && body.contains("\"contact_tel\":\"13800000001\""));
        Intent formIntent = shadowOf(info).getNextStartedActivity();
        assertEquals(OrdersSendMetalPlateActivity.class.getName(), formIntent.getComponent().getClassName());
        OrdersSendMetalPlateActivity form = start(OrdersSendMetalPlateActivity.class, formIntent);
        assertEquals("发布钣金订单", ((TextView) form.findViewById(R.id.tv_bar_title)).getText().toString());
    }

    @Test
    public void theFormRefusesEachMissingFieldAndAPriceOverTheMaximumThenSendsBothPhotosPickedAtOnce() throws Exception {
        launch();
        OrdersSendMetalPlateActivity form = start(OrdersSendMetalPlateActivity.class,
                new Intent().putExtra("order_send_type_key", 2));
        confirm(form, "请填写受损部位");
        input(form, R.id.order_damaged_part_rl, "前杠");
        confirm(form, "请选择受损程度");
        click(form.findViewById(R.id.order_damaged_level_rl));
        idle(100);
        WarningDialog levels = (WarningDialog) form.getSupportFragmentManager().findFragmentByTag("select_damaged_dialog");
        click(levels.getDialog().getWindow().getDecorView().findViewById(R.id.mildItem));
        confirm(form, "请填写价格");
        input(form, R.id.order_price_rl, "60000");
        // A price of 60000 is over the maximum of 50000.00 and is refused before the date is
        // checked. 300 is then accepted.
        confirm(form, "订单价格不能超过￥50000.00");
        input(form, R.id.order_price_rl, "300");
        confirm(form, "请选择日期");
        click(form.findViewById(R.id.order_service_date_rl));
        AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
        // The date picker's positive button accepts the date it offers; the idle lets the form
        // take it before confirming again.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        confirm(form, "请填写描述内容"); // the time the picker offers, now, is accepted
        input(form, R.id.order_desc_tv, "前杠凹陷");
        confirm(form, "请添加图片");
        // Every refusal so far is made in the form itself, so no create request has been sent.
        assertTrue(requests("/v2/grab/create").isEmpty());

        OrdersSendMetalPlateActivity electrical = start(OrdersSendMetalPlateActivity.class,
                new Intent().putExtra("order_send_type_key", 3));
        // With order_send_type_key 3 the damaged area row is hidden, and the first missing field
        // reported is the car type.
        assertEquals(View.GONE, electrical.findViewById(R.id.order_damaged_area_rl).getVisibility());
        confirm(electrical, "请选择车型");
        assertTrue(requests("/v2/grab/create").isEmpty());

        // Pictures are picked only after the form's oss_init request has gone out and had a moment
        // to be answered.
        waitUntil(() -> !requests("a=oss_init").isEmpty());
        idle(200);
        click(form.findViewById(R.id.enterpriseAddActionRL));
        pickPictures(form, "a.jpg", "b.jpg");
        // Both pictures from the one selection are uploaded with one PUT each, so the test waits
        // for exactly two PUTs.
        waitUntil(() -> server.requests().stream().filter(r -> r.method.equals("PUT")).count() == 2);
        idle(300);
        click(form.findViewById(R.id.order_confirm_bt));
        waitUntil(() -> form.getSupportFragmentManager().findFragmentByTag("pay_dialog") != null);
        String body = requests("/v2/grab/create").get(0).body;
        // The create body must contain no local cache path; only uploaded addresses are sent as
        // images.
        assertTrue(body, body.contains("\"description\":\"前杠凹陷\"") && !body.contains(form.getCacheDir().getPath()));
        // For each upload, the part of its path from "normal/" onward, placed after the image
        // host, must appear in the create body.
        server.requests().stream().filter(r -> r.method.equals("PUT")).forEach(put -> assertTrue(body,
                body.contains("http://carlife-img.oss.carlife.example/" + put.path.substring(put.path.indexOf("normal/")))));
    }

    @Test
    public void aCancelledOrderSentAgainWithANewPhotoIsCreatedAndStaysUnpaidWhenThePaymentIsNotMade() throws Exception {
        launch();
        OrdersDetailsActivity details = start(OrdersDetailsActivity.class, new Intent().putExtra("id", 17));
        TextView bottom = (TextView) details.findViewById(R.id.tv_get);
        // A cancelled order shows "重新发单" on its bottom button, and tapping it opens the form again
        // filled from that order.
        waitUntil(() -> "重新发单".equals(bottom.getText().toString()));
        assertEquals("重新发单", ((TextView) details.findViewById(R.id.tv_get)).getText().toString());
        click(details.findViewById(R.id.tv_get));
        Intent again = shadowOf(details).getNextStartedActivity();
        assertEquals(OrdersSendMetalPlateActivity.class.getName(), again.getComponent().getClassName());

        OrdersSendMetalPlateActivity form = start(OrdersSendMetalPlateActivity.class, again);
        assertEquals("前杠", ((TextView) form.findViewById(R.id.order_damaged_part_tv)).getText().toString());
        input(form, R.id.order_desc_tv, "前杠凹陷，需喷漆");
        waitUntil(() -> !requests("a=oss_init").isEmpty());
        idle(200);
        click(form.findViewById(R.id.enterpriseAddActionRL));
        pickPictures(form, "damage.jpg");
        // The upload success toast marks the single photo's upload as finished before the PUT is
        // looked up.
        waitUntil(() -> ShadowToast.showedToast("上传成功"));
        BackendStandIn.Recorded put = server.requests().stream().filter(r -> r.method.equals("PUT")).findFirst().get();
        String photo = "http://carlife-img.oss.carlife.example/" + put.path.substring(put.path.indexOf("normal/"));
        click(form.findViewById(R.id.order_confirm_bt));
        waitUntil(() -> form.getSupportFragmentManager().findFragmentByTag("pay_dialog") != null);
        idle(100);
        String body = requests("/v2/grab/create").get(0).body;
        assertEquals("POST", requests("/v2/grab/create").get(0).method);
        // The body must keep the re-sent order's type, price total, tags and existing image, and
        // add the new description and the address of the newly uploaded photo.
        assertTrue(body, body.contains("\"type\":2") && body.contains("\"price_total\":30000") && body.contains("\"tags\":[1]")
                && body.contains("\"description\":\"前杠凹陷，需喷漆\"") && body.contains("http://img.example/2.jpg")
                && body.contains(photo));

        WarningDialog pay = (WarningDialog) form.getSupportFragmentManager().findFragmentByTag("pay_dialog");
        click(pay.getDialog().getWindow().getDecorView().findViewById(R.id.alipayItemRl));
        started(form);
        // Tapping the Alipay item sends a pay request for the new order with pay_type alipay.
        assertTrue(requests("/v2/grab/18/pay").get(0).body.contains("\"pay_type\":\"alipay\""));
        // The payment is not completed, so a "取消支付" toast is shown. The form then opens the list
        // of orders needing payment and finishes itself.
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        Intent unpaid = shadowOf(form).getNextStartedActivity();
        assertEquals(OrdersListNeedPayActivity.class.getName(), unpaid.getComponent().getClassName());
        assertTrue(form.isFinishing());
    }
}
