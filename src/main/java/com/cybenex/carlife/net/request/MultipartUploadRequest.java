/*
 * Declares an empty public request class with no fields, constructors or methods.
 */
package com.cybenex.carlife.net.request;

public class MultipartUploadRequest {
}
