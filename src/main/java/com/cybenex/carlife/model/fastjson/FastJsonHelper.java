/*
 * Thin static wrappers over fastjson's JSON class; deserialize maps the JSON text onto the given
 * class.
 */
package com.cybenex.carlife.model.fastjson;

import com.alibaba.fastjson.JSON;

/**
 * 基于 fastjson 的序列化与反序列化
 */
public class FastJsonHelper {

    public static String serialize(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T deserialize(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
