package com.lenovo.hec.vault.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.activities.DialogUtilsActivity;
import com.lenovo.hec.vault.activities.FilePreviewActivity;
import com.lenovo.hec.vault.activities.ShareHubExportedActivity;
import com.lenovo.hec.vault.activities.ShareHubMainActivity;
import com.lenovo.hec.vault.api.components.FileRepository;
import com.lenovo.hec.vault.api.components.ShareHubUiManager;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The share hub's overlay panel: text shared into the hub shows in the medium panel that
 * ShareHubMainActivity adds over other apps; a click expands it to the large panel, where the item
 * is selected (menu "select", then the item), opened (open icon: the preview screen) and deleted (delete
 * icon, then the confirm dialog). Left alone, the medium panel first collapses to the small bar, whose tap brings it
 * back; at the end the hub's service (bound at the start) hears the screen go off and on.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.lenovo.hec.vault.window.ShareHubPanelTest")
public class ShareHubPanelTest {
    @Test
    public void sharedItemIsSelectedOpenedAndDeletedInThePanel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        start.toDashboard();
        // all-files access and the panel over other apps
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        ShadowSettings.setCanDrawOverlays(true);
        Activity shared = start.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Slides for Monday")
                .setComponent(new ComponentName(app, ShareHubExportedActivity.class)));
        if (shared == null || shared instanceof ShareHubExportedActivity) {
            // its share is cached on a worker thread before it opens the hub's edu
            shared = start.awaitStartedActivity(20000);
        }
        start.runSteps(shared, "back");
        for (int i = 0; i < 300 && FileRepository.INSTANCE.getCachedFileItemDataList().isEmpty(); i++) {
            ProgramStart.idle();
            Thread.sleep(50);
        }
        assertEquals(1, FileRepository.INSTANCE.getCachedFileItemDataList().size());
        String fileId = FileRepository.INSTANCE.getCachedFileItemDataList().get(0).getFileData().getFileId();

        // the hub opened as the code opens it: its medium panel in an overlay window, showing the item
        start.startActivity(new Intent(app, ShareHubMainActivity.class));
        View medium = window(app, "mid_panel_view");
        assertNotNull("the medium panel is an overlay window", medium);
        assertTrue("the medium panel shows the shared text", click(medium, "Slides for Monday", false));

        // left alone for the panel's 5 s, the medium panel collapses to the small bar; a tap on the bar brings it back
        for (int i = 0; i < 200 && bar(app) == null; i++) {
            Thread.sleep(50);
            settle();
        }
        assertNotNull("the small bar shows", bar(app));
        View hidden = window(app, "mid_panel_view");
        assertTrue("in the medium panel's place", hidden == null || hidden.getAlpha() == 0f);
        bar(app).performClick();
        settle();
        medium = window(app, "mid_panel_view");
        assertEquals("the tap brings back the medium panel", 1f, medium.getAlpha(), 0f);
        assertNull(bar(app));

        // a click on the medium panel expands it to the large panel, and the medium one goes
        medium.performClick();
        settle();
        View large = window(app, "panel_list_view");
        assertNotNull("the large panel is an overlay window", large);
        assertNull("the medium panel left the screen", window(app, "mid_panel_view"));

        // select mode from the panel's menu, the item selected, and the delete icon asks to confirm
        large.findViewById(id(app, "dropdown_menu")).performClick();
        settle();
        assertTrue(click(window(app, "menu_list"), app.getString(R.string.sharehub_menu_select), true));
        settle();
        assertTrue(click(large, "Slides for Monday", true));
        settle();
        // the open icon previews the selected item on the helper screen
        large.findViewById(id(app, "open_icon")).performClick();
        settle();
        Activity preview = start.startActivity(shadowOf(app).getNextStartedActivity());
        assertTrue(preview instanceof FilePreviewActivity);
        assertTrue("the preview shows the text", click(preview.getWindow().getDecorView(), "Slides for Monday", false));
        preview.finish();
        large.findViewById(id(app, "delete_icon")).performClick();
        settle();
        Intent confirm = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogUtilsActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(Collections.singletonList(fileId), confirm.getStringArrayListExtra("show_delete_confirm"));
        start.runSteps(start.startActivity(confirm), "click:delete_dialog_btn_delete");
        for (int i = 0; i < 300 && !FileRepository.INSTANCE.getCachedFileItemDataList().isEmpty(); i++) {
            ProgramStart.idle();
            Thread.sleep(50);
        }
        assertTrue("the item left the hub", FileRepository.INSTANCE.getCachedFileItemDataList().isEmpty());

        // the hub's service (FileStationService, bound at the app's start) hears the screen once a panel is up
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle();
        assertFalse("the hub knows the screen is off", ShareHubUiManager.INSTANCE.isScreenOn());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        settle();
        assertTrue(ShareHubUiManager.INSTANCE.isScreenOn());
    }

    public static int id(Context app, String idName) {
        return app.getResources().getIdentifier(idName, "id", app.getPackageName());
    }

    public static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The overlay window (a root view added to the window manager) holding a view of that id. */
    public static View window(Context app, String idName) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (View view : views) {
            if (view.findViewById(id(app, idName)) != null) {
                return view;
            }
        }
        return null;
    }

    /** The small bar's overlay window (titled after its panel type, SMALL), while shown (hidden panels are transparent). */
    private static View bar(Context app) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (String.valueOf(((android.view.WindowManager.LayoutParams) view.getLayoutParams()).getTitle()).endsWith(".sharehub.SMALL") && view.isShown() && view.getAlpha() == 1f) {
                return view;
            }
        }
        return null;
    }

    /** Whether a shown text is in the view; with click, clicks the clickable view holding it. */
    public static boolean click(View view, String text, boolean click) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            View target = view;
            while (click && !target.hasOnClickListeners()) {
                target = (View) target.getParent();
            }
            return !click || target.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text, click)) {
                    return true;
                }
            }
        }
        return false;
    }
}
