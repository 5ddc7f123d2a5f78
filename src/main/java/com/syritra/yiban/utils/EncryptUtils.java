/*
 * Hashes a string with MD5 for callers that need a fixed-length hex code of it.
 */
package com.syritra.yiban.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way codes: the MD5 of a text, as 32 lower-case hex digits.
 */
public class EncryptUtils {

    /**
     * A null text is treated as "".
     */
    public static String encrypt(String text) {
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Using UTF-8 makes the result the same on every device, whatever its default charset.
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking turns the signed byte into 0–255 and %02x pads it to two digits, so a
                // byte of -1 gives "ff" and 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must supply MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
