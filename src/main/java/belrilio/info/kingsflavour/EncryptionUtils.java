package belrilio.info.kingsflavour;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtils {

    /**
     * The encryption algorithm.
     */
    private static final String aesEncryptionAlgorithm = "AES";
    /**
     * The Cipher trasformation type.
     */
    private final static String cipherTransformation = "AES/CBC/PKCS5Padding";
    /**
     * The character encoding which will be used to encode credentials to be encrypted.
     */
    private static final String characterEncoding = "UTF-8";


    /**
     * Encrypts the plain text.
     *
     * @param plainText The plain text to encrypt
     * @param key       The key:- static key
     * @return encrypted code
     * @throws GeneralSecurityException
     * @throws UnsupportedEncodingException
     */
    public static String encrypt(String plainText, String key)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {
        byte[] plainTextbytes = plainText.getBytes(characterEncoding);
        byte[] keyBytes = getKeyBytes(key);
        return Base64.encodeToString(encrypt(plainTextbytes, keyBytes, keyBytes), Base64.NO_WRAP);
    }


    /**
     * Decrypts message code
     *
     * @param encryptedText The encoded text to decrypt
     * @param key           The key:- static key
     * @return decrypts the value
     * @throws GeneralSecurityException
     * @throws IOException
     */
    public static String decrypt(String encryptedText, String key)
            throws KeyException, GeneralSecurityException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException, IOException {
        byte[] cipheredBytes = Base64.decode(encryptedText, Base64.DEFAULT);
        byte[] keyBytes = getKeyBytes(key);
        return new String(decrypt(cipheredBytes, keyBytes, keyBytes), characterEncoding);
    }

    /**
     * @param cipherText The text as byte[] array to decrypt
     * @param key        The key:- static key
     * @param IV         static Value
     * @return value as byte[] array
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public static byte[] decrypt(final byte[] cipherText, final byte[] key, final byte[] IV) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        final Cipher cipher = Cipher.getInstance(cipherTransformation);
        final SecretKeySpec keyS = new SecretKeySpec(key, aesEncryptionAlgorithm);

        cipher.init(Cipher.DECRYPT_MODE, keyS, new IvParameterSpec(IV));


        return cipher.doFinal(cipherText);
    }


    /**
     * @param plainText the text as byte[] array to encrypt
     * @param key       The key:- static key
     * @param IV        static Value
     * @return the encrypted bytes
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public static byte[] encrypt(final byte[] plainText, final byte[] key, final byte[] IV)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        final Cipher cipher = Cipher.getInstance(cipherTransformation);
        final SecretKeySpec keyS = new SecretKeySpec(key, aesEncryptionAlgorithm);
        cipher.init(Cipher.ENCRYPT_MODE, keyS, new IvParameterSpec(IV));
        return cipher.doFinal(plainText);
    }


    /**
     * Gets the raw bytes to be used.
     *
     * @param key The key to be converted.
     * @return byte[] of the key
     */
    private static byte[] getKeyBytes(String key) throws UnsupportedEncodingException {
        byte[] keyBytes = new byte[16];
        byte[] parameterKeyBytes = key.getBytes(characterEncoding);
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }

}
