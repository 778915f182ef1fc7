package com.motorola.controller.trackpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The trackpad tutorial opened as the splash screen's delayed action opens it
 * (TrackpadTutorialActivity.start): it shows its three pages, marks the help as seen, its button
 * walks the pages and the last click closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackpadTutorialActivityTest {
    @Test
    public void tutorialWalksItsPagesAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        TrackpadTutorialActivity.start(app, false);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(TrackpadTutorialActivity.class.getName(), sent.getComponent().getClassName());
        TrackpadTutorialActivity tutorialActivity =
                Robolectric.buildActivity(TrackpadTutorialActivity.class, sent).setup().get();
        ProgramStart.idle();
        TrackpadTutorialLayout tutorial = tutorialActivity.findViewById(R.id.track_pad_tutorial);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        assertEquals(3, tutorial.tabLayout.getTabCount());
        assertTrue(Prefs.getPreferences(app).getBoolean("HasTrackpadHelp", false));

        View button = tutorialActivity.findViewById(R.id.btnLl);
        button.performClick();
        ProgramStart.idle();
        button.performClick();
        ProgramStart.idle();
        assertEquals(2, tutorial.pager.getCurrentItem());
        assertEquals(app.getString(R.string.Done), ((TextView) tutorialActivity.findViewById(R.id.btnTv)).getText().toString());
        assertFalse(tutorialActivity.isFinishing());
        button.performClick();
        assertTrue(tutorialActivity.isFinishing());
    }
}
