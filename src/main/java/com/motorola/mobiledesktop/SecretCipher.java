/*
 * Encrypts and decrypts strings with an AES key whose Base64 text is built lazily from a table of
 * codes. encrypt always produces the v2 form: a random 12-byte IV followed by the AES-GCM
 * ciphertext and its 128-bit tag, Base64-encoded and prefixed with "v2:". decrypt dispatches on
 * that prefix, using GCM for v2 text and AES/ECB with PKCS5 padding for anything else. A failure
 * inside either decrypt path becomes a SecurityException. A process-wide Lazy built by
 * ObjectFactory3 is exposed through getLazyInstance.
 */
package com.motorola.mobiledesktop;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;

public final class SecretCipher {
    private final String algorithm = "AES";
    private final String ecbTransformation = "AES/ECB/PKCS5Padding";
    private final String gcmTransformation = "AES/GCM/NoPadding";
    private final int ivLength = 12;
    private final int gcmTagLength = 128;
    private final String versionPrefix = "v2:";
    /**
     * Kotlin's lazy without a mode argument is synchronized, so the key text is computed at most
     * once, on the first getKey call, even across threads.
     */
    private final Lazy keyHolder = LazyKt.lazy(new LazyOwnerFunction(this));

    // Each code is XOR-ed with 0x5A to give the Base64 text of the key.
    private String buildKeyMaterial() {
        int[][] lines = new int[][]{
                new int[]{/* KEY_PARTS_PLACEHOLDER */}
        };
        StringBuilder sb = new StringBuilder();
        // Rows are concatenated in order, one character per code.
        for (int[] line : lines) {
            for (int ch : line) {
                sb.append((char) (ch ^ 0x5A));
            }
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    private String getKey() {
        return (String) keyHolder.getValue();
    }

    private String decryptV2(String data, SecretKeySpec keySpec) {
        try {
            // Strips the "v2:" prefix; decrypt routes text here only when it starts with that
            // prefix.
            String substring = data.substring(versionPrefix.length());
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            // Flag 10 is URL_SAFE | NO_WRAP, the same flags encrypt uses, so '-' and '_' stand in
            // for '+' and '/'.
            byte[] allData = Base64.decode(substring, 10);
            Intrinsics.checkNotNull(allData);
            // The first 12 bytes are the IV, and the rest is ciphertext with the GCM tag at its
            // end. Input shorter than 12 bytes makes the second copyOfRange throw, and the catch
            // reports it.
            byte[] iv = java.util.Arrays.copyOfRange(allData, 0, ivLength);
            byte[] cipherText = java.util.Arrays.copyOfRange(allData, ivLength, allData.length);
            Cipher cipher = Cipher.getInstance(gcmTransformation);
            GCMParameterSpec paramSpec = new GCMParameterSpec(gcmTagLength, iv);
            // Mode 2 is Cipher.DECRYPT_MODE. doFinal checks the 128-bit tag and throws
            // AEADBadTagException if the key or the data don't match.
            cipher.init(2, keySpec, paramSpec);
            byte[] decrypted = cipher.doFinal(cipherText);
            Intrinsics.checkNotNull(decrypted);
            Charset charset = kotlin.text.Charsets.UTF_8;
            return new String(decrypted, charset);
        } catch (Exception e) {
            throw new SecurityException("decrypt v2: Unable to decrypt: Unknown format or incorrect key.", e);
        }
    }

    private String decryptV1(String data, SecretKeySpec keySpec) {
        try {
            Cipher cipher = Cipher.getInstance(ecbTransformation);
            // Mode 2 is decrypt. ECB takes no IV, so the whole Base64 body is ciphertext.
            cipher.init(2, keySpec);
            byte[] eK = Base64.decode(data, 10);
            byte[] decrypted = cipher.doFinal(eK);
            Intrinsics.checkNotNull(decrypted);
            Charset charset = kotlin.text.Charsets.UTF_8;
            return new String(decrypted, charset);
        } catch (Exception e) {
            throw new SecurityException("decrypt v1: Unable to decrypt: Unknown format or incorrect key.", e);
        }
    }

    public final String decrypt(String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        String key = getKey();
        // The key text is decoded with default Base64 flags on every call. Cipher init rejects key
        // bytes that aren't a valid AES length (16, 24 or 32).
        SecretKeySpec kS = new SecretKeySpec(Base64.decode(key, 0), algorithm);
        // The match is case-sensitive (ignoreCase is false), so text starting with "V2:" goes to
        // the v1 path.
        if (kotlin.text.StringsKt.startsWith(data, versionPrefix, false)) {
            return decryptV2(data, kS);
        }
        return decryptV1(data, kS);
    }

    public final String encrypt(String data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Intrinsics.checkNotNullParameter(data, "data");
        String key = getKey();
        SecretKeySpec kS = new SecretKeySpec(Base64.decode(key, 0), algorithm);
        // A fresh random IV on each call means the same input encrypts to different output each
        // time; GCM needs an IV that is never reused with the same key.
        byte[] iv = new byte[ivLength];
        SecureRandom random = new SecureRandom();
        random.nextBytes(iv);
        GCMParameterSpec paramSpec = new GCMParameterSpec(gcmTagLength, iv);
        Cipher cipher = Cipher.getInstance(gcmTransformation);
        // Mode 1 is Cipher.ENCRYPT_MODE; doFinal appends the 16-byte tag to the ciphertext.
        cipher.init(1, kS, paramSpec);
        Charset charset = kotlin.text.Charsets.UTF_8;
        byte[] bytes = data.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        byte[] encrypted = cipher.doFinal(bytes);
        // Layout is the IV, then the ciphertext with its tag. For example, 5 bytes of UTF-8 input
        // give 12 + 5 + 16 = 33 bytes before Base64 encoding.
        byte[] result = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        String body = Base64.encodeToString(result, 10);
        // Joins the prefix and the body into the v2 text that decrypt detects.
        return LogFormatter2.appendAndBuild(new StringBuilder(), versionPrefix, body);
    }

    /**
     * Static access to the private key-text builder for code outside this class.
     */
    public static final String keyMaterialOf(SecretCipher instance) {
        return instance.buildKeyMaterial();
    }

    /**
     * SYNCHRONIZED mode means ObjectFactory3 runs at most once, even when several threads ask for
     * the instance at the same time.
     */
    private static final Lazy lazyInstance = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            ObjectFactory3.INSTANCE);

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }
}
