/*
 * Mutable location record: the text parts of an address, an int region code and a
 * latitude/longitude pair. Province and county can be set but have no getters, so they are read
 * back only through toString; the other fields have both a getter and a setter. Both clone and
 * toString cover all seven fields.
 */
package com.cybenex.carlife.model.recruit;

import java.io.Serializable;

/**
 * A located address: province, city, county and street, the region code (xzcode) and the
 * coordinates.
 */
public class Address implements Serializable, Cloneable {
    private String province;
    private String city;
    private String county;
    private String street;
    private int xzcode;
    private double lat;
    private double lng;

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public int getXzcode() {
        return xzcode;
    }

    public void setXzcode(int xzcode) {
        this.xzcode = xzcode;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * Every field is a value or an immutable String, so the field-by-field copy is a full copy.
     */
    @Override
    public Address clone() {
        // Object.clone cannot throw here because this class implements Cloneable, so the catch
        // does not run and the method returns a filled copy.
        Address address = null;
        try {
            address = (Address) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return address;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and a null field prints as the text null, so an
        // unset city appears as city='null'.
        return "Address{" +
                "province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", county='" + county + '\'' +
                ", street='" + street + '\'' +
                ", xzcode=" + xzcode +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }
}
