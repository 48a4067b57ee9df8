/*
 * Carries a welfare entry's id and name, with public fields, as a serializable and cloneable
 * value.
 */
package com.cybenex.carlife.model.recruit;

import java.io.Serializable;

public class WelfareBean implements Serializable ,Cloneable{
    public int id;
    public String name;

    @Override
    public String toString() {
        return "WelfareBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public WelfareBean clone() {
        WelfareBean bean = null;
        try {
            // Object.clone copies both fields shallowly, so the copy shares the same name String.
            bean = (WelfareBean) super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return bean;
    }
}
