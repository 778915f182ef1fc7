package com.motorola.mobiledesktop.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Binder;
import android.os.Bundle;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;


import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.motorola.mobiledesktop.QrConnectViewModel;
import com.motorola.mobiledesktop.core.stub.MotoDesktopServiceStandIn;
import com.motorola.mobiledesktop.picquery.PicQueryStandIn;
import com.motorola.mobiledesktop.pkb.PkbServiceStandIn;
import com.motorola.mobiledesktop.peer.ShareHubChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * The program's start under Robolectric, its host here. Robolectric creates the application named in
 * the manifest; this class then does what Android does for one request, given as system properties
 * (mvn test -Dtest=ProgramStart -Dstart.X=…, see the README):
 * start.activity (default: the launcher intent on R4MainActivity), start.action, start.data,
 * start.extras (k=v,k2=v2), start.service, start.bind, start.broadcast, start.query, and
 * start.steps (click:id_name or click:text=shown text, type:id_name=text, copy:text, back, allow, wait:ms) on the screen
 * reached, start.then.activity (with .action, .data, .extras, .steps: a second start after the steps), and start.peer (a
 * folder: the stand-in PC serving and sharing it is started and paired first, see startPc). It follows every
 * activity that a screen starts, hands a finished screen's result to the one that started it for one, prints the
 * screen's view tree with its texts and the app's other windows, and writes a PNG of it to target/start/.
 */
