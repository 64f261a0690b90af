package com.mirolio.pda.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class EndeUtil {

    /**
     * A new unique id: 32 hex digits.
     */
    public static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * MD5 of the UTF-8 text as 32 lower-case hex digits.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Mod-10 check digit of a digit string, as for EAN codes: from the right, digits are weighted
     * 3, 1, 3, 1 ...
     */
    public static Integer parityCheck(String digits) {
        int sum = 0;
        for (int i = digits.length() - 1, weight = 3; i >= 0; i--, weight = 4 - weight) {
            sum += Character.digit(digits.charAt(i), 10) * weight;
        }
        return (10 - sum % 10) % 10;
    }
}
