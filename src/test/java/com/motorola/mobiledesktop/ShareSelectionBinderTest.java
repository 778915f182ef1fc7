package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.hec.vault.activities.ShareHubExportedActivity;
import com.lenovo.hec.vault.api.components.FileRepository;
import com.lenovo.hec.vault.window.ShareHubPanelTest;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.dashboard.SharehubDetailFragment;
import com.syteza.continuity.board.ShareData;
import com.syteza.continuity.board.StartFrom;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/** The share hub screen's selection handler: a long click on a hub item enters select mode with that item selected. */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.motorola.mobiledesktop.ShareSelectionBinderTest")
public class ShareSelectionBinderTest {
    @Test
    public void longClickSelectsTheShareHubItem() throws Exception {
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
        String fileId = FileRepository.INSTANCE.getCachedFileItemDataList().get(0).getFileData().getFileId();

        // the hub's own way to the dashboard's share hub screen (feature 10)
        FileStationR4Dispatcher.getInstance().showDashboardShareHub(app, false, false, StartFrom.Files);
        // the dashboard on that screen
        start.startActivity(shadowOf(app).getNextStartedActivity());
        Activity dashboard = null;
        for (Activity shown : start.shown) {
            if (shown.findViewById(R.id.sharehubRv) != null && !shown.isFinishing()) {
                dashboard = shown;
            }
        }
        RecyclerView list = dashboard.findViewById(R.id.sharehubRv);
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            ShareHubPanelTest.settle();
        }
        SharehubDetailFragment screen = FragmentManager.findFragment(list);

        list.getChildAt(0).performLongClick();
        ShareHubPanelTest.settle();
        assertTrue(screen.isOnSelectMode);
        assertEquals(Collections.singleton(fileId), screen.mSelectedIdSet);
        List<ShareData> selected = ((ShareSelectionBinder) ((ShareHubAdapter) list.getAdapter()).itemLongClickListener).getSelectedItems();
        assertEquals(fileId, selected.get(0).getId());
    }
}
