package com.motorola.readyfor.webcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone-screen webcam (readyfor's WebcamActivity), started for a device as its sender does: it
 * takes the phone form (mainView) off activity_webcam, which it shares with the CameraX webcam
 * screen, and shows its tools without that screen's views.
 */
@RunWith(RobolectricTestRunner.class)
public class WebcamActivityLiteTest {
    @Test
    public void showsThePhoneFormOfTheSharedLayout() throws Exception {
        ProgramStart start = new ProgramStart();
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        Intent intent = new Intent().setComponent(new ComponentName("com.motorola.mobiledesktop", WebcamActivity.class.getName()))
                .putExtra("device_id", "pc-1");
        WebcamActivity screen = (WebcamActivity) start.startActivity(intent);

        assertNotNull(screen);
        assertNotNull(screen.findViewById(R.id.mainView));
        assertTrue(screen.findViewById(R.id.webcamToolGrouping) instanceof LinearLayout);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.webcamTools).getVisibility());
        assertNull(screen.findViewById(R.id.previewView));
        assertTrue(!screen.isFinishing());
    }
}
