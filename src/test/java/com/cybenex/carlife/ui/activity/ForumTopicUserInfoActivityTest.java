package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.mobileim.kit.chat.ChattingActivity;
import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** F9: another user's forum profile, opened from a feed avatar: badges, level, posts, chat and report. */
public class ForumTopicUserInfoActivityTest extends StandInTest {

    private ForumTopicUserInfoActivity open() throws Exception {
        logIn("13800000007", "secret");
        // as ForumMainAdapter opens it from an avatar
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumTopicUserInfoActivity.class).putExtra("id", "8").putExtra("of_id", "0");
        ForumTopicUserInfoActivity profile = start(ForumTopicUserInfoActivity.class, intent);
        waitUntil(() -> !requests("/v2/forum/user?").isEmpty() && !requests("/v2/forum/user/posts").isEmpty());
        idle(1200);
        return profile;
    }

    @Test
    public void theProfileShowsBadgesAndLevelAsksForThePostsAndOpensChatAndReport() throws Exception {
        ForumTopicUserInfoActivity profile = open();
        String query = requests("/v2/forum/user?").get(0).query;
        assertTrue(query, query.contains("token=tok-7") && query.contains("id=8") && query.contains("of_id=0"));
        assertTrue(requests("/v2/forum/user/posts").get(0).query.contains("id=8&of_id=0&page=0"));
        assertEquals("聊吧资料", ((TextView) profile.findViewById(R.id.tv_bar_title)).getText().toString());
        View header = profile.getWindow().getDecorView();
        assertEquals("小张", ((TextView) header.findViewById(R.id.userNameTV)).getText().toString());
        assertEquals("TA的话题", ((TextView) header.findViewById(R.id.topicLabelTV)).getText().toString());
        assertEquals("发动机专家", ((TextView) header.findViewById(R.id.remarkTV)).getText().toString());
        assertEquals("专家", ((TextView) ((ViewGroup) header.findViewById(R.id.forumBadgeLayout)).getChildAt(0)).getText().toString());
        assertEquals("12", ((TextView) header.findViewById(R.id.zanNumTV)).getText().toString());
        assertEquals("12", ((TextView) header.findViewById(R.id.myTopicNumLabel)).getText().toString());

        click(profile.findViewById(R.id.communicationBt));
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());

        click(profile.findViewById(R.id.moreBlackIV));
        Intent report = shadowOf(profile).getNextStartedActivity();
        assertEquals(WorkStateActivity.class.getName(), report.getComponent().getClassName());
    }

    @Test
    public void aUserWithoutAnImAccountCannotBeChattedWith() throws Exception {
        answer("v2/forum/user.json", "{\"status\": 1, \"data\": {\"self\": 0, \"user\": {\"id\": 9, \"nickname\": \"小赵\"}}}");
        ForumTopicUserInfoActivity profile = open();
        click(profile.findViewById(R.id.communicationBt));
        assertEquals("发起聊天失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(profile).getNextStartedActivity());
    }
}
