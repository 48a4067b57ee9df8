/*
 * One key and value setting with its creation and update times, all kept as strings, so a numeric
 * value like the sample's 2 must be parsed before use.
 */
package com.cybenex.carlife.model;

public class SettingBean {

    /**
     * key : setting_auth
     * value : 2
     */

    public String key;
    public String value;
    public String created_at;
    public String updated_at;

    @Override
    public String toString() {
        return "SettingBean{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                '}';
    }
}
