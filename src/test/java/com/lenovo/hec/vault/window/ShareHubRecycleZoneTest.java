package com.lenovo.hec.vault.window;

import static com.lenovo.hec.vault.window.ShareHubPanelTest.click;
import static com.lenovo.hec.vault.window.ShareHubPanelTest.settle;
import static com.lenovo.hec.vault.window.ShareHubPanelTest.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lenovo.hec.vault.activities.DialogUtilsActivity;
import com.lenovo.hec.vault.activities.ShareHubExportedActivity;
import com.lenovo.hec.vault.activities.ShareHubMainActivity;
import com.lenovo.hec.vault.api.components.FileRepository;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The share hub's recycle zone: a drag of the medium panel holding an item shows the recycle zone (RecycleBinWindow,
 * an overlay at the bottom centre); released over it, the panel asks to confirm deleting everything in the hub
 * (DialogUtilsActivity), and confirmed, the item leaves the hub.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.lenovo.hec.vault.window.ShareHubRecycleZoneTest")
public class ShareHubRecycleZoneTest {
    @Test
    public void panelDroppedOnTheRecycleZoneEmptiesTheHub() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        start.toDashboard();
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
        start.startActivity(new Intent(app, ShareHubMainActivity.class));
        View medium = window(app, "mid_panel_view");
        assertTrue(click(medium, "Slides for Monday", false));

        // pressed, the panel holding an item shows the recycle zone
        WindowManager.LayoutParams panel = (WindowManager.LayoutParams) medium.getLayoutParams();
        int x = panel.x;
        int y = panel.y;
        long down = SystemClock.uptimeMillis();
        touch(medium, down, MotionEvent.ACTION_DOWN, x, y);
        settle();
        View zone = zone(app);
        assertNotNull("the recycle zone shows", zone);

        // dragged onto the zone (the panel's centre to the zone's) and released there
        WindowManager.LayoutParams zoneParams = (WindowManager.LayoutParams) zone.getLayoutParams();
        int screenWidth = app.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = app.getResources().getDisplayMetrics().heightPixels;
        int toX = x + screenWidth / 2 - (panel.x + medium.getWidth() / 2);
        int toY = y + screenHeight - zoneParams.y - zoneParams.height / 2 - (panel.y + medium.getHeight() / 2);
        for (int step = 1; step <= 4; step++) {
            touch(medium, down, MotionEvent.ACTION_MOVE, x + (toX - x) * step / 4, y + (toY - y) * step / 4);
            settle();
        }
        touch(medium, down, MotionEvent.ACTION_UP, toX, toY);
        settle();
        assertNull("the zone left with the release", zone(app));

        // the hub asks to confirm deleting everything; confirmed, the item is gone
        Intent confirm = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogUtilsActivity.class.getName(), confirm.getComponent().getClassName());
        start.runSteps(start.startActivity(confirm), "click:delete_dialog_btn_delete");
        for (int i = 0; i < 300 && !FileRepository.INSTANCE.getCachedFileItemDataList().isEmpty(); i++) {
            ProgramStart.idle();
            Thread.sleep(50);
        }
        assertTrue("the item left the hub", FileRepository.INSTANCE.getCachedFileItemDataList().isEmpty());
    }

    private static void touch(View view, long downTime, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The recycle zone's overlay window (titled after its panel type, DELETE). */
    private static View zone(Context app) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (String.valueOf(((WindowManager.LayoutParams) view.getLayoutParams()).getTitle()).endsWith(".sharehub.DELETE")) {
                return view;
            }
        }
        return null;
    }
}
