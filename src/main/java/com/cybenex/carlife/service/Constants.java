/*
 * Integer codes for local notification operations: update, create and push, add, clear all and
 * delete, numbered one to five.
 */
package com.cybenex.carlife.service;

public class Constants {
    public static final int UPDATE_LOCAL_NOTIFICATION = 1;// 更新本地推送通知
    public static final int CREATE_LOCAL_NOTIFICATION = 2;//创建同时并推送本地通知
    public static final int ADD_LOCAL_NOTIFICATION = 3;//添加本地推送通知
    public static final int CLEAR_LOCAL_NOTIFICATION = 4;//清除所有本地推送通知
    public static final int DELETE_LOCAL_NOTIFICATION = 5;//删除本地推送通知
}
