/*
 * Hashes bytes with MD5 and writes each of the 16 digest bytes as two lowercase hex digits.
 */
package com.cybenex.carlife.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Utils {

    /**
     * 32 位小写十六进制 MD5
     */
    public static String MD5EncodeString(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff passes the byte as an int from 0 to 255, e.g. -1 becomes 255 and prints
                // ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new AssertionError(e);
        }
    }
}
