package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.motorola.mobiledesktop.db.AppDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's database opens on the host: AppDatabase.buildDatabase (through DatabaseManager.getInstance) loads
 * "sqlcipher" and builds Room with SQLCipher's SupportFactory, done by the stand-in over Robolectric's SQLite.
 * The DAO calls run off the main thread, as the app's callers make them (Room refuses the main thread).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseManagerTest {

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void forgetEarlierDatabase() {
        DatabaseManager.instance = null;
    }

    @After
    public void stopWorker() {
        worker.shutdownNow();
    }

    private <T> T onWorker(Callable<T> call) throws Exception {
        return worker.submit(call).get();
    }

    @Test
    public void pairedDeviceIsWrittenAndReadBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseManager manager = DatabaseManager.getInstance(app);
        AppDatabase database = (AppDatabase) manager.database;
        assertNull(onWorker(() -> manager.getPairedDeviceByRealDeviceId("real-1")));

        onWorker(() -> {
            manager.insertPairedDevice(new PairedDevice("real-1", "key-1", "Desk PC", 1234L, "nonce-1"));
            return null;
        });

        PairedDevice read = onWorker(() -> manager.getPairedDeviceByRealDeviceId("real-1"));
        assertNotNull(read);
        assertEquals("key-1", read.secretKey);
        assertEquals("Desk PC", read.deviceName);
        assertEquals("nonce-1", read.deviceId);
        assertEquals(1, (int) onWorker(() -> database.getPairedDeviceDao().getPairedDeviceCount()));
        assertEquals("key-1", onWorker(() -> database.getPairedDeviceDao().getSecretKey("real-1")));
        assertTrue(app.getDatabasePath("EncryptR4.db").exists());
    }
}
