package com.motorola.readyfor.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SharehubFilesAdapter;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.MediaStoreHost;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The README start with its PC paired (ProgramStart.startPc: a PC app recent enough for share-hub files) and all-files
 * access granted: the bottom bar's files tab opens FilesFragment, which lists the peer among the devices, the five
 * file categories and the recent files section; a category opens the share-hub files list (SharehubFilesUIListFragment):
 * "Documents" lists the document the peer shares over NFS (its NFS server's category list, from the peer's media store);
 * a tap on it opens it for a viewer with the PC's bytes, and "Images" shows a shared picture's thumbnail (both read
 * through NFSFileProvider's open).
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox, as PeerLinkTest; a tall screen, as the tab's sections stand one under another.
@Config(instrumentedPackages = "com.motorola.readyfor.dashboard.FilesTabTest", qualifiers = "h1600dp")
// Real pictures: the peer's server makes the thumbnail, the list decodes and shows it.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilesTabTest {
    @Test
    public void theFilesTabListsThePeerAndTheCategories() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        File folder = new File(Environment.getExternalStorageDirectory(), "PeerShare");
        folder.mkdirs();
        // the PC's document, which it shares over NFS as the start's PC does
        Files.write(new File(folder, "agenda.txt").toPath(), "Monday: review the slides".getBytes(StandardCharsets.UTF_8));
        StandInPeer peer = ProgramStart.startPc(app, folder);
        ProgramStart start = new ProgramStart();
        Activity screen = start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));

        // the bottom bar's files tab
        screen.findViewById(R.id.bottomNavigationView).findViewById(R.id.filesRootLl).performClick();
        RecyclerView devices = screen.findViewById(R.id.deviceRv);
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && (devices == null || devices.getChildCount() == 0); Thread.sleep(50)) {
            idle();
            devices = screen.findViewById(R.id.deviceRv);
        }
        assertTrue(shown(screen) instanceof FilesFragment);
        assertEquals(Arrays.asList(peer.deviceName), rows(devices, R.id.deviceNameTv));
        RecyclerView categories = screen.findViewById(R.id.fileCategoriesRv);
        assertEquals(Arrays.asList(app.getString(R.string.images), app.getString(R.string.videos), app.getString(R.string.documents),
                app.getString(R.string.audio), app.getString(R.string.downloads)), rows(categories, R.id.categoryTitleTv));
        // the peer is linked and recent enough: its recent files (none yet) rather than the compatibility notice
        assertEquals(app.getString(R.string.no_recent_files_yet), ((TextView) screen.findViewById(R.id.recentFileDesc)).getText().toString());
        assertTrue(!screen.findViewById(R.id.recentFilesCompatibilityLl).isShown());

        // once the phone has mounted the peer's share, "Documents" opens the share-hub files list with the peer's document
        for (int i = 0; i < 600 && FileStationR4Dispatcher.getInstance().getDeviceMountStatus(peer.realDeviceId) != 4; i++) {
            idle();
            Thread.sleep(50);
        }
        categories.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertTrue(shown(screen) instanceof SharehubFilesUIListFragment);
        assertTrue(screen.findViewById(R.id.filesRootRl).isShown());
        RecyclerView files = screen.findViewById(R.id.filesRv);
        List<String> names = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !names.contains("agenda.txt"); Thread.sleep(50)) {
            idle();
            names.clear();
            for (int i = 0; i < files.getChildCount(); i++) {
                // a file's tile (the day's header row has none)
                TextView name = files.getChildAt(i).findViewById(R.id.otherTitleTv);
                if (name != null) {
                    names.add(name.getText().toString());
                }
            }
        }
        assertEquals(Arrays.asList("agenda.txt"), names);

        // a tap on the document opens it for a viewer (ACTION_VIEW of its nfsfileprovider URI), which reads the PC's bytes
        tile(files, "agenda.txt").performClick();
        idle();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        try (InputStream in = app.getContentResolver().openInputStream(view.getData())) {
            assertEquals("Monday: review the slides", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        // a picture the PC shares: "Images" lists it with its thumbnail, which the PC's NFS server makes
        Bitmap red = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File picture = new File(folder, "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ((MediaStoreHost) ShadowContentResolver.getProvider(MediaStore.AUTHORITY_URI)).scan(picture);
        screen.onBackPressed();
        idle();
        categories = screen.findViewById(R.id.fileCategoriesRv);
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        // the placeholders are pictures too: the thumbnail is the red one
        Bitmap shown = null;
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !red(shown); Thread.sleep(50)) {
            idle();
            View tile = tile(screen.findViewById(R.id.filesRv), "beach.jpg");
            Drawable thumbnail = tile == null ? null : ((ImageView) tile.findViewById(R.id.iconIv)).getDrawable();
            shown = thumbnail instanceof BitmapDrawable ? ((BitmapDrawable) thumbnail).getBitmap() : null;
        }
        assertTrue("the picture's thumbnail shown", red(shown));
    }

    @Test
    // its own sandbox: the share-hub list's singletons keep the first test's peer and list
    @Config(instrumentedPackages = "sameName.com.motorola.readyfor.dashboard.FilesTabTest")
    public void twoDocumentsOfOneNameDragAsTwoItems() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        File folder = new File(Environment.getExternalStorageDirectory(), "PeerShare");
        new File(folder, "old").mkdirs();
        Files.write(new File(folder, "agenda.txt").toPath(), "Monday: review the slides".getBytes(StandardCharsets.UTF_8));
        // last year's agenda, of the same name, in a folder of the share
        File old = new File(folder, "old/agenda.txt");
        Files.write(old.toPath(), "Friday: the old slides".getBytes(StandardCharsets.UTF_8));
        StandInPeer peer = ProgramStart.startPc(app, folder);
        ((MediaStoreHost) ShadowContentResolver.getProvider(MediaStore.AUTHORITY_URI)).scan(old);
        Activity screen = new ProgramStart().toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));

        // "Documents" of the files tab lists both
        screen.findViewById(R.id.bottomNavigationView).findViewById(R.id.filesRootLl).performClick();
        assertTrue(ProgramStart.waitFor(30000, () -> {
            idle();
            RecyclerView categories = screen.findViewById(R.id.fileCategoriesRv);
            return FileStationR4Dispatcher.getInstance().getDeviceMountStatus(peer.realDeviceId) == 4
                    && categories != null && categories.getChildCount() > 2;
        }));
        ((RecyclerView) screen.findViewById(R.id.fileCategoriesRv)).findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        RecyclerView files = screen.findViewById(R.id.filesRv);
        SharehubFilesAdapter adapter = (SharehubFilesAdapter) files.getAdapter();
        ArrayList<Object> both = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && both.size() < 2; Thread.sleep(50)) {
            idle();
            both.clear();
            for (int i = 0; i < files.getChildCount(); i++) {
                TextView name = files.getChildAt(i).findViewById(R.id.otherTitleTv);
                if (name != null && name.getText().toString().equals("agenda.txt")) {
                    both.add(adapter.items.get(files.getChildAdapterPosition(files.getChildAt(i))));
                }
            }
        }
        assertEquals(2, both.size());

        // dragged together (the list's drag helper builds the clip), each is an item of its own
        ClipData clip = adapter.dashboard.dragHelper.buildClipData(both);
        assertEquals(2, clip.getItemCount());
    }

    private static boolean red(Bitmap bitmap) {
        int pixel = bitmap == null ? 0 : bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16;
    }

    /** The file tile of the list named name (its title), or null. */
    private static View tile(RecyclerView files, String name) {
        for (int i = 0; files != null && i < files.getChildCount(); i++) {
            TextView title = files.getChildAt(i).findViewById(R.id.otherTitleTv);
            if (title != null && name.equals(title.getText().toString())) {
                return files.getChildAt(i);
            }
        }
        return null;
    }

    private static void idle() {
        ProgramStart.idle();
        // the frames the screen lays out on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static List<String> rows(RecyclerView list, int id) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return rows;
    }

    private static Fragment shown(Activity screen) {
        return ProgramStart.page(screen, R.id.right_navigation);
    }
}
