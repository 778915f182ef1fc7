package com.motorola.mobiledesktop.dbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The summary screen, started through the program's start as the sender's intent would start it. */
@RunWith(RobolectricTestRunner.class)
public class LecDemoActivityTest {
    private Activity show(String summary) throws Exception {
        ProgramStart start = new ProgramStart();
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        Intent intent = new Intent("com.motorola.readyfor.ACTION_LEC_DEMO_SHOW_SUMMARY")
                .setComponent(new ComponentName("com.motorola.mobiledesktop", LecDemoActivity.class.getName()))
                .putExtra("summary", summary);
        return start.startActivity(intent);
    }

    @Test
    public void showsTheSummaryItIsSentAndFinishesOnNext() throws Exception {
        Activity screen = show("three files were shared");
        assertEquals("AI Summary", ((TextView) screen.findViewById(R.id.updated_tutorial_title_tv)).getText().toString());
        assertEquals("three files were shared", ((TextView) screen.findViewById(R.id.updated_tutorial_desc_tv)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.contentLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progressLayout).getVisibility());
        screen.findViewById(R.id.next_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anotherActionLeavesTheProgressShowing() throws Exception {
        ProgramStart start = new ProgramStart();
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setComponent(new ComponentName("com.motorola.mobiledesktop", LecDemoActivity.class.getName()))
                .putExtra("summary", "ignored");
        Activity screen = start.startActivity(intent);
        assertEquals("", ((TextView) screen.findViewById(R.id.updated_tutorial_desc_tv)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progressLayout).getVisibility());
    }
}
