package com.motorola.mobiledesktop.webcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The CameraX webcam screen, started by name through the program's start: the more-settings button
 * opens its panel and the panel's close button brings the tools back; a zoom command from the PC
 * (through WebcamManager.sendCommand) is answered with the camera status and shown on the zoom bar.
 */
@RunWith(RobolectricTestRunner.class)
public class WebcamActivityTest {
    @Test
    public void panelsOpenAndCloseAndThePcZoomReachesTheBar() throws Exception {
        ProgramStart start = new ProgramStart();
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        Intent intent = new Intent().setComponent(new ComponentName("com.motorola.mobiledesktop", WebcamActivity.class.getName()))
                .putExtra("ready_for_wireless_webcam", true);
        WebcamActivity screen = (WebcamActivity) start.startActivity(intent);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.webcamToolGrouping).getVisibility());
        screen.findViewById(R.id.webcamMoreSettings).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.webcamToolGrouping).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.webcamToolMoreSettings).getVisibility());
        screen.binding.toolMoreSettingsClose.closeButton.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.webcamToolGrouping).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.webcamToolMoreSettings).getVisibility());

        String reply = WebcamManager.getInstance(screen).sendCommand("{\"ver\": 1,\"cmd\": 9, \"data\": {\"state\": 40}}");
        ProgramStart.idle();
        assertEquals(40, new JSONObject(reply).getJSONObject("data").getInt("zoom"));
        assertEquals(40, ((SeekBar) screen.findViewById(R.id.seekBarCamZoom)).getProgress());
        assertTrue(!screen.isFinishing());
    }
}
