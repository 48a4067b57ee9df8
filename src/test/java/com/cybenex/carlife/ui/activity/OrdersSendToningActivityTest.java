/*
 * Tests the 调色 order form. The first test checks that colour and year cannot be picked before the
 * brand and the car type. It then fills brand, colour and code from the list screen and the car
 * type from the car selector, and picks a year. Confirming is still refused because the quantity
 * is missing. The second test sends a cancelled order again with two new photos and checks that
 * the create body carries both their addresses. The third test makes the storage init fail and
 * checks that the order is then refused as having unfinished uploads.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.model.forum.CarTypeData;

import io.github.lijunguan.imgselector.ImageSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The 调色 form, whose brand, colour and code come from OrdersInputAndSelectActivity's lists, the year from the car database. */
public class OrdersSendToningActivityTest extends StandInTest {

    /** Opens the row's list (OrdersInputAndSelectActivity), picks the given item and hands the result back. */
    private static String pick(Activity form, int row, int item) throws Exception {
        // Clicking a row should open OrdersInputAndSelectActivity; that screen is started by hand
        // and its list is filled from the server.
        click(form.findViewById(row));
        Intent selectIntent = shadowOf(form).getNextStartedActivity();
        assertEquals(OrdersInputAndSelectActivity.class.getName(), selectIntent.getComponent().getClassName());
        OrdersInputAndSelectActivity select = start(OrdersInputAndSelectActivity.class, selectIntent);
        RecyclerView list = (RecyclerView) select.findViewById(R.id.mRecyclerView);
        // Waits until the list holds more items than the index, so that the item at that index
        // exists.
        waitUntil(() -> list.getAdapter().getItemCount() > item);
        list.measure(0, 0);
        // Measures with unspecified specs and lays out to 480 by 800, so that the rows exist as
        // children for getChildAt.
        list.layout(0, 0, 480, 800);
        click(list.getChildAt(item));
        // Tapping an item sets a result and finishes the list screen.
        assertTrue(select.isFinishing());
        // The result the list screen set is handed back to the form as if it had returned
        // normally.
        shadowOf(form).receiveResult(selectIntent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // Returns the list screen's title, so callers can check which list was opened.
        return ((TextView) select.findViewById(R.id.tv_bar_title)).getText().toString();
    }

    private static String text(Activity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void theFormFillsFromTheListsAndTheCarDatabaseAndRefusesWhatIsMissing() throws Exception {
        logIn("13800000007", "secret");
        OrdersSendToningActivity form = start(OrdersSendToningActivity.class, new Intent().putExtra("order_send_type_key", 1));
        click(form.findViewById(R.id.order_paint_color_rl));
        // Colour depends on the brand, and year depends on the car type; the form refuses both
        // with a toast until they are set.
        assertEquals("请先选择油漆品牌", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.order_car_year_rl));
        assertEquals("请先选择车型", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.order_confirm_bt));
        assertEquals("请填写油漆品牌", ShadowToast.getTextOfLatestToast());

        assertEquals("油漆品牌", pick(form, R.id.order_paint_brand_rl, 1));
        assertEquals("杜邦", text(form, R.id.order_paint_brand_tv));
        assertEquals("颜色", pick(form, R.id.order_paint_color_rl, 0));
        assertEquals("珍珠白", text(form, R.id.order_paint_color_tv));
        assertEquals("色号", pick(form, R.id.order_paint_color_num_rl, 0));
        assertEquals("W-040", text(form, R.id.order_paint_color_num_tv));
        assertTrue(requests("/v2/grab/lacquer/brands").get(0).query.contains("token=tok-7"));
        // Each list is loaded once: the colours for the picked brand and the codes for the picked
        // colour.
        assertEquals(1, requests("/v2/grab/lacquer/colors/4").size());
        assertEquals(1, requests("/v2/grab/lacquer/codes/31").size());

        click(form.findViewById(R.id.order_car_type_rl));
        Intent car = shadowOf(form).getNextStartedActivity();
        assertEquals(ForumSelectCarActivity.class.getName(), car.getComponent().getClassName());
        CarTypeData chosen = new CarTypeData();
        chosen.id = 8;
        chosen.car_brand = "宝马";
        chosen.car_series = "3系";
        // The car selector's result is a CarTypeData in the "data" extra. The form shows it as
        // brand and series joined by a dot.
        shadowOf(form).receiveResult(car, Activity.RESULT_OK, new Intent().putExtra("data", chosen));
        assertEquals("宝马.3系", text(form, R.id.order_car_type_tv));
        assertEquals("年份", pick(form, R.id.order_car_year_rl, 1));
        assertEquals("2016款", text(form, R.id.order_car_year_tv));

        click(form.findViewById(R.id.order_confirm_bt));
        // With the paint and car fields filled, the next missing field is the quantity, and still
        // nothing is created.
        assertEquals("请填写数量", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("/v2/grab/create").isEmpty());
    }

