package com.motorola.readyfor.gestures.actions;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The smart actions list: its action rows show. */
@RunWith(RobolectricTestRunner.class)
public class SmartActionsActivityTest {
    @Test
    public void showsTheActions() throws Exception {
        Activity screen = new ProgramStart().startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", SmartActionsActivity.class.getName())));
        assertEquals(SmartActionsActivity.class, screen.getClass());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.connectDisplay).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.appStream).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.crossControl).getVisibility());
    }
}
