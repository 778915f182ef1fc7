package com.motorola.mobiledesktop.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import com.motorola.mobiledesktop.clipboard.RdpClipboardManager;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.Arrays;

/** The save service's notice of a pull of the PC clipboard's files, as the RDP server reports it. */
@RunWith(RobolectricTestRunner.class)
public class SaveServiceTest {
    @Test
    public void showsAPullsProgressUntilItFinishes() throws Exception {
        Intent intent = new Intent().setComponent(new ComponentName("com.motorola.mobiledesktop", SaveService.class.getName()));
        SaveService service = (SaveService) new ProgramStart().startService(intent, false);
        ShadowNotificationManager notices = Shadows.shadowOf(service.notificationManager.notificationManager);
        // Request 7: two files of 100 and 300 bytes; its notice is 7 + 103.
        service.onFilePullingRequestStarted(7, Arrays.asList(new RdpClipboardManager.FileInfo2(1, 100L),
                new RdpClipboardManager.FileInfo2(2, 300L)));
        assertNotNull(notices.getNotification(110));
        service.onFilePulled(7, 1, new File(service.getFilesDir(), "a.txt"), 100L);
        long[] params = service.mPullParams.get(7);
        assertEquals(1L, params[0]);
        assertEquals(25, service.computeProgress(params[2], params));
        service.onFilePullingRequestFinished(7);
        assertNull(notices.getNotification(110));
        assertTrue(service.mPullParams.isEmpty());
    }
}