    @Test
    public void aCancelledOrderSentAgainUploadsTwoNewPhotosAndSendsTheirAddresses() throws Exception {
        logIn("13800000007", "secret");
        OrdersDetailsActivity details = start(OrdersDetailsActivity.class, new Intent().putExtra("id", 19));
        waitUntil(() -> "重新发单".equals(text(details, R.id.tv_get)));
        click(details.findViewById(R.id.tv_get));
        OrdersSendToningActivity form = start(OrdersSendToningActivity.class, shadowOf(details).getNextStartedActivity());
        // The form opened from cancelled order 19 starts filled with that order's paint colour.
        assertEquals("珍珠白", text(form, R.id.order_paint_color_tv));
        waitUntil(() -> !requests("a=oss_init").isEmpty());
        idle(200);
        click(form.findViewById(R.id.enterpriseAddActionRL));
        Intent select = shadowOf(form).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), select.getComponent().getClassName());
        pickTwoPictures(form, select);
        // The wait is for two PUTs, one for each picked picture.
        waitUntil(() -> server.requests().stream().filter(r -> r.method.equals("PUT")).count() == 2);
        idle(300);

        click(form.findViewById(R.id.order_confirm_bt));
        waitUntil(() -> form.getSupportFragmentManager().findFragmentByTag("pay_dialog") != null);
        String body = requests("/v2/grab/create").get(0).body;
        // The body keeps the order's type, colour and existing image, and each upload's address
        // under the image host is checked on the next lines.
        assertTrue(body, body.contains("\"type\":1") && body.contains("\"lacquer_color\":\"珍珠白\"") && body.contains("http://img.example/1.jpg"));
        server.requests().stream().filter(r -> r.method.equals("PUT")).forEach(put -> assertTrue(body,
                body.contains("http://carlife-img.oss.carlife.example/" + put.path.substring(put.path.indexOf("normal/")))));
    }

    @Test
    public void photosWhoseUploadsAreRefusedAreNotSentAsTheOrdersImages() throws Exception {
        logIn("13800000007", "secret");
        // Every oss_init request is answered with status 0, so storage never becomes usable.
        answer("index-api.php/system/oss_init.json", "{\"status\":0,\"err_msg\":\"存储暂不可用\"}");
        OrdersDetailsActivity details = start(OrdersDetailsActivity.class, new Intent().putExtra("id", 19));
        waitUntil(() -> "重新发单".equals(text(details, R.id.tv_get)));
        click(details.findViewById(R.id.tv_get));
        OrdersSendToningActivity form = start(OrdersSendToningActivity.class, shadowOf(details).getNextStartedActivity());
        waitUntil(() -> !requests("a=oss_init").isEmpty());
        idle(200);
        click(form.findViewById(R.id.enterpriseAddActionRL));
        Intent select = shadowOf(form).getNextStartedActivity();
        pickTwoPictures(form, select);
        // After the pictures are picked, oss_init is requested again; the test waits for the third
        // request before confirming.
        waitUntil(() -> requests("a=oss_init").size() == 3);
        idle(300);

        click(form.findViewById(R.id.order_confirm_bt));
        idle(500);
        // Because the pictures were never uploaded, confirming is refused with "图片未上传完成", and no
        // create request is sent.
        assertEquals("图片未上传完成", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("/v2/grab/create").isEmpty());
    }

    /**
     * Writes a.jpg and b.jpg as 40×30 JPEGs to the form's cache directory and returns both paths
     * as one image-selector result.
     */
    private static void pickTwoPictures(OrdersSendToningActivity form, Intent select) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            File picture = new File(form.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(picture.getAbsolutePath());
        }
        shadowOf(form).receiveResult(select, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", paths));
    }
}
