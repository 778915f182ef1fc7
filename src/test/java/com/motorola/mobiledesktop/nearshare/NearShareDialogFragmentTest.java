package com.motorola.mobiledesktop.nearshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.desktop.PcFeatureActivity;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The PC screen's "Install on PC" opens the Near Share list: discovery runs through the Connected Devices stand-in,
 * which finds no PC, so the list stays empty; Cancel closes it, and the watcher stops at its timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class NearShareDialogFragmentTest {
    @Test
    public void installOnPcListsNoNearbyPcAndCancelCloses() throws Exception {
        ProgramStart start = new ProgramStart();
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        FragmentActivity screen = (FragmentActivity) start.runSteps(start.startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", PcFeatureActivity.class.getName()))),
                "click:near_share_action");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.install_on_pc),
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(0, dialog.getListView().getCount());
        NearShareManager manager = NearShareManager.getInstance(screen);
        assertTrue(manager.watching);

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ProgramStart.idle();
        assertFalse(dialog.isShowing());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("NEAR_SHARE_FRAGMENT"));
        ShadowLooper.idleMainLooper(NearShareDialogFragment.WATCH_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        assertFalse(manager.watching);
    }
}
