/*
 * Plain car type record with public fields only: the ints stay 0 and the strings stay null until
 * assigned.
 */
package com.cybenex.carlife.model.forum;

import com.cybenex.carlife.model.BaseObject;

/**
 * Description: 服务器返回车型号解析用
 */
public class CarTypeData extends BaseObject {
    public int id;
    public int carBrand_id;
    public String car_manufacturer;
    public String car_series;
    public String car_brand;
}
