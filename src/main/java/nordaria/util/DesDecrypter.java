/*
 * Decodes a Base64 string and decrypts it with DES in ECB mode and PKCS5 padding, using the UTF-8
 * bytes of the key, and returns the plaintext as UTF-8 text.
 */
package nordaria.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesDecrypter {
    public static String decryptDes(String str, String key) {
        try {
            byte[] decodeBase64 = Base64.decode(str.getBytes(), Base64.DEFAULT);
            // A null key returns null, while a null str fails earlier at getBytes and that failure
            // is rethrown.
            if (decodeBase64 == null || key == null) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            byte[] bytes = key.getBytes("utf-8");
            SecretKeySpec keySpec = new SecretKeySpec(bytes, "DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] doFinal = cipher.doFinal(decodeBase64);
            return new String(doFinal, "utf-8");
        } catch (Throwable th) {
            // Checked crypto and encoding exceptions leave this method unchanged, though it
            // declares none; sneakyThrow always throws, so this throw never completes.
            throw sneakyThrow(th);
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
