package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.recruit.Address;
import com.cybenex.carlife.model.recruit.EnterpriseInfoBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Area H1: company info: each missing part refused on create; an edit saved and handed back. */
public class RecruitCreateEnterpriseInfoActivityTest extends StandInTest {

    private static void pick(Activity screen, int row, Intent result) throws Exception {
        click(screen.findViewById(row));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, result);
    }

    @Test
    public void aNewCompanyInfoIsRefusedUntilEveryPartIsThere() throws Exception {
        logIn("13800000007", "secret");
        Intent intent = new Intent(MyApplication.getApplication(), RecruitCreateEnterpriseInfoActivity.class);
        intent.putExtra("enterprise_info_mode_key", RecruitCreateEnterpriseInfoActivity.EnterPriseInfoMode.CREATE);
        intent.putExtra("target_mode_key", 3);
        intent.putExtra("target_clazz_key", RecruitPositionInfoEditActivity.class);
        RecruitCreateEnterpriseInfoActivity screen = start(RecruitCreateEnterpriseInfoActivity.class, intent);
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
        assertTrue(requests("/v2/user/company/update").isEmpty());
    }

    @Test
    public void anEditIsSavedAndHandedBack() throws Exception {
        logIn("13800000007", "secret");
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
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        String body = requests("/v2/user/company/update").get(0).body;
        assertTrue(body, body.contains("\"scale_id\":3") && body.contains("\"title\":\"顺达汽修\"")
                && body.contains("http://passport.oss.example/a.png"));
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("is_update_enterprise_info_key", false));
    }
}
