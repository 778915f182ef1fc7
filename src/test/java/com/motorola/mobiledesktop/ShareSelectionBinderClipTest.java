package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.dashboard.SmartClipBoardDetailFragment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The clipboard screen's selection handler (ShareSelectionBinder kind 1; kind 0 in ShareSelectionBinderTest, whose
 * sandbox it can't share): with clipboard sharing turned on by the share hub settings' switch, a text copied on the
 * phone is listed on the clipboard screen that the clipboard notification opens (feature 8); a long press selects it.
 * The screen's three-dots menu's "select" enters select mode too.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.motorola.mobiledesktop.ShareSelectionBinderClipTest")
public class ShareSelectionBinderClipTest {
    @Test
    public void longPressSelectsTheClip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        start.toDashboard();
        start.runSteps(start.startActivity(ProgramStart.intent("com.motorola.readyfor.settings.ShareHubSettingsActivity")), "click:useClipboardSwitch,back");
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("note", "Meeting at 10 in room 4"));
        for (int i = 0; i < 40; i++) {
            ProgramStart.idle();
            Thread.sleep(50);
        }
        // the clipboard notification's intent
        start.startActivity(new Intent("com.motorola.readyfor.OPEN_READY_FOR").putExtra("device_id", "")
                .putExtra("feature_id", 8).setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        RecyclerView list = null;
        for (int i = 0; i < 100 && (list == null || list.getChildCount() == 0); i++) {
            for (Activity shown : start.shown) {
                if (shown.findViewById(R.id.clipboardRv) != null && !shown.isFinishing()) {
                    list = shown.findViewById(R.id.clipboardRv);
                }
            }
            ProgramStart.idle();
            Thread.sleep(50);
        }
        SmartClipBoardDetailFragment screen = FragmentManager.findFragment(list);

        View row = list.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 50, TimeUnit.MILLISECONDS);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        ProgramStart.idle();
        assertTrue(screen.isOnSelectMode);
        List<ClipRecord> selected = ((ClipboardAdapter2) list.getAdapter()).shareSelectionBinder.getSelectedItems();
        assertEquals(1, selected.size());
        assertEquals("Meeting at 10 in room 4", selected.get(0).content);
        assertEquals(Collections.singleton(selected.get(0).id), screen.mSelectedIdSet);

        // back leaves select mode; the toolbar's three-dots menu's "select" enters it again, with nothing selected
        screen.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        assertFalse(screen.isOnSelectMode);
        assertTrue(shadowOf(screen.requireActivity()).clickMenuItem(R.id.menu_clipboard_more));
        RecyclerView menu = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.aiMenuRv);
        for (int i = 0; i < 100 && menu.findViewHolderForAdapterPosition(0) == null; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        ProgramStart.idle();
        assertTrue(screen.isOnSelectMode);
        assertTrue(screen.mSelectedIdSet.isEmpty());
    }
}
