/*
 * Describes one postal address with public fields for id, street, receiver, phone, region code and
 * province, city and county names; toString prints every field.
 */
package com.cybenex.carlife.model.personal;

import java.io.Serializable;

public class MyAddressBean implements Serializable {
    public int id;//"id": [ 参数必要 ]
    public String street;//"参数": [ 街道地址 ]
    public String receiver;//"参数": [ 收货人姓名 ]
    public String phone;//"参数": [ 电话 ]
    /**
     * Held as an int, yet toString wraps it in quotes like the text fields, so an unset code
     * prints as xzcode='0'.
     */
    public int xzcode;//"参数": [ 行政区代码 ]
    public String province;//"参数": [ 省 ]
    public String city;//"参数": [ 市 ]
    public String county;//"参数": [ 区 ]
    @Override
    public String toString() {
        return "MyAddressBean{" +
                "id=" + id +
                ", street='" + street + '\'' +
                ", receiver='" + receiver + '\'' +
                ", phone='" + phone + '\'' +
                ", xzcode='" + xzcode + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", county='" + county + '\'' +
                '}';
    }
}
