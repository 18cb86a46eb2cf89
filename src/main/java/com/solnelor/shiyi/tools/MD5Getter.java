/*
 * Hashes a string with MD5 and returns the digest as hexadecimal text.
 */
package com.solnelor.shiyi.tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码在发送前取 MD5
 */
public class MD5Getter {

    /**
     * UTF-8 字节的 MD5，32 位小写十六进制
     */
    public static String getMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff reads the byte as unsigned, and %02x keeps leading zeros, so
                // 0x0a becomes "0a" and each byte gives exactly two characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to support both MD5 and UTF-8, so these checked
            // exceptions are wrapped as unchecked ones.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
