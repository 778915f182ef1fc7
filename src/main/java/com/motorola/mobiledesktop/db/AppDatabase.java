/*
 * Builds the app's SQLCipher-encrypted Room database and declares the DAOs it exposes.
 * buildDatabase reads a passphrase from EncryptedSharedPreferences protected by an AES-256-GCM
 * master key. On first run it creates a random passphrase and stores it there. It then hands the
 * passphrase bytes to SQLCipher's SupportFactory, which Room uses as its open helper.
 */
package com.motorola.mobiledesktop.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.motorola.mobiledesktop.BaseRoomDatabase;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.BleBroadcastHelper;
import com.motorola.mobiledesktop.ClipboardDao;
import com.motorola.mobiledesktop.DatabaseManager;
import com.motorola.mobiledesktop.DatabaseCallback;
import com.motorola.mobiledesktop.KeyHasher;
import com.motorola.mobiledesktop.DownstreamConfig;
import com.motorola.mobiledesktop.EcosystemDeviceDao;
import com.motorola.mobiledesktop.FileExSendCallback;

import java.io.File;
import java.nio.charset.StandardCharsets;

import net.sqlcipher.database.SupportFactory;

public abstract class AppDatabase extends BaseRoomDatabase {
    public static volatile AppDatabase instance;
    /**
     * One callback object is shared by every database this class builds.
     */
    public static final DatabaseCallback callback = new DatabaseCallback();

    public AppDatabase() {
    }

    /**
     * The process's database: the one DatabaseManager owns (built on first use), so every caller
     * shares one Room instance and its invalidation tracker.
     */
    public static AppDatabase getInstance(Context context) {
        return (AppDatabase) DatabaseManager.getInstance(context).database;
    }

    public static AppDatabase buildDatabase(Context context) {
        MotoDesktopLog.info("AppDatabase_R4", "create isDEBUG:false");
        // The native SQLCipher library has to be loaded before SupportFactory opens the encrypted
        // file.
        System.loadLibrary("sqlcipher");
        String defaultStringValue = Utils.defaultStringValue;
        String passPhrase = "";

        try {
            // The master key is kept in the Android Keystore and encrypts both the key names
            // (AES256_SIV) and the values (AES256_GCM) of the preference file below.
            MasterKey key = (new MasterKey.Builder(context.getApplicationContext())).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            MotoDesktopLog.debug("Utils", "getDbPassPhrase passPhrase MasterKey:" + key);
            SharedPreferences sharedPreferences = EncryptedSharedPreferences.create(context.getApplicationContext(), "R4_encrypted_file", key, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            String dbPassPhraseFromShared = sharedPreferences.getString("db_pass_phrase", "");
            MotoDesktopLog.debug("Utils", "getDbPassPhrase passPhrase from shared empty:" + TextUtils.isEmpty(dbPassPhraseFromShared));
            // The passphrase must stay the same across runs because the database file is encrypted
            // with it. A new one is made only when none is stored, and apply writes it to disk in
            // the background while the in-memory preferences already hold it.
            if (TextUtils.isEmpty(dbPassPhraseFromShared)) {
                // NO_WRAP keeps the Base64 text on a single line.
                dbPassPhraseFromShared = Base64.encodeToString(BleBroadcastHelper.newPassPhraseBytes(), Base64.NO_WRAP);
                sharedPreferences.edit().putString("db_pass_phrase", dbPassPhraseFromShared).apply();
            }

            MotoDesktopLog.debug("Utils", "getDbPassPhrase passPhrase length:" + dbPassPhraseFromShared.length());
            passPhrase = dbPassPhraseFromShared;
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("Utils", "getDbPassPhrase exception:", e);
        }

        File path = context.getDatabasePath("EncryptR4.db");
        // The key is the UTF-8 bytes of the Base64 text, not the decoded random bytes; Base64 is
        // ASCII, so a 44-character passphrase gives 44 key bytes.
        SupportFactory factory = new SupportFactory(passPhrase.getBytes(StandardCharsets.UTF_8));
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, path.getAbsolutePath());
        builder.openHelperFactory(factory);
        // No migrations are kept: a schema change drops and recreates the tables.
        builder.fallbackToDestructiveMigration();
        builder.addCallback(callback);
        // Its callers read and write on the main thread too (notifyConnect's saveConnectedDeviceId from the main-looper status runnables).
        builder.allowMainThreadQueries();

        return builder.build();
    }

    /**
     * Each DAO getter is implemented in AppDatabase_Impl, which creates its DAO once and then
     * returns that same object.
     */
    public abstract ClipboardDao getWfdConnectedDeviceDao();

    public abstract ConnectedDeviceDao_Impl getConnectedDeviceDao();

    public abstract PairedDeviceDao_Impl getPairedDeviceDao();

    public abstract RemoteDeviceDao_Impl getRemoteDeviceDao();

    public abstract DownstreamConfig getClipboardHistoryDao();

    public abstract KeyHasher getIotDeviceDao();

    public abstract FileExSendCallback getIotTempDao();

    public abstract EcosystemDeviceDao getEcosystemDeviceDao();
}
