// Stand-in for the Umeng push SDK (com.umeng.message): one push message, read from its JSON:
// {"body": {"title": …, "text": …, "custom": …}, "extra": {"key": "value", …}}. A missing "body" throws.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String title;
    public String text;
    public String custom;
    public Map<String, String> extra = new HashMap<>();

    /**
     * Only title, text, custom and extra are read, unlike the Umeng SDK's UMessage, which also
     * reads msg_id, after_open and others.
     */
    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title", null);
        text = body.optString("text", null);
        custom = body.optString("custom", null);
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extras.getString(key));
            }
        }
    }
}
