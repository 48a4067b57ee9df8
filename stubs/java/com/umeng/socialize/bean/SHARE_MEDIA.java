// Stand-in for the Umeng share SDK (com.umeng.socialize): the platforms a share goes to.
package com.umeng.socialize.bean;

/**
 * Only five platforms, unlike Umeng's SHARE_MEDIA, which lists many more.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
