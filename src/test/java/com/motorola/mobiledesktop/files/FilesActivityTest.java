package com.motorola.mobiledesktop.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RemoteControllerService;
import com.motorola.mobiledesktop.files.views.CircleImageView;
import com.motorola.mobiledesktop.files.views.FilesActivity;
import com.motorola.mobiledesktop.files.views.category.CategoryAdapter;
import com.motorola.mobiledesktop.rdpnative.AndroidServerStandIn;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * The files browser on the phone's display: the phone pane's category grid, no PC pane; on the desktop's display with
 * a PC linked over RDP, the PC pane: the disk the PC redirects, and its files.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesActivityTest {
    @Rule
    public TemporaryFolder pcFolder = new TemporaryFolder();

    @Test
    public void showsThePhonesFileCategories() throws Exception {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        Activity screen = new ProgramStart().startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", FilesActivity.class.getName())));
        assertNotNull(screen);
        assertNull(screen.findViewById(R.id.files_pc_content));
        assertEquals(screen.getString(R.string.files_device_name),
                ((TextView) screen.findViewById(R.id.prefs_toolbar_title)).getText().toString());
        CategoryAdapter grid = (CategoryAdapter) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals(4, grid.categories.size());
        assertEquals(R.string.images, grid.categories.get(0).nameResId);
        assertEquals(R.string.documents, grid.categories.get(3).nameResId);
    }

    /** A disk row's icon takes a drawable without an intrinsic size (a shape). */
    @Test
    public void aDiskIconTakesAShape() {
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.pc_disk_item, null);
        CircleImageView icon = row.findViewById(R.id.disk_item_icon);
        ShapeDrawable shape = new ShapeDrawable();
        icon.setImageDrawable(shape);
        assertEquals(shape, icon.getDrawable());
    }

    /** On the desktop's display (an external one), the PC pane lists the disk the PC redirects once it's back on screen. */
    @Test
    public void thePcPaneListsTheDiskThePcRedirects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        MotoDesktopCoreManager.getInstance(app);
        int desktop = ShadowDisplayManager.addDisplay("w1920dp-h1080dp", Display.TYPE_EXTERNAL);
        // An RDP session: the server started, a PC connects.
        ArrayList<String> ips = new ArrayList<>(List.of("127.0.0.1"));
        shadowOf(app).clearStartedServices();
        RemoteControllerService.startRemoteControllerService(app, ips, ips, 0, "pc-user", "secret");
        RemoteControllerService server = (RemoteControllerService) new ProgramStart().startService(shadowOf(app).getNextStartedService(), false);
        assertTrue("server listening", waitFor(10000, () -> AndroidServerStandIn.running));
        AndroidServerStandIn.connectClient(new AndroidServerStandIn.Client("OfficePC", "127.0.0.1", "pc-user", "secret", false, 1920, 1080));
        assertTrue("PC linked", waitFor(10000, () -> ConnectStateManager.getInstance(app).connectType == 1));

        ActivityController<FilesActivity> files = Robolectric.buildActivity(FilesActivity.class, new Intent(app, FilesActivity.class),
                ActivityOptions.makeBasic().setLaunchDisplayId(desktop).toBundle()).setup();
        ProgramStart.idle();
        RecyclerView pcPane = files.get().findViewById(R.id.files_pc_content).findViewById(R.id.recycler_view);
        assertEquals(0, pcPane.getAdapter().getItemCount());
        // The PC redirects a folder as its disk D:, with a file and a folder in it; back on the screen, it's listed.
        Files.writeString(pcFolder.newFile("notes.txt").toPath(), "from the PC");
        pcFolder.newFolder("photos");
        AndroidServerStandIn.redirectDiskOnPc(3, "D:", pcFolder.getRoot());
        assertTrue("disk listed", ProgramStart.waitForAdvancingClock(10000, () -> {
            files.pause().resume();
            return pcPane.getChildCount() == 1;
        }));
        View disk = pcPane.getLayoutManager().findViewByPosition(0);
        assertEquals("D:", ((TextView) disk.findViewById(R.id.disk_item_name)).getText().toString());
        // Opening it lists its files; copied (all selected) and pasted into the phone's storage, they are read from the PC.
        disk.performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        View pc = files.get().findViewById(R.id.files_pc_content);
        View phone = files.get().findViewById(R.id.files_phone_content);
        RecyclerView pcFiles = pc.findViewById(R.id.file_list_view);
        assertEquals(2, pcFiles.getAdapter().getItemCount());
        assertEquals("notes.txt", ((TextView) pcFiles.getLayoutManager().findViewByPosition(0).findViewById(R.id.fileNameTextView)).getText().toString());
        assertEquals("photos", ((TextView) pcFiles.getLayoutManager().findViewByPosition(1).findViewById(R.id.fileNameTextView)).getText().toString());
        pc.findViewById(R.id.rdp_files_toolbar).findViewById(R.id.menu_select).performClick();
        pc.findViewById(R.id.rdp_files_toolbar).findViewById(R.id.menu_copy).performClick();
        // A tap on the phone pane's internal storage (after the 4 categories) opens it, and its paste reads them from the PC.
        View storage = ((RecyclerView) phone.findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(4);
        int[] at = new int[2];
        storage.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            files.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + storage.getWidth() / 2f, at[1] + storage.getHeight() / 2f, 0));
        }
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        View paste = phone.findViewById(R.id.rdp_files_toolbar).findViewById(R.id.menu_paste);
        assertEquals(View.VISIBLE, paste.getVisibility());
        paste.performClick();
        File copied = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        assertTrue("read from the PC", waitFor(10000, () -> copied.length() == 11));
        assertEquals("from the PC", Files.readString(copied.toPath()));
        RemoteControllerService.RdpServerStateMachine.stopRdpServer(server.stateMachine, false);
        assertTrue("session ended", waitFor(10000, () -> !AndroidServerStandIn.running));
    }
}
