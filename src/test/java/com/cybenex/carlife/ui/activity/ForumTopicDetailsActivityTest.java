/*
 * Drives the topic detail screen, opened either from the feed with a ForumItem or from a push
 * message. The tests check the detail and comment queries and the rows. They cover praise,
 * favourite and best answer, the more menu's order, report and share items, and the answer button.
 * The push-message test also checks that opening the topic marks its notices read and that a voice
 * comment plays and stops. Helpers lay out lists so rows bind, read the last recorded query, find
 * a popup's list, and store notices.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.db_.data_manager.MsgBeanManager;
import com.cybenex.carlife.model.message.PushMsgData;
import com.cybenex.carlife.model.forum.ForumItem;
import com.cybenex.carlife.server.BackendStandIn;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Reading a topic from the feed or a push message: comments, praise, favourite, best answer, voice, order, share and report. */
public class ForumTopicDetailsActivityTest extends StandInTest {

    /**
     * Uses an exact 1000x4000 layout so the header and both comment rows are bound at once.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private ForumTopicDetailsActivity open() throws Exception {
        logIn("13800000007", "secret");
        ForumItem item = new ForumItem();
        item.setId(41);
        item.setTitle("怠速抖动");
        item.setRemark("冷车抖");
        item.setOfid(-1);
        // as the feed opens a topic
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumTopicDetailsActivity.class)
                .putExtra("id", 41).putExtra("data", item).putExtra("ofid", -1);
        ForumTopicDetailsActivity details = start(ForumTopicDetailsActivity.class, intent);
        RecyclerView answers = (RecyclerView) details.findViewById(R.id.rv_answer);
        // Three items are awaited: the topic header at position 0 and two comments.
        waitUntil(() -> answers.getAdapter().getItemCount() == 3 && !requests("/v2/forum/post/detail").isEmpty());
        idle(200);
        return details;
    }

    private String lastQuery(String path) {
        List<BackendStandIn.Recorded> found = requests(path);
        // Returns the query of the latest request on that path, or an empty string when there is
        // none. A following contains() then fails instead of throwing.
        return found.isEmpty() ? "" : found.get(found.size() - 1).query;
    }

    @Test
    public void theTopicShowsItsCommentsAndTakesPraiseFavouriteAndTheBestAnswer() throws Exception {
        ForumTopicDetailsActivity details = open();
        assertTrue(lastQuery("/v2/forum/post/detail").contains("id=41"));
        String comments = lastQuery("/v2/forum/comments");
        // The first comment page is requested with page 0 and order=1.
        assertTrue(comments, comments.contains("posts_id=41") && comments.contains("page=0") && comments.contains("order=1") && comments.contains("token=tok-7"));
        RecyclerView answers = layout((RecyclerView) details.findViewById(R.id.rv_answer));
        assertEquals("怠速抖动", ((TextView) answers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        // The header row hides teaching_video_area_fl for this topic.
        assertEquals(View.GONE, answers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.teaching_video_area_fl).getVisibility());
        View first = answers.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("小张", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("查火花塞", ((TextView) first.findViewById(R.id.tv_answer_content)).getText().toString());

        click(first.findViewById(R.id.tv_like));
        waitUntil(() -> !requests("m=Forum&a=comments_praise").isEmpty());
        idle(200);
        assertTrue(ShadowToast.showedToast("点赞成功"));
        // After the praise request the count on the row reads 5.
        assertEquals("5", ((TextView) first.findViewById(R.id.tv_like)).getText().toString());
        BackendStandIn.Recorded praise = requests("m=Forum&a=comments_praise").get(0);
        // Praise is sent as a POST with the comment id, 301.
        assertTrue(praise.method.equals("POST") && praise.query.contains("id=301"));
        click(first.findViewById(R.id.tv_like));
        // A second tap on the same row only shows the already-praised toast.
        assertEquals("已点过赞哦", ShadowToast.getTextOfLatestToast());

        // The share_bt_layout view toggles the favourite. The first tap sends a POST and the
        // second a DELETE with posts_id=41, and the tv_favorite label follows each one.
        click(details.findViewById(R.id.share_bt_layout));
        waitUntil(() -> "已收藏".equals(((TextView) details.findViewById(R.id.tv_favorite)).getText().toString()));
        assertTrue(ShadowToast.showedToast("收藏成功"));
        click(details.findViewById(R.id.share_bt_layout));
        waitUntil(() -> "收藏".equals(((TextView) details.findViewById(R.id.tv_favorite)).getText().toString()));
        assertTrue(ShadowToast.showedToast("取消收藏成功"));
        List<BackendStandIn.Recorded> favourite = requests("m=Forum&a=posts_favorite");
        assertEquals("POST", favourite.get(0).method);
        assertEquals("DELETE", favourite.get(1).method);
        assertTrue(favourite.get(1).query.contains("posts_id=41"));

        answers.scrollToPosition(2);
        // The row at position 2 is scrolled into view and laid out again, so its holder is bound
        // before tv_select is clicked.
        layout(answers);
        click(answers.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_select));
        idle(100);
        // A confirmation DialogFragment tagged "select_best" asks before the best answer is set.
        DialogFragment confirm = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("select_best");
        View confirmView = confirm.getView() != null ? confirm.getView() : confirm.getDialog().getWindow().getDecorView();
        assertEquals("是否确认选择该楼层为最佳答案？", ((TextView) confirmView.findViewById(R.id.tv_warning_message)).getText().toString());
        click(confirmView.findViewById(R.id.btn_warning_commit));
        waitUntil(() -> ShadowToast.showedToast("设置成功"));
        // The best-answer request carries the chosen comment's id, 302.
        assertTrue(lastQuery("/v2/forum/comments/best").contains("id=302"));
        answers.scrollToPosition(1);
        layout(answers);
        assertEquals(View.VISIBLE, answers.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_best).getVisibility());
        // After setting the best answer, only the row at position 2 shows iv_best.
        assertEquals(View.GONE, answers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_best).getVisibility());
    }

    @Test
    public void theMoreMenuTurnsTheOrderAndOpensTheReport() throws Exception {
        ForumTopicDetailsActivity details = open();
        // The more menu opens as a popup list. Item 0 flips the comment order and reloads from
        // page 0 with order=0, and the item's label changes accordingly.
        click(details.findViewById(R.id.iv_bar_right));
        RecyclerView menu = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        layout(menu);
        assertEquals("倒序", ((TextView) menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        click(menu.findViewHolderForAdapterPosition(0).itemView);
        waitUntil(() -> lastQuery("/v2/forum/comments").contains("order=0"));
        assertTrue(lastQuery("/v2/forum/comments").contains("page=0"));

        click(details.findViewById(R.id.iv_bar_right));
        menu = layout(findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));
        assertEquals("正序", ((TextView) menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        // Item 2 opens WorkStateActivity with the REPORT request type.
        click(menu.findViewHolderForAdapterPosition(2).itemView);
        Intent report = shadowOf(details).getNextStartedActivity();
        assertEquals(WorkStateActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(WorkStateActivity.RequestType.REPORT, report.getSerializableExtra("request_type"));

        click(details.findViewById(R.id.tv_answer));
        // The answer button starts ForumAddAnswerActivity for a result with the topic id, 41.
        Intent answer = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(ForumAddAnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(41, answer.getIntExtra("id", 0));
    }

    /**
     * Searches the view tree depth first and returns the first RecyclerView found, or null.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Stores a type 1 push notice for a topic. Its date is a fixed base plus the id, so each
     * notice gets a distinct, ordered time. The phone matches the logged-in account, which is the
     * key getHisMsgList reads by.
     */
    private static PushMsgData notice(int id, int posts) {
        PushMsgData data = new PushMsgData();
        data.message_id = id;
        data.type = 1;
        data.posts_id = posts;
        data.date = String.valueOf(1700000000000L + id);
        data.phone = "13800000007";
        MsgBeanManager.getInstance(MyApplication.getApplication()).saveAndUpdateMsg(data);
        return data;
    }

