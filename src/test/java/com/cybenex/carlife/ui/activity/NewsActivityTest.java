/*
 * Exercises the news list, the article page it opens and the news push settings dialog, for both a
 * guest and a logged-in user. open() starts NewsActivity and waits for the first list request.
 * article() starts CommonWebViewActivity and waits until its WebView has loaded any URL. menu()
 * clicks a row of the more popup by its text. Requests are checked through requests(path), whose
 * entries hold method, query and body, and a path's reply is replaced with answer before a screen
 * starts.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.server.BackendStandIn;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Industry news (categories, list, an article, comment, share, report) and the news push settings. */
public class NewsActivityTest extends StandInTest {

    /**
     * Waiting for the list request and then idling lets the first page be shown before rows are
     * read.
     */
    private NewsActivity open() throws InterruptedException {
        NewsActivity news = start(NewsActivity.class, new Intent());
        waitUntil(() -> !requests("/v2/news/list").isEmpty());
        idle(200);
        return news;
    }

    /**
     * Returns once any URL has loaded, which may be the home page rather than the article.
     */
    private CommonWebViewActivity article(Intent intent) throws InterruptedException {
        CommonWebViewActivity web = start(CommonWebViewActivity.class, intent);
        waitUntil(() -> ((ShadowWebView) shadowOf(web.findViewById(R.id.mWebView))).getLastLoadedUrl() != null);
        return web;
    }

