/*
 * Logs in, sets personal data that says the user has company info, and opens
 * EnterpriseInfoScanActivity. The test checks that the fetched company record fills the screen's
 * text fields. It then checks that the modify button starts RecruitCreateEnterpriseInfoActivity in
 * MODIFY mode, carrying that same record. The info request is asynchronous, so the test waits for
 * the company name before it reads any other field.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.personal.PersonalData;
import com.cybenex.carlife.model.recruit.EnterpriseInfoBean;
import com.google.gson.Gson;

import org.junit.Test;

/** My company info viewed, then on to editing it. */
public class EnterpriseInfoScanActivityTest extends StandInTest {

    /**
     * Returns the current text of the view with this id on the screen as a String; an id that
     * names a view other than a TextView fails with a ClassCastException.
     */
    private static String text(EnterpriseInfoScanActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void myCompanyInfoIsShownAndOpensForEditing() throws Exception {
        logIn("13800000007", "secret");
        // The personal data goes in before the screen starts, so it is in place when the screen
        // opens; has_company_info is 1 here.
        MyApplication.getApplication().setPersonalData(new Gson().fromJson(
                "{\"user_id\":7,\"nickname\":\"周总\",\"has_company_info\":1,\"auth_status\":1}", PersonalData.class));
        EnterpriseInfoScanActivity screen = start(EnterpriseInfoScanActivity.class,
                new Intent(MyApplication.getApplication(), EnterpriseInfoScanActivity.class));
        // Once the name field shows the company name, the info response has been applied, so the
        // fields below can be read without further waiting.
        waitUntil(() -> "顺达汽修".equals(text(screen, R.id.enterpriseNameTV)));
        assertTrue(requests("a=info").get(0).query.contains("token=tok-7"));
        assertEquals("周总", text(screen, R.id.nameTV));
        assertEquals("汽车维修", text(screen, R.id.tradeTV));
        assertEquals("20-99人", text(screen, R.id.scaleTV));
        assertEquals("文一路1号", text(screen, R.id.addressTV));
        assertEquals("专业钣喷", text(screen, R.id.companyIntroduceTV));

        click(screen.findViewById(R.id.modifyBt));
        // getNextStartedActivity removes the intent it returns, so a second call would only see a
        // later start.
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecruitCreateEnterpriseInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(RecruitCreateEnterpriseInfoActivity.EnterPriseInfoMode.MODIFY, edit.getSerializableExtra("enterprise_info_mode_key"));
        assertEquals("顺达汽修", ((EnterpriseInfoBean) edit.getSerializableExtra("enterprise_info_bean_key")).title);
    }
}
