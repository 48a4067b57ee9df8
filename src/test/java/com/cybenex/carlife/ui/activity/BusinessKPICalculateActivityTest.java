/*
 * Covers the KPI flow reached from an organisation's KPI button on the company tab: the input
 * form, the calculation request, the result screen, a result item's details list, editing the base
 * data again, and changing the month from the title picker. openForm and openResult both log in,
 * show the tab through HTabCompanyFragmentTest, wait for its single row and tap KPI. Which screen
 * opens depends on the kpi/detail answer in place at that moment: the default answer leads to the
 * form, RESULT to the result screen. Later answers are swapped in with answer(...) just before the
 * request they are meant for.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.ui.fragment.HTabCompanyFragment;
import com.cybenex.carlife.ui.fragment.HTabCompanyFragmentTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The KPI calculator, from an organisation's KPI button. */
public class BusinessKPICalculateActivityTest extends StandInTest {

    /**
     * One result item, per_capita with text 2000, and two base items, income 10000 and staff 5.
     * Each section's layout has one leading child before its items, so the single result item is
     * child 1 and the section counts 2. The two base items make the base section count 3, with
     * income at child 1.
     */
    private static final String RESULT = "{\"status\": 1, \"data\": {\"detail\": {\"result\": {\"list\": [{\"key\": \"per_capita\", "
            + "\"name\": \"人均产值\", \"text\": \"2000\", \"color\": \"#FF00C369\"}]}, \"base\": {\"list\": [{\"key\": \"income\", "
            + "\"name\": \"营业额\", \"text\": \"10000\", \"value\": \"10000\"}, {\"key\": \"staff\", \"name\": \"员工数\", \"text\": \"5\", \"value\": \"5\"}]}}}}";

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Ends on the form screen, with the organisation id 3 carried in the intent the company tab
     * started.
     */
    private BusinessKPICalculateActivity openForm() throws Exception {
        logIn("13800000007", "secret");
        MainActivity main = HTabCompanyFragmentTest.showCompanyTab(new HTabCompanyFragment());
        waitUntil(() -> ((RecyclerView) main.findViewById(R.id.rv_com)).getAdapter().getItemCount() == 1);
        click(HTabCompanyFragmentTest.row(main).findViewById(R.id.tv_kpi));
        waitUntil(() -> !requests("/v2/organization/kpi/detail").isEmpty());
        idle(200);
        // Only the prefix is fixed, because the year, and the month after it, follow the current
        // date.
        assertTrue(requests("/v2/organization/kpi/detail").get(0).query.startsWith("token=tok-7&oid=3&year="));
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(BusinessKPICalculateActivity.class.getName(), form.getComponent().getClassName());
        BusinessKPICalculateActivity activity = start(BusinessKPICalculateActivity.class, form);
        idle(100);
        return activity;
    }

