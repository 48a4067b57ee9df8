/*
 * Wraps ChatGreetingData as the data field of a BaseObject response, printing it through the
 * nested toString.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

public class ChatGreetingResult extends BaseObject {
    public ChatGreetingData data;

    @Override
    public String toString() {
        return "ChatGreetingResult{" +
                "data=" + data +
                '}';
    }
}
