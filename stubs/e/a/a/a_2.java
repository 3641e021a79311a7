// AES helper (stand-in for the bundled library): AES/CBC/PKCS5Padding, key = SHA-256(key + salt), Base64 output.
package e.a.a;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class a_2 {
    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    private a_2(SecretKeySpec key, IvParameterSpec iv) {
        this.key = key;
        this.iv = iv;
    }

    public static a_2 a(String key, String salt, byte[] iv) {
        try {
            byte[] k = MessageDigest.getInstance("SHA-256").digest((key + salt).getBytes(StandardCharsets.UTF_8));
            return new a_2(new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    public String c(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }
}
