package com.motorola.taskbar.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.core.stub.MotoDesktopServiceStandIn;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.taskbar.guide.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The taskbar settings (nothing in the app opens them; the desktop's taskbar does): the mouse and keyboard row shows
 * its page, whose pointer size (ThreeRadioPreference) starts at default, and "large" is written as the global
 * desktop_pointer_icon_size through the core service.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskbarSettingsTest {
    @Test
    public void pointerSizeIsWrittenThroughTheCore() throws Exception {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        ProgramStart start = new ProgramStart();
        Activity settings = start.startActivity(ProgramStart.intent(SettingsActivity.class.getName()));
        RecyclerView list = settings.findViewById(R.id.settings_list);
        list.getChildAt(1).performClick();
        ProgramStart.idle();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.fragment_container).getVisibility());

        assertTrue(((RadioButton) settings.findViewById(R.id.radio_default)).isChecked());
        settings.findViewById(R.id.radio_large).performClick();
        ProgramStart.idle();
        MotoDesktopServiceStandIn core = (MotoDesktopServiceStandIn) MotoDesktopCoreManager.getInstance(settings).motoDesktopManager;
        assertEquals("2", core.motoSettings.get(MotoDesktopServiceStandIn.SETTINGS_GLOBAL).get(MKFragment.KEY_POINTER_SIZE));
    }
}
