package com.motorola.mobiledesktop.dbg;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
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
import com.motorola.mobiledesktop.connectivity.ConnectionConfirmActivity;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.ServiceLiveDataBus;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

    /** Started without a client to ask about, the confirm screen has nothing to show: it closes, and is destroyed. */
    @Test
    public void connectionConfirmWithoutAClientCloses() throws Exception {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        ActivityController<ConnectionConfirmActivity> screen = Robolectric.buildActivity(ConnectionConfirmActivity.class,
                new Intent("com.motorola.mobiledesktop.action.OPEN_CONNECTION_CONFIRM_VIEW")).setup();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
    }

    /** A PC's desktop request waiting on the confirm screen (posted as confirmConnectionFromPc posts it): yes starts the phone's desktop server. */
    @Test
    public void connectionConfirmYesAcceptsThePcsRequest() throws Exception {
        RemoteClient client = new RemoteClient();
        client.setServiceId(1);
        client.setView(2);
        client.setDeviceId("pc-1");
        client.setRealDeviceId("pc-1");
        client.setDeviceName("PC");
        // the PC's trigger left its request waiting for the user (RdpServiceHelper at PC trigger, the client posted)
        RdpServiceHelper desktop = RdpServiceHelper.getInstance(RuntimeEnvironment.getApplication());
        desktop.connectStatus = 2;
        desktop.remoteClient = client;
        ServiceLiveDataBus.Holder.INSTANCE.post(1, client);
        Activity screen = start("com.motorola.mobiledesktop.connectivity.ConnectionConfirmActivity",
                new Intent("com.motorola.mobiledesktop.action.OPEN_CONNECTION_CONFIRM_VIEW")
                        .putExtra("client", new Gson().toJson(client)).putExtra("connecting", false));
        screen.findViewById(R.id.yes).performClick();
        assertTrue("desktop server started", waitFor(15000, () -> desktop.connectStatus == 3));
    }

    @Test
    public void aiSearchAndSettingsShow() throws Exception {
        assertNotNull(start("com.motorola.readyfor.dashboard.ui.AIRootActivity", new Intent()).findViewById(R.id.search_edit_text));
        assertNotNull(start("com.motorola.readyfor.settings.GlobalSettingsActivity", new Intent()).findViewById(R.id.phone_name));
    }
}