    @Test
    public void aPushMessageOpensItsTopicMarksItsNoticesReadPlaysAVoiceCommentAndShares() throws Exception {
        // This test replaces the responses: one comment with a type 2 voice resource whose attr1
        // is "5", and a detail that carries a share_config.
        answer("v2/forum/comments.json", "{\"status\": 1, \"data\": {\"list\": [{\"id\": 301, \"index\": 1, \"content\": \"听声音\", \"user\": {\"id\": 8, \"nickname\": \"小张\"},"
                + " \"resources\": [{\"type\": 2, \"url\": \"http://voice.example/301.amr\", \"attr1\": \"5\"}]}]}}");
        answer("v2/forum/post/detail.json", "{\"status\": 1, \"data\": {\"id\": 41, \"title\": \"怠速抖动\", \"share_config\": {\"link\": \"http://share.example/41\","
                + " \"app_title\": \"怠速抖动\", \"app_desc\": \"冷车抖\"}}}");
        logIn("13800000007", "secret");
        // The message store is cleared before the three notices are saved, so the read check sees
        // only them.
        forgetMessageDatabase();
        // Two notices point at topic 41 and one at 42. Only the message itself is passed to the
        // activity.
        PushMsgData message = notice(1, 41);
        notice(2, 41);
        notice(3, 42);
        // as SysMsgAdapter and MyPushIntentService open a topic's notice
        ForumTopicDetailsActivity details = start(ForumTopicDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForumTopicDetailsActivity.class).putExtra("message", message));
        RecyclerView answers = (RecyclerView) details.findViewById(R.id.rv_answer);
        // Two items are awaited: the header and the single voice comment.
        waitUntil(() -> answers.getAdapter().getItemCount() == 2 && !requests("/v2/forum/post/detail").isEmpty());
        idle(200);
        assertTrue(lastQuery("/v2/forum/post/detail").contains("id=41"));
        assertTrue(lastQuery("/v2/forum/comments").contains("posts_id=41"));
        for (PushMsgData stored : MsgBeanManager.getInstance(details).getHisMsgList(0, Integer.MAX_VALUE, "13800000007")) {
            // Opening the topic marks read only the notices for its posts_id: ids 1 and 2 become
            // read, and 3 stays unread.
            assertEquals("notice " + stored.message_id, stored.posts_id == 41 ? 1 : 0, stored.getIs_read());
        }

        // Registers a 5000 ms duration for the voice URL so the player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(details, Uri.parse("http://voice.example/301.amr")), new ShadowMediaPlayer.MediaInfo(5000, 0));
        TextView voice = (TextView) layout(answers).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_voice);
        assertEquals("5", voice.getText().toString());
        click(voice);
        assertTrue(details.player.isPlaying());
        click(voice);
        // A second tap stops playback and clears the player field.
        assertEquals(null, details.player);

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package is installed so that the share dialog offers it. Its list item 1 is then the
        // target used.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        click(details.findViewById(R.id.iv_bar_right));
        RecyclerView menu = layout(findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));
        assertEquals("分享", ((TextView) menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText().toString());
        click(menu.findViewHolderForAdapterPosition(1).itemView);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Intent send = shadowOf(details).getNextStartedActivity();
        assertEquals("com.tencent.mm", send.getPackage());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The sent text holds the title, the description and the share link with ?uid=7 appended.
        assertTrue(text, text.contains("怠速抖动") && text.contains("冷车抖") && text.contains("http://share.example/41?uid=7"));
    }
}
