package com.motorola.mobiledesktop.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.files.views.disk.DiskActivity;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The share target, while a PC is connected, given a share that holds nothing. */
@RunWith(RobolectricTestRunner.class)
public class DiskActivityTest {
    @Test
    public void anEmptyShareSaysSoAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        ConnectStateManager connection = ConnectStateManager.getInstance(app);
        connection.connectType = 1;
        try {
            ProgramStart start = new ProgramStart();
            start.startActivity(new Intent(Intent.ACTION_SEND)
                    .setComponent(new ComponentName("com.motorola.mobiledesktop", DiskActivity.class.getName())));
            assertTrue(start.shown.get(0).isFinishing());
            assertEquals(app.getString(R.string.share_has_empty), ShadowToast.getTextOfLatestToast());
        } finally {
            connection.connectType = 0;
        }
    }
}
