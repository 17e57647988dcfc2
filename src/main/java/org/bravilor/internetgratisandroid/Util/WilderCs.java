/*
 * Checks and decrypts the server's encrypted list answers. CipherTextIvMac splits the text into
 * its three decoded byte parts, and SecretKeys holds the AES key and the HMAC key apart.
 * decryptString verifies the HMAC first and only then decrypts, so a changed iv or cipher text
 * fails before any decryption is tried.
 */
package org.bravilor.internetgratisandroid.Util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server's list answers: "base64(iv):base64(mac):base64(cipher text)", AES/CBC/PKCS5Padding,
 * with an HmacSHA256 over iv and cipher text.
 */
public class WilderCs {

    private static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String HMAC_ALGORITHM = "HmacSHA256";

    public static String decryptString(CipherTextIvMac civ, SecretKeys secretKeys)
            throws UnsupportedEncodingException, GeneralSecurityException {
        Mac mac = Mac.getInstance(HMAC_ALGORITHM);
        mac.init(secretKeys.integrityKey);
        // The HMAC is fed the iv and then the cipher text, so the server's tag must cover them in
        // that order.
        mac.update(civ.iv);
        // MessageDigest.isEqual compares in constant time.
        if (!MessageDigest.isEqual(mac.doFinal(civ.cipherText), civ.mac)) {
            // Thrown as GeneralSecurityException, the same type the cipher steps throw, so a bad
            // tag and a bad key reach the caller the same way.
            throw new GeneralSecurityException("The MAC does not match the cipher text");
        }
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKeys.confidentialityKey, new IvParameterSpec(civ.iv));
        // doFinal strips the PKCS5 padding; a wrong key usually shows up here as
        // BadPaddingException, a GeneralSecurityException.
        return new String(cipher.doFinal(civ.cipherText), "UTF-8");
    }

    /**
     * decryptString reads these private fields directly, which the nesting allows; outside
     * WilderCs there is no getter for them.
     */
    public static class SecretKeys {
        private final SecretKeySpec confidentialityKey;
        private final SecretKeySpec integrityKey;

        public SecretKeys(SecretKeySpec confidentialityKey, SecretKeySpec integrityKey) {
            this.confidentialityKey = confidentialityKey;
            this.integrityKey = integrityKey;
        }
    }

    public static class CipherTextIvMac {
        private final byte[] iv;
        private final byte[] mac;
        private final byte[] cipherText;

        /**
         * Throws IllegalArgumentException for a text that is not three Base64 parts.
         */
        public CipherTextIvMac(String base64IvAndCiphertext) {
            // split drops trailing empty parts, so "a:b:" gives two parts and is rejected, and a
            // fourth colon-separated part is rejected too.
            String[] civArray = base64IvAndCiphertext.split(":");
            if (civArray.length != 3) {
                throw new IllegalArgumentException("Cannot parse iv:mac:ciphertext");
            }
            iv = Base64.decode(civArray[0], Base64.NO_WRAP);
            mac = Base64.decode(civArray[1], Base64.NO_WRAP);
            cipherText = Base64.decode(civArray[2], Base64.NO_WRAP);
        }
    }
}
