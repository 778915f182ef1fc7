package com.motorola.readyfor.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.motorola.mobiledesktop.PrivacyAgreementDialog2;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * On a phone with Google's China services the welcome screen first asks for its permissions in the CTA library's
 * dialog; agreeing shows the welcome, whose skip leads through the legal notice to the dashboard. Its own sandbox:
 * classes keep what they read of the phone's services when first loaded.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.motorola.readyfor.welcome.PrivacyPermissionDialogTest")
public class PrivacyPermissionDialogTest {
    private final ProgramStart start = new ProgramStart();

    @Test
    public void permissionDialogOnAPhoneWithGoogleServicesLeadsOnToTheDashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature("cn.google.services", true);
        shadowOf(app.getPackageManager()).setSystemFeature("com.google.android.feature.services_updater", true);
        ProgramStart.registerHosts(app);
        Activity welcome = start.startActivity(ProgramStart.launcherIntent());
        assertEquals(WelcomeFeatureActivity.class, welcome.getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyAgreementDialog2 && dialog.isShowing());
        assertEquals(app.getString(R.string.welcome_prc_permission_title_60),
                ((TextView) dialog.findViewById(android.R.id.title)).getText().toString());
        assertEquals(app.getString(R.string.welcome_prc_permission_internet_60),
                ((TextView) dialog.findViewById(R.id.permission_desc)).getText().toString());
        assertEquals(View.GONE, welcome.findViewById(R.id.welcomeLl).getVisibility());

        dialog.findViewById(android.R.id.button1).performClick();
        ProgramStart.idle();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.welcomeLl).getVisibility());
        Activity screen = start.toDashboard(welcome);
        assertEquals(DashBoardActivity.class, screen.getClass());
    }
}
