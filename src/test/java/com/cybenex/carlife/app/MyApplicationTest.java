/*
 * Checks that login fields set on the running application are stored in shared preferences and
 * read back by a second MyApplication instance. It also checks that logout clears the token, IM
 * user id and mode, but keeps the phone number.
 */
package com.cybenex.carlife.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.cybenex.carlife.utils.DataSharedPerferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void keepsTheLoginAcrossAStartAndClearsItOnLogout() {
        MyApplication app = MyApplication.getApplication();
        assertSame(RuntimeEnvironment.getApplication(), app);
        app.setToken("tok-1");
        app.setUserId("42");
        app.setPhoneNoID("13800138000");
        app.setmIMUserId("im-42");
        app.setAppMode(2);

        assertEquals("tok-1", DataSharedPerferences.getString("token", null));
        assertEquals("im-42", DataSharedPerferences.getString("ali_user_id", null));
        // A second instance built directly, not by Robolectric, stands for the app after a
        // restart; it gets the values only from what the first instance stored.
        MyApplication next = new MyApplication();
        assertEquals("tok-1", next.getToken());
        assertEquals("42", next.getUserId_2());
        assertEquals("im-42", next.getmIMUserId());
        assertEquals(2, next.getAppMode());

        app.logout();
        assertEquals("", app.getToken());
        assertEquals("", DataSharedPerferences.getString("token", null));
        assertEquals("", next.getmIMUserId());
        // After logout the values read as empty strings and -1, not null, while the phone number
        // set before is still there.
        assertEquals(-1, next.getAppMode());
        assertEquals("13800138000", next.getPhoneNoID());
    }
}
