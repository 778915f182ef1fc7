package com.lenovo.hec.vault.services;

import static com.lenovo.hec.vault.window.ShareHubPanelTest.click;
import static com.lenovo.hec.vault.window.ShareHubPanelTest.id;
import static com.lenovo.hec.vault.window.ShareHubPanelTest.settle;
import static com.lenovo.hec.vault.window.ShareHubPanelTest.window;
import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellipticlabs.elabstapdetector.ElabsTapDetector;
import com.google.gson.JsonParser;
import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.activities.DialogUtilsActivity;
import com.lenovo.hec.vault.activities.DragAccessActivity;
import com.lenovo.hec.vault.activities.ShareHubExportedActivity;
import com.lenovo.hec.vault.activities.ShareHubMainActivity;
import com.lenovo.hec.vault.api.components.FileRepository;
import com.lenovo.hec.vault.data.FileData;
import com.lenovo.hec.vault.data.FileItemData;
import com.lenovo.hec.vault.window.helper.DragAndDropManager;
import com.motorola.filestation.ElabsTapServiceHelper;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.display.ui.WifiDisplayPhoneHost;
import com.syteza.continuity.board.util.BoardUtils;

import java.io.File;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/**
 * The share hub's helper pieces, each from its own starter: the open-hub dialog of a share while the hub is
 * off, a drop onto the panel through DragAccessActivity, a file another app sends by broadcast (and its info
 * dialog), the launcher's overview broadcast on Moto and on Lenovo devices, and the back-tap detector.
 * Each method takes its own sandbox (the app's singletons keep the first Application made in one). The overview
 * methods run on a phone whose core system service is installed before the app starts (WifiDisplayPhoneHost.Phone):
 * the panel registers the overview receivers only then (with the core installed at the first bind the app is "lite").
 */
@RunWith(FreshSandboxRunner.class)
public class ShareHubHelpersTest {
    /** The broadcast the launcher (quickstep) sends as its overview (recent tasks) opens and closes. */
    private static final String OVERVIEW = "com.syteza.quickstep.OverviewState";

    /**
     * Shared while the hub is switched off: the dialog asks to open it, and its open button turns it on and takes the
     * share; files shared several at once (SEND_MULTIPLE) then go in too.
     */
    @Test
    @Config(instrumentedPackages = "com.lenovo.hec.vault.services.ShareHubHelpersTest.dialog")
    public void openDialogTurnsTheHubOnForAShare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        allowPanel(app);
        // the hub's introduction seen earlier, and the hub switched off since
        app.getSharedPreferences("MotoDesktopSp", Context.MODE_PRIVATE).edit().putBoolean("edu_type_10", true).commit();
        app.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putBoolean("key_is_share_hub_enabled", false).commit();
        ProgramStart start = new ProgramStart();
        Activity dialog = start.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Call notes").setComponent(new ComponentName(app, ShareHubExportedActivity.class)));
        assertTrue(dialog instanceof DialogUtilsActivity);
        start.runSteps(dialog, "click:open");
        assertTrue("the hub is on", BoardUtils.isShareHubEnabled(app));
        // the share then opens the hub's panel, which takes it
        assertTrue(waitFor(15000, () -> shadowOf(app).peekNextStartedActivity() != null));
        start.startActivity(shadowOf(app).getNextStartedActivity());
        assertTrue("the share is in the hub", waitFor(15000, () -> hasItem("content", "Call notes")));

