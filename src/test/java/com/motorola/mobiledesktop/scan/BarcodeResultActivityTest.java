package com.motorola.mobiledesktop.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A scanned RDP 2.0 code (version 1.x, the older PC app's), as the router hands it on: the screen says it is not supported and OK closes it. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeResultActivityTest {
    @Test
    public void rdp2CodeIsTurnedAwayAndOkClosesTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        Intent intent = new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", BarcodeResultActivity.class.getName()))
                .putExtra("BARCODE_RESULT", "motorolardpconnection{\"version\":\"1.2\",\"ips\":[\"127.0.0.1\"],\"token\":\"t1\","
                        + "\"user\":\"pc\",\"pass\":\"p\",\"authLevel\":1,\"sn\":1,\"dn\":\"Desk PC\",\"fp\":\"AA:BB\"}");
        Activity screen = new ProgramStart().startActivity(intent);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.scan_rdp_2_not_support, app.getString(R.string.ready_for_link)),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProgramStart.idle();
        assertTrue(screen.isFinishing());
    }
}
