/*
 * Wraps the JAQ security SDK for two jobs: reading and writing strings in its encrypted
 * SecurityStorage, and signing requests with the current user's token, user id and a timestamp.
 * The storage and the Blowfish cipher are both created lazily and kept in static fields. The
 * cipher key is decrypted by the SDK's SecurityCipher on first use. SDK and crypto errors are
 * logged and turned into a null result instead of being thrown.
 */
package org.privilio.beesport.base.util;

import android.util.Base64;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityCipher;
import com.alibaba.wireless.security.jaq.SecurityStorage;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.model.ValueProvider;

/**
 * 安全工具类
 */
public class SecurityUtil {
    /**
     * Reused across calls; it is reached only through the synchronized signToken, which matters
     * because a Cipher object holds state while doFinal runs.
     */
    private static Cipher cipher;
    private static SecurityStorage storage;
    private static String encryptedKey = "/gcRBZY7Qur5AHkkWnYTVGIdeburHmoufhVlS6f4J5o=";
    private static String keyAlias = "YOUR_JAQ_APP_KEY";
    /**
     * Subtracted from the timestamp in signToken before the digits are reversed.
     */
    private static long epochOffset = 1442855830427L;

    public static String readValue(ValueProvider key) {
        String value = null;
        try {
            // Returns null when the SDK throws; a null key fails earlier, at key.getValue().
            value = getStorage().getString(key.getValue());
        } catch (JAQException e) {
            Logger.errorWithThrowable("BeeSecurityUtil", "Error to invoke getValue", e);
        }
        return value;
    }

    public static void writeValue(ValueProvider key, String value) {
        try {
            getStorage().putString(key.getValue(), value);
        } catch (JAQException e) {
            Logger.errorWithThrowable("BeeSecurityUtil", "保存preference本地加密异常", e);
        }
    }

    /**
     * The result of getCurrentUser is used without a null check, so a current user is a
     * precondition.
     */
    public static String buildSignature(long ts) {
        BeeUserManager.BeeUserModel user = BeeUserManager.getCurrentUser();
        long uid = user.getUserId();
        return signToken(user.getUserToken(), uid, ts);
    }

    private static SecurityStorage getStorage() {
        if (storage == null) {
            storage = new SecurityStorage(AppConfig.getApplication());
        }
        return storage;
    }

    /**
     * 将时间戳和用户ID组织成signature字段
     *
     * @param token token
     * @param uid   用户id
     * @param ts    时间戳
     * @return signature字段
     */
    public static synchronized String signToken(String token, long uid, long ts) {
        // A blank token is replaced by a fixed fallback string, so signing still produces a value.
        String targetToken = StringUtil.isBlank(token) ?
                "MC04OWRmYzA0Zi02YmQxLTQ1N2YtOTI3OS1kY2E5YjNiZDg5YTE=" : token;
        try {
            Cipher cipher = getInitedCipher();
            long elapsed = ts - SecurityUtil.epochOffset;
            // signature token用固定的格式拼接
            String plain = targetToken + "-" + new StringBuilder(String.valueOf(elapsed)).reverse().toString();
            byte[] encByte = cipher.doFinal(plain.getBytes());
            // The header is "01" followed by (uid XOR ts) masked to 0..8191 and zero-padded to
            // four digits. For example, uid 5 and ts 3 give 6, so the header is "010006". The
            // Base64 ciphertext is appended without line breaks.
            String ret = String.format("%02d%04d", 1, (uid ^ ts) & 8191);
            ret = ret + Base64.encodeToString(encByte, Base64.NO_WRAP);
            return ret;
        } catch (NoSuchPaddingException e) {
            Logger.errorWithThrowable("BeeSecurityUtil", "tokenSignature异常.", e);
        } catch (NoSuchAlgorithmException e) {
            Logger.errorWithThrowable("BeeSecurityUtil", "tokenSignature异常.", e);
        } catch (IllegalBlockSizeException e) {
            Logger.errorWithThrowable("BeeSecurityUtil", "tokenSignature异常.", e);
        } catch (BadPaddingException e) {
            Logger.errorWithThrowable("BeeSecurityUtil", "tokenSignature异常.", e);
        } catch (InvalidKeyException e) {
            Logger.errorWithThrowable("BeeSecurityUtil", "tokenSignature异常.", e);
        }
        // Reached only when one of the caught crypto exceptions occurs; callers then get null.
        return null;
    }

    private static Cipher getInitedCipher() throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException {
        // Not synchronized itself; it is called only from the synchronized signToken, so this
        // check and the assignment run under that lock.
        if (cipher == null) {
            Cipher newCipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
            SecurityCipher securityCipher = new SecurityCipher(AppConfig.getApplication());
            SecretKeySpec skeySpec = null;
            try {
                // The SDK decrypts the stored key string under the alias; the result is read as
                // Base64 text of the raw Blowfish key bytes.
                String decryptedKey = securityCipher.decryptString(encryptedKey, keyAlias);
                skeySpec = new SecretKeySpec(Base64.decode(decryptedKey, Base64.NO_WRAP), "Blowfish");
                newCipher.init(Cipher.ENCRYPT_MODE, skeySpec);
                // The static field is set only after init succeeds, so a failure leaves it null
                // and the next call tries again.
                cipher = newCipher;
            } catch (JAQException e) {
                Logger.errorWithThrowable("BeeSecurityUtil", "getInitedCipher", e);
                // SDK failures are rethrown as InvalidKeyException, so signToken's catch logs them
                // and returns null.
                throw new InvalidKeyException("getInitedCipher", e);
            }
        }
        return cipher;
    }

}
