/*
 * Holds one shared DES key and cipher that turn strings into Base64 ciphertext and Base64
 * ciphertext back into strings for BaseApi. getInstance builds the instance lazily. If
 * construction throws, it prints the error and returns null, and because instance stays null, the
 * next call tries again.
 */
package com.valrebex.adwork.easywork.api;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {

    /**
     * Holds the last output of encrypt or decrypt; each call overwrites it.
     */
    private String result;
    private SecretKey key;
    /**
     * One Cipher serves both directions; each method re-inits it with its own mode before use, so
     * encrypt and decrypt can alternate on the same object.
     */
    private Cipher cipher;

    //采用单例模式，避免多次重复创建类
    private static DesCipher instance = null;

    public DesCipher() throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        String securityKey = "";
        DESKeySpec desKeySpec = new DESKeySpec(securityKey.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        key = keyFactory.generateSecret(desKeySpec);
        // A bare "DES" transformation takes the provider's default mode and padding.
        cipher = Cipher.getInstance("DES");
    }

    /**
     * Lazy and unsynchronized; on a failed construction, null is returned.
     */
    public static DesCipher getInstance() {
        if (instance == null) {
            try {
                instance = new DesCipher();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return instance;
    }

    public String encrypt(String data) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // Uses the platform default charset here and in decrypt, so both directions agree on the
        // same device.
        byte[] clearByte = data.getBytes();
        byte[] cipherByte = cipher.doFinal(clearByte);
        // Base64.DEFAULT wraps long output with line breaks, which BaseApi strips before sending.
        result = Base64.encodeToString(cipherByte, Base64.DEFAULT);
        return result;
    }

    public String decrypt(String data) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException{
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] cipherByte = Base64.decode(data, Base64.DEFAULT);
        byte[] clearByte = cipher.doFinal(cipherByte);
        result = new String(clearByte);
        return result;
    }

}
