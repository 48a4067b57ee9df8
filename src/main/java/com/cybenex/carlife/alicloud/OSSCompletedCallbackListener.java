/*
 * Callback reporting an image path on success, or onParamsNull without arguments.
 */
package com.cybenex.carlife.alicloud;

public interface OSSCompletedCallbackListener {

    void onSuccess(String imgPath);

    void onParamsNull();

}