        // several files another app shares at once (SEND_MULTIPLE) are all in the hub
        ArrayList<Uri> files = new ArrayList<>();
        for (String name : new String[] {"minutes.txt", "budget.txt"}) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
            files.add(Uri.fromFile(file));
        }
        start.startActivity(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain").putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
                .setComponent(new ComponentName(app, ShareHubExportedActivity.class)));
        // the open panel takes them
        assertTrue("both files are in the hub", waitFor(15000, () -> hasItem("name", "minutes.txt") && hasItem("name", "budget.txt")));
    }

    /** A drag from another app onto the panel, with none of the app's screens in front: DragAccessActivity takes the drop. */
    @Test
    @Config(instrumentedPackages = "com.lenovo.hec.vault.services.ShareHubHelpersTest.drag")
    public void dropOntoThePanelIsAddedThroughTheDragAccessScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = openPanel(app);
        View dropZone = window(app, "mid_panel_view").findViewById(id(app, "drag_and_drop_view"));
        ClipData clip = ClipData.newPlainText("note", "Dropped from the browser");
        dropZone.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, clip));
        Intent access = shadowOf(app).getNextStartedActivity();
        assertEquals(DragAccessActivity.class.getName(), access.getComponent().getClassName());
        start.startActivity(access);
        dropZone.dispatchDragEvent(drag(DragEvent.ACTION_DROP, clip));
        dropZone.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, clip));
        assertTrue("the dropped text is in the hub", waitFor(15000, () -> hasItem("content", "Dropped from the browser")));
    }

    /** A file another app sends to the hub's receiver (ACTION_SEND with its stream) is added; its menu's info shows it. */
    @Test
    @Config(instrumentedPackages = "com.lenovo.hec.vault.services.ShareHubHelpersTest.receiver")
    public void fileSentByBroadcastIsAddedAndItsInfoShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = openPanel(app);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "agenda.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "Agenda".getBytes(StandardCharsets.UTF_8));
        Intent sent = new Intent(Intent.ACTION_SEND).setType("text/plain").setComponent(new ComponentName(app, ShareHubReceiver.class))
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        app.sendBroadcast(sent);
        assertTrue("the file is in the hub", waitFor(15000, () -> hasItem("name", "agenda.txt")));
        // the receiver kept its broadcast pending (goAsync) while it added the file, and then finished it
        BroadcastReceiver receiver = null;
        for (BroadcastReceiver registered : shadowOf(app).getReceiversForIntent(sent)) {
            receiver = registered instanceof ShareHubReceiver ? registered : receiver;
        }
        assertTrue("the broadcast went async", shadowOf(receiver).wentAsync());
        ShadowBroadcastPendingResult result = Shadow.extract(shadowOf(receiver).getOriginalPendingResult());
        assertTrue("and was finished", waitFor(15000, () -> result.getFuture().isDone()));

        // long press on the item in the large panel, then the menu's info
        window(app, "mid_panel_view").performClick();
        settle();
        View row = row(window(app, "panel_list_view"), "agenda.txt");
        assertNotNull("the large panel lists the file", row);
        // dragged out of the hub, the file is granted to the apps that take shares for reading only
        List<Integer> grants = new CopyOnWriteArrayList<>();
        Context granting = new ContextWrapper(app) {
            @Override
            public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
                grants.add(modeFlags);
            }
        };
        for (FileItemData item : FileRepository.INSTANCE.getCachedFileItemDataList()) {
            // the drag's clip items, as startDragAndDropFile builds them
            ReflectionHelpers.callInstanceMethod(DragAndDropManager.INSTANCE, "buildClipItems",
                    ReflectionHelpers.ClassParameter.from(Context.class, granting), ReflectionHelpers.ClassParameter.from(FileData.class, item.getFileData()));
        }
        assertFalse("the file was granted", grants.isEmpty());
        for (int flags : grants) {
            assertEquals("read only", Intent.FLAG_GRANT_READ_URI_PERMISSION, flags);
        }
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        row.performLongClick();
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        settle();
        // the menu's last entry, scrolled into its placeholder-sized popup
        RecyclerView menu = window(app, "menu_list").findViewById(id(app, "menu_list"));
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        settle();
        assertTrue(click(window(app, "menu_list"), app.getString(R.string.info), true));
        settle();
        Activity info = start.startActivity(shadowOf(app).getNextStartedActivity());
        assertTrue(info instanceof DialogUtilsActivity);
        assertTrue("the dialog names the file", click(info.findViewById(id(app, "file_name")), "agenda.txt", false));
    }

    /** On a Moto phone the launcher's overview broadcast hides the panel and its end brings it back (RecentTaskReceiver4Moto). */
    @Test
    @Config(instrumentedPackages = "com.lenovo.hec.vault.services.ShareHubHelpersTest.moto", application = WifiDisplayPhoneHost.Phone.class)
    public void overviewHidesThePanelOnMoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("ro.product.manufacturer", "motorola");
        openPanel(app);
        // the panel switched the manifest's receiver on (Robolectric delivers to it either way)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, RecentTaskReceiver4Moto.class)));
        assertOverviewHidesThePanel(app, new Intent(OVERVIEW).putExtra("overview_state", 1),
                new Intent(OVERVIEW).putExtra("overview_state", 0));
    }

    /** On a Lenovo device the same, through the receiver the panel registers (RecentTaskReceiver4Lenovo). */
    @Test
    @Config(instrumentedPackages = "com.lenovo.hec.vault.services.ShareHubHelpersTest.lenovo", application = WifiDisplayPhoneHost.Phone.class)
    public void overviewHidesThePanelOnLenovo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("ro.product.manufacturer", "LENOVO");
        openPanel(app);
        // the manifest's Moto receiver stays disabled on Lenovo devices; Robolectric registers it regardless
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(new Intent(OVERVIEW))) {
            if (receiver instanceof RecentTaskReceiver4Moto) {
                app.unregisterReceiver(receiver);
            }
        }
        assertOverviewHidesThePanel(app, new Intent(OVERVIEW).putExtra("state_enabled", true),
                new Intent(OVERVIEW).putExtra("state_enabled", false));
    }

    /**
     * Back-tap: once the phone is paired with a peer that takes taps (its service 35), the detector the app starts
     * at its start runs, and a tap it senses (the stand-in's tap()) is forwarded to the peer: service 99, cmd 0x98.
     */
    @Test
    @Config(instrumentedPackages = "com.lenovo.hec.vault.services.ShareHubHelpersTest.tap")
    public void tapIsForwardedToAPeerThatTakesTaps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone's accelerometer, which the detector reads
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ProgramStart.startPeer(app, new File("target/peer-tap"));
        ProgramStart start = new ProgramStart();
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));
        ElabsTapServiceHelper helper = ReflectionHelpers.getStaticField(ElabsTapServiceHelper.class, "singleton");
        assertNotNull("the app started the helper", helper);
        assertTrue("the detector runs", waitFor(15000, () -> ReflectionHelpers.getField(helper, "elabsTapDetector") != null));
        List<Integer> tapCmds = new CopyOnWriteArrayList<>();
        ProgramStart.peer.register(99, (peer, message) -> tapCmds.add(JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data").get("cmd").getAsInt()));
        ((ElabsTapDetector) ReflectionHelpers.getField(helper, "elabsTapDetector")).tap();
        assertTrue("the PC hears the tap", waitFor(15000, () -> tapCmds.contains(0x98)));
    }

    private static void assertOverviewHidesThePanel(Application app, Intent overview, Intent overviewEnded) {
        View panel = window(app, "mid_panel_view");
        assertEquals(1f, panel.getAlpha(), 0f);
        app.sendBroadcast(overview);
        settle();
        assertEquals("hidden in the overview", 0f, panel.getAlpha(), 0f);
        app.sendBroadcast(overviewEnded);
        settle();
        assertEquals("back after it", 1f, panel.getAlpha(), 0f);
    }

    private static DragEvent drag(int action, ClipData clip) {
        return DragEventBuilder.newBuilder().setAction(action).setClipDescription(clip.getDescription())
                .setClipData(action == DragEvent.ACTION_DROP ? clip : null).build();
    }

    /** All-files access and drawing over other apps allowed. */
    private static void allowPanel(Application app) {
        ProgramStart.registerHosts(app);
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** The hub's medium panel over other apps, opened as the code opens it. */
    private static ProgramStart openPanel(Application app) throws Exception {
        allowPanel(app);
        ProgramStart start = new ProgramStart();
        start.startActivity(new Intent(app, ShareHubMainActivity.class));
        assertNotNull("the medium panel is up", window(app, "mid_panel_view"));
        return start;
    }

    /** The list row (the view taking the row's clicks) that shows the text. */
    private static View row(View list, String text) {
        // the panel wraps the name in direction marks
        if (list instanceof TextView && list.isShown() && ((TextView) list).getText().toString().contains(text)) {
            View row = list;
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (list instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
                View row = row(((ViewGroup) list).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    private static boolean hasItem(String field, String value) {
        for (FileItemData item : FileRepository.INSTANCE.getCachedFileItemDataList()) {
            if (value.equals(field.equals("name") ? item.getFileData().getFileName() : item.getFileData().getContent())) {
                return true;
            }
        }
        return false;
    }
}
