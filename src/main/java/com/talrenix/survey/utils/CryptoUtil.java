/*
 * Packs data for a server using hybrid encryption. A fresh secret and IV from CryptoUtils encrypt
 * the content, and the Base64 forms of that secret and IV are then each encrypted under an RSA
 * public key. The RSA key is recovered on every call by decrypting the native getA value with the
 * native key and IV. encryptPayload returns the three ciphertexts as a map, and
 * buildEncryptedQuery returns them as a URL query string; both use the names data, a and b. Caught
 * failures are printed and leave empty or null values in the result.
 */
package com.talrenix.survey.utils;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import survey.util.CryptoUtils;

public class CryptoUtil {
    static {
        // Runs at class initialization, before any native method below can be called; if the
        // library cannot be found, an UnsatisfiedLinkError is thrown at that point.
        System.loadLibrary("native-lib");
    }

    /**
     * Decodes publicKey from Base64 as an X.509 key spec and RSA-encrypts the default-charset
     * bytes of strToEncrypt with PKCS#1 v1.5 padding. It returns the ciphertext as Base64 without
     * line breaks. Any exception is printed and the empty string is returned, so callers get ""
     * rather than an error. The input must fit in one RSA block; for a 2048-bit key that is at
     * most 245 bytes.
     */
    public static String encryptWithPublicKey(String publicKey, String strToEncrypt) {
        String encryptedString = "";
        try {
            byte[] keyByte = Base64.decode(publicKey.getBytes(), Base64.NO_WRAP);
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(keyByte);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = keyFactory.generatePublic(publicKeySpec);
            final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            encryptedString = Base64.encodeToString(cipher.doFinal(strToEncrypt.getBytes()), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedString;
    }


    /**
     * Serializes object to JSON with Gson, encrypts that JSON with a newly generated secret and
     * IV, then RSA-wraps the Base64 forms of the secret and IV. In the map, data holds the content
     * ciphertext, a holds the wrapped secret and b holds the wrapped IV. If recovering the public
     * key throws one of the caught exceptions, a and b stay null while data is still set.
     */
    public static HashMap<String, String> encryptPayload(Object object) {
        Gson gson = new Gson();
        String requestData = gson.toJson(object);
        // A secret and IV are generated on each call and leave this method only in RSA-wrapped
        // form.
        byte[] secret = CryptoUtils.generateRandomHash();
        byte[] iv = CryptoUtils.generateIv();
        String encryptedData = null;
        String encryptedKey = null;
        String encryptedIV = null;

        encryptedData = CryptoUtils.encrypt(secret, iv, requestData);

        // The secret and IV are Base64-encoded before RSA encryption, so after RSA decryption the
        // receiver gets Base64 text and must decode it to get the raw bytes.
        String encodedSecret = Base64.encodeToString(secret, Base64.NO_WRAP);
        String encodedIv = Base64.encodeToString(iv, Base64.NO_WRAP);

        try {
            // The signature is only logged; it is not added to the returned map.
            String signature = getSignature();
            Log.i("SIGNATURE_CPP", "getEncryptedHashMap: " + signature);
            // The RSA public key is stored AES-encrypted in the native library
            String publicKey = CryptoUtils.decrypt(Base64.decode(getA(), Base64.NO_WRAP), Base64.decode(getAesIv(), Base64.NO_WRAP), getAesKey());
            // The secret and the IV are wrapped in separate RSA blocks. If either wrap fails,
            // encryptWithPublicKey returns an empty string for that entry, not null.
            encryptedKey = encryptWithPublicKey(publicKey, encodedSecret);
            encryptedIV = encryptWithPublicKey(publicKey, encodedIv);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", encryptedData);
        map.put("a", encryptedKey);
        map.put("b", encryptedIV);
        return map;
    }

    /**
     * Uses the same scheme as encryptPayload, but the plaintext is the query string exactly as
     * given. The result is a string of the form data=…&a=…&b=….
     */
    public static String buildEncryptedQuery(String query) {
        byte[] secret = CryptoUtils.generateRandomHash();
        byte[] iv = CryptoUtils.generateIv();
        String encryptedData = null;
        String encryptedKey = null;
        String encryptedIV = null;

        encryptedData = CryptoUtils.encrypt(secret, iv, query);


        String encodedSecret = Base64.encodeToString(secret, Base64.NO_WRAP);
        String encodedIv = Base64.encodeToString(iv, Base64.NO_WRAP);

        try {
            String publicKey = CryptoUtils.decrypt(Base64.decode(getA(), Base64.NO_WRAP), Base64.decode(getAesIv(), Base64.NO_WRAP), getAesKey());
            encryptedKey = encryptWithPublicKey(publicKey, encodedSecret);
            encryptedIV = encryptWithPublicKey(publicKey, encodedIv);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        String queryValue = null;
        try {
            // Each value is URL-encoded as UTF-8 because Base64 output can contain +, / and =,
            // which have meaning inside a query string.
            queryValue = "data=" + URLEncoder.encode(encryptedData, "UTF-8");
            queryValue += "&a=" + URLEncoder.encode(encryptedKey, "UTF-8");
            queryValue += "&b=" + URLEncoder.encode(encryptedIV, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return queryValue;
    }

    /**
     * These methods are bound to native-lib, which the static block loads. getA and getAesIv
     * return Base64 text that is decoded before use, and getAesKey is passed to
     * CryptoUtils.decrypt as a string.
     */
    private native static String getSignature();

    private native static String getAesKey();

    private native static String getAesIv();

    private native static String getA();

}
