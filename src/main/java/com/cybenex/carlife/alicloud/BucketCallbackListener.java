/*
 * Callback receiving an OSS bucket name and endpoint on success.
 */
package com.cybenex.carlife.alicloud;

public interface BucketCallbackListener {

    void onSuccess(String bucket, String endpoint);

}
