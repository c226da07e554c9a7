/*
 * Encrypts and decrypts strings with AES-GCM. The Base64 text decodes to the random IV followed by
 * the ciphertext and tag. Both public methods build their Cipher through init from the same key
 * string, and both report any failure through ErrorReporter and return null.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 备份文件的加解密：AES（密钥由给定字符串的SHA-256导出），密文为Base64文本，随机IV放在密文之前。
 */
public class CipherUtil {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;

    /**
     * @param mode Cipher的模式，加密为Cipher.ENCRYPT_MODE
     * @return Base64密文，失败时为null
     */
    public static String encrypt(String text, String key, int mode) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            byte[] data = init(key, mode, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
            // Layout is [12-byte IV][ciphertext + 16-byte tag]: a 5-byte UTF-8 text gives 21 data
            // bytes, 33 bytes in all and 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + data.length);
            System.arraycopy(data, 0, out, IV_LENGTH, data.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | RuntimeException e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    /**
     * @param mode Cipher的模式，解密为Cipher.DECRYPT_MODE
     * @return 明文，密钥错误或密文损坏时为null
     */
    public static String decrypt(String text, String key, int mode) {
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            // Input shorter than 12 bytes hands doFinal a negative length, which throws and ends
            // in null. A wrong key or altered bytes fail the tag check and end the same way.
            Cipher cipher = init(key, mode, Arrays.copyOf(in, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    private static Cipher init(String key, int mode, byte[] iv) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Only the first 16 bytes of the 32-byte digest form the key, so this is AES-128.
        cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
