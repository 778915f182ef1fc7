package com.motorola.mobiledesktop.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The PC main screen, started as MainActivity starts it on a phone without display support. */
@RunWith(RobolectricTestRunner.class)
public class PcFeatureActivityTest {
    @Test
    public void showsTheServiceRowsAndHidesTheSendLinkCardOnItsClose() throws Exception {
        ProgramStart start = new ProgramStart();
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        Intent intent = new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", PcFeatureActivity.class.getName()));
        PcFeatureActivity screen = (PcFeatureActivity) start.startActivity(intent);
        assertEquals(screen.getString(R.string.main_service_mobile_desktop),
                ((TextView) screen.findViewById(R.id.rdp_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sendLinkToPcCv).getVisibility());
        screen.findViewById(R.id.hideSendLinkToPcFl).performClick();
        ProgramStart.idle();
        assertEquals(View.GONE, screen.findViewById(R.id.sendLinkToPcCv).getVisibility());
        assertFalse(screen.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("send_link_to_pc", true));
    }
}
