/*
 * Bridges remote clients to a shared BLE discovery manager: sends are queued on one background
 * thread, disconnects go straight to the manager, and incoming policy JSON can have its Wi-Fi
 * Direct credentials decrypted. Decryption derives a secret key from the sender's EC public key
 * carried in the payload and the EC private key kept in keyStore, then uses it to decrypt the ssid
 * and psk fields. Each failure along that path returns the payload as it arrived rather than
 * throwing.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.readyforassist.connectivity.bean.GattRequest;

import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.SecretKey;

public final class BleChannel extends RemoteMessageHandler {
    public final Context context;
    public final ArrayList clients;
    public final MotoDiscoveryManager connectionManager;
    /**
     * Stays null until set elsewhere; while it is null decryptWfdPolicies returns payloads
     * untouched, and once set it must map "ECPrivateKey" to an ECPrivateKey for the cast below.
     */
    public HashMap keyStore;
    /**
     * Single worker thread, so queued sends run one at a time in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public BleChannel(Context context) {
        this.clients = new ArrayList();
        this.keyStore = null;
        this.context = context;
        this.connectionManager = MotoDiscoveryManager.getInstance(context.getApplicationContext());
        // Installs wrappers bound to this channel into the manager's notify and callback fields,
        // replacing whatever they held; a second channel built on the same manager instance
        // overwrites them again.
        this.connectionManager.notifyTarget = new GattNotifyTarget(this, 15);
        this.connectionManager.callbackSlot = new GattCallbackSlot(this, 16);
    }

    @Override
    public final void onConnect(RemoteClient remoteClient) {
        MotoDesktopLog.debug("R4BleChannel", "disconnect:" + remoteClient.getBleAddress());
        // TextUtils.isEmpty also covers a null address, so clients without one are only logged.
        if (!TextUtils.isEmpty(remoteClient.getBleAddress())) {
            this.connectionManager.disconnect(remoteClient.getBleAddress());
        }
    }

    @Override
    public final void sendText(
            RemoteClient client, String payload, boolean encrypted, SendCallback cb) {
        // Returns at once; the send and its callback happen later on the executor thread.
        executor.execute(new SendTask(this, client, payload, encrypted, cb, 2));
    }

    @Override
    public final void sendBinary(
            RemoteClient device, byte[] data, boolean encrypted, SendCallback cb) {
        // Same queueing as sendText, though SendTask receives the data before the device here.
        executor.execute(new SendTask(this, data, device, encrypted, cb, 1));
    }

    /**
     * Decrypts the ssid and psk of the "wfd" policy with the key shared with the sender's
     * EC public key; returns the payload unchanged when that is not possible.
     */
    public static String decryptWfdPolicies(BleChannel channel, String payload) {
        String ecPublicKeyHex;
        GattRequest gattRequest;
        List entries;
        try {
            // Malformed text or a non-object top level throws inside this try and is caught below,
            // returning the payload as is; ecPublicKeyHex is assigned inside the condition.
            JsonObject json = JsonParser.parseString(payload).getAsJsonObject();
            if (json == null
                    || !json.has("key")
                    || TextUtils.isEmpty(ecPublicKeyHex = json.get("key").getAsString())) {
                MotoDesktopLog.warn("R4BleChannel", "no key or the key value is empty.");
                return payload;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return payload;
        }

        // Checked after parsing, so a missing key is logged even when no private key is available.
        if (channel.keyStore == null) {
            return payload;
        }

        ECPublicKey ecPublicKey = DeviceFeatures.decodePublicKey(ecPublicKeyHex);
        if (ecPublicKey == null) {
            MotoDesktopLog.warn("R4BleChannel", "Failed to convert to EC public key.");
            return payload;
        }

        SecretKey secretKey = DeviceFeatures.deriveSharedSecret(
                ecPublicKey,
                (ECPrivateKey) channel.keyStore.get("ECPrivateKey"));
        if (secretKey == null) {
            MotoDesktopLog.warn("R4BleChannel", "Failed to generating secret key.");
            return payload;
        }

        try {
            gattRequest = new Gson().fromJson(payload, GattRequest.class);
            entries = gattRequest.getPolicies();
            Utils.filterWfdEntries(entries);

            // Each policy entry is a map; only its "wfd" value is touched, and only when that list
            // has exactly five items, whose positions 1 and 2 hold the ssid and psk, e.g. [a,
            // encSsid, encPsk, d, e] becomes [a, ssid, psk, d, e].
            for (int i = 0; i < entries.size(); i++) {
                Map entry = (Map) entries.get(i);
                List targetEntry = null;

                for (Object name : entry.keySet()) {
                    if ("wfd".equals(name)) {
                        targetEntry = (List) entry.get(name);
                        if (targetEntry.size() == 5) {
                            String ssid = (String) targetEntry.get(1);
                            String decryptedSsid = DeviceFeatures.decryptAesCtr(secretKey, ssid);
                            // Returning the original string here drops any entries already
                            // decrypted earlier in the loop, so the result is all or nothing.
                            if (decryptedSsid == null) {
                                MotoDesktopLog.warn("R4BleChannel", "Failed to decrypting ssid.");
                                return payload;
                            }

                            String psk = (String) targetEntry.get(2);
                            String decryptedPsk = DeviceFeatures.decryptAesCtr(secretKey, psk);
                            if (decryptedPsk == null) {
                                MotoDesktopLog.warn("R4BleChannel", "Failed to decrypting psk.");
                                return payload;
                            }

                            targetEntry.set(1, decryptedSsid);
                            targetEntry.set(2, decryptedPsk);
                        }
                        // Ends the key scan once "wfd" is found, whether or not its list was
                        // rewritten.
                        break;
                    }
                }

                // Puts the list back into its map and the map back into the list; lists of other
                // sizes go back unchanged.
                if (targetEntry != null) {
                    entry.put("wfd", targetEntry);
                    entries.set(i, entry);
                }
            }
            gattRequest.setPolicies(entries);
            // payload is reassigned only after serialization succeeds, so an exception anywhere in
            // this block leaves the incoming text as the result.
            payload = new Gson().toJson(gattRequest);
        } catch (Exception e) {
            MotoDesktopLog.warnNoDetail(
                    "R4BleChannel", "handleReceivedGatt fromJson error:" + e.getMessage());
        }

        return payload;
    }
}
