/*
 * One user entry pairing a numeric id and an ali_id string with a nickname and a real name;
 * toString prints all four, quoting the strings.
 */
package com.cybenex.carlife.model;

public class RealNickNameData {


    /**
     * id : 1
     * ali_id : dev
     * nick_name : 开发
     * real_name : 开发
     */

    public int id;
    public String ali_id;
    public String nick_name;
    public String real_name;

    @Override
    public String toString() {
        return "RealNickNameData{" +
                "id=" + id +
                ", ali_id='" + ali_id + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", real_name='" + real_name + '\'' +
                '}';
    }
}
