package com.motorola.mobiledesktop.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A scanned share-mobile-data (proxy) code while the admin policy turns sharing mobile data off: the tip shows and its OK closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeProxyConnectingActivityTest {
    @Test
    public void adminDisabledProxyCodeShowsTheTipAndOkClosesTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        Settings.Global.putInt(app.getContentResolver(), "ready_for_proxy", 0);
        Intent intent = new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", BarcodeProxyConnectingActivity.class.getName()))
                .putExtra("BARCODE_RESULT",
                        "motorolardpconnection{\"wsData\":{\"serviceId\":13,\"deviceId\":\"pc-1\",\"deviceName\":\"Desk PC\"}}");
        Activity screen = new ProgramStart().startActivity(intent);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(com.motorola.mobiledesktop.R.string.main_disable_reason_admin_disable_pc),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProgramStart.idle();
        assertTrue(screen.isFinishing());
    }
}
