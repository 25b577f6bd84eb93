/*
 * Encrypts and decrypts strings with DESede in CBC mode with PKCS5 padding. encrypt turns the
 * UTF-8 bytes into ciphertext and returns ByteCodec.encode of it; decrypt runs ByteCodec.decode,
 * decrypts, and rebuilds a UTF-8 string. Each call builds its own key and Cipher, so nothing is
 * shared between calls. The two directions use separate key constants, so text from encrypt
 * decrypts here only if those keys match.
 */
package app.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES/CBC/PKCS5Padding 加解密
 */
public class TripleDesCipher {

    //解密密钥
    private static final String DECRYPT_KEY = "DECRYPT_KEY_PLACEHOLDER_32_BYTES".trim();
    //加密密钥
    private static final String ENCRYPT_KEY = "ENCRYPT_KEY_PLACEHOLDER_32_BYTES".trim();

    /**
     * DESede in CBC mode needs an 8-byte IV, and these eight ASCII characters supply it.
     */
    private static final String IV = "01234567";
    //加密算法
    private static final String TRANSFORMATION = "desede/CBC/PKCS5Padding";

    private static final String ALGORITHM = "desede";

    public static String decrypt(String value) throws Exception {
        // DESedeKeySpec takes the first 24 bytes of the key and throws InvalidKeyException if
        // fewer are given.
        DESedeKeySpec keySpec = new DESedeKeySpec(DECRYPT_KEY.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        SecretKey key = keyFactory.generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        IvParameterSpec ips = new IvParameterSpec(IV.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, key, ips);

        byte[] bytesDec = cipher.doFinal(ByteCodec.decode(value));
        return new String(bytesDec, "utf-8");
    }

    public static String encrypt(String value) throws Exception {
        DESedeKeySpec keySpec = new DESedeKeySpec(ENCRYPT_KEY.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        SecretKey key = keyFactory.generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        IvParameterSpec ips = new IvParameterSpec(IV.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, key, ips);
        byte[] bytesEnc = cipher.doFinal(value.getBytes("utf-8"));
        return ByteCodec.encode(bytesEnc);
    }

}