    /** The more menu's row with the given text, clicked. */
    private static void menu(String text) throws ReflectiveOperationException {
        // Takes the newest popup in the app, so the more button must be clicked just before this.
        // The menu rows are the first child of ll_content.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout content = (LinearLayout) popup.getContentView().findViewById(R.id.ll_content);
        RecyclerView items = (RecyclerView) content.getChildAt(0);
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            View item = rowAt(items, i);
            if (text.equals(((TextView) item.findViewById(R.id.tv_title)).getText().toString())) {
                click(item);
                return;
            }
        }
        // Fails the test when no row has that title.
        throw new AssertionError("no " + text);
    }

    @Test
    public void aGuestReadsTheNewsByCategoryAndSharesAnArticle() throws Exception {
        NewsActivity news = open();
        assertEquals("行业资讯", ((TextView) news.findViewById(R.id.tv_bar_title)).getText().toString());
        // The first list asks for page 0 of category 1; tapping the second category, 技术, asks for
        // page 0 of category 2.
        assertTrue(requests("/v2/news/list").get(0).query.contains("page=0&category_id=1"));
        RecyclerView types = (RecyclerView) news.findViewById(R.id.id_recyclerview_horizontal);
        View second = rowAt(types, 1);
        assertEquals("技术", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        click(second.findViewById(R.id.tv_title));
        waitUntil(() -> requests("/v2/news/list").size() == 2);
        assertTrue(requests("/v2/news/list").get(1).query.contains("page=0&category_id=2"));
        // A guest never fetches the push settings.
        assertTrue(requests("/v2/news/subscribe/config").isEmpty());

        View item = rowAt((RecyclerView) news.findViewById(R.id.rv_news), 0);
        assertEquals("新能源车维修", ((TextView) item.findViewById(R.id.tv_news_title)).getText().toString());
        assertEquals("阅读  12", ((TextView) item.findViewById(R.id.tv_count)).getText().toString());
        click(item);
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), open.getComponent().getClassName());
        // The article opens in the common web page, with the news id passed as post_id.
        assertEquals(41, open.getIntExtra("post_id", 0));

        CommonWebViewActivity web = article(open);
        // The home page loads at once; the article's link follows the detail answer.
        waitUntil(() -> "http://news.example/41.html".equals(
                ((ShadowWebView) shadowOf(web.findViewById(R.id.mWebView))).getLastLoadedUrl()));
        assertTrue(requests("/v2/news/detail").get(0).query.contains("id=41"));
        assertEquals("http://news.example/41.html",
                ((ShadowWebView) shadowOf(web.findViewById(R.id.mWebView))).getLastLoadedUrl());

        // 分享 from the more menu: the picker, then WeChat gets the article's link.
        PackageInfo wechat = new PackageInfo();
        // Installing a package named com.tencent.mm makes WeChat available to the share picker;
        // list position 1 is then chosen.
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        click(web.findViewById(R.id.iv_bar_right));
        menu("分享");
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Intent send = shadowOf(web).getNextStartedActivity();
        assertEquals("com.tencent.mm", send.getPackage());
        // The shared text carries a share link that is distinct from the loaded page URL.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://news.example/s/41"));

        // 举报 opens the report screen; a guest's comment goes to login.
        click(web.findViewById(R.id.iv_bar_right));
        menu("举报");
        assertEquals(WorkStateActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // A guest's comment tap toasts and goes to login without posting anything.
        click(web.findViewById(R.id.tv_comment));
        assertEquals("请登录后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(requests("/v2/news/comment").isEmpty());
    }

    @Test
    public void scrollingToTheEndAsksForTheNextPage() throws Exception {
        StringBuilder page = new StringBuilder();
        // Ten items with ids 1 to 10 replace the list reply.
        for (int i = 1; i <= 10; i++) {
            page.append(i == 1 ? "" : ",").append("{\"id\":").append(i).append(",\"title\":\"资讯").append(i).append("\"}");
        }
        answer("v2/news/list.json", "{\"status\":1,\"data\":{\"list\":[" + page + "]}}");
        NewsActivity news = open();
        RecyclerView list = (RecyclerView) news.findViewById(R.id.rv_news);
        rowAt(list, 0);
        // A long fling reaches the end of the list, which asks for page 1 of the same category.
        list.fling(0, 20000);
        waitUntil(() -> requests("/v2/news/list").size() == 2);
        assertTrue(requests("/v2/news/list").get(1).query.contains("page=1&category_id=1"));
    }

    @Test
    public void aUserCommentsOnAnArticle() throws Exception {
        logIn("13800000007", "secret1");
        // The article is opened directly with type_key 2000 and post_id 41, without going through
        // the list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("is_share_key", 0).putExtra("type_key", 2000).putExtra("post_id", 41);
        CommonWebViewActivity web = article(open);
        click(web.findViewById(R.id.tv_comment));
        Intent input = shadowOf(web).getNextStartedActivity();
        TextInputActivity text = start(TextInputActivity.class, input);
        // An empty submit only toasts.
        click(text.findViewById(R.id.tv_complete));
        assertEquals("输入内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) text.findViewById(R.id.et_content)).setText("写得好");
        click(text.findViewById(R.id.tv_complete));
        // The input screen's result is handed back by hand, since Robolectric does not deliver it
        // between started activities.
        shadowOf(web).receiveResult(input, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        waitUntil(() -> ShadowToast.showedToast("评论成功"));
        assertTrue(ShadowToast.showedToast("评论成功"));
        BackendStandIn.Recorded comment = requests("/v2/news/comment").get(0);
        assertEquals("POST", comment.method);
        assertTrue(comment.query.contains("token=tok-7"));
        // The body holds the typed text, URL-encoded, as content, together with post_id 41.
        assertTrue(comment.body, comment.body.contains("content=%E5%86%99%E5%BE%97%E5%A5%BD") && comment.body.contains("post_id=41"));
    }

    @Test
    public void theNewsPushSettingsAreShownOnFirstOpenAndSaved() throws Exception {
        NewsActivity guest = open();
        // A guest's settings button goes to login, and no settings are fetched.
        click(guest.findViewById(R.id.tv_bar_right));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertTrue(requests("/v2/news/subscribe/config").isEmpty());

        logIn("13800000007", "secret1");
        NewsActivity news = start(NewsActivity.class, new Intent());
        // For a logged-in user, the first open fetches the settings and shows the news_push dialog
        // by itself.
        waitUntil(() -> news.getSupportFragmentManager().findFragmentByTag("news_push") != null);
        WarningDialog dialog = (WarningDialog) news.getSupportFragmentManager().findFragmentByTag("news_push");
        // Each settings row is a label followed by a checkbox; row 1 is the 技术 category.
        ViewGroup sets = (ViewGroup) dialog.getView().findViewById(R.id.fl_content);
        ViewGroup rows = (ViewGroup) sets.getChildAt(0);
        CheckBox tech = (CheckBox) ((ViewGroup) rows.getChildAt(1)).getChildAt(1);
        assertEquals("技术", ((TextView) ((ViewGroup) rows.getChildAt(1)).getChildAt(0)).getText().toString());
        tech.setChecked(true);
        click(dialog.getView().findViewById(R.id.btn_warning_commit));
        waitUntil(() -> ShadowToast.showedToast("设置成功"));
        assertTrue(ShadowToast.showedToast("设置成功"));
        // Request 0 was the GET that filled the dialog. Request 1 is the PUT with the choices,
        // where id 2 is selected and no entry has selected 0.
        BackendStandIn.Recorded put = requests("/v2/news/subscribe/config").get(1);
        assertEquals("PUT", put.method);
        assertTrue(put.body, put.body.contains("\"id\":2") && put.body.contains("\"selected\":1") && !put.body.contains("\"selected\":0"));

        // Only the first open asks by itself; the title button asks again.
        NewsActivity again = open();
        assertEquals(2, requests("/v2/news/subscribe/config").size());
        click(again.findViewById(R.id.tv_bar_right));
        // The title button's fetch is the third settings request, and it is a GET.
        waitUntil(() -> requests("/v2/news/subscribe/config").size() == 3);
        assertEquals("GET", requests("/v2/news/subscribe/config").get(2).method);
    }
}
