/*
 * Drives the company-blocking screen through its type-ahead. Typing sends an organization query,
 * tapping a suggestion fills the box, and only a picked name can be blocked. Blocking posts to the
 * blacklist endpoint, the blocked list then shows the company, and its delete icon sends a DELETE.
 * Blacklist requests are checked by index, so the order in which the screen sends them decides
 * which indexes hold.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;

import com.cybenex.carlife.server.BackendStandIn;

import java.net.URLDecoder;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Block a company picked from the type-ahead (a name not picked is refused), then unblock it. */
public class RecruitShieldCompanyActivityTest extends StandInTest {

    /**
     * Measures and lays out the list at 480 by 800 so its first item view exists, then returns
     * that row; if the list holds no item yet, the result is null.
     */
    private static View row(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getLayoutManager().findViewByPosition(0);
    }

    @Test
    public void aSuggestedCompanyIsBlockedAndUnblockedAnUnknownNameIsRefused() throws Exception {
        logIn("13800000007", "secret");
        RecruitShieldCompanyActivity screen = start(RecruitShieldCompanyActivity.class,
                new Intent(MyApplication.getApplication(), RecruitShieldCompanyActivity.class));
        waitUntil(() -> screen.findViewById(R.id.ll_no_shield).getVisibility() == View.VISIBLE);
        // One organization query goes out on opening, before anything is typed, so the typed query
        // is the second.
        waitUntil(() -> requests("a=organization_query").size() == 1);
        idle(200);
        ((EditText) screen.findViewById(R.id.et_shield)).setText("顺");
        waitUntil(() -> requests("a=organization_query").size() == 2);
        idle(200);
        List<BackendStandIn.Recorded> queries = requests("a=organization_query");
        // The query is decoded before matching because the typed character travels URL-encoded;
        // the server's full request log serves as the failure message.
        assertTrue(server.requests().toString(), URLDecoder.decode(queries.get(queries.size() - 1).query, "UTF-8").contains("q=顺"));
        click(screen.findViewById(R.id.tv_complete));
        assertEquals("没有该公司", ShadowToast.getTextOfLatestToast());
        // The single blacklist request is the one made on opening; refusing an unpicked name sends
        // nothing more.
        assertEquals(1, requests("a=organization_blacklist").size());

        click(row((RecyclerView) screen.findViewById(R.id.rv_com)));
        assertEquals("顺达汽修", ((EditText) screen.findViewById(R.id.et_shield)).getText().toString());
        // Registered before the block, so the blacklist responses that follow carry one entry with
        // id 21, which the blocked list then shows.
        answer("index-api.php/user/organization_blacklist.json", "{\"status\":1,\"data\":[{\"id\":21,\"title\":\"顺达汽修\"}]}");
        click(screen.findViewById(R.id.tv_complete));
        RecyclerView blockedList = (RecyclerView) screen.findViewById(R.id.rv_shield);
        waitUntil(() -> blockedList.getAdapter().getItemCount() > 0);
        assertEquals("POST", requests("a=organization_blacklist").get(1).method);
        // The second blacklist request is the block itself, a POST carrying id 21.
        assertTrue(requests("a=organization_blacklist").get(1).query.contains("id=21"));
        assertEquals("屏蔽成功", ShadowToast.getTextOfLatestToast());
        View blocked = row((RecyclerView) screen.findViewById(R.id.rv_shield));
        assertEquals("顺达汽修", ((TextView) blocked.findViewById(R.id.tv_name)).getText().toString());

        click(blocked.findViewById(R.id.iv_delete));
        waitUntil(() -> ShadowToast.showedToast("取消屏蔽成功"));
        // The DELETE is the fourth blacklist request recorded, because another blacklist request
        // comes after the POST and before the delete is tapped.
        assertEquals("DELETE", requests("a=organization_blacklist").get(3).method);
        assertTrue(requests("a=organization_blacklist").get(3).query.contains("id=21"));
        assertEquals("取消屏蔽成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNameTypedOverAPickedCompanyIsRefused() throws Exception {
        logIn("13800000007", "secret");
        RecruitShieldCompanyActivity screen = start(RecruitShieldCompanyActivity.class,
                new Intent(MyApplication.getApplication(), RecruitShieldCompanyActivity.class));
        waitUntil(() -> requests("a=organization_query").size() == 1);
        idle(200);
        EditText name = (EditText) screen.findViewById(R.id.et_shield);
        name.setText("顺");
        waitUntil(() -> requests("a=organization_query").size() == 2);
        idle(200);
        click(row((RecyclerView) screen.findViewById(R.id.rv_com)));
        assertEquals("顺达汽修", name.getText().toString());
        // Overwriting a picked name with one never suggested must still be refused.
        name.setText("顺风汽修");
        idle(300);
        click(screen.findViewById(R.id.tv_complete));
        assertEquals("没有该公司", ShadowToast.getTextOfLatestToast());
        idle(300);
        // Still only the opening request: no POST went out for the typed-over name.
        assertEquals(1, requests("a=organization_blacklist").size());
    }
}
