package com.motorola.mobiledesktop.dbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screens started with the extras their senders send: each shows its views. */
@RunWith(RobolectricTestRunner.class)
public class ScreensAsSentTest {
    private Activity start(String name, Intent intent) throws Exception {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        return new ProgramStart().startActivity(intent.setComponent(new ComponentName("com.motorola.mobiledesktop", name)));
    }

    @Test
    public void fileInfoShowsTheFileAndClosesOnConfirm() throws Exception {
        Activity screen = start("com.motorola.readyfor.common.dialog.CommonFileInfoActivity", new Intent()
                .putExtra("file_name", "a.txt").putExtra("file_size", "Size: 1 KB")
                .putExtra("modify_time", "Modified: today").putExtra("file_location", "Location: phone"));
        assertEquals("a.txt", ((TextView) screen.findViewById(R.id.fileTitle)).getText().toString());
        assertEquals("Size: 1 KB", ((TextView) screen.findViewById(R.id.fileSize)).getText().toString());
        screen.findViewById(R.id.fileInfoConfirm).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void connectionConfirmShowsItsSheet() throws Exception {
        RemoteClient client = new RemoteClient();
        client.setServiceId(3);
        client.setDeviceName("PC");
        Activity screen = start("com.motorola.mobiledesktop.connectivity.ConnectionConfirmActivity",
                new Intent("com.motorola.mobiledesktop.action.OPEN_CONNECTION_CONFIRM_VIEW")
                        .putExtra("client", new Gson().toJson(client)).putExtra("connecting", false));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(screen.findViewById(R.id.content_view)).getState());
    }

    @Test
    public void aiSearchAndSettingsShow() throws Exception {
        assertNotNull(start("com.motorola.readyfor.dashboard.ui.AIRootActivity", new Intent()).findViewById(R.id.search_edit_text));
        assertNotNull(start("com.motorola.readyfor.settings.GlobalSettingsActivity", new Intent()).findViewById(R.id.phone_name));
    }
}
