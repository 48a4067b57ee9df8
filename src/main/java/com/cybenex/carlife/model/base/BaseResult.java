package com.cybenex.carlife.model.base;

import java.io.Serializable;

/**
 * 基础Api调用返回结果 json
 */
public class BaseResult implements Serializable {
}
