/*
 * Computes the signature each screen sends with a request, from the same timestamp it sends as a
 * header and the body's JSON text.
 */
package com.dp777.dp777app.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Signs a request: the hex SHA-256 of the timestamp, a '|' and the JSON body. */
public final class RequestSigner {
    private RequestSigner() {
    }

    public static String sign(String timestamp, String body) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((timestamp + "|" + body).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two zero-padded lowercase hex digits, so the result is always
                // 64 characters long; for example, byte 0x0a gives "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not reached in practice.
            throw new IllegalStateException(e);
        }
    }
}
