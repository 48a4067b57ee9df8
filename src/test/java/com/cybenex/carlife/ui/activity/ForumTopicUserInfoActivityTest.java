/*
 * Drives the forum profile screen under Robolectric and checks it through the requests that
 * StandInTest records and the views it fills. open() logs in, starts the activity with the same id
 * and of_id extras the feed uses, then waits until both the profile request and the posts request
 * have been recorded. replaceOrPick steps through the action sheet and answers the image selector
 * with JPEG files it writes first. lastAlbumSent reads back the album upload that follows. The
 * album test runs these steps in a fixed order, and each expected request count builds on the one
 * before.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.mobileim.kit.chat.ChattingActivity;
import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.server.BackendStandIn;

import io.github.lijunguan.imgselector.ImageSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A forum user's profile, opened from a feed avatar: badges, level, posts, chat and report; my own avatar and album. */
public class ForumTopicUserInfoActivityTest extends StandInTest {

    private ForumTopicUserInfoActivity open() throws Exception {
        // The first test expects token=tok-7 in the profile query, and that token comes from this
        // login, so logging in must happen before the activity starts.
        logIn("13800000007", "secret");
        // as ForumMainAdapter opens it from an avatar
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumTopicUserInfoActivity.class).putExtra("id", "8").putExtra("of_id", "0");
        ForumTopicUserInfoActivity profile = start(ForumTopicUserInfoActivity.class, intent);
        // The screen sends the profile request and the posts request separately, so the wait
        // covers both. Waiting for only one would let a later get(0) on the other list throw.
        waitUntil(() -> !requests("/v2/forum/user?").isEmpty() && !requests("/v2/forum/user/posts").isEmpty());
        // The fixed idle lets the answers reach the header and list views before the tests read
        // their texts.
        idle(1200);
        return profile;
    }

    @Test
    public void theProfileShowsBadgesAndLevelAsksForThePostsAndOpensChatAndReport() throws Exception {
        ForumTopicUserInfoActivity profile = open();
        String query = requests("/v2/forum/user?").get(0).query;
        // Passing the query as the message makes a failed check print what was actually sent.
        assertTrue(query, query.contains("token=tok-7") && query.contains("id=8") && query.contains("of_id=0"));
        // The posts request asks for the same user and for page 0, the first page.
        assertTrue(requests("/v2/forum/user/posts").get(0).query.contains("id=8&of_id=0&page=0"));
        assertEquals("聊吧资料", ((TextView) profile.findViewById(R.id.tv_bar_title)).getText().toString());
        View header = profile.getWindow().getDecorView();
        assertEquals("小张", ((TextView) header.findViewById(R.id.userNameTV)).getText().toString());
        assertEquals("TA的话题", ((TextView) header.findViewById(R.id.topicLabelTV)).getText().toString());
        assertEquals("发动机专家", ((TextView) header.findViewById(R.id.remarkTV)).getText().toString());
        // The badge text is read from the first child of forumBadgeLayout, so this check depends
        // on badges being TextViews added in order.
        assertEquals("专家", ((TextView) ((ViewGroup) header.findViewById(R.id.forumBadgeLayout)).getChildAt(0)).getText().toString());
        assertEquals("12", ((TextView) header.findViewById(R.id.zanNumTV)).getText().toString());
        // Under the default answer, the likes count and the topic count both show 12.
        assertEquals("12", ((TextView) header.findViewById(R.id.myTopicNumLabel)).getText().toString());
        // Row 1 is checked because position 0 of the list holds the header.
        assertTrue("the topic row shows under the header", rowAt((RecyclerView) profile.findViewById(R.id.topicRecyclerView), 1) != null);

        click(profile.findViewById(R.id.communicationBt));
        // getNextStartedActivity removes the intent it returns, so the report click below sees
        // only its own launch.
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());

        click(profile.findViewById(R.id.moreBlackIV));
        Intent report = shadowOf(profile).getNextStartedActivity();
        assertEquals(WorkStateActivity.class.getName(), report.getComponent().getClassName());
    }

    @Test
    public void aUserWithoutAnImAccountCannotBeChattedWith() throws Exception {
        // This answer replaces the default profile for this test. Its user carries only an id and
        // a nickname, so there is no IM account to chat with.
        answer("v2/forum/user.json", "{\"status\": 1, \"data\": {\"self\": 0, \"user\": {\"id\": 9, \"nickname\": \"小赵\"}}}");
        ForumTopicUserInfoActivity profile = open();
        click(profile.findViewById(R.id.communicationBt));
        assertEquals("发起聊天失败", ShadowToast.getTextOfLatestToast());
        // A null here shows that the failed chat started no activity.
        assertEquals(null, shadowOf(profile).getNextStartedActivity());
    }

    /** Picks the action sheet's button with that title, then new pictures in the image selector it opens. */
    private static void replaceOrPick(ForumTopicUserInfoActivity profile, String button, String... names) throws Exception {
        // The short idle lets the action sheet fragment attach before it is looked up by its
        // "actionSheet" tag.
        idle(100);
        // A null button skips the sheet. The add button uses this path because it opens the
        // selector directly.
        if (button != null) {
            Fragment sheet = profile.getSupportFragmentManager().findFragmentByTag("actionSheet");
            List<View> found = new ArrayList<>();
            // findViewsWithText takes an ArrayList<View>, so the list is cast through List<?>.
            sheet.getView().findViewsWithText((ArrayList<View>) (List<?>) found, button, View.FIND_VIEWS_WITH_TEXT);
            click(found.get(0));
        }
        // The ForResult variant keeps the request code, so receiveResult below goes back to the
        // handler that asked.
        Intent select = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), select.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File picture = new File(profile.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // A small real 40×30 JPEG is written so the screen gets a decodable file at each
                // path. Its pixels do not matter.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(picture.getAbsolutePath());
        }
        // The paths go back under "selected_result" with RESULT_OK, as the selector returns them.
        shadowOf(profile).receiveResult(select, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", paths));
    }

    private String lastAlbumSent(int count) throws Exception {
        // Waiting for at least count requests, then asserting exactly count, means an extra upload
        // fails the test instead of being missed.
        waitUntil(() -> requests("/v2/forum/user/images-multi").size() >= count);
        List<BackendStandIn.Recorded> sent = requests("/v2/forum/user/images-multi");
        assertEquals(count, sent.size());
        // Only the newest PUT is returned. The checks below read each one as the full album list
        // after the latest change.
        assertEquals("PUT", sent.get(count - 1).method);
        return sent.get(count - 1).body;
    }

    @Test
    public void myAvatarIsReplacedAndMyAlbumPicturesAddedReplacedAndDeletedThroughOss() throws Exception {
        // With self set to 1 the screen shows the owner's layout (title "我的聊吧"). The user has an
        // avatar and one album picture.
        answer("v2/forum/user.json", "{\"status\": 1, \"data\": {\"self\": 1, \"user\": {\"id\": 7, \"nickname\": \"我\", \"avatar\": \"http://img.example/a.jpg\","
                + " \"forum_detail\": {\"forum_images\": [\"http://img.example/p1.jpg\"]}}}}");
        ForumTopicUserInfoActivity profile = open();
        View header = profile.getWindow().getDecorView();
        TextView label = (TextView) header.findViewById(R.id.galleryLabelTV);
        ViewGroup gallery = (ViewGroup) header.findViewById(R.id.galleryLayout);
        // The count is 2 because the avatar at child 0 and p1 both count. Adding two pictures
        // later gives 4/8, and deleting one gives 3/8.
        assertEquals("我的相册 (2/8)", label.getText().toString());
        assertEquals("我的聊吧", ((TextView) profile.findViewById(R.id.tv_bar_title)).getText().toString());

        // The shown view is kept so the wait below can tell when child 0 has been swapped for the
        // new avatar.
        View shown = gallery.getChildAt(0);
        click(shown);
        replaceOrPick(profile, "替换", "face.jpg");
        waitUntil(() -> requests("m=User&a=info").size() > 0 && gallery.getChildAt(0) != shown);
        // The body is a URL-encoded form, so it is decoded before matching.
        String avatar = URLDecoder.decode(requests("m=User&a=info").get(0).body, "UTF-8");
        assertEquals("POST", requests("m=User&a=info").get(0).method);
        // The avatar now points under the passport upload prefix, so the picture was uploaded
        // before the profile update was posted.
        assertTrue(avatar, avatar.contains("token=tok-7") && avatar.contains("avatar=http://carlife-avatar.oss.example/passport/"));

        click(header.findViewById(R.id.addIV));
        replaceOrPick(profile, null, "new.jpg", "new2.jpg");
        String added = lastAlbumSent(1);
        // Splitting on the upload prefix gives 3 parts when it occurs twice: both new pictures are
        // listed, and p1 is kept.
        assertTrue(added, added.contains("http://img.example/p1.jpg") && added.split("http://carlife-avatar.oss.example/passport/").length == 3);
        // The four children are the avatar, p1 and the two new pictures.
        assertEquals(4, gallery.getChildCount());
        waitUntil(() -> "我的相册 (4/8)".equals(label.getText().toString()));

        // Child 1 is p1, so replacing it has to drop p1 from the next upload.
        click(gallery.getChildAt(1));
        replaceOrPick(profile, "替换", "other.jpg");
        String replaced = lastAlbumSent(2);
        // Three /passport/ URLs split into 4 parts: the two added pictures plus the one that
        // replaced p1.
        assertTrue(replaced, !replaced.contains("p1.jpg") && replaced.split("/passport/").length == 4);

        // Child 2 is the first added picture. Deleting it goes through the sheet's "删除" button
        // instead of the selector.
        click(gallery.getChildAt(2));
        idle(100);
        Fragment sheet = profile.getSupportFragmentManager().findFragmentByTag("actionSheet");
        List<View> delete = new ArrayList<>();
        sheet.getView().findViewsWithText((ArrayList<View>) (List<?>) delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        click(delete.get(0));
        String left = lastAlbumSent(3);
        assertEquals(3, gallery.getChildCount());
        assertEquals("我的相册 (3/8)", label.getText().toString());
        // After the delete, two /passport/ URLs remain (3 parts). The first one, from "http" up to
        // ".jpg", must also appear in the previous upload.
        assertTrue(left, left.split("/passport/").length == 3 && replaced.contains(left.substring(left.indexOf("http"), left.indexOf(".jpg"))));
        // There are four picture PUTs: the avatar, two album additions and one replacement. The
        // delete uploads no picture.
        assertEquals(4, server.requests().stream().filter(r -> r.method.equals("PUT") && r.path.contains("/passport/")).count());
    }
}
