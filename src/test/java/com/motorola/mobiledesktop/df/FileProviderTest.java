package com.motorola.mobiledesktop.df;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.motorola.mobiledesktop.clipboard.ClipFileInfo;
import com.motorola.mobiledesktop.clipboard.RdpClipboardManager;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The RDP file provider lists a file of the PC's clipboard file list by name and size. */
@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {
    @Test
    public void queriesAClipboardFileThePcCopied() {
        ProgramStart.endEarlierProcess();
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        RdpClipboardManager manager = RdpClipboardManager.getInstance(app);
        // As the PC's file list arrives during an RDP session.
        manager.registered = true;
        manager.clipFiles.add(new ClipFileInfo(7, 0, "docs\\report.pdf", 1234L, 32));

        try (Cursor cursor = app.getContentResolver().query(Uri.parse("content://com.motorola.mobiledesktop.rdp/clipboard/filelist/7/0"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("report.pdf", cursor.getString(cursor.getColumnIndexOrThrow("_display_name")));
            assertEquals(1234L, cursor.getLong(cursor.getColumnIndexOrThrow("_size")));
        }
        // An entry the PC's list doesn't hold gives no cursor.
        assertNull(app.getContentResolver().query(Uri.parse("content://com.motorola.mobiledesktop.rdp/clipboard/filelist/7/3"), null, null, null, null));
    }
}