    @Test
    public void theFormIsSentTheResultShownItsDetailsListedAndItsDataEditedAgain() throws Exception {
        BusinessKPICalculateActivity form = openForm();
        LinearLayout fields = (LinearLayout) form.findViewById(R.id.formLayout);
        assertEquals("营业额", text(fields.getChildAt(0), R.id.labelTV));
        // The form has one row per base field, in the order the labels show here: turnover first,
        // staff count second.
        assertEquals("员工数", text(fields.getChildAt(1), R.id.labelTV));
        ((EditText) fields.getChildAt(0).findViewById(R.id.valueET)).setText("10000");
        ((EditText) fields.getChildAt(1).findViewById(R.id.valueET)).setText("5");
        // The result screen that opens after the calculation asks kpi/detail again, so RESULT is
        // answered there before the tap.
        answer("v2/organization/kpi/detail.json", RESULT);
        click(form.findViewById(R.id.tv_complete));
        waitUntil(() -> !requests("/v2/organization/kpi/create").isEmpty());
        idle(200);
        String body = requests("/v2/organization/kpi/create").get(0).body;
        assertTrue(requests("/v2/organization/kpi/create").get(0).query.equals("token=tok-7"));
        // The create body is JSON holding the organisation id and, for each field, its key and the
        // value typed in.
        assertTrue(body, body.contains("\"organization_id\":3") && body.contains("\"key\":\"income\"") && body.contains("\"value\":\"10000\""));
        Intent resultIntent = shadowOf(form).getNextStartedActivity();
        assertEquals(BusinessKPICalculateResultActivity.class.getName(), resultIntent.getComponent().getClassName());

        BusinessKPICalculateResultActivity result = start(BusinessKPICalculateResultActivity.class, resultIntent);
        // Two children means the header plus the one per_capita item have been built from the
        // answer.
        waitUntil(() -> ((LinearLayout) result.findViewById(R.id.resultDataLayout)).getChildCount() == 2);
        View line = ((LinearLayout) result.findViewById(R.id.resultDataLayout)).getChildAt(1);
        assertEquals("人均产值", text(line, R.id.labelTV));
        assertEquals("2000", text(line, R.id.valueTV));
        assertEquals("10000", text(((LinearLayout) result.findViewById(R.id.baseDataLayout)).getChildAt(1), R.id.valueTV));

        // Tapping a result line opens the details list for that item's key.
        click(line);
        Intent detailsIntent = shadowOf(result).getNextStartedActivity();
        BusinessKPIDetailsListActivity details = start(BusinessKPIDetailsListActivity.class, detailsIntent);
        waitUntil(() -> "人均产值明细".equals(text(details.getWindow().getDecorView(), R.id.funLabelTV)));
        // The list is requested by item key, per_capita here, starting from page 0.
        assertTrue(requests("/v2/organization/kpi/list").get(0).query.contains("token=tok-7&oid=3&key=per_capita&page=0"));
        RecyclerView rows = (RecyclerView) details.findViewById(R.id.mRecyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        // A row must be shorter than half the list, so a row that filled the whole list would fail
        // this check.
        assertTrue("a row, not a screen", rowAt(rows, 0).getHeight() < rows.getHeight() / 2);

        // For the current month the bar offers editing of the base data.
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_bar_right).getVisibility());
        click(result.findViewById(R.id.tv_bar_right));
        BusinessKPICalculateActivity edit = start(BusinessKPICalculateActivity.class, shadowOf(result).getNextStartedActivity());
        idle(100);
        assertEquals("修改基础数据", text(edit.getWindow().getDecorView(), R.id.funLabelTV));
        // The edit form is the same activity under another label, filled in with the saved base
        // values, so turnover shows 10000.
        assertEquals("10000", ((EditText) ((LinearLayout) edit.findViewById(R.id.formLayout)).getChildAt(0).findViewById(R.id.valueET)).getText().toString());
    }

    @Test
    public void aRefusedCalculationSaysSoAndAScreenWithoutOrganisationRefusesIt() throws Exception {
        BusinessKPICalculateActivity form = openForm();
        // A status of 0 from create must be reported and keep the form open for another try.
        answer("v2/organization/kpi/create.json", "{\"status\": 0}");
        click(form.findViewById(R.id.tv_complete));
        waitUntil(() -> !requests("/v2/organization/kpi/create").isEmpty());
        idle(200);
        assertTrue(ShadowToast.showedToast("计算失败"));
        assertFalse(form.isFinishing());

        // Started with an empty intent there is no organisation to calculate for, and the screen
        // reports a data error.
        start(BusinessKPICalculateActivity.class, new Intent());
        assertTrue(ShadowToast.showedToast("数据错误"));
    }

    @Test
    public void anEarlierMonthPickedInTheTitleIsRequestedAndShown() throws Exception {
        BusinessKPICalculateResultActivity result = openResult(RESULT);
        assertEquals("2000", text(((LinearLayout) result.findViewById(R.id.resultDataLayout)).getChildAt(1), R.id.valueTV));
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_bar_right).getVisibility());

        // The next month's answer differs only in the result text, so a shown 1500 proves the new
        // answer was used.
        answer("v2/organization/kpi/detail.json", RESULT.replace("2000", "1500"));
        click(result.findViewById(R.id.tv_bar_title));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's wheels have no ids, so the first NumberPicker is found and its parent taken
        // as the row holding both. The row has two wheels, year then month.
        LinearLayout wheels = (LinearLayout) (firstWheel(picker.getWindow().getDecorView())).getParent();
        assertEquals(2, wheels.getChildCount());
        ((NumberPicker) wheels.getChildAt(0)).setValue(2016);
        ((NumberPicker) wheels.getChildAt(1)).setValue(3);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> requests("/v2/organization/kpi/detail").size() == 2);
        idle(200);
        // The picked year and month go into the second detail request as year=2016&month=3.
        assertTrue(requests("/v2/organization/kpi/detail").get(1).query.equals("token=tok-7&oid=3&year=2016&month=3"));
        // The title shows the picked month zero-padded, so month 3 reads 03.
        assertEquals("2016年03月", text(result.getWindow().getDecorView(), R.id.tv_bar_title));
        assertEquals("1500", text(((LinearLayout) result.findViewById(R.id.resultDataLayout)).getChildAt(1), R.id.valueTV));
        // A past month's result offers no editing, so the edit button is hidden.
        assertEquals("no editing of a past month", View.GONE, result.findViewById(R.id.tv_bar_right).getVisibility());
    }

    @Test
    public void aRedDotItemWhoseValueIsAnObjectIsShownWithTheOthers() throws Exception {
        // Adds a second result item after per_capita whose value is an object, not a string, with
        // format 2; it must still be listed.
        BusinessKPICalculateResultActivity result = openResult(RESULT.replace("}]}, \"base\"", "}, {\"key\": \"red_dot\", \"name\": \"小红点\", "
                + "\"text\": \"维保达人\", \"format\": 2, \"value\": {\"name\": \"维保达人\", \"color\": \"#444444\"}}]}, \"base\""));
        LinearLayout rows = (LinearLayout) result.findViewById(R.id.resultDataLayout);
        // Header, per_capita and red_dot make three rows, and the base section keeps its three
        // children.
        waitUntil(() -> rows.getChildCount() == 3);
        assertEquals("小红点", text(rows.getChildAt(2), R.id.labelTV));
        assertEquals(3, ((LinearLayout) result.findViewById(R.id.baseDataLayout)).getChildCount());
    }

    @Test
    public void aMonthWithoutBaseDataShowsNoneOfTheMonthBefore() throws Exception {
        BusinessKPICalculateResultActivity result = openResult(RESULT);
        LinearLayout base = (LinearLayout) result.findViewById(R.id.baseDataLayout);
        assertEquals(3, base.getChildCount());

        // Cutting RESULT just before its base section and closing the detail, data and root braces
        // leaves an answer with a result list only.
        answer("v2/organization/kpi/detail.json", RESULT.substring(0, RESULT.indexOf(", \"base\"")) + "}}}");
        click(result.findViewById(R.id.tv_bar_title));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout wheels = (LinearLayout) (firstWheel(picker.getWindow().getDecorView())).getParent();
        ((NumberPicker) wheels.getChildAt(0)).setValue(2016);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> requests("/v2/organization/kpi/detail").size() == 2);
        idle(200);
        assertEquals(2, ((LinearLayout) result.findViewById(R.id.resultDataLayout)).getChildCount());
        // The base section is emptied entirely, header included, rather than keeping the earlier
        // month's rows.
        assertEquals(0, base.getChildCount());
    }

    /**
     * Same walk as a plain depth-first search; putting the ViewGroup check in the loop condition
     * skips the loop for leaf views.
     */
    private static NumberPicker firstWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = firstWheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private BusinessKPICalculateResultActivity openResult(String answer) throws Exception {
        logIn("13800000007", "secret");
        // The answer is set before the KPI tap so that the tap already sees data and opens the
        // result screen instead of the form.
        answer("v2/organization/kpi/detail.json", answer);
        MainActivity main = HTabCompanyFragmentTest.showCompanyTab(new HTabCompanyFragment());
        waitUntil(() -> ((RecyclerView) main.findViewById(R.id.rv_com)).getAdapter().getItemCount() == 1);
        click(HTabCompanyFragmentTest.row(main).findViewById(R.id.tv_kpi));
        // peek leaves the intent in place so that it can be taken by the start call on the next
        // line.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return start(BusinessKPICalculateResultActivity.class, shadowOf(main).getNextStartedActivity());
    }
}
