/*
 * Opens a preferences file whose keys and values are encrypted, and reads integers from it.
 */
package com.motorola.mobiledesktop;

import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

public abstract class SecurePreferences {
    /**
     * Builds a new AES-256-GCM MasterKey and preferences object on every call. Keys are encrypted
     * with AES-256-SIV and values with AES-256-GCM.
     */
    public static SharedPreferences createEncryptedPreferences(MobileDesktopApplication app) throws IOException, GeneralSecurityException {
        return EncryptedSharedPreferences.create(app, "vdm_encrypted_prefs", new MasterKey.Builder(app).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }

    /**
     * Returns -1 when the key is absent. When creating the preferences or reading throws, the
     * exception is logged and 0 is returned.
     */
    public static int getIntSafely(MobileDesktopApplication app, String key) {
        try {
            return createEncryptedPreferences(app).getInt(key, -1);
        } catch (Exception e) {
            ToolHelper.logError(e, "Error ,getInt , initializing EncryptedSharedPreferences", "SecurePreferencesHelper");
            return 0;
        }
    }
}
