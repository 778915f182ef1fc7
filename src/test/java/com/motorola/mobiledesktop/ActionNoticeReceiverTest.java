package com.motorola.mobiledesktop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notice dialog's receiver: the power-saving notice closes once the settings were handled elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class ActionNoticeReceiverTest {
    @Test
    public void handledPowerSavingSettingsCloseThePowerSavingNotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        Intent intent = new Intent().setComponent(new ComponentName(app, ActionNoticeCommonDialogActivity.class))
                .putExtra("dialog_title", "Power saving")
                .putExtra("dialog_des", "Turn off power saving to connect")
                .putExtra("dialog_style", 6);
        ProgramStart start = new ProgramStart();
        Activity dialog = start.startActivity(intent);
        assertTrue(dialog instanceof ActionNoticeCommonDialogActivity);
        assertFalse(dialog.isFinishing());

        EcosystemDeviceHelper.getInstance(app)
                .sendBroadcast(new Intent("com.motorola.smartconnect.ACTION_HANDLED_POWER_SAVING_SETTINGS"));
        ProgramStart.idle();
        assertTrue(dialog.isFinishing());
    }
}
