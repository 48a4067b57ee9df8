/*
 * Holds one greeting's id and name as public fields, with a toString that quotes both.
 */
package com.cybenex.carlife.model.recruit;

public class ChatGreetingBean {
    public String id;
    public String name;

    @Override
    public String toString() {
        return "ChatGreetingBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
