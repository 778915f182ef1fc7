package com.motorola.mobiledesktop.scan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The QR camera screen: with the camera allowed its permission check passes and it shows the scanning page. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private static Intent intent() {
        return new Intent().setComponent(new ComponentName("com.motorola.mobiledesktop", CameraActivity.class.getName()));
    }

    @Test
    public void withTheCameraItShowsTheScanningPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        Activity screen = new ProgramStart().startActivity(intent());
        Fragment page = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("noconnect_fragment");
        assertNotNull(page);
        assertTrue(page.isAdded());
        assertNotNull(screen.findViewById(R.id.previewView));
        assertNotNull(screen.findViewById(R.id.troubleTv));
    }
}
