package com.cybenex.carlife;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 添加微博新浪分享回调Activity
 */
public class WBShareActivity extends WBShareCallBackActivity {}
