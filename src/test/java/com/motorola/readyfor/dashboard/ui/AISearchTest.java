package com.motorola.readyfor.dashboard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.MediaStoreHost;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.settings.AISearchSettingsActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The AI search across devices, with the stand-in PC peer paired from the start: words typed into the AI search
 * screen (AIRootActivity) find the phone's files (its media store) and, through the peer's AI file search plugin
 * (313, announced with its device status), the peer's; a click on the peer's file opens it through the NFS client's
 * documents; the screen's three-dots menu opens the search settings. Before anything is typed it shows the setup
 * guide's card, which its "got it" puts away, and the recent files of the phone and the peer, which open as found ones
 * do; a peer whose AI search is off (its plugin's error 102) is shown as a card asking to turn it on, which its
 * "got it" takes away. The knowledge base screen (PkbActivity, which
 * nothing in the app opens) embeds a picked document in the knowledge base app (its stand-in) and shows its answer
 * and the peer's to a question.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.readyfor.dashboard.ui.AISearchTest")
public class AISearchTest {
    @Test
    public void typedWordsFindFilesOnThePhoneAndThePeer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        File docs = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOCUMENTS);
        docs.mkdirs();
        MediaStoreHost media = Robolectric.setupContentProvider(MediaStoreHost.class, "media");
        media.scan(write(docs, "lighthouse_report.txt", "The lamp"));
        media.scan(write(docs, "recipe.txt", "Flour"));
        File folder = new File("target/peer-ai-root");
        File plan = write(folder, "Lighthouse plan.txt", "Keeper");
        File budget = write(folder, "budget.txt", "Sums");
        ProgramStart start = startWithPeer(app, folder);

        Activity screen = start.startActivity(ProgramStart.intent(AIRootActivity.class.getName()));
        // nothing typed yet: the setup guide's card (AISetupGuideFragment), which its "got it" puts away
        View guide = screen.findViewById(R.id.noAIGuideLl);
        assertEquals(View.VISIBLE, guide.getVisibility());
        start.runSteps(screen, "click:gotItTv");
        assertEquals(View.GONE, guide.getVisibility());
        // and the recent files of the phone and the peer (AIRecentFilesFragment); a click on the peer's opens it
        RecyclerView recent = screen.findViewById(R.id.recentFilesFg).findViewById(R.id.recyclerView);
        await(() -> recent.getAdapter().getItemCount() == 5);
        List<String> recentRows = rows(recent, R.id.titleTv, R.id.otherTitleTv);
        assertEquals(new HashSet<>(Arrays.asList(app.getString(R.string.ai_search_devider_files), "lighthouse_report.txt",
                "recipe.txt", "Lighthouse plan.txt", "budget.txt")), new HashSet<>(recentRows));
        recent.findViewHolderForAdapterPosition(recentRows.indexOf("budget.txt")).itemView.performClick();
        assertEquals(DocumentsContract.buildDocumentUri("com.lenovo.nfsclientlib.authorities", "127.0.0.1:" + budget.getAbsolutePath()),
                shadowOf(app).getNextStartedActivity().getData());

        start.runSteps(screen, "type:search_edit_text=lighthouse");
        RecyclerView list = screen.findViewById(R.id.fileImageFg).findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 4);
        // this phone's file under its name, then the peer's under the peer's name; files not named so are not found
        assertEquals(Arrays.asList(MotoSettingsUtils.getDeviceName(app), "lighthouse_report.txt", "Stand-in PC", "Lighthouse plan.txt"),
                rows(list, R.id.titleTv));

        // the peer's file opens through the NFS client's documents of the peer's address
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        assertEquals(DocumentsContract.buildDocumentUri("com.lenovo.nfsclientlib.authorities", "127.0.0.1:" + plan.getAbsolutePath()),
                open.getData());

        // the three-dots menu's one entry, search settings, opens the AI search's settings
        start.runSteps(screen, "click:threeDotsRl");
        RecyclerView menu = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.aiMenuRv);
        await(() -> menu.findViewHolderForAdapterPosition(0) != null);
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        ProgramStart.idle();
        assertTrue(start.startActivity(shadowOf(app).getNextStartedActivity()) instanceof AISearchSettingsActivity);
    }

    @Test
    public void aPeerWithItsSearchOffAsksToTurnItOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        ProgramStart start = startWithPeer(app, new File("target/peer-ai-off"));
        ProgramStart.peer.aiErrorCode = 102;

        Activity screen = start.startActivity(ProgramStart.intent(AIRootActivity.class.getName()));
        start.runSteps(screen, "type:search_edit_text=lighthouse");
        // the peer's error shows as a card in the devices' error list (AIDevicesErrorCodeFragment)
        RecyclerView errors = screen.findViewById(R.id.errorCodeRv);
        await(() -> errors.getVisibility() == View.VISIBLE && errors.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Ai is enable ai search Ai is enable ai search detail Stand-in PC Pc Got it"),
                rows(errors, R.id.titleTv, R.id.contentTv, R.id.postiveTv));
        // its "got it" takes it away
        errors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.postiveBtn).performClick();
        assertEquals(0, errors.getAdapter().getItemCount());
    }

    @Test
    public void knowledgeBaseAnswersFromThePhoneAndThePeer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File("target/peer-pkb");
        write(folder, "notes.txt", "The lighthouse lamp is serviced in May.\nBudget is fine.");
        ProgramStart start = startWithPeer(app, folder);
        File doc = write(app.getFilesDir(), "keeper.txt", "Ann keeps the lighthouse.\nShe likes tea.");

        Activity pkb = start.startActivity(ProgramStart.intent("com.motorola.readyfor.test.pkb.PkbActivity"));
        start.runSteps(pkb, "click:files");
        // the document picker hands back the document chosen
        Intent picker = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("text/plain");
        shadowOf(pkb).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        start.runSteps(pkb, "type:keyword=lighthouse,click:submit");
        RecyclerView answers = pkb.findViewById(R.id.recyclerView);
        await(() -> answers.getAdapter().getItemCount() == 2);
        // the phone's own answer first, from the embedded document; the peer's from its notes
        assertEquals(Arrays.asList("MotoAI {From " + MotoSettingsUtils.getDeviceName(app) + "} Ann keeps the lighthouse.",
                "MotoAI {From Stand-in PC} The lighthouse lamp is serviced in May."), rows(answers, R.id.title, R.id.result));
    }

    /** The program started with the stand-in peer serving folder paired, past the welcome and legal screens, linked. */
    private static ProgramStart startWithPeer(Application app, File folder) throws Exception {
        // the phone has been up a while, as a device is (the link throttles a server setup within 10 s of boot)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        ProgramStart.startPeer(app, folder);
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        // the peer's status, with its AI capabilities, has come
        await(() -> !DeviceStatusServiceHelper.getInstance(app).remoteAiCapabilities.isEmpty());
        return start;
    }

    private static File write(File folder, String name, String text) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    /** The texts each row of the list shows in the views ids it has, scrolled to in turn. */
    private static List<String> rows(RecyclerView list, int... ids) throws InterruptedException {
        List<String> rows = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            int at = position;
            await(() -> list.findViewHolderForAdapterPosition(at) != null);
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                TextView text = list.findViewHolderForAdapterPosition(at).itemView.findViewById(id);
                // views the row has and shows (a recent file's cell shows its name under its icon)
                if (text != null && text.getVisibility() == View.VISIBLE) {
                    row.append(row.length() > 0 ? " " : "").append(text.getText());
                }
            }
            rows.add(row.toString());
        }
        return rows;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
            // the frames the screens draw on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }
}
