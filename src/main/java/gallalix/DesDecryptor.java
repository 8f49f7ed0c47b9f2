/*
 * Decrypts Base64 text with single DES in ECB mode with PKCS5 padding, building the key from the
 * UTF-8 bytes of a caller-supplied string. Any failure, from bad Base64 to a wrong key or bad
 * padding, is logged and turns into a null result.
 */
package gallalix;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DesDecryptor {
    public static String decryptBase64(String key, String encoded) {
        String result = null;
        try {
            byte[] decrypted = doDesDecrypt(key, Base64.decode(encoded, Base64.DEFAULT));
            if (encoded != null) {
                // Bytes become text in the platform default charset; a null from doDesDecrypt
                // makes this constructor throw, and the catch turns that into null.
                result = new String(decrypted);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    private static byte[] doDesDecrypt(String key, byte[] data) {
        byte[] decrypted = null;
        try {
            // DESKeySpec uses the first 8 key bytes and throws if there are fewer than 8.
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8")));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            decrypted = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            decrypted = null;
        }
        return decrypted;
    }
}
