/*
 * A query reaches its wire form by encrypt followed by bytesToHex.
 */
package com.torlabex.master.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the tracking query as the tracking server expects it: AES/CBC/PKCS5Padding with the
 * key and IV below, sent as lower-case hex.
 */
public class StringEncryptor {

    /**
     * Each is 16 ASCII bytes, so the key selects AES-128 and the IV matches the 16-byte block.
     */
    private static final byte[] KEY = "k3Rs8vQz1mT6wYp2".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "e7Nd4hLc9aX0uGb5".getBytes(StandardCharsets.US_ASCII);

    public byte[] encrypt(String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        // Padding always adds 1 to 16 bytes to complete a block: a 13-byte waybill gives 16 bytes,
        // and a 16-byte one gives 32, which is 64 hex characters.
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The high nibble comes first; the 0xf mask drops sign extension, so byte -1 gives ff,
            // and forDigit gives lower-case letters.
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
