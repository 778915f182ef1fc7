package com.motorola.leanbacklauncher;

import static com.motorola.leanbacklauncher.DesktopModeLauncherTest.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.leanbacklauncher.ui.HelpActivity;
import com.motorola.leanbacklauncher.ui.SettingsActivity;
import com.motorola.mobiledesktop.start.ContextImplHost;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The desktop-mode launcher's menu in game mode (settings, hint, sidebar trigger): the hint opens HelpActivity's two
 * value-prop pages, the sidebar trigger's settings open the toolkit trigger options, whose choice is stored; the
 * settings screen reports the page it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ContextImplHost.class)
public class LauncherMenuScreensTest {
    /** The hint item: the first page's next shows the second, which tells how to open the toolkit; done closes it. */
    @Test
    public void hintOpensTheTwoHelpPages() throws Exception {
        ProgramStart start = new ProgramStart();
        Activity launcher = launcher(start);
        ((RecyclerView) launcher.findViewById(R.id.recycler_menu)).getChildAt(1).performClick();
        Activity help = start.startActivity(shadowOf(launcher).getNextStartedActivity());
        assertEquals(HelpActivity.class, help.getClass());
        assertEquals(help.getString(R.string.help_heading_game), ((TextView) help.findViewById(R.id.heading_text_first)).getText().toString());

        help.findViewById(R.id.next_btn).performClick();
        ProgramStart.idle();
        assertEquals(help.getString(R.string.help_content_second_game, help.getString(R.string.help_content_left_edge)),
                ((TextView) help.findViewById(R.id.content_text_second)).getText().toString());
        help.findViewById(R.id.done_btn).performClick();
        assertTrue(help.isFinishing());
    }

    /** The sidebar item's settings: the trigger row opens the trigger options, whose top-left choice is stored. */
    @Test
    public void triggerOptionsStoreTheChosenPosition() throws Exception {
        ProgramStart start = new ProgramStart();
        Activity launcher = launcher(start);
        RecyclerView menu = launcher.findViewById(R.id.recycler_menu);
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        Activity settings = start.startActivity(shadowOf(launcher).getNextStartedActivity());
        assertEquals(SettingsActivity.class, settings.getClass());
        // the trigger row: the row just after the mobile-data switch
        SwitchCompat mobileData = first(settings.getWindow().getDecorView(), SwitchCompat.class, null);
        ViewGroup rows = (ViewGroup) mobileData.getParent();
        int row = rows.indexOfChild(mobileData) + 1;
        while (!(rows.getChildAt(row) instanceof ConstraintLayout)) {
            row++;
        }
        rows.getChildAt(row).performClick();
        ProgramStart.idle();

        RadioButton topLeft = settings.findViewById(R.id.mini);
        assertTrue(((RadioButton) settings.findViewById(R.id.full_left)).isChecked());
        topLeft.performClick();
        ProgramStart.idle();
        assertEquals("TOP_LEFT", ((com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity) launcher)
                .mMLLPreferenceManager.getToolkitLaunchOption());
    }

    /** The sidebar item's settings: its navigation listener reports the first page shown (dev builds). */
    @Test
    public void settingsReportTheFirstPageShown() throws Exception {
        ProgramStart start = new ProgramStart();
        Activity launcher = launcher(start);
        RecyclerView menu = launcher.findViewById(R.id.recycler_menu);
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        start.startActivity(shadowOf(launcher).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag(SettingsActivity.Companion.getLogTag()).stream()
                .anyMatch(l -> l.msg.startsWith("onDestinationChanged: Settings First")));
    }

    private static Activity launcher(ProgramStart start) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        return start.startActivity(new Intent("com.motorola.leanbacklauncher.desktop.LAUNCH_DASHBOARD")
                .setComponent(new ComponentName(app, "com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity"))
                .putExtra("com.motorola.leanbacklauncher.desktopLaunchMode", "game"));
    }
}
