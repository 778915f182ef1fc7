package com.motorola.mobiledesktop.desktop.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The desktop settings screen, as the PC and display screen's settings menu starts it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void showsTheDeviceNameAndSavesANewOne() throws Exception {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        Activity screen = new ProgramStart().startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", SettingsActivity.class.getName())));
        TextView name = screen.findViewById(R.id.device_name_tv);
        // the device's name, the model's (as the host's boot names it)
        assertEquals(Build.MODEL, name.getText().toString());

        // The name row opens the rename dialog; its OK saves what was typed.
        screen.findViewById(R.id.device_name_event).performClick();
        SettingsActivity settings = (SettingsActivity) screen;
        settings.deviceNameEdit.setText("desk phone");
        settings.deviceNameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProgramStart.idle();
        assertEquals("desk phone", name.getText().toString());
        assertEquals("desk phone", Settings.Global.getString(screen.getContentResolver(), "device_name"));
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void aStoredNameTooLongForTheDialogOpensCut() throws Exception {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        // a name the system's settings took, longer than the dialog's 32 bytes
        String stored = "the phone on the desk by the living-room window";
        Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.DEVICE_NAME, stored);
        Activity screen = new ProgramStart().startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", SettingsActivity.class.getName())));

        assertTrue(ProgramStart.tap(screen.findViewById(R.id.device_name_event)));
        SettingsActivity settings = (SettingsActivity) screen;
        assertTrue(settings.deviceNameDialog.isShowing());
        assertEquals(stored.substring(0, 32), settings.deviceNameEdit.getText().toString());
    }
}
