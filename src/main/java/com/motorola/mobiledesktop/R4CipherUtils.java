package com.motorola.mobiledesktop;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds one R4 frame for a client (log tag "R4CipherUtils"), the form DisplayConfigHolder.decryptGcmPayload
 * and the BLE/Wi-Fi receivers read back: the phone's nonce id bytes (16), one header byte, then
 * either a 12-byte IV and the AES-GCM ciphertext (the id and header byte are the AAD), or for a
 * plaintext frame header byte 2 and the UTF-8 text. The key is the one stored for the client's
 * real device id, else the temporary pin key kept for its device id (AppStreamUploadCallback.first),
 * as MotoConnectivityManager's encryptByGCM picks it.
 */
public final class R4CipherUtils {

    /**
     * Returns null when encryption is asked for and no key is known (or the cipher fails); callers
     * report that as a failed send. An empty noncePhoneId falls back to this phone's nonce id.
     */
    public static ByteBuffer encryptByGCM(Context context, String data, boolean shouldEncrypt, String deviceId, String noncePhoneId, byte headerByte) {
        if (TextUtils.isEmpty(noncePhoneId)) {
            MotoDesktopLog.debug("R4CipherUtils", "noncePhoneId is null");
            noncePhoneId = Utils.getNonceDeviceId(context);
        }
        byte[] idBytes = Base64.decode(noncePhoneId, 2);
        DeviceHelper deviceHelper = DeviceHelper.getInstance();
        String realDeviceId = deviceHelper.getRealDeviceId(deviceId);
        String secretKey = deviceHelper.getSecretKeyByRealDeviceId(realDeviceId);
        MotoDesktopLog.debug("R4CipherUtils", "encryptByGCM shouldEncrypt:" + shouldEncrypt + ", hasSecretKey:" + !TextUtils.isEmpty(secretKey) + ", realClientId:" + realDeviceId);
        if (!shouldEncrypt) {
            // As in encryptByGCM: the real id inside the JSON goes out as the nonce id.
            String plain = data.replace(new Gson().toJson(Utils.getRealDeviceId(context)), new Gson().toJson(Utils.getNonceDeviceId(context)));
            byte[] bytes = plain.getBytes();
            ByteBuffer buffer = ByteBuffer.allocate(idBytes.length + 1 + bytes.length);
            buffer.put(idBytes);
            buffer.put((byte) 2);
            buffer.put(bytes);
            return buffer;
        }
        if (TextUtils.isEmpty(secretKey)) {
            secretKey = (String) ((HashMap) AppStreamUploadCallback.getInstance().first).get(deviceId);
            MotoDesktopLog.debug("R4CipherUtils", "encryptByGCM remote pin key found:" + !TextUtils.isEmpty(secretKey));
        }
        if (TextUtils.isEmpty(secretKey)) {
            return null;
        }
        ByteBuffer aad = ByteBuffer.allocate(idBytes.length + 1);
        aad.put(idBytes);
        aad.put(headerByte);
        byte[] iv = DeviceFeatures.generateRandomBytes();
        byte[] cipherText = DeviceFeatures.encryptAesGcm(data, secretKey, iv, aad);
        if (cipherText == null) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.allocate(idBytes.length + 1 + iv.length + cipherText.length);
        buffer.put(idBytes);
        buffer.put(headerByte);
        buffer.put(iv);
        buffer.put(cipherText);
        return buffer;
    }

    /**
     * The BLE form of MotoConnectivityManager's frame (its Wi-Fi path builds the same one inline):
     * the caller has already picked secretKey. With a key the frame is encrypted (header byte 1),
     * without one and shouldEncrypt false it goes as plaintext (header 2, real id replaced by the
     * nonce id); without a key while encryption is asked for the list is empty (a failed send).
     * The frame goes whole: the BLE service splits a write longer than the MTU itself
     * (GattRequest2.sendData -> BleUtils.splitIntoPackets), so the list holds one buffer.
     */
    public static ArrayList<ByteBuffer> encryptChunks(Context context, String data, String secretKey, String noncePhoneId, boolean shouldEncrypt) {
        ArrayList<ByteBuffer> chunks = new ArrayList<>();
        if (TextUtils.isEmpty(noncePhoneId)) {
            noncePhoneId = Utils.getNonceDeviceId(context);
        }
        byte[] idBytes = Base64.decode(noncePhoneId, 2);
        if (!TextUtils.isEmpty(secretKey)) {
            ByteBuffer aad = ByteBuffer.allocate(idBytes.length + 1);
            aad.put(idBytes);
            aad.put((byte) 1);
            byte[] iv = DeviceFeatures.generateRandomBytes();
            byte[] cipherText = DeviceFeatures.encryptAesGcm(data, secretKey, iv, aad);
            if (cipherText == null) {
                return chunks;
            }
            ByteBuffer buffer = ByteBuffer.allocate(idBytes.length + 1 + iv.length + cipherText.length);
            buffer.put(idBytes);
            buffer.put((byte) 1);
            buffer.put(iv);
            buffer.put(cipherText);
            chunks.add(buffer);
        } else if (!shouldEncrypt) {
            byte[] bytes = data.replace(new Gson().toJson(Utils.getRealDeviceId(context)), new Gson().toJson(Utils.getNonceDeviceId(context))).getBytes();
            ByteBuffer buffer = ByteBuffer.allocate(idBytes.length + 1 + bytes.length);
            buffer.put(idBytes);
            buffer.put((byte) 2);
            buffer.put(bytes);
            chunks.add(buffer);
        }
        return chunks;
    }
}
