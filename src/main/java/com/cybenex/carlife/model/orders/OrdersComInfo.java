/*
 * Mutable, Serializable company record with a getter and setter per field, so it can be edited and
 * passed whole. contact_tel is a string, which keeps leading zeros and symbols. address nests a
 * recruit Address, which must itself be Serializable for Java serialization of this object to
 * succeed.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.recruit.Address;
import java.io.Serializable;

/**
 * The company of an orders user.
 */
public class OrdersComInfo implements Serializable {
    private String name;
    private String contact_name;
    private String contact_tel;
    private Address address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_tel() {
        return contact_tel;
    }

    public void setContact_tel(String contact_tel) {
        this.contact_tel = contact_tel;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
