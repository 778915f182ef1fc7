package com.motorola.readyfor.tile;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.service.quicksettings.Tile;
import android.view.Display;

import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;

/** The quick-settings tile, bound by the system UI's tile host: off with no session, connected once a display is. */
@RunWith(RobolectricTestRunner.class)
public class ReadyForTileTest {
    @Test
    public void showsTheConnectStateWhileListening() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        Intent intent = new Intent().setComponent(new ComponentName(app, ReadyForTile.class));
        ReadyForTile tile = (ReadyForTile) new ProgramStart().startService(intent, true);
        tile.onStartListening();
        ProgramStart.idle();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        assertEquals(app.getString(R.string.off), tile.getQsTile().getSubtitle().toString());

        // an HDMI display comes with its external display
        int hdmi = ShadowDisplayManager.addDisplay("", Display.TYPE_EXTERNAL);
        ConnectStateManager.getInstance(app).notifyHdmiConnected(0, true);
        ProgramStart.idle();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        assertEquals(app.getString(R.string.display_connected), tile.getQsTile().getSubtitle().toString());
        ConnectStateManager.getInstance(app).notifyHdmiConnected(0, false);
        ShadowDisplayManager.removeDisplay(hdmi);
        tile.onStopListening();
    }
}
