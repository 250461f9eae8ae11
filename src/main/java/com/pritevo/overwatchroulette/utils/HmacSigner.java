/*
 * Computes a hex-encoded HMAC-SHA256 of a string. It also launches the background UpdateCheckTask,
 * passing itself as owner and the context as the task's only parameter.
 */
package com.pritevo.overwatchroulette.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {
    private UpdateCheckTask task;

    public HmacSigner() {
    }

    public void startUpdate(Context c) {
        task = new UpdateCheckTask(this);
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of waiting in
        // the serial default queue.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, c);
    }

    // available characters for hex output
    // used instead of String.format("%02x");
    private static final char[] kHexDigits = "0123456789abcdef".toCharArray();

    public static String hmacSha256(String data, String key)
            throws InvalidKeyException, NoSuchAlgorithmException
    {
        // algorithm/hash length - defined by HmacSHA256
        SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA256");
        Mac hmacSHA256 = Mac.getInstance("HmacSHA256");
        hmacSHA256.init(signingKey);

        // Both key and data are turned into bytes with the platform default charset by getBytes();
        // the 32-byte MAC becomes 64 hex characters.
        byte[] hmacData = hmacSHA256.doFinal(data.getBytes());

        // encode the hmacData bytes to a hex string (64 chars long)
        return toHex(hmacData);
    }

    private static String toHex(byte[] bytes) {
        // our output size will be exactly 2x byte-length
        final char[] hexChars = new char[bytes.length * 2];

        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte into the range 0 to 255 before the shifts.
            // For example, byte -1 becomes 255 and is written "ff", and 10 is written "0a", high
            // nibble first.
            int v = bytes[i] & 0xFF;
            hexChars[i * 2] = kHexDigits[v >>> 4];
            hexChars[i * 2 + 1] = kHexDigits[v & 0x0F];
        }
        return new String(hexChars);
    }
}
