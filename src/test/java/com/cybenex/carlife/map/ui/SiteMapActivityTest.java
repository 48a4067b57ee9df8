/*
 * Starts SiteMapActivity with the extras the app passes, an Address, a title and a mode number,
 * and checks what each mode shows. In mode 1 the map centres on the address and offers no search,
 * no locate button and no confirm action. In mode 2 there is a search box, and its tip and POI
 * searches find no network here, so they end in the 网络异常 toast with no list shown. A
 * reverse-geocode result without an area code is shown on screen but refused when the user
 * confirms.
 */
package com.cybenex.carlife.map.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.recruit.Address;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The map shows a company's place; choosing a place searches by input tips and POIs (offline here). */
public class SiteMapActivityTest extends StandInTest {

    /**
     * A fixed address at 30.28, 120.12; the first test expects the camera on exactly this point,
     * within 0.001.
     */
    private static Address place() {
        Address address = new Address();
        address.setCity("杭州市");
        address.setStreet("浙江省杭州市西湖区文一路1号");
        address.setXzcode(330106);
        address.setLat(30.28);
        address.setLng(120.12);
        return address;
    }

    @Test
    public void aCompanysPlaceIsShownWithoutSearchOrChoice() throws Exception {
        // as the order details' 位置 row starts it
        Intent intent = new Intent(MyApplication.getApplication(), SiteMapActivity.class);
        intent.putExtra("address_param_key", place());
        intent.putExtra("title_param_key", "位置详情");
        intent.putExtra("mode_param_key", 1);
        SiteMapActivity map = start(SiteMapActivity.class, intent);
        // Lets the looper run the queued map work before the camera position is read.
        idle(500);
        assertEquals(30.28, map.aMap.getCameraPosition().target.latitude, 0.001);
        assertEquals(120.12, map.aMap.getCameraPosition().target.longitude, 0.001);
        assertEquals("位置详情", ((TextView) map.findViewById(R.id.tv_bar_title)).getText().toString());
        assertEquals(View.GONE, map.findViewById(R.id.searchET).getVisibility());
        assertFalse(map.findViewById(R.id.locationBtIV).isEnabled());
        // In this mode the right bar button neither closes the page nor shows a toast.
        click(map.findViewById(R.id.tv_bar_right));
        assertFalse(map.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void choosingAPlaceSearchesTipsAndPoisAndOfflineNothingIsListed() throws Exception {
        // as the company info's address row starts it when an address is set
        Intent intent = new Intent(MyApplication.getApplication(), SiteMapActivity.class);
        intent.putExtra("address_param_key", place());
        intent.putExtra("title_param_key", "位置选择");
        intent.putExtra("mode_param_key", 2);
        SiteMapActivity map = start(SiteMapActivity.class, intent);
        assertEquals("确定", ((TextView) map.findViewById(R.id.tv_bar_right)).getText().toString());
        AutoCompleteTextView search = (AutoCompleteTextView) map.findViewById(R.id.searchET);
        // The toast count keeps growing through the whole test, so each wait compares against the
        // count taken just before the action.
        int before = ShadowToast.shownToastCount();
        search.setText("汽修");
        waitUntil(() -> ShadowToast.shownToastCount() > before);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        // With no tips the adapter stays null; it is not replaced by an empty one.
        assertNull(search.getAdapter());
        int tipped = ShadowToast.shownToastCount();
        // onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> ShadowToast.shownToastCount() > tipped);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, map.findViewById(R.id.searchResultRecyclerView).getVisibility());
        assertTrue(search.isShown());
    }

    @Test
    public void aPlaceWithoutAnAreaCodeIsShownAndNotTaken() throws Exception {
        Intent intent = new Intent(MyApplication.getApplication(), SiteMapActivity.class);
        intent.putExtra("address_param_key", place());
        intent.putExtra("title_param_key", "位置选择");
        intent.putExtra("mode_param_key", 2);
        SiteMapActivity map = start(SiteMapActivity.class, intent);
        // the reverse geocode of a point outside the country answers with a blank area code
        RegeocodeAddress abroad = new RegeocodeAddress();
        abroad.setAdCode("");
        abroad.setFormatAddress("Tokyo");
        // The handler is called directly with a success code and no geocoder is involved; the
        // query passed is null, so the handler must work without it.
        map.onRegeocodeSearched(new RegeocodeResult(null, abroad), AMapException.CODE_AMAP_SUCCESS);
        assertEquals("Tokyo", ((TextView) map.findViewById(R.id.addressLabelTV)).getText().toString());
        // Confirming with a blank area code keeps the address text on screen but refuses the
        // choice with a toast.
        click(map.findViewById(R.id.tv_bar_right));
        assertEquals("位置选取失败", ShadowToast.getTextOfLatestToast());
    }
}