@RunWith(FreshSandboxRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    public static final String LAUNCHER = "com.motorola.mobiledesktop.desktop.R4MainActivity";

    /** The activities that were shown, in order; the last is the screen reached. */
    public final List<Activity> shown = new ArrayList<>();

    /** The screens started for a result, each with the screen that started it and the intent it was started with. */
    private final Map<Activity, Map.Entry<Activity, Intent>> resultTo = new HashMap<>();

    /** The platform's dialog shown (a permission request or Bluetooth's turning on: its requester and intent) until the step allow answers it, or null. */
    private Map.Entry<Activity, Intent> asked;

    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PERMISSIONS_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /** The steps from the launcher's first screen on a fresh install to the dashboard: the welcome's start, its pages skipped, the legal notice accepted. */
    public static final String ONBOARDING = "click:text=Start,click:skipLl,click:termsCb,click:privacyCb,click:legalContinue";

    /** The activities still started, of this test and the earlier ones in this JVM. */
    private static final List<ActivityController<? extends Activity>> running = new ArrayList<>();

    /** The app's services created, of this test; the process's end destroys them. */
    private static final List<ServiceController<? extends Service>> services = new ArrayList<>();

    /**
     * A new test is a new process: the earlier test's activities are stopped, as the old process's
     * end would leave them, so the app's static trackers hold none of them as in the foreground,
     * and the default event bus starts empty.
     */
    public static void endEarlierProcess() {
        leaveApp();
        // the earlier test's stand-in peer (another program) is stopped with it, so its port and pairing go too
        if (peer != null) {
            try {
                peer.stop();
                // the phone takes the peer's loss as it comes (its link and share hub go offline, their servers stop),
                // its clock running 10 s over 1 s so that its timeouts (the token server's 8 s) come
                for (int i = 0; i < 20; i++, Thread.sleep(50)) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (RuntimeException e) {
                System.out.println("peer's loss not taken: " + e);
            }
            peer = null;
        }
        // the process's default event bus goes with it; the new one has no subscribers yet
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** One service, destroyed as Android destroys a stopped service; not again at the process's end. */
    static void destroyService(ServiceController<? extends Service> service) {
        services.remove(service);
        end(service);
    }

    /**
     * Ends a service as the system does. A tile stops listening and is destroyed; its shadow is no ShadowService, which
     * Robolectric's Service.onDestroy takes (ServiceController.destroy too), so a ShadowService stands in while it runs.
     */
    private static void end(ServiceController<? extends Service> service) {
        if (service.get() instanceof TileService) {
            TileService tile = (TileService) service.get();
            tile.onStopListening();
            Object shadow = ReflectionHelpers.getField(tile, "__robo_data__");
            ReflectionHelpers.setField(tile, "__robo_data__", new ShadowService());
            try {
                tile.onDestroy();
            } finally {
                ReflectionHelpers.setField(tile, "__robo_data__", shadow);
            }
        } else {
            service.destroy();
        }
    }

    /** The test's end (not a test's start, after the app's own start bound its services): each service's onDestroy runs. */
    public static void destroyServices() {
        while (!services.isEmpty()) {
            // taken off first: one's onDestroy can stop another, which then leaves the list (destroyService)
            ServiceController<? extends Service> service = services.remove(0);
            try {
                end(service);
            } catch (Throwable e) {
                System.out.println("service not destroyed: " + e);
            }
        }
    }

    /** The user leaves the app (home): its shown activities are paused and stopped, so the app goes to the background. */
    public static void leaveApp() {
        for (ActivityController<? extends Activity> controller : running) {
            try {
                controller.pause().stop();
            } catch (Throwable e) {
                System.out.println("earlier activity not stopped: " + e);
            }
        }
        running.clear();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        registerHosts(app);
        // permissions granted beforehand, as a developer grants them (adb shell pm grant)
        for (String permission : System.getProperty("start.grant", "").split(",")) {
            if (!permission.isEmpty()) {
                shadowOf(app).grantPermissions(permission);
            }
        }
        String peerFolder = System.getProperty("start.peer");
        if (peerFolder != null) {
            startPc(app, new File(peerFolder));
        }
        String service = System.getProperty("start.service");
        String bind = System.getProperty("start.bind");
        String broadcast = System.getProperty("start.broadcast");
        String query = System.getProperty("start.query");
        if (service != null || bind != null) {
            Service s = startService(intent(service != null ? service : bind), bind != null);
            System.out.println("service running: " + s.getClass().getName());
            if (s instanceof TileService) {
                showTile((TileService) s, System.getProperty("start.steps", ""));
            }
        } else if (broadcast != null) {
            Intent intent = intent(null).setAction(broadcast);
            app.sendBroadcast(intent);
            idle();
            System.out.println("broadcast sent: " + intent);
        } else if (query != null) {
            printQuery(app.getContentResolver(), Uri.parse(query));
        } else {
            String activity = System.getProperty("start.activity");
            Intent intent = activity == null ? launcherIntent() : intent(activity);
            show(runSteps(startActivity(intent), System.getProperty("start.steps", "")));
        }
        String then = System.getProperty("start.then.activity");
        if (then != null) {
            // a second component, started after the steps as its sender starts it
            show(runSteps(startActivity(intent(then, "start.then.")), System.getProperty("start.then.steps", "")));
        }
        if (peer != null) {
            System.out.println("peer " + peer.deviceName + " on 127.0.0.1:" + peer.port() + " linked: "
                    + awaitPeerLink(10000));
        }
    }

    /** The stand-in PC peer the start paired with (start.peer), or null. */
    public static StandInPeer peer;

    /**
     * Starts the stand-in PC peer (stubs/.../peer) serving folder, with the device's Wi-Fi connected,
     * and pairs the phone with it as the phone's pairing does: the code the peer shows (its address,
     * port, token and certificate fingerprint) goes to the pairing screen's model as its scanner hands
     * it over (QrConnectViewModel.onDeviceChanged), which invites the peer (resetConnectState); the
     * phone's own link code then connects (once the legal notice allows reading the Wi-Fi state).
     * A test class that runs the link takes its own sandbox (PeerLinkTest: @Config(instrumentedPackages = its
     * class name)): the app's singletons keep the Application of the first test that made them in a sandbox.
     */
    public static StandInPeer startPeer(Application app, File folder) throws Exception {
        return startPeer(app, new StandInPeer(folder));
    }

    /** The same with a peer the test has set up before it shows its code (e.g. a tablet, type 2). */
    public static StandInPeer startPeer(Application app, StandInPeer standIn) throws Exception {
        registerHosts(app);
        wifiConnected(app, "127.0.0.1");
        peer = standIn.start();
        QrConnectViewModel scanned = new QrConnectViewModel();
        scanned.onDeviceChanged(peer.pairingCode());
        scanned.resetConnectState();
        idle();
        return peer;
    }

    /**
     * A PC's capability bits (RemoteClient.getCap): each of its services one bit above the phone's own
     * (ReadyForCapabilityManager.isCapabilitySupported): desktop (service 1) 2, webcam (3) 8, file transfer (2) 32,
     * mobile data (13) 128, app streaming (15) 2048, file explorer (20) 8192.
     */
    public static final int PC_CAP = 2 | 8 | 32 | 128 | 2048 | 8192;

    /**
     * The stand-in peer as the PC it stands in for (start.peer): a PC (scType 2) with a PC app that share-hub files
     * accept (verCode 900001000) and a PC's services (PC_CAP), started and paired as startPeer does, which shares its
     * folder's files over NFS (ShareHubChannel.serveOverNfs) as the phone mounts a PC's share: its NFS server exports
     * the host's shared storage and lists the host's media store, so the files lie there (a folder elsewhere is copied
     * there under its name) and are scanned into the media store (MediaStoreHost, registered here). Like a PC it is
     * heard over Bluetooth too (PeerBluetooth: its advertisement, and its GATT service answering a phone's request).
     */
    public static StandInPeer startPc(Application app, File folder) throws Exception {
        StandInPeer pc = new StandInPeer(folder);
        pc.scType = 2;
        pc.verCode = 900001000L;
        pc.cap = PC_CAP;
        startPeer(app, pc);
        MediaStoreHost media = Robolectric.setupContentProvider(MediaStoreHost.class, "media");
        File shared = new File(Environment.getExternalStorageDirectory(), folder.getName());
        File[] files = folder.listFiles(File::isFile);
        for (File file : files == null ? new File[0] : files) {
            File at = new File(shared, file.getName());
            if (!at.equals(file)) {
                shared.mkdirs();
                Files.copy(file.toPath(), at.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
            media.scan(at);
        }
        ShareHubChannel.of(pc).serveOverNfs(pc, app);
        PeerBluetooth.start(app, pc);
        return pc;
    }

    /** Runs the main looper until the peer's link is verified or millis pass; whether it is. */
    public static boolean awaitPeerLink(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (peer != null && !peer.isLinked() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        idle();
        return peer != null && peer.isLinked();
    }

    /**
     * The device's Wi-Fi as Android reports a connected network: enabled, with this address, the
     * active network a connected Wi-Fi one, and the state-change broadcast sent.
     */
    public static void wifiConnected(Application app, String address) throws IOException {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(address));
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        idle();
    }


    /**
     * The host's part for the outside programs the app reaches: the privileged core system service
     * (com.motorola.mobiledesktop.core/.MotoDesktopService) is the stand-in in stubs/, installed as
     * an enabled package with a version past the ones the app refuses. And what a device has from its boot: its name
     * in the global settings (the model's, as Android names a new device) and Android's TLS provider (AndroidOpenSSL).
     */
    public static void registerStandIns(Application app) {
        if (Settings.Global.getString(app.getContentResolver(), Settings.Global.DEVICE_NAME) == null) {
            Settings.Global.putString(app.getContentResolver(), Settings.Global.DEVICE_NAME, Build.MODEL);
        }
        AndroidOpenSslHost.install();
        PackageInfo core = new PackageInfo();
        core.packageName = MotoDesktopServiceStandIn.COMPONENT.getPackageName();
        core.setLongVersionCode(314000013L);
        core.applicationInfo = new ApplicationInfo();
        core.applicationInfo.packageName = core.packageName;
        core.applicationInfo.enabled = true;
        core.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(core);
        // the device's shared storage, which Environment.isExternalStorageManager() looks at
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app).setComponentNameAndServiceForBindService(MotoDesktopServiceStandIn.COMPONENT,
                new MotoDesktopServiceStandIn(app));
        // the AI picture search app (me.grey.picquery) the phone's AI file search asks
        PicQueryStandIn.install(app);
        // the personal knowledge base app (com.motorola.ai.pkb) the PKB screen and the AI helpers bind
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(PkbServiceStandIn.intent(), PkbServiceStandIn.COMPONENT,
                new PkbServiceStandIn(app));
    }

    /** The hosts: the stand-ins; the app's own services become bindable as they are bound (HostedApplication). */
    public static void registerHosts(Application app) {
        if (app instanceof HostedApplication) {
            ((HostedApplication) app).registerHosts();
        } else {
            registerStandIns(app);
        }
    }

    /**
     * One of the app's own declared services, as Android binds it: created, and its onBind binder
     * handed to each connection (Robolectric would otherwise connect with no component and no binder).
     */
    public static ServiceController<? extends Service> bindOwnService(Application app, ComponentName name) {
        try {
            app.getPackageManager().getServiceInfo(name, 0);
            Class<? extends Service> type = Class.forName(name.getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> service = Robolectric.buildService(type, new Intent().setComponent(name)).create();
            services.add(service);
            shadowOf(app).setComponentNameAndServiceForBindService(name, service.get().onBind(new Intent().setComponent(name)));
            System.out.println("service bound: " + name.getClassName());
            return service;
        } catch (Throwable e) {
            System.out.println("service not bindable: " + name.getClassName() + ": " + e);
            return null;
        }
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName("com.motorola.mobiledesktop", LAUNCHER));
    }

    /**
     * An intent for the class named (may be null), with start.action, start.data and start.extras (a number, a boolean,
     * a file: or content: URI as a Uri, else a string).
     */
    public static Intent intent(String className) {
        return intent(className, "start.");
    }

    /** The same with the action, data and extras of the properties under prefix. */
    static Intent intent(String className, String prefix) {
        Intent intent = new Intent();
        if (className != null) {
            intent.setComponent(new ComponentName("com.motorola.mobiledesktop", className));
        }
        String action = System.getProperty(prefix + "action");
        if (action != null) {
            intent.setAction(action);
        }
        String data = System.getProperty(prefix + "data");
        if (data != null) {
            intent.setData(Uri.parse(data));
        }
        for (String pair : System.getProperty(prefix + "extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                if (value.matches("-?\\d+")) {
                    intent.putExtra(pair.substring(0, eq), Integer.parseInt(value));
                } else if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(pair.substring(0, eq), Boolean.parseBoolean(value));
                } else if (value.startsWith("file:") || value.startsWith("content:")) {
                    intent.putExtra(pair.substring(0, eq), Uri.parse(value));
                } else {
                    intent.putExtra(pair.substring(0, eq), value);
                }
            }
        }
        return intent;
    }

    /**
     * Starts the activity the intent names and follows each activity it starts in turn, as the
     * system would; returns the last one still showing (null when all finished).
     */
    public Activity startActivity(Intent intent) throws ClassNotFoundException {
        return startActivity(null, intent);
    }

    /** The same for an intent the caller (may be null) started, which gets the started screen's result when it asked for one. */
    @SuppressWarnings("unchecked")
    private Activity startActivity(Activity caller, Intent intent) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Activity top = null;
        for (int hops = 0; intent != null && hops < 10; hops++) {
            Intent started = intent;
            if (intent.getComponent() == null) {
                // an implicit intent: followed only to one of the app's own screens, as the system resolves it
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                    if (caller != null && (PERMISSIONS.equals(intent.getAction()) || BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(intent.getAction()))) {
                        // the platform's dialog over the caller, which the step allow answers
                        asked = new SimpleEntry<>(caller, intent);
                        System.out.println("the platform asks (step allow: the user allows): " + intent.getAction() + " "
                                + String.join(" ", intent.hasExtra(PERMISSIONS_NAMES) ? intent.getStringArrayExtra(PERMISSIONS_NAMES) : new String[0]));
                    } else {
                        // with its data in full (the intent's text hides a content URI's path)
                        System.out.println("not followed (no screen of the app): " + intent + (intent.getData() != null ? " " + intent.getData() : ""));
                    }
                    break;
                }
                intent = new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            } else if (!app.getPackageName().equals(intent.getComponent().getPackageName())) {
                System.out.println("not followed (another app's screen): " + intent);
                break;
            }
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            System.out.println("start activity: " + intent);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            running.add(controller);
            Activity activity = controller.get();
            shown.add(activity);
            if (caller != null && requestCode(started) >= 0) {
                resultTo.put(activity, new SimpleEntry<>(caller, started));
            }
            idle();
            handBack();
            if (!activity.isFinishing()) {
                top = activity;
            }
            caller = activity;
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        return top == null || top.isFinishing() ? null : top;
    }

    /** A later launch: the first launch's permission screen was answered then (its flag cleared), so the dashboard runs its after-permission steps as it starts. */
    public static void laterLaunch() {
        RuntimeEnvironment.getApplication().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putBoolean("first_show_all_permission", false).commit();
    }

    /** The dashboard as a later launch shows it: the onboarding's steps on the launcher's first screen. */
    public Activity toDashboard(Activity first) throws ClassNotFoundException {
        laterLaunch();
        return runSteps(first, ONBOARDING);
    }

    public Activity toDashboard() throws ClassNotFoundException {
        return toDashboard(startActivity(launcherIntent()));
    }

    /** The request code the intent was started with (-1: no result asked). */
    private static int requestCode(Intent intent) {
        Object instrumentation = ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getActivityThread(), "getInstrumentation");
        Object target = ReflectionHelpers.callInstanceMethod(Shadow.extract(instrumentation), "getTargetAndRequestCodeForIntent",
                ClassParameter.from(Intent.class, intent));
        return ReflectionHelpers.getField(target, "requestCode");
    }

    /** Hands each finished screen's result code and data to the screen that started it for a result, as Android does. */
    private void handBack() {
        for (Activity done : new ArrayList<>(resultTo.keySet())) {
            if (done.isFinishing()) {
                Map.Entry<Activity, Intent> to = resultTo.remove(done);
                int code = shadowOf(done).getResultCode();
                System.out.println("result " + code + " from " + done.getClass().getSimpleName() + " to " + to.getKey().getClass().getSimpleName());
                shadowOf(to.getKey()).receiveResult(to.getValue(), code, shadowOf(done).getResultIntent());
                idle();
            }
        }
    }

    /**
     * Runs the steps on the screen: click:id or click:text=shown text (a tap, on the top window that has the view),
     * type:id=text, copy:text (another app copies the text to the clipboard), back, allow (the platform's dialog shown:
     * the user allows what it asks) and wait:ms; follows what each starts.
     */
    public Activity runSteps(Activity screen, String steps) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        for (String step : steps.split(",")) {
            if (step.isEmpty() || screen == null) {
                continue;
            }
            System.out.println("step: " + step);
            Activity focus = null;
            if (step.equals("back")) {
                screen.onBackPressed();
            } else if (step.startsWith("wait:")) {
                pass(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("copy:")) {
                app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("text", step.substring(5)));
            } else if (step.equals("allow")) {
                if (asked == null) {
                    throw new IllegalStateException("no dialog of the platform to allow");
                }
                focus = asked.getKey();
                Intent dialog = asked.getValue();
                asked = null;
                if (PERMISSIONS.equals(dialog.getAction())) {
                    String[] names = dialog.getStringArrayExtra(PERMISSIONS_NAMES);
                    shadowOf(app).grantPermissions(names);
                    shadowOf(focus).receiveResult(dialog, Activity.RESULT_OK, new Intent().putExtra(PERMISSIONS_NAMES, names)
                            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
                } else {
                    BluetoothAdapter.getDefaultAdapter().enable();
                    app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
                    if (requestCode(dialog) >= 0) {
                        shadowOf(focus).receiveResult(dialog, Activity.RESULT_OK, null);
                    }
                }
            } else {
                String target = step.substring(step.indexOf(':') + 1);
                String text = null;
                if (step.startsWith("type:")) {
                    text = target.substring(target.indexOf('=') + 1);
                    target = target.substring(0, target.indexOf('='));
                }
                View view = find(screen, target);
                if (text != null) {
                    ((EditText) view).setText(text);
                } else if (!tap(view)) {
                    System.out.println("step did nothing: the view taking the tap is disabled or not clickable");
                }
            }
            screen = follow(screen, focus);
        }
        return screen;
    }

    /** After a step: follows what it started; a screen uncovered, or the one whose platform dialog was answered, gets the window's focus back. */
    private Activity follow(Activity screen, Activity focus) throws ClassNotFoundException {
        idle();
        handBack();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(screen).getNextStartedActivity();
        }
        if (next != null) {
            Activity started = startActivity(screen, next);
            screen = started != null ? started : screen.isFinishing() ? (focus = below()) : screen;
        } else if (screen.isFinishing()) {
            focus = screen = below();
        }
        if (focus != null && focus == screen && asked == null) {
            focus.onWindowFocusChanged(true);
            return follow(screen, null);
        }
        return screen;
    }

    /**
     * A finger's tap: the nearest clickable view from this one outward takes it, a list's row (with nothing clickable in
     * it) as the list's item click; when disabled, nothing happens; it is pressed while its click runs. Whether a click ran.
     */
    public static boolean tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AbsListView) {
                AbsListView list = (AbsListView) view.getParent();
                int position = list.getPositionForView(view);
                if (position < 0 || !list.isEnabled() || !list.getAdapter().isEnabled(position)) {
                    return false;
                }
                view.setPressed(true);
                boolean clicked = list.performItemClick(view, position, list.getItemIdAtPosition(position));
                view.setPressed(false);
                return clicked;
            }
            view = (View) view.getParent();
        }
        if (!view.isClickable() || !view.isEnabled()) {
            return false;
        }
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        return true;
    }

    /** The view a step names (an id name, or text= the text it shows): shown, in the top window that has it; else as the screen finds the id. */
    private static View find(Activity screen, String target) {
        int id = screen.getResources().getIdentifier(target, "id", screen.getPackageName());
        String text = target.startsWith("text=") ? target.substring(5) : null;
        List<View> windows = windows(screen);
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = shown(windows.get(i), v -> text != null ? v instanceof TextView && text.contentEquals(((TextView) v).getText())
                    : id != 0 && v.getId() == id);
            if (view != null) {
                return view;
            }
        }
        View view = id == 0 ? null : screen.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + target + " on " + screen.getClass().getName());
        }
        return view;
    }

    /** The first shown view from this one inward that matches, or null. */
    public static View shown(View view, Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The screen's window, then the app's other windows shown over it, in the order they were added: its dialogs and
     * panels, and the windows the app adds without a screen (its overlays); not those of the screens it covers.
     */
    public static List<View> windows(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        Object token = screen.getWindow().getAttributes().token;
        List<View> windows = new ArrayList<>(List.of(decor));
        for (View root : new ArrayList<View>(ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews"))) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if (root.isShown() && params.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                    && (params.token == null || params.token == token || params.token == decor.getWindowToken())) {
                windows.add(root);
            }
        }
        return windows;
    }

    /** Lets ms pass: the main looper's clock runs that long, 50 ms a round, and the app's threads get as long. */
    public static void pass(long ms) {
        try {
            for (long t = 0; t < ms; t += 50, Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        idle();
    }

    /** The screen a finished one uncovers: the last shown that is still showing, as the back stack returns to it. */
    private Activity below() {
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!shown.get(i).isFinishing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Prints the screen reached with the app's windows over it and writes its PNG, or says that it closed. */
    private void show(Activity screen) throws IOException {
        if (screen == null) {
            System.out.println("screen closed: " + (shown.isEmpty() ? "none" : shown.get(shown.size() - 1).getClass().getName()));
        } else {
            System.out.println(describe(screen));
            System.out.println("screenshot: " + screenshot(screen, new File("target/start")));
        }
    }

    public Service startService(Intent intent, boolean bind) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        if (bind && TileService.class.isAssignableFrom(type)) {
            // the system UI binds a tile with its tile host and the tile's token
            Bundle host = new Bundle();
            host.putBinder(TileService.EXTRA_SERVICE, new QuickSettingsHost());
            host.putBinder(TileService.EXTRA_TOKEN, new Binder());
            intent = new Intent(intent).putExtras(host);
        }
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<? extends Service> bound = app instanceof HostedApplication
                ? ((HostedApplication) app).ownServices.get(intent.getComponent()) : null;
        // a service already bound is the one instance Android starts: no second onCreate
        if (bound != null && !bind) {
            Service service = bound.withIntent(intent).startCommand(0, 1).get();
            idle();
            return service;
        }
        ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
        services.add(controller);
        Service service = bind ? controller.bind().get() : controller.startCommand(0, 1).get();
        idle();
        return service;
    }

    /**
     * A bound tile as the system UI shows it: listening, its tile printed; the step "click" clicks the tile and
     * follows the screen its click starts, the other steps run on that screen; the tile is printed after each.
     */
    public void showTile(TileService tile, String steps) throws IOException, ClassNotFoundException {
        tile.onStartListening();
        idle();
        System.out.println(describe(tile.getQsTile()));
        Activity screen = null;
        for (String step : steps.split(",")) {
            if (step.equals("click")) {
                System.out.println("step: click (the tile)");
                Activity started = clickTile(tile);
                screen = started != null ? started : screen;
            } else if (!step.isEmpty()) {
                screen = runSteps(screen, step);
            }
            System.out.println(describe(tile.getQsTile()));
        }
        if (screen != null) {
            show(screen);
        }
    }

    /** Waits up to ms for a screen the app starts from a background thread's work and follows it; that screen, or null. */
    public Activity awaitStartedActivity(long ms) throws Exception {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(50)) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return startActivity(next);
            }
        }
        return null;
    }

    /** Clicks the tile as the system UI does and follows the screen its click starts; that screen, or null. */
    public Activity clickTile(TileService tile) throws ClassNotFoundException {
        tile.onClick();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null ? startActivity(next) : null;
    }

    /** The tile as the panel shows it: label, state and subtitle. */
    public static String describe(Tile tile) {
        String state = tile.getState() == Tile.STATE_ACTIVE ? "active" : tile.getState() == Tile.STATE_INACTIVE ? "inactive" : "unavailable";
        return "tile: \"" + tile.getLabel() + "\" " + state + " \"" + tile.getSubtitle() + "\"";
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and sleeps 50 ms, at most millis / 50 times, until the condition holds; whether it holds. */
    public static boolean waitFor(long millis, BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (long i = 0; i < millis / 50 && !met; i++) {
            idle();
            Thread.sleep(50);
            met = condition.getAsBoolean();
        }
        return met;
    }

    /** As waitFor, and moves the main looper's clock on 100 ms each round, for work the app posts delayed. */
    public static boolean waitForAdvancingClock(long millis, BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (long i = 0; i < millis / 50 && !met; i++) {
            idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            met = condition.getAsBoolean();
        }
        return met;
    }

    /** Waits up to millis for the next intent from next (the started activities or services) for className, others passed over; or null. */
    public static Intent awaitStarted(long millis, Supplier<Intent> next, String className) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(millis, () -> {
            for (Intent intent = next.get(); found[0] == null && intent != null; intent = next.get()) {
                if (intent.getComponent() != null && className.equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void printQuery(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            System.out.println("query " + uri + ": " + (cursor == null ? "null" : cursor.getCount() + " rows"));
            while (cursor != null && cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.append(cursor.getColumnName(i)).append('=').append(cursor.getString(i)).append(' ');
                }
                System.out.println("  " + row);
            }
        }
    }

    /** The page a navigation host of the screen shows (its primary navigation fragment). */
    public static androidx.fragment.app.Fragment page(Activity screen, int hostId) {
        androidx.fragment.app.Fragment host = ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentById(hostId);
        return ((androidx.navigation.fragment.NavHostFragment) host).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The screen's view tree (one line a shown view, with its id, text and state), then each other window over it. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("screen: " + activity.getClass().getName() + "\n");
        for (View window : windows(activity)) {
            if (window != activity.getWindow().getDecorView()) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
                out.append("window: \"").append(params.getTitle()).append("\" type ").append(params.type).append('\n');
            }
            describe(window, 0, out);
        }
        return out.toString();
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof Checkable && ((Checkable) view).isChecked()) {
            out.append(" [checked]");
        }
        if (!view.isEnabled()) {
            out.append(" [disabled]");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** Draws the activity's window into a PNG in dir and returns the file. */
    public static File screenshot(Activity activity, File dir) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        File file = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
