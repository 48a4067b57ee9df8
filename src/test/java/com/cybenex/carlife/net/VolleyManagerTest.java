/*
 * Sends real Volley requests through VolleyManager to a local BackendStandIn that serves files
 * from the test resources, then checks what the server recorded and what reached the listeners.
 * startServer publishes the server URL through the system property VolleyManager reads, so the
 * example hosts in the request URLs reach it. stopServer clears that property before closing the
 * server. Volley delivers responses on the main looper, so waitForAnswer alternates real sleeps
 * with Robolectric looper idling until a listener has fired.
 */
package com.cybenex.carlife.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.alicloud.OSSInfoResult;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.server.BackendStandIn;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolleyManagerTest {
    private BackendStandIn server;
    /**
     * Written by the listeners and polled by waitForAnswer; a test reuses them for a second
     * request only after resetting answer to null.
     */
    private Object answer;
    private VolleyError error;

    @Before
    public void startServer() throws Exception {
        // Serves the canned answers found under the /net/VolleyManagerTest resource directory.
        server = BackendStandIn.start(new File(getClass().getResource("/net/VolleyManagerTest").toURI()), 0);
        System.setProperty(VolleyManager.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(VolleyManager.SERVER_PROPERTY);
        server.close();
    }

    /**
     * Generic so one helper serves any result class; every listener it makes writes the same
     * answer field.
     */
    private <T> Response.Listener<T> listener() {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                answer = response;
            }
        };
    }

    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            error = volleyError;
        }
    };

    private void waitForAnswer() throws InterruptedException {
        // At most 200 rounds of a 10 ms sleep plus a 50 ms looper idle, so about 2 s of wall time;
        // on timeout it returns silently and leaves the failure to the asserts.
        for (int i = 0; i < 200 && answer == null && error == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void getReachesTheStandInAndTheParsedAnswerReachesTheListener() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("type", "avatar");
        // The URL's own query is kept and the params map is appended after it, as the recorded
        // query m=system&a=oss_init&type=avatar shows.
        BaseVolleyRequest<OSSInfoResult> request = new BaseVolleyRequest<>(
                "https://m.app-service.example/index-api.php?m=system&a=oss_init", errorListener)
                .setListener(this.<OSSInfoResult>listener()).setClazz(OSSInfoResult.class).setParams(params);
        VolleyManager.addToRequestQueue(request, "test");
        waitForAnswer();

        assertNull(error);
        OSSInfoResult result = (OSSInfoResult) answer;
        assertEquals(1, result.status);
        assertEquals("carlife-avatar", result.data.bucket);
        List<BackendStandIn.Recorded> requests = server.requests();
        // Exactly one recorded request means no retry reached the server.
        assertEquals(1, requests.size());
        assertEquals("GET", requests.get(0).method);
        assertEquals("/index-api.php", requests.get(0).path);
        assertEquals("m=system&a=oss_init&type=avatar", requests.get(0).query);
    }

    @Test
    public void postSendsFormParamsOrJsonBody() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("phone", "13800138000");
        // A POST with only params sends them form-encoded in the body.
        VolleyManager.addToRequestQueue(new BaseVolleyRequest<>(Request.Method.POST,
                "https://m.app-backend.example/index-api.php?m=User&a=login2", BaseObject.class,
                this.<BaseObject>listener(), errorListener).setParams(params), "test");
        waitForAnswer();
        assertEquals("密码错误", ((BaseObject) answer).err_msg);
        assertTrue(server.requests().get(0).body.startsWith("phone=13800138000"));

        // Reset so waitForAnswer waits for the second response instead of returning at once on the
        // first.
        answer = null;
        // With setRequestBody the body is exactly that JSON string, and the params map is not
        // added to it.
        VolleyManager.addToRequestQueue(new BaseVolleyRequest<>(Request.Method.PUT,
                "http://m.app.example/v2/app/config/set?token=t", BaseObject.class,
                this.<BaseObject>listener(), errorListener).setParams(params).setRequestBody("{\"push\":1}"), "test");
        waitForAnswer();
        assertEquals("{\"push\":1}", server.requests().get(1).body);
    }

    @Test
    public void aServerErrorReachesTheErrorListener() throws Exception {
        // The server answers this path with 404 and a body naming the path; Volley hands that to
        // the error listener with networkResponse filled in, and the success listener is never
        // called.
        VolleyManager.addToRequestQueue(new BaseVolleyRequest<>(Request.Method.GET,
                "http://m.carapp.example/v2/user/task/list?token=t", BaseObject.class,
                this.<BaseObject>listener(), errorListener), "test");
        waitForAnswer();

        assertNull(answer);
        assertNotNull(error.networkResponse);
        assertEquals(404, error.networkResponse.statusCode);
        assertTrue(new String(error.networkResponse.data).contains("v2/user/task/list"));
    }
}
