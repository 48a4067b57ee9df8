/*
 * Tests the company info screen in create and modify modes. pick clicks a row and answers the
 * activity it started with RESULT_OK and the given intent, in place of the name, trade, address,
 * scale and introduction pickers. In create mode each missing part has its own toast, and no
 * update is sent. A full create goes through the map screen, which fails offline and is then
 * answered by hand, uploads two photos, posts to /v2/user/company/update and moves on to the
 * target class from the intent. Modify mode starts from a bean, changes the scale, saves and
 * returns a flag.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.map.ui.SiteMapActivity;
import com.cybenex.carlife.model.recruit.Address;
import com.cybenex.carlife.model.recruit.EnterpriseInfoBean;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Company info: each missing part refused on create; created with the map and a photo, then the target; an edit saved and handed back. */
public class RecruitCreateEnterpriseInfoActivityTest extends StandInTest {

    /**
     * The intent comes from getNextStartedActivity, not the for-result queue, and is passed to
     * receiveResult. This relies on the row's click starting exactly one activity.
     */
    private static void pick(Activity screen, int row, Intent result) throws Exception {
        click(screen.findViewById(row));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, result);
    }

    /** The create screen as the position manager and the talent home's gate start it. */
    private RecruitCreateEnterpriseInfoActivity startCreate() throws Exception {
        // Create mode carries target_mode_key 3 and the target class. The full create test expects
        // that class to be started next in its CREATE position mode.
        logIn("13800000007", "secret");
        Intent intent = new Intent(MyApplication.getApplication(), RecruitCreateEnterpriseInfoActivity.class);
        intent.putExtra("enterprise_info_mode_key", RecruitCreateEnterpriseInfoActivity.EnterPriseInfoMode.CREATE);
        intent.putExtra("target_mode_key", 3);
        intent.putExtra("target_clazz_key", RecruitPositionInfoEditActivity.class);
        return start(RecruitCreateEnterpriseInfoActivity.class, intent);
    }

    @Test
    public void aNewCompanyInfoIsRefusedUntilEveryPartIsThere() throws Exception {
        RecruitCreateEnterpriseInfoActivity screen = startCreate();
        // The checks run in order: first the name, then the address once trade is filled, then the
        // picture once the rest is filled.
        click(screen.findViewById(R.id.enterprise_confirm_bt));
        assertEquals("请填写公司名称", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.enterprise_name_rl, new Intent().putExtra("content", "顺达汽修"));
        pick(screen, R.id.enterprise_trade_rl, new Intent().putExtra("id", 4).putExtra("name", "汽车维修"));
        click(screen.findViewById(R.id.enterprise_confirm_bt));
        assertEquals("请填写公司地址", ShadowToast.getTextOfLatestToast());
        Address address = new Address();
        address.setCity("杭州");
        address.setStreet("文一路1号");
        pick(screen, R.id.enterprise_address_rl, new Intent().putExtra("address_param_key", address));
        pick(screen, R.id.enterprise_scale_rl, new Intent().putExtra("id", 2).putExtra("name", "20-99人"));
        pick(screen, R.id.enterprise_introduce_tv, new Intent().putExtra("content", "专业钣喷"));
        click(screen.findViewById(R.id.enterprise_confirm_bt));
        assertEquals("请选择公司图片", ShadowToast.getTextOfLatestToast());
        // None of the refused confirms may send an update request.
        assertTrue(requests("/v2/user/company/update").isEmpty());
    }

    @Test
    public void aNewCompanyInfoTakesTheMapsAddressAndAnUploadedPhotoThenGoesOnToPostAPosition() throws Exception {
        RecruitCreateEnterpriseInfoActivity screen = startCreate();
        // Waits for oss_init before anything else, so the upload settings are there when the
        // photos are picked later.
        waitUntil(() -> !requests("a=oss_init").isEmpty());
        pick(screen, R.id.enterprise_name_rl, new Intent().putExtra("content", "顺达汽修"));
        pick(screen, R.id.enterprise_trade_rl, new Intent().putExtra("id", 4).putExtra("name", "汽车维修"));
        pick(screen, R.id.enterprise_scale_rl, new Intent().putExtra("id", 2).putExtra("name", "20-99人"));
        pick(screen, R.id.enterprise_introduce_tv, new Intent().putExtra("content", "专业钣喷"));

        // the map, offline here: its reverse geocode fails, so confirming refuses the place and hands nothing back
        click(screen.findViewById(R.id.enterprise_address_rl));
        Intent mapIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The screen asks the map for mode 2.
        assertEquals(2, mapIntent.getIntExtra("mode_param_key", 0));
        SiteMapActivity map = start(SiteMapActivity.class, mapIntent);
        assertEquals("确定", ((TextView) map.findViewById(R.id.tv_bar_right)).getText().toString());
        waitUntil(() -> ShadowToast.showedToast("网络异常"));
        click(map.findViewById(R.id.tv_bar_right));
        assertEquals("位置选取失败", ShadowToast.getTextOfLatestToast());
        assertTrue(map.isFinishing());
        // The failed map's own result code and intent are passed back unchanged. The address must
        // stay empty, as the toast at 619 shows.
        shadowOf(screen).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        click(screen.findViewById(R.id.enterprise_confirm_bt));
        assertEquals("请填写公司地址", ShadowToast.getTextOfLatestToast());
        // the map's answer once a place is found
        Address address = new Address();
        // The address carries xzcode 330106 and coordinates. The saved body must later hold this
        // street and xzcode.
        address.setXzcode(330106);
        address.setCity("杭州市");
        address.setStreet("浙江省杭州市西湖区文一路1号");
        address.setLat(30.28);
        address.setLng(120.12);
        shadowOf(screen).receiveResult(mapIntent, Activity.RESULT_OK, new Intent().putExtra("address_param_key", address));
        assertEquals("浙江省杭州市西湖区文一路1号", ((TextView) screen.findViewById(R.id.enterprise_address_tv)).getText().toString());

        click(screen.findViewById(R.id.enterpriseAddActionRL));
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        // Two pictures in one pick must give two upload toasts before confirming.
        for (String name : new String[] {"shop.jpg", "hall.jpg"}) {
            File picture = new File(screen.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            chosen.add(picture.getAbsolutePath());
        }
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", chosen));
        waitUntil(() -> shadowOf(screen.getApplication()).getShownToasts().stream()
                .filter(toast -> "上传成功".equals(ReflectionHelpers.getField(Shadow.extract(toast), "text"))).count() == 2);

        click(screen.findViewById(R.id.enterprise_confirm_bt));
        waitUntil(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("保存成功"));
        String body = requests("/v2/user/company/update").get(0).body;
        assertTrue(body, body.contains("\"street\":\"浙江省杭州市西湖区文一路1号\"") && body.contains("\"xzcode\":330106"));
        // There must be exactly two PUTs. Each path, from "/passport/" on and prefixed with the
        // image host the test expects, must appear quoted in the body, so only uploaded images are
        // listed.
        List<String> puts = server.requests().stream().filter(r -> r.method.equals("PUT")).map(r -> r.path).collect(Collectors.toList());
        assertEquals(2, puts.size());
        for (String put : puts) {
            assertTrue(body, body.contains("\"http://passport.oss.example" + put.substring(put.lastIndexOf("/passport/")) + "\""));
        }
        // After saving, the create screen starts the target class in position CREATE mode.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecruitPositionInfoEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RecruitPositionInfoEditActivity.PositionInfoMode.CREATE, next.getSerializableExtra("position_info_mode_key"));
    }

    @Test
    public void anEditIsSavedAndHandedBack() throws Exception {
        logIn("13800000007", "secret");
        // The bean already has one image, so modify mode passes the picture check without a new
        // upload. The body must keep the unchanged title and image along with the new scale_id 3.
        EnterpriseInfoBean bean = new Gson().fromJson("{\"id\":21,\"title\":\"顺达汽修\",\"industry_id\":4,\"industry_name\":\"汽车维修\","
                + "\"scale_id\":2,\"scale_name\":\"20-99人\",\"address\":{\"city\":\"杭州\",\"street\":\"文一路1号\"},"
                + "\"description\":\"专业钣喷\",\"images\":[\"http://passport.oss.example/a.png\"]}", EnterpriseInfoBean.class);
        Intent intent = new Intent(MyApplication.getApplication(), RecruitCreateEnterpriseInfoActivity.class);
        intent.putExtra("enterprise_info_mode_key", RecruitCreateEnterpriseInfoActivity.EnterPriseInfoMode.MODIFY);
        intent.putExtra("enterprise_info_bean_key", bean);
        RecruitCreateEnterpriseInfoActivity screen = start(RecruitCreateEnterpriseInfoActivity.class, intent);
        pick(screen, R.id.enterprise_scale_rl, new Intent().putExtra("id", 3).putExtra("name", "100人以上"));
        click(screen.findViewById(R.id.enterprise_confirm_bt));
        waitUntil(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("保存成功"));
        String body = requests("/v2/user/company/update").get(0).body;
        assertTrue(body, body.contains("\"scale_id\":3") && body.contains("\"title\":\"顺达汽修\"")
                && body.contains("http://passport.oss.example/a.png"));
        // The result intent sets is_update_enterprise_info_key to true for the screen that started
        // the edit.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("is_update_enterprise_info_key", false));
    }
}
