/*
 * Drives three history managers under Robolectric: push messages, course play progress and forum
 * searches. Each test starts logged in as PHONE, and the managers pick rows by the logged-in
 * phone, as the last test shows by switching it. The builder helpers give each bean rising time
 * strings, so ordering can be checked. Saving the same key again must update its row in place
 * rather than add one, and lists come back with the newest first.
 */
package com.cybenex.carlife.model.db_.data_manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.course.HisCourseBean;
import com.cybenex.carlife.model.course.SearchHis;
import com.cybenex.carlife.model.message.PushMsgData;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The message, course play and forum search histories, kept in the logged-in user's own database.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryManagersTest {

    /**
     * Logged-in phone set before each test and passed to the message query; one message is stored
     * under a different phone to show the filter.
     */
    private static final String PHONE = "13800138000";

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // Runs before every test, so each test begins as PHONE, whatever an earlier test switched
        // the logged-in phone to.
        MyApplication.getApplication().setPhoneNoID(PHONE);
    }

    /**
     * Builds a type-2 message whose order_id (100 + id) and text come from id, so a re-save can be
     * checked field by field: id 1 gives order_id 101 and "订单消息1".
     */
    private static PushMsgData msg(int id, String date, String phone, int isRead) {
        PushMsgData msg = new PushMsgData();
        msg.message_id = id;
        msg.type = 2;
        msg.order_id = 100 + id;
        msg.date = date;
        msg.phone = phone;
        msg.is_read = isRead;
        msg.message = "订单消息" + id;
        return msg;
    }

    @Test
    public void messagesAreSavedUpdatedAndListedNewestFirstForOnePhone() {
        MsgBeanManager msgs = MsgBeanManager.getInstance(context);
        // Message 3 belongs to another phone, and message 1 is saved a second time as read; the
        // phone's list must hold two rows, not four.
        msgs.saveAndUpdateMsg(msg(1, "1493600000000", PHONE, 0));
        msgs.saveAndUpdateMsg(msg(2, "1493700000000", PHONE, 0));
        msgs.saveAndUpdateMsg(msg(3, "1493800000000", "13900139000", 0));
        msgs.saveAndUpdateMsg(msg(1, "1493600000000", PHONE, 1));

        List<PushMsgData> list = msgs.getHisMsgList(0, 10, PHONE);
        assertEquals(2, list.size());
        // Message 2 has the later date, so it comes first. Message 1 appears once, with is_read
        // now 1 and its other fields intact, so the second save updated the row with that
        // message_id.
        assertEquals(2, list.get(0).message_id);
        assertEquals(1, list.get(1).message_id);
        assertEquals(1, list.get(1).is_read);
        assertEquals(101, list.get(1).order_id);
        assertEquals("订单消息1", list.get(1).message);
    }

    /**
     * number holds the lesson and child_his_play_ms the played time in milliseconds; last_time
     * orders the list.
     */
    private static HisCourseBean course(int id, String title, int lesson, int playedMs, String lastTime) {
        HisCourseBean course = new HisCourseBean();
        course.id = id;
        course.title = title;
        course.number = lesson;
        course.child_his_play_ms = playedMs;
        course.last_time = lastTime;
        return course;
    }

    @Test
    public void coursePlayHistoryKeepsOneEntryPerCourseNewestFirst() {
        HisCourseBeanManager courses = HisCourseBeanManager.getInstance(context);
        // Course 10 is saved twice, the second time with a later last_time, lesson 3 and 125000
        // ms; it must end up as one entry, first in the list, carrying the new values.
        courses.saveAndUpdateHisCourse(course(10, "汽车电路基础", 0, 60000, "1493600000000"));
        courses.saveAndUpdateHisCourse(course(11, "钣金修复", 2, 1000, "1493700000000"));
        courses.saveAndUpdateHisCourse(course(10, "汽车电路基础", 3, 125000, "1493800000000"));

        List<HisCourseBean> list = courses.getHisCourseList(0, 10);
        assertEquals(2, list.size());
        assertEquals(10, list.get(0).id);
        assertEquals(11, list.get(1).id);
        // queryHisCourse takes the course id as a string.
        HisCourseBean replayed = courses.queryHisCourse("10");
        assertEquals("汽车电路基础", replayed.title);
        assertEquals(3, replayed.number);
        assertEquals(125000, replayed.child_his_play_ms);
    }

    /**
     * Always TYPE_FORUM; the type-filter test overrides it for one entry.
     */
    private static SearchHis search(String title, String date) {
        SearchHis search = new SearchHis();
        search.setTitle(title);
        search.setType(HisForumSearchDataBeanManager.TYPE_FORUM);
        search.setDate(date);
        return search;
    }

    @Test
    public void forumSearchHistoryKeepsOneEntryPerTextNewestFirst() {
        HisForumSearchDataBeanManager searches = HisForumSearchDataBeanManager.getInstance(context);
        // Repeating "刹车异响" with a later date keeps one entry for that text, moves it ahead of
        // "变速箱顿挫" and replaces its date.
        searches.saveAndUpdateHisSearch(search("刹车异响", "1493600000000"));
        searches.saveAndUpdateHisSearch(search("变速箱顿挫", "1493700000000"));
        searches.saveAndUpdateHisSearch(search("刹车异响", "1493800000000"));

        List<SearchHis> list = searches.getHisForumSearchList(0, 10, HisForumSearchDataBeanManager.TYPE_FORUM);
        assertEquals(2, list.size());
        assertEquals("刹车异响", list.get(0).getTitle());
        assertEquals("1493800000000", list.get(0).getDate());
        assertEquals("变速箱顿挫", list.get(1).getTitle());
    }

    @Test
    public void forumSearchHistoryListsOnlyTheSearchesOfItsOwnType() {
        HisForumSearchDataBeanManager searches = HisForumSearchDataBeanManager.getInstance(context);
        SearchHis main = search("机油保养", "1493900000000");
        main.setType(HisForumSearchDataBeanManager.TYPE_MAIN);
        searches.saveAndUpdateHisSearch(main);
        searches.saveAndUpdateHisSearch(search("空调不制冷", "1493900000001"));

        List<SearchHis> list = searches.getHisForumSearchList(0, 10, HisForumSearchDataBeanManager.TYPE_FORUM);
        assertEquals("空调不制冷", list.get(0).getTitle());
        // Every listed row is checked, not just the first, because only the type filter keeps the
        // TYPE_MAIN search out of this list.
        for (SearchHis his : list) {
            assertEquals(HisForumSearchDataBeanManager.TYPE_FORUM, his.search_type);
        }
    }

    @Test
    public void coursePlayHistoryOfAnotherUserIsNotShownAfterLoggingIn() {
        // Saved while logged in as PHONE; after the phone changes, a fresh getInstance must list
        // nothing, so course history does not carry across users.
        HisCourseBeanManager.getInstance(context).saveAndUpdateHisCourse(course(12, "发动机保养", 1, 30000, "1493900000000"));
        MyApplication.getApplication().setPhoneNoID("13700137001");

        assertEquals(0, HisCourseBeanManager.getInstance(context).getHisCourseList(0, 10).size());
    }
}
