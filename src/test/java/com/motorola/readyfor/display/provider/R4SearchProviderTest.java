package com.motorola.readyfor.display.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.motorola.mobiledesktop.desktop.R4MainActivity;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Settings search index, asked for its raw entries as the system Settings app asks the declared provider. */
@RunWith(RobolectricTestRunner.class)
public class R4SearchProviderTest {
    @Test
    public void listsTheReadyForEntryFirst() {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        Uri uri = Uri.parse("content://com.motorola.readyfor.display.provider.R4SearchProvider/settings/indexables_raw");
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            assertNotNull(cursor);
            assertTrue(cursor.moveToFirst());
            assertEquals("add_settings_entry_smart_connect", cursor.getString(cursor.getColumnIndexOrThrow("key")));
            assertEquals("com.android.settings.action.EXTRA_SETTINGS", cursor.getString(cursor.getColumnIndexOrThrow("intentAction")));
            assertEquals("com.motorola.mobiledesktop", cursor.getString(cursor.getColumnIndexOrThrow("intentTargetPackage")));
            assertEquals(R4MainActivity.class.getName(), cursor.getString(cursor.getColumnIndexOrThrow("intentTargetClass")));
        }
    }
}
