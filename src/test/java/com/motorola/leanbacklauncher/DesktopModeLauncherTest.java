package com.motorola.leanbacklauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity;
import com.motorola.leanbacklauncher.ui.FirstApplaunchActivity;
import com.motorola.leanbacklauncher.ui.SettingsActivity;
import com.motorola.leanbacklauncher.ui.manage.ManageAppActivity;
import com.motorola.mobiledesktop.start.ContextImplHost;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.moto_features_library.AppContentProviderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The desktop-mode launcher as the external display's splash starts it for game mode: with an installed app
 * and none chosen, its empty grid's button opens ManageAppActivity, where choosing the app and Done store it in
 * game mode and reopen the launcher; its apps grid shows the app, and a click opens the first-launch tutorial,
 * whose button launches the app. The menu's sidebar item opens the launcher's settings, whose mobile-data row
 * stores the choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ContextImplHost.class)
public class DesktopModeLauncherTest {
    @Test
    public void gameModeLauncherShowsAndLaunchesTheChosenApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        AppContentProviderTest.installLauncherApp(app, "com.example.chess", "Chess");
        AppContentProviderTest.awaitRow(app, Uri.parse(AppContentProviderTest.APPS + "com.example.chess/0"), true);
        ProgramStart start = new ProgramStart();
        Activity launcher = start.startActivity(new Intent("com.motorola.leanbacklauncher.desktop.LAUNCH_DASHBOARD")
                .setComponent(new ComponentName(app, "com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity"))
                .putExtra("com.motorola.leanbacklauncher.desktopLaunchMode", "game"));

        // the apps page's empty grid: its button opens the app chooser
        first(launcher.findViewById(R.id.view_pager2), Button.class, null).performClick();
        Activity manage = start.startActivity(shadowOf(launcher).getNextStartedActivity());
        assertEquals(ManageAppActivity.class, manage.getClass());
        await();
        first(manage.getWindow().getDecorView(), CardView.class, "Chess").performClick();
        first(manage.getWindow().getDecorView(), Button.class, null).performClick();
        await();
        launcher = start.startActivity(shadowOf(manage).getNextStartedActivity());
        await();

        first(launcher.findViewById(R.id.view_pager2), CardView.class, "Chess").performClick();
        Activity tutorial = start.startActivity(shadowOf(launcher).getNextStartedActivity());
        assertEquals(FirstApplaunchActivity.class, tutorial.getClass());
        first(tutorial.getWindow().getDecorView(), Button.class, null).performClick();
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertNotNull(launched);
        assertEquals(new ComponentName("com.example.chess", "com.example.chess.MainActivity"), launched.getComponent());

        // the menu's sidebar item opens the launcher's settings, whose mobile-data row stores the choice
        RecyclerView menu = launcher.findViewById(R.id.recycler_menu);
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        Activity settings = start.startActivity(shadowOf(launcher).getNextStartedActivity());
        assertEquals(SettingsActivity.class, settings.getClass());
        SwitchCompat mobileData = first(settings.getWindow().getDecorView(), SwitchCompat.class, null);
        // the mobile-data row: the row just before its switch
        ViewGroup rows = (ViewGroup) mobileData.getParent();
        int row = rows.indexOfChild(mobileData) - 1;
        while (!(rows.getChildAt(row) instanceof ConstraintLayout)) {
            row--;
        }
        rows.getChildAt(row).performClick();
        assertTrue(mobileData.isChecked());
        assertTrue(((DesktopModeLauncherActivity) launcher).mMLLPreferenceManager.isCellularAllowed());
    }

    /** Runs the main looper while the app's background work (the database's) goes on. */
    static void await() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ProgramStart.idle();
            Thread.sleep(30);
        }
    }

    /** The first shown view of the type under root, holding the text when one is given. */
    static <T extends View> T first(View root, Class<T> type, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(root) && (text == null || contains(root, text))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean contains(View view, String text) {
        return view instanceof TextView ? text.contentEquals(((TextView) view).getText())
                : view instanceof ViewGroup && first(view, TextView.class, text) != null;
    }
}
