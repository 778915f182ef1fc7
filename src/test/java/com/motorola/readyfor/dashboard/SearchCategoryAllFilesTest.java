package com.motorola.readyfor.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.dashboard.ui.AIRootActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The AI search screen's file categories (shown before anything is typed), with the stand-in PC peer paired and
 * sharing its folder over NFS: "Documents" opens the search's own files list (SearchCategoryAllFilesFragment, its
 * toolbar over the share-hub list) with the peer's document; its back button leads back to the search.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox (as FilesTabTest), a tall screen.
@Config(instrumentedPackages = "com.motorola.readyfor.dashboard.SearchCategoryAllFilesTest", qualifiers = "h1600dp")
public class SearchCategoryAllFilesTest {
    @Test
    public void aCategoryOfTheSearchListsThePeersFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        File folder = new File(Environment.getExternalStorageDirectory(), "PeerShare");
        folder.mkdirs();
        Files.write(new File(folder, "minutes.txt").toPath(), "Tuesday: the budget".getBytes(StandardCharsets.UTF_8));
        StandInPeer peer = ProgramStart.startPc(app, folder);
        ProgramStart start = new ProgramStart();
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));
        await(() -> FileStationR4Dispatcher.getInstance().getDeviceMountStatus(peer.realDeviceId) == 4);

        Activity screen = start.startActivity(ProgramStart.intent(AIRootActivity.class.getName()));
        RecyclerView categories = screen.findViewById(R.id.fileCategoriesRv);
        await(() -> categories.findViewHolderForAdapterPosition(2) != null);
        categories.findViewHolderForAdapterPosition(2).itemView.performClick();
        await(() -> shown(screen) instanceof SearchCategoryAllFilesFragment && names(screen).contains("minutes.txt"));
        assertEquals(Arrays.asList("minutes.txt"), names(screen));
        assertEquals(app.getString(R.string.main_service_file_explorer), ((TextView) screen.findViewById(R.id.title)).getText().toString());

        screen.findViewById(R.id.back).performClick();
        await(() -> !(shown(screen) instanceof SearchCategoryAllFilesFragment));
        assertTrue(shown(screen) instanceof AIRootFragment);
    }

    /** The names of the file tiles the list shows. */
    private static List<String> names(Activity screen) {
        List<String> names = new ArrayList<>();
        RecyclerView files = screen.findViewById(R.id.filesRv);
        for (int i = 0; files != null && i < files.getChildCount(); i++) {
            TextView name = files.getChildAt(i).findViewById(R.id.otherTitleTv);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static Fragment shown(Activity screen) {
        return ProgramStart.page(screen, R.id.main);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }
}
