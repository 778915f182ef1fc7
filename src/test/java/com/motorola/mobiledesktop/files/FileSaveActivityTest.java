package com.motorola.mobiledesktop.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.files.views.save.FileSaveActivity;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The save screen: Confirm has the save service pull the PC clipboard's files into the folder shown. */
@RunWith(RobolectricTestRunner.class)
public class FileSaveActivityTest {
    @Test
    public void confirmSavesIntoTheFolderShownAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        Activity screen = new ProgramStart().startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", FileSaveActivity.class.getName())));
        assertNotNull(screen);
        // only what the click starts
        Shadows.shadowOf(app).clearStartedServices();
        screen.findViewById(R.id.confirm_button).performClick();
        Intent save = Shadows.shadowOf(app).getNextStartedService();
        assertNotNull(save);
        assertEquals(SaveService.class.getName(), save.getComponent().getClassName());
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), save.getStringExtra("target_folder"));
        assertTrue(screen.isFinishing());
    }
}
