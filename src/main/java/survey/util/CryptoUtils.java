/*
 * Provides AES helpers in CBC mode with PKCS5 padding, plus generators for a random IV and a
 * random 32-byte value. The caller supplies the key and IV. encrypt returns Base64 without line
 * breaks, which is the form decrypt reads back, so text from encrypt can be recovered with decrypt
 * under the same key and IV.
 */
package survey.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    /**
     * Decodes the Base64 first, then decrypts and reads the bytes as UTF-8. Unlike encrypt, it
     * passes every crypto failure to the caller, for example BadPaddingException when the padding
     * check fails.
     */
    public static String decrypt(byte[] keyByte, byte[] ivByte, String encrypted)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final IvParameterSpec ivParameterSpec = new IvParameterSpec(ivByte);
        // The key length selects the AES variant (16, 24 or 32 bytes); other lengths fail at
        // cipher.init with InvalidKeyException, and an IV that is not 16 bytes fails with
        // InvalidAlgorithmParameterException.
        final SecretKeySpec newKey = new SecretKeySpec(keyByte, "AES");
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, newKey, ivParameterSpec);
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
    }

    /**
     * Catches each crypto exception, prints its stack trace and returns null, so callers must
     * treat null as failure.
     */
    public static String encrypt(byte[] keyByte, byte[] ivByte, String plainText) {
        String result = null;

        try {
            final IvParameterSpec ivParameterSpec = new IvParameterSpec(ivByte);
            final SecretKeySpec newKey = new SecretKeySpec(keyByte, "AES");
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, newKey, ivParameterSpec);
            result = android.util.Base64.encodeToString(cipher.doFinal(plainText.getBytes()), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 16 bytes matches the AES block size, which is the IV length CBC requires.
     */
    public static byte[] generateIv() {
        // Generate a Random 128Bit IV.
        byte[] iv = new byte[16];
        SecureRandom rand = new SecureRandom();
        rand.nextBytes(iv);
        IvParameterSpec ivParams = new IvParameterSpec(iv);
        return ivParams.getIV();
    }

    /**
     * Hashes 32 random bytes with SHA-256, giving a 32-byte result; returns null only if SHA-256
     * is unavailable.
     */
    public static byte[] generateRandomHash() {

        byte[] hash = null;
        try {
            byte[] seed = new byte[32];
            new SecureRandom().nextBytes(seed);
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(seed);
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        return hash;
    }
}
