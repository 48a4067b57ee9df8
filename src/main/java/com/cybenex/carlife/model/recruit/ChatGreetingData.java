/*
 * Groups a list of ChatGreetingBean entries with a separate self entry; its toString prints under
 * the label ChatGreetingResult.
 */
package com.cybenex.carlife.model.recruit;

import java.util.List;

public class ChatGreetingData {
    public List<ChatGreetingBean> list;
    public ChatGreetingBean self;

    @Override
    public String toString() {
        return "ChatGreetingResult{" +
                "list=" + list +
                ", self=" + self +
                '}';
    }
}
