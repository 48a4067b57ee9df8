/*
 * Reply carrying a single SettingBean as data, next to the inherited status fields.
 */
package com.cybenex.carlife.model;

public class SettingModule extends BaseObject {

    public SettingBean data;

    @Override
    public String toString() {
        return "SettingModule{" +
                "data=" + data +
                '}';
    }
}
