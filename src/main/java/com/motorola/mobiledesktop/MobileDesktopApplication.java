/*
 * Sets up the process-wide application object for the desktop app. onCreate sets the log level and
 * lite mode, then starts the rest of startup. It queues background work on a single-thread
 * executor and registers activity lifecycle tracking. On fold devices it also parses
 * activity-embedding rules from XML and installs them through RuleController.
 * initRunInExecutorService is a separate heavy setup path: it probes hardware AVC encoders and
 * decoders into EncoderConfig and DecoderConfig, creates service helpers, and registers the
 * network monitor's callback. The static instance is assigned in attachBaseContext, so every later
 * step can use it as its context.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.iot.IotProviderHelper;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemProperties;
import android.util.Log;

import androidx.window.embedding.ActivityFilter;
import androidx.window.embedding.ActivityRule;
import androidx.window.embedding.DividerAttributes;
import androidx.window.embedding.EmbeddingAnimationBackground;
import androidx.window.embedding.EmbeddingAnimationParams;
import androidx.window.embedding.EmbeddingAspectRatio;
import androidx.window.embedding.RuleController;
import androidx.window.embedding.SplitAttributes;
import androidx.window.embedding.SplitPairFilter;
import androidx.window.embedding.SplitPairRule;
import androidx.window.embedding.SplitPlaceholderRule;
import androidx.window.embedding.SplitRule;

import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.files.phone2pc.PhotosContentJob;
import com.motorola.mobiledesktop.service.HotspotServiceHelper;
import com.motorola.mobiledesktop.service.RfaCheckinServiceHelper;
import com.motorola.readyforassist.application.GlobalApp;
import com.motorola.smartconnect.connectivity.services.FeaturesServiceHelper;
import com.motorola.smartconnect.connectivity.services.McpServiceHelper;
import com.syteza.continuity.board.util.BoardUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Static fields here are shared by the whole process, and several of them are read by other
 * classes as plain flags. Most instance fields are filled during onCreate rather than in a
 * constructor, so they stay at their defaults until onCreate reaches them. The executor, for
 * example, is null before onCreate creates it.
 */
public class MobileDesktopApplication extends GlobalApp {
    /**
     * Assigned in attachBaseContext, which runs before onCreate. Both onCreate and
     * initRunInExecutorService pass it to singletons as their context. Code that runs before
     * attachBaseContext sees null here.
     */
    public static MobileDesktopApplication instance;
    /**
     * hasActivities reports true only while this count is above zero. A count of zero or below
     * means no activity is counted.
     */
    public int activeCount = 0;
    /**
     * Static, so one list serves every caller in the process. finishAllActivities walks it in
     * insertion order.
     */
    public static final LinkedList<Activity> activities = new LinkedList<>();
    public boolean started = false;
    public boolean foreground = false;
    /**
     * Set to true in onCreate only after privacy consent is confirmed. When consent has not been
     * given it stays false. The AtomicBoolean lets other threads read the flag without taking a
     * lock.
     */
    public final AtomicBoolean initialized2 = new AtomicBoolean(false);
    /**
     * Set as the very first step of onCreate, before any step that can throw. A failed onCreate
     * still leaves it true.
     */
    public static boolean created = false;
    /** Cleared by R4Apis when the process hosts only the R4 API part, not the full app. */
    public static boolean sIsFullApp = true;
    /** Gates the core's level-71 feature (MotoDesktopCoreManager); nothing sets it. */
    public static boolean enhancedMode;
    /** RdpServerManager loads the native RDP server library only when this is true. */
    public static final boolean ENABLE_NATIVE_LOAD_LIB = true;

    /**
     * Built during field initialization with this application as its argument, which is before
     * attachBaseContext runs. The listener therefore must not need a base context while it is
     * being constructed.
     */
    public final WifiStateListener callbacks = new WifiStateListener(this);
    public com.motorola.mobiledesktop.manager.MotoDiscoveryManager helper;
    /**
     * A single-thread executor created in onCreate. Tasks submitted to it run one at a time, in
     * submission order, on one background thread. The field is null until onCreate reaches that
     * line.
     */
    public ExecutorService executor2;
    public ConnectionHelper holder;

    /**
     * Calls finish on every activity currently in the static list, in list order. An empty list
     * does nothing. The method does not remove entries itself; it only asks each activity to
     * finish.
     */
    public static void finishAllActivities() {
        Iterator iterator = activities.iterator();
        while (iterator.hasNext()) {
            ((Activity) iterator.next()).finish();
        }
    }

    /**
     * The back key of the desktop welcome screen: it leaves the app, every tracked activity
     * finishes.
     */
    public final void onBackKey() {
        finishAllActivities();
    }

    /**
     * attachBaseContext runs before onCreate. Assigning the static instance here means onCreate,
     * and anything it starts, can already read a non-null instance.
     */
    @Override
    public final void attachBaseContext(Context base) {
        // The superclass must attach the base context first. Otherwise this object has no context
        // behind it when other code uses the instance.
        super.attachBaseContext(base);
        instance = this;
    }

    /**
     * Does its work in a fixed order. First it probes encoders under the EncoderConfig lock, then
     * decoders under the DecoderConfig lock, and then loads codec support. After that it posts
     * deferred codec work, looks up or creates service helpers, and registers the network
     * callback. It ends by initializing the hotspot helper and clearing cached files. The
     * MediaCodecList and system property queries block, so the method suits a background thread.
     * Only the final cache step catches its own exceptions; a failure in any earlier step
     * propagates to the caller.
     */
    public final void initRunInExecutorService() {
        MotoDesktopLog.info("MobileDesktopApplication", "initRunInExecutorService()");
        String[] socModels = EncoderConfig.supportedChipsets;
        // Holding the class lock means one thread at a time writes EncoderConfig's static platform
        // flag, capability list and matchers. Readers that take the same lock see either none of
        // the results or all of them.
        synchronized (EncoderConfig.class) {
            // isMtkPlatform is refreshed from Utils on every call. The assignment inside the
            // condition stores the value and tests it at once, so the chipset check below runs
            // only when the flag comes out false.
            if (!(EncoderConfig.isMtkPlatform = Utils.isMtkPlatform())) {
                // The SoC model is compared only when the manufacturer property equals the literal
                // in this check. If the property is missing or differs, needToUpdateMinQp keeps
                // whatever value it had.
                if ("qcom".equals(SystemProperties.get("ro.hardware.soc.manufacturer"))) {
                    String socModel = SystemProperties.get("ro.soc.model");
                    int i = 0;
                    // The loop ends as soon as i reaches 1, so only supportedChipsets[0] is
                    // compared with the SoC model. For example, if ro.soc.model equals that first
                    // entry, the flag is set and the loop stops. Any other model leaves the flag
                    // unchanged. The loop reads index 0 before checking anything, so an empty
                    // array would throw ArrayIndexOutOfBoundsException.
                    while (true) {
                        String[] models = EncoderConfig.supportedChipsets;
                        if (i >= 1) {
                            break;
                        }
                        if (models[i].equals(socModel)) {
                            // This method only ever sets the flag to true and never resets it. A
                            // second call therefore keeps a true value from an earlier call even
                            // if the check would now fail.
                            EncoderConfig.needToUpdateMinQp = true;
                            break;
                        }
                        i++;
                    }
                }
                MotoDesktopLog.debug("EncoderConfig",
                        "non MTK platform, isNeedToUpdateMinQp: " + EncoderConfig.needToUpdateMinQp);
            }
            // Collects the capabilities of every hardware AVC encoder
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                // Software encoders are skipped. Only hardware-accelerated encoders contribute
                // capabilities.
                if (info.isEncoder() && info.isHardwareAccelerated()) {
                    MediaCodecInfo.CodecCapabilities capabilitiesForType;
                    // getCapabilitiesForType throws IllegalArgumentException for a codec that does
                    // not support the requested MIME type. Catching it and continuing skips that
                    // codec without aborting the scan.
                    try {
                        capabilitiesForType = info.getCapabilitiesForType("video/avc");
                    } catch (IllegalArgumentException e) {
                        continue;
                    }
                    MediaCodecInfo.VideoCapabilities videoCapabilities = capabilitiesForType.getVideoCapabilities();
                    // The shared list is appended to and not cleared here. Each call adds the
                    // encoders it finds again after any entries already present.
                    EncoderConfig.encoderCapabilities.add(videoCapabilities);
                }
            }
            ArrayList encoderCapabilities = EncoderConfig.encoderCapabilities;
            // With an empty list the capability probe is skipped and only a warning is logged. The
            // resolution matchers below are still built, so later readers find them even on a
            // device without a hardware encoder.
            if (encoderCapabilities.size() > 0) {
                CodecCapabilityManager.probeMaxCapability(encoderCapabilities);
            } else {
                MotoDesktopLog.warn("EncoderConfig", "no hardware encoding found");
            }
            // The matchers are reset before resolutions are distributed, so each resolution lands
            // in a fresh set of matchers. Key 0 of the map is the matcher that collects every
            // resolution regardless of tier.
            EncoderConfig.initResolutionMatchers();
            ArrayList resolutionList = EncoderConfig.parseResolutionList(this);
            MotoDesktopLog.debug("EncoderConfig", "resolutionList:" + resolutionList.toString());
            ResolutionMatcher allMatcher = (ResolutionMatcher) EncoderConfig.resolutionMatchers.get(0);
            // Each resolution goes into the matcher for its own tier and also into the tier-0
            // matcher. For example, a tier-2 resolution ends up in both matcher 2 and matcher 0. A
            // tier-0 resolution is added to matcher 0 twice. If no matcher exists for a tier, get
            // returns null and the add throws NullPointerException.
            for (ResolutionSize resolution : (ArrayList<ResolutionSize>) resolutionList) {
                ((ResolutionMatcher) EncoderConfig.resolutionMatchers.get(resolution.tier)).entries.add(resolution);
                allMatcher.entries.add(resolution);
            }
            // Each matcher's entries are sorted in place with the comparator created here. The
            // copy into matcherResolutions exists only to build the debug log line and is not
            // kept.
            for (ResolutionMatcher matcher : (Collection<ResolutionMatcher>) EncoderConfig.resolutionMatchers.values()) {
                matcher.entries.sort(new SwitchComparator(17));
                int matcherId = matcher.level;
                ArrayList matcherResolutions = new ArrayList<>();
                matcherResolutions.addAll(matcher.entries);
                MotoDesktopLog.debug("EncoderConfig",
                        "matcherIt: " + matcherId + " ,ResolutionList: " + matcherResolutions);
            }
            // The default app-stream frame rate is computed while the encoder lock is still held,
            // after the matchers are built. That way it is based on the capabilities gathered in
            // this call.
            AppStreamManager.defaultFrameRate = EncoderConfig.getDefaultAppStreamFPS(this);
        }
        ArrayList decoderCapabilities = DecoderConfig.videoCapabilities;
        synchronized (DecoderConfig.class) {
            // Keeps the smallest supported ranges over all hardware AVC decoders
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                // Decoders are the hardware-accelerated codecs that are not encoders. The same
                // IllegalArgumentException skip as in the encoder loop drops decoders that lack
                // AVC support, and only AVC decoders are logged.
                if (!info.isEncoder() && info.isHardwareAccelerated()) {
                    MediaCodecInfo.CodecCapabilities capabilitiesForType;
                    try {
                        capabilitiesForType = info.getCapabilitiesForType("video/avc");
                        Log.d("DecoderConfig", " init codec name  = " + info.getName());
                    } catch (IllegalArgumentException e) {
                        continue;
                    }
                    MediaCodecInfo.VideoCapabilities videoCapabilities = capabilitiesForType.getVideoCapabilities();
                    DecoderConfig.videoCapabilities.add(videoCapabilities);
                    Log.d("DecoderConfig",
                            "vc  heights = " + videoCapabilities.getSupportedHeights().toString() + ", widths="
                            + videoCapabilities.getSupportedWidths() + ", supportedFps:"
                            + videoCapabilities.getSupportedFrameRates());
                    // Each of the three ranges is replaced by the decoder's range when the
                    // decoder's upper bound is less than or equal to the current upper bound. The
                    // ranges therefore narrow toward the smallest limit across decoders. For
                    // example, a current height range with upper 4096 and a decoder upper of 2160
                    // gives the decoder's range; a decoder upper of 8192 keeps the current range.
                    // On a tie the decoder's range replaces the current one, lower bound included.
                    DecoderConfig.heightRange = videoCapabilities.getSupportedHeights().getUpper().intValue()
                            <= DecoderConfig.heightRange.getUpper().intValue()
                            ? videoCapabilities.getSupportedHeights() : DecoderConfig.heightRange;
                    DecoderConfig.widthRange = videoCapabilities.getSupportedWidths().getUpper().intValue()
                            <= DecoderConfig.widthRange.getUpper().intValue()
                            ? videoCapabilities.getSupportedWidths() : DecoderConfig.widthRange;
                    DecoderConfig.frameRateRange = videoCapabilities.getSupportedFrameRates().getUpper().intValue()
                            <= DecoderConfig.frameRateRange.getUpper().intValue()
                            ? videoCapabilities.getSupportedFrameRates() : DecoderConfig.frameRateRange;
                }
            }
        }
        // Runs after both class locks are released, so it does not hold them while it loads codec
        // support.
        CodecCapabilityManager.loadCodecSupport(this);
        // A new HandlerThread is created on every call to this method. Its looper has to be
        // started before a Handler can be bound to it on the next lines.
        HandlerThread thread = new HandlerThread("CodecCapabilityManager");
        thread.start();
        // The deferred task runs on its own looper thread, so this method does not wait for it.
        // The thread quits once the posted task has run.
        new Handler(thread.getLooper()).post(new DispatchRunnable6(this, 18));
        // quitSafely still delivers messages that were already queued when it is called, so the
        // task posted just above runs before the looper stops. The thread then ends by itself, and
        // no one joins it here.
        thread.quitSafely();
        int[] serviceTypes = FeatureFlags.serviceTypes;
        // The bound is fixed at 26, so serviceTypes must hold at least 26 entries or this throws
        // ArrayIndexOutOfBoundsException. A helper is started only for types 32 and 1001, and only
        // when getServiceHelper returns null. Every other type is only looked up.
        for (int i = 0; i < 26; i++) {
            int serviceType = serviceTypes[i];
            // The lookup uses the application context. Only when the lookup finds no helper does
            // the type decide whether a singleton is created below.
            if (FeatureFlags.getServiceHelper(serviceType, getApplicationContext()) == null) {
                Context applicationContext = getApplicationContext();
                if (serviceType != 32) {
                    if (serviceType == 1001) {
                        FeaturesServiceHelper.getInstance(applicationContext);
                    }
                } else {
                    McpServiceHelper.getInstance(applicationContext);
                }
            }
        }
        // the PC's check-in (service 18, offered at version 1) has no getInstance: its helper is made here
        RfaCheckinServiceHelper.instance = new RfaCheckinServiceHelper(getApplicationContext(), 18);
        // The return value is discarded; the call is made only so the singleton exists from this
        // point on.
        RemoteClientManager.getInstance();
        Context context = instance;
        // The check is repeated inside the class lock, so if two threads race, only one of them
        // creates the monitor. The outer check skips the lock once the monitor exists. The static
        // instance field is used as the context source, so attachBaseContext must already have
        // run.
        if (NetworkMonitor.instance == null) {
            synchronized (NetworkMonitor.class) {
                if (NetworkMonitor.instance == null) {
                    NetworkMonitor.instance = new NetworkMonitor(context.getApplicationContext());
                }
            }
        }
        NetworkMonitor monitor = NetworkMonitor.instance;
        // Locking the monitor makes checking and setting the registered flag one step. Two
        // concurrent calls therefore cannot both register the callback.
        synchronized (monitor) {
            if (!monitor.registered) {
                ConnectivityManager connectivityManager = monitor.connectivityManager;
                // A null ConnectivityManager leaves registered false and registers nothing. A
                // later call tries again.
                if (connectivityManager != null) {
                    // The platform rejects registering the same NetworkCallback object twice.
                    // Setting the flag right after a successful registration keeps later calls
                    // from trying.
                    connectivityManager.registerDefaultNetworkCallback(
                            monitor.networkCallback);
                    monitor.registered = true;
                }
            }
        }
        HotspotServiceHelper.getInstance(instance).initialize();
        // Any exception from getting the transfer manager or clearing its cache is logged and
        // swallowed. A cache failure therefore does not make the method fail.
        try {
            FileTransferManager2.getInstance(this).clearCache(1);
        } catch (Exception e) {
            MotoDesktopLog.error("MobileDesktopApplication", "removeExpireFileCache Exception", e);
        }
    }

    /**
     * True only when activeCount is positive; zero or a negative count both give false.
     */
    public final boolean hasActivities() {
        return activeCount > 0;
    }

    /**
     * The superclass handles the configuration change first. The scanner singleton is then created
     * lazily with a check-lock-check on its class, starting from an empty CopyOnWriteArrayList.
     * When the list is empty the iterator has no element and the method returns normally.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (FontFileScanner.instance == null) {
            synchronized (FontFileScanner.class) {
                if (FontFileScanner.instance == null) {
                    FontFileScanner.instance = new FontFileScanner(new CopyOnWriteArrayList(), 0);
                }
            }
        }
        // An iterator over a CopyOnWriteArrayList works on a snapshot of the list taken when the
        // iterator is created. Items added by another thread afterwards are not seen here.
        Iterator iterator = ((CopyOnWriteArrayList) FontFileScanner.instance.payload).iterator();
        if (iterator.hasNext()) {
            TypeChecks.castToListener(iterator.next());
            throw null;
        }
    }

    /**
     * Runs the startup steps in order. It marks the process created and applies the stored log
     * level. It then decides lite mode, runs the superclass onCreate and refreshes the photos job.
     * Next it creates the executor, schedules the core refresh, runs consent-gated setup and
     * queues AppInitTask. Finally it registers lifecycle tracking, adjusts a component, creates
     * the AI dispatcher, sets the pad flag and notifies the file station dispatcher. On fold
     * devices it ends by installing the embedding rules parsed from XML. Every Throwable, checked
     * ones included, is rethrown unchanged, so a failure at any step stops the remaining steps.
     */
    @Override
    public final void onCreate() {
        try {
            created = true;
            int previousLevel = BuildFlags2.debugLevel;
            // The level is read from the logger_prefs preferences file. When no value is stored it
            // defaults to Log.DEBUG. It is applied before super.onCreate, so everything from the
            // superclass onward runs at the stored level.
            int level = getSharedPreferences("logger_prefs",
                    Context.MODE_PRIVATE)
                    .getInt("log_level", Log.DEBUG);
            BuildFlags2.debugLevel = level;
            try {
                // Lite mode is decided from the core package. If the package is missing,
                // getApplicationInfo throws NameNotFoundException and the catch sets lite; a
                // disabled package also gives lite. For an enabled package on a device where
                // BoardUtils.isMotoDevice() is true, lite applies only when the system feature is
                // absent and the SDK is below VANILLA_ICE_CREAM. For example, API 34 without the
                // feature is lite, while API 35 without it is not.
                ApplicationInfo info = getPackageManager().getApplicationInfo(
                        "com.motorola.mobiledesktop.core", 0);
                if (info.enabled) {
                    FeatureFlags.isLite = false;
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(
                            "com.motorola.mobiledesktop.core", 0);
                    String appUtilsTag = Utils.TAG;
                    if (BoardUtils.isMotoDevice()) {
                        if (!getPackageManager().hasSystemFeature(
                                "com.motorola.readyfor")
                                && Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                            FeatureFlags.isLite = true;
                        }
                    } else if (packageInfo.getLongVersionCode()
                            < 314000000L) {
                        FeatureFlags.isLite = true;
                    }
                } else {
                    FeatureFlags.isLite = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                FeatureFlags.isLite = true;
            }
            MotoDesktopLog.info("LiteUtils",
                    "isLite=" + FeatureFlags.isLite);
            // isLite is settled and logged before the superclass onCreate runs. Every later step,
            // and anything the superclass starts, sees the final value.
            super.onCreate();
            PhotosContentJob.refresh(this);
            new LinkedHashMap<>();
            // Created before AppInitTask is queued on it below. If onCreate throws before this
            // line, the field stays null.
            executor2 =
                    Executors.newSingleThreadExecutor();

            // On Moto and Lenovo devices the core service bind is scheduled regardless of privacy consent.
            // Elsewhere it is scheduled only after consent is confirmed below. Either way, at most
            // one scheduleRefresh() call happens here.
            if (MotoDesktopCoreManager.isMotoOrLenovoDevice()) {
                MotoDesktopCoreManager.getInstance(instance).scheduleRefresh();
            }
            // Without privacy consent, none of the steps in this block run. initialized2 stays
            // false, the IoT device manager and provider helper are not touched, and on devices
            // outside the check above the core refresh is not scheduled either.
            if (Utils.isLegalPrivacyChecked(instance)) {
                initialized2.set(true);
                if (!MotoDesktopCoreManager.isMotoOrLenovoDevice()) {
                    MotoDesktopCoreManager.getInstance(instance).scheduleRefresh();
                }
                IotDeviceManager.getInstance(this);
                IotProviderHelper.register(this);
            }
            // Queued after the consent branch, so the task is submitted after any consent-gated
            // setup above has run on this thread. It then runs on the executor's single thread,
            // not on the calling thread.
            executor2.execute(new AppInitTask(this, 0));
            // The tracker is registered during onCreate, so it receives lifecycle callbacks for
            // the activities the process creates after this point.
            registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));

            // When the device check returns false, the phone-to-PC transfer activity component is
            // enabled through Utils. When it returns true, the component's state is left as it is.
            if (!CommonUtils.isQuestDevice()) {
                Utils.changeComponentState(
                        getBaseContext(),
                        "com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity", true);
            }
            // The dispatcher is created only when no instance exists yet. An instance that already
            // exists is kept as it is.
            if (AIDispatcher.instance == null) {
                synchronized (AIDispatcher.class) {
                    AIDispatcher.instance = new AIDispatcher(this);
                }
            }
            // Computed once here from the current device. Code that reads this static flag gets
            // the value from startup.
            DisplayUtils2.sevenInchesPad =
                    Utils.isSevenInchesPad(this);
            // The file station dispatcher is told that the application has started, after the
            // steps above have completed.
            FileStationR4Dispatcher.getInstance().onR4ApplicationStarted(this);
            // Loads the activity embedding rules from XML and hands them to the rule registry
            if (Utils.isFoldDeviceOrSimulated(instance)) {
                // The Kotlin intrinsic throws if the static instance is null, so this block
                // requires attachBaseContext to have run.
                Intrinsics.checkNotNullParameter(instance, "context");
                Context appContext2 =
                        instance.getApplicationContext();
                Intrinsics.checkNotNull(appContext2);
                // The library's embedding backend is created at most once, under its own lock.
                RuleController registry =
                        RuleController.getInstance(appContext2);
                Intrinsics.checkNotNull(registry);
                Context xmlContext = instance;
                int xmlConfigId = R.xml.settings_split_config;
                // The empty set does two jobs. It is the starting filter set for every new rule,
                // and it is the rule set used when the XML resource cannot be found. Filters are
                // never added to it in place; each added filter produces a new set and a new rule.
                Set fallback = SetsKt.emptySet();
                Intrinsics.checkNotNullParameter(xmlContext, "context");
                Context appCtx = xmlContext.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appCtx, "getApplicationContext(...)");
                Resources xmlRes = appCtx.getResources();
                Set parsedRules = null;
                // Breaking out of this labeled block when the resource is missing leaves
                // parsedRules null. Further down, that null is replaced with the empty fallback,
                // so the registry receives an empty rule set.
                parse: {
                    XmlResourceParser parser;
                    try {
                        // getXml throws Resources.NotFoundException when the id has no XML
                        // resource. That case ends parsing without an error.
                        parser = xmlRes.getXml(xmlConfigId);
                        Intrinsics.checkNotNullExpressionValue(parser, "getXml(...)");
                    } catch (Resources.NotFoundException e) {
                        break parse;
                    }
                    // The finally block closes the parser whether the loop completes or a tag
                    // throws, so the parser is released on both paths.
                    try {
                    HashSet parsedRules2 =
                            new HashSet<>();
                    // The depth is recorded before the first next() call, when the parser is at
                    // the start of the document at depth 0. Any END_TAG inside the document
                    // reports a depth of at least 1, so in practice the loop runs until
                    // END_DOCUMENT.
                    int depth = parser.getDepth();
                    int event = parser.next();
                    // These hold the most recent rule of each kind. Child tags such as filters and
                    // dividers attach to whichever of them is set. Each rule tag sets itself and
                    // clears the other two, so at most one of them is non-null at any time.
                    SplitPairRule currentPair = null;
                    ActivityRule currentActivity = null;
                    SplitPlaceholderRule currentPlaceholder = null;
                    while (event != XmlResourceParser.END_DOCUMENT
                            && (event != XmlResourceParser.END_TAG
                            || parser.getDepth() > depth)) {
                        // Only START_TAG events do anything. Text, end tags and the other event
                        // types just advance the parser.
                        if (parser.getEventType() != XmlResourceParser.START_TAG) {
                            event = parser.next();
                        } else if ("split-config".equals(parser.getName())) {
                            event = parser.next();
                        } else {
                            String currentTag = parser.getName();
                            if (currentTag != null) {
                                // The switch matches on the tag's hash code, and each case
                                // confirms the tag name with equals before acting. A tag whose
                                // hash matches but whose name differs, or any unknown tag, is
                                // skipped.
                                switch (currentTag.hashCode()) {
                                    case 304713008:
                                        if (currentTag.equals("DividerAttributes")) {
                                            // A divider must follow a split pair or placeholder
                                            // rule. After an ActivityRule both of those are null,
                                            // so a divider placed there throws.
                                            if (currentPair == null
                                                    && currentPlaceholder == null) {
                                                throw new IllegalArgumentException(
                                                        "Found orphaned DividerAttributes");
                                            }
                                            TypedArray a =
                                                    appCtx.getTheme().obtainStyledAttributes(
                                                            parser, androidx.window.R.styleable.DividerAttributes, 0, 0);
                                            // Divider type 0 gives a fixed divider and 1 gives a
                                            // draggable one. The drag-ratio attributes are checked
                                            // for presence before the values are read, because
                                            // only a draggable divider may carry them.
                                            int dividerType = a.getInt(
                                                    androidx.window.R.styleable.DividerAttributes_embeddingDividerType,
                                                    0);
                                            boolean hasDragRatioLower = a.hasValue(
                                                    androidx.window.R.styleable.DividerAttributes_dragRangeMinRatio);
                                            boolean hasDragRatioUpper = a.hasValue(
                                                    androidx.window.R.styleable.DividerAttributes_dragRangeMaxRatio);
                                            // For a divider that is not draggable, either
                                            // drag-ratio attribute is rejected. For example, type
                                            // 0 with dragRangeMinRatio set throws at the first
                                            // check.
                                            if (dividerType != 1) {
                                                if (hasDragRatioLower) {
                                                    throw new IllegalArgumentException(
                                                            "Fixed divider does not allow attribute dragRangeMinRatio!");
                                                }
                                                if (hasDragRatioUpper) {
                                                    throw new IllegalArgumentException(
                                                            "Fixed divider does not allow attribute dragRangeMaxRatio!");
                                                }
                                            }
                                            // A width of -1 and ratios of -1.0f stand for unset
                                            // values when the attributes are missing. The color
                                            // falls back to the default given here.
                                            int dividerWidthDp = a.getInt(
                                                    androidx.window.R.styleable.DividerAttributes_embeddingDividerWidthDp,
                                                    -1);
                                            int dividerColor = a.getColor(
                                                    androidx.window.R.styleable.DividerAttributes_embeddingDividerColor,
                                                    -16777216);
                                            float dragRatioLower = a.getFloat(
                                                    androidx.window.R.styleable.DividerAttributes_dragRangeMinRatio,
                                                    -1.0f);
                                            float dragRatioUpper = a.getFloat(
                                                    androidx.window.R.styleable.DividerAttributes_dragRangeMaxRatio,
                                                    -1.0f);
                                            // The TypedArray is recycled once all values have been
                                            // read into locals, before any builder runs.
                                            a.recycle();
                                            DividerAttributes divider;
                                            // A type other than 0 or 1 throws here, but only after
                                            // the earlier checks. For example, type 2 with no drag
                                            // ratios reaches this point and throws "Got unknown
                                            // divider type 2!". Type 2 with a drag ratio set has
                                            // already thrown the fixed-divider error above.
                                            if (dividerType != 0) {
                                                if (dividerType != 1) {
                                                    throw new IllegalArgumentException(
                                                            "Got unknown divider type "
                                                                    + dividerType + "!");
                                                }
                                                DividerAttributes.DragRange dragRange = DividerAttributes.DragRange.DRAG_RANGE_SYSTEM_DEFAULT;
                                                // The builders check the width and color.
                                                // -1.0f marks an unset ratio. A custom drag range is
                                                // built only when both bounds are given. A single
                                                // bound on its own is ignored and DragRange.DEFAULT
                                                // is kept.
                                                if (dragRatioLower != -1.0f
                                                        && dragRatioUpper != -1.0f) {
                                                    dragRange = new DividerAttributes.DragRange.SplitRatioDragRange(dragRatioLower,
                                                            dragRatioUpper);
                                                }
                                                divider =
                                                        new DividerAttributes.DraggableDividerAttributes.Builder().setWidthDp(dividerWidthDp)
                                                                .setColor(dividerColor).setDragRange(dragRange).build();
                                            } else {
                                                // The builders check the width and color.
                                                divider = new DividerAttributes.FixedDividerAttributes.Builder().setWidthDp(dividerWidthDp)
                                                        .setColor(dividerColor).build();
                                            }
                                            // Rules are immutable, so adding a divider means
                                            // rebuilding the current rule. The old rule is removed
                                            // from the set and a copy is built from its attributes
                                            // with the new divider. That copy is added back and
                                            // becomes the current rule.
                                            if (currentPair != null) {
                                                // The old rule has to be removed before the rebuilt
                                                // one is added. The rebuilt rule is a different
                                                // object with different attributes, so leaving the
                                                // old one in would keep both in the set.
                                                parsedRules2.remove(currentPair);
                                                SplitAttributes prevAttrs =
                                                        currentPair.getDefaultSplitAttributes();
                                                SplitAttributes.Builder attrsBuilder =
                                                        new SplitAttributes.Builder(prevAttrs);
                                                attrsBuilder.setDividerAttributes(divider);
                                                SplitAttributes newAttrs =
                                                        attrsBuilder.build();
                                                Set filters =
                                                        currentPair.getFilters();
                                                Intrinsics.checkNotNullParameter(filters, "filters");
                                                EmbeddingAspectRatio splitMaxAspectRatioInPortrait = SplitRule.SPLIT_MAX_ASPECT_RATIO_PORTRAIT_DEFAULT;
                                                SplitAttributes.SplitType defaultSplitType =
                                                        SplitAttributes.SplitType.SPLIT_TYPE_EQUAL;
                                                String tag =
                                                        currentPair.getTag();
                                                EmbeddingAspectRatio maxAspectPortrait =
                                                        currentPair.getMaxAspectRatioInPortrait();
                                                EmbeddingAspectRatio maxAspectLandscape =
                                                        currentPair.getMaxAspectRatioInLandscape();
                                                SplitRule.FinishBehavior finishPrimaryWithSecondary =
                                                        currentPair.getFinishPrimaryWithSecondary();
                                                Intrinsics.checkNotNullParameter(
                                                        finishPrimaryWithSecondary,
                                                        "finishPrimaryWithSecondary");
                                                SplitRule.FinishBehavior finishSecondaryWithPrimary =
                                                        currentPair.getFinishSecondaryWithPrimary();
                                                Intrinsics.checkNotNullParameter(
                                                        finishSecondaryWithPrimary,
                                                        "finishSecondaryWithPrimary");
                                                boolean clearTop =
                                                        currentPair.getClearTop();
                                                int minWidthDp =
                                                        currentPair.getMinWidthDp();
                                                int minHeightDp =
                                                        currentPair.getMinHeightDp();
                                                int minSmallestWidthDp =
                                                        currentPair.getMinSmallestWidthDp();
                                                currentPair =
                                                        new SplitPairRule(filters, newAttrs, tag,
                                                                finishPrimaryWithSecondary,
                                                                finishSecondaryWithPrimary, clearTop,
                                                                minWidthDp, minHeightDp,
                                                                minSmallestWidthDp, maxAspectPortrait,
                                                                maxAspectLandscape);
                                                // The rebuilt pair is stored through the same helper
                                                // used for every rule in this parser, so later child
                                                // tags find it as currentPair.
                                                DesktopModeManager.addUniqueTag(parsedRules2,
                                                        currentPair);
                                            } else if (currentPlaceholder != null) {
                                                // The same remove, rebuild and re-add sequence is
                                                // applied to the placeholder rule. Its intent,
                                                // stickiness and sizes are copied over and only the
                                                // divider changes.
                                                parsedRules2.remove(currentPlaceholder);
                                                SplitAttributes prevAttrs =
                                                        currentPlaceholder.getDefaultSplitAttributes();
                                                SplitAttributes.Builder attrsBuilder =
                                                        new SplitAttributes.Builder(prevAttrs);
                                                attrsBuilder.setDividerAttributes(divider);
                                                SplitAttributes newAttrs =
                                                        attrsBuilder.build();
                                                Set filters =
                                                        currentPlaceholder.getFilters();
                                                Intrinsics.checkNotNullParameter(filters, "filters");
                                                Intent intent =
                                                        currentPlaceholder.getPlaceholderIntent();
                                                Intrinsics.checkNotNullParameter(intent,
                                                        "placeholderIntent");
                                                EmbeddingAspectRatio splitMaxAspectRatioInPortrait = SplitRule.SPLIT_MAX_ASPECT_RATIO_PORTRAIT_DEFAULT;
                                                SplitAttributes.SplitType defaultSplitType =
                                                        SplitAttributes.SplitType.SPLIT_TYPE_EQUAL;
                                                String tag =
                                                        currentPlaceholder.getTag();
                                                EmbeddingAspectRatio maxAspectPortrait =
                                                        currentPlaceholder.getMaxAspectRatioInPortrait();
                                                EmbeddingAspectRatio maxAspectLandscape =
                                                        currentPlaceholder.getMaxAspectRatioInLandscape();
                                                SplitRule.FinishBehavior finishPrimaryWithPlaceholder =
                                                        currentPlaceholder.getFinishPrimaryWithPlaceholder();
                                                Intrinsics.checkNotNullParameter(
                                                        finishPrimaryWithPlaceholder,
                                                        "finishPrimaryWithPlaceholder");
                                                boolean sticky =
                                                        currentPlaceholder.isSticky();
                                                int minWidthDp =
                                                        currentPlaceholder.getMinWidthDp();
                                                int minHeightDp =
                                                        currentPlaceholder.getMinHeightDp();
                                                int minSmallestWidthDp =
                                                        currentPlaceholder.getMinSmallestWidthDp();
                                                currentPlaceholder =
                                                        new SplitPlaceholderRule(tag, filters, intent,
                                                                sticky, finishPrimaryWithPlaceholder,
                                                                minWidthDp, minHeightDp,
                                                                minSmallestWidthDp, maxAspectPortrait,
                                                                maxAspectLandscape,
                                                                newAttrs);
                                                DesktopModeManager.addUniqueTag(parsedRules2,
                                                        currentPlaceholder);
                                            }
                                            break;
                                        }
                                        break;
                                    case 511422343:
                                        if (currentTag.equals("ActivityFilter")) {
                                            // An ActivityFilter attaches only to an activity rule
                                            // or a placeholder rule. Under a SplitPairRule both
                                            // are null and the tag throws; pair rules take
                                            // SplitPairFilter children instead.
                                            if (currentActivity == null
                                                    && currentPlaceholder == null) {
                                                throw new IllegalArgumentException(
                                                        "Found orphaned ActivityFilter");
                                            }
                                            TypedArray a =
                                                    appCtx.getTheme().obtainStyledAttributes(
                                                            parser, androidx.window.R.styleable.ActivityFilter, 0, 0);
                                            String activityName = a.getString(
                                                    androidx.window.R.styleable.ActivityFilter_activityName);
                                            String activityAction = a.getString(
                                                    androidx.window.R.styleable.ActivityFilter_activityAction);
                                            a.recycle();
                                            // Component names are resolved against this
                                            // application's package, combined with the activity
                                            // name read from the XML attribute.
                                            String packageName = appCtx.getApplicationContext()
                                                    .getPackageName();
                                            Intrinsics.checkNotNull(packageName);
                                            ComponentName pluginComponent =
                                                    DesktopModeManager.buildComponentName(packageName,
                                                            activityName);
                                            ActivityFilter filter =
                                                    new ActivityFilter(pluginComponent, activityAction);
                                            // When an activity rule is current, the filter is
                                            // added by building a new set that holds the old
                                            // filters plus this one. A new ActivityRule with the
                                            // same tag and alwaysExpand value then replaces the
                                            // old rule in the set.
                                            if (currentActivity != null) {
                                                parsedRules2.remove(currentActivity);
                                                String tag =
                                                        currentActivity.getTag();
                                                Set resultCollection =
                                                        SetsKt.plus((Set) currentActivity.getFilters(), filter);
                                                boolean alwaysExpand =
                                                        currentActivity.getAlwaysExpand();
                                                currentActivity =
                                                        new ActivityRule(tag, resultCollection,
                                                                alwaysExpand);
                                                DesktopModeManager.addUniqueTag(parsedRules2,
                                                        currentActivity);
                                            } else if (currentPlaceholder != null) {
                                                // For a placeholder, a LinkedHashSet keeps the
                                                // existing filters in order and puts the new filter
                                                // last. The result is copied into a separate set
                                                // before the rule is rebuilt with its other
                                                // properties unchanged.
                                                parsedRules2.remove(currentPlaceholder);
                                                Set filters =
                                                        new LinkedHashSet<>();
                                                filters.addAll(currentPlaceholder.getFilters());
                                                filters.add(filter);
                                                Set newFilters =
                                                        CollectionsKt.toSet(filters);
                                                Intent intent =
                                                        currentPlaceholder.getPlaceholderIntent();
                                                Intrinsics.checkNotNullParameter(intent,
                                                        "placeholderIntent");
                                                SplitAttributes.SplitType defaultSplitType =
                                                        SplitAttributes.SplitType.SPLIT_TYPE_EQUAL;
                                                String tag =
                                                        currentPlaceholder.getTag();
                                                EmbeddingAspectRatio maxAspectPortrait =
                                                        currentPlaceholder.getMaxAspectRatioInPortrait();
                                                EmbeddingAspectRatio maxAspectLandscape =
                                                        currentPlaceholder.getMaxAspectRatioInLandscape();
                                                SplitRule.FinishBehavior finishPrimaryWithPlaceholder =
                                                        currentPlaceholder.getFinishPrimaryWithPlaceholder();
                                                Intrinsics.checkNotNullParameter(
                                                        finishPrimaryWithPlaceholder,
                                                        "finishPrimaryWithPlaceholder");
                                                SplitAttributes defaultSplitAttributes =
                                                        currentPlaceholder.getDefaultSplitAttributes();
                                                Intrinsics.checkNotNullParameter(
                                                        defaultSplitAttributes,
                                                        "defaultSplitAttributes");
                                                int minHeightDp =
                                                        currentPlaceholder.getMinHeightDp();
                                                int minSmallestWidthDp =
                                                        currentPlaceholder.getMinSmallestWidthDp();
                                                boolean sticky =
                                                        currentPlaceholder.isSticky();
                                                int minWidthDp =
                                                        currentPlaceholder.getMinWidthDp();
                                                currentPlaceholder =
                                                        new SplitPlaceholderRule(tag, newFilters, intent,
                                                                sticky, finishPrimaryWithPlaceholder,
                                                                minWidthDp, minHeightDp,
                                                                minSmallestWidthDp, maxAspectPortrait,
                                                                maxAspectLandscape,
                                                                defaultSplitAttributes);
                                                DesktopModeManager.addUniqueTag(parsedRules2,
                                                        currentPlaceholder);
                                            }
                                            break;
                                        }
                                        break;
                                    case 520447504:
                                        // A new split pair rule starts from these defaults when
                                        // attributes are missing: a ratio of 0.5 and minimum sizes
                                        // of 600 dp. The finish behaviors default to values 0 and
                                        // 1, and clearTop is false. The rule starts with no
                                        // filters; SplitPairFilter children add them.
                                        if (currentTag.equals("SplitPairRule")) {
                                            TypedArray a =
                                                    appCtx.getTheme().obtainStyledAttributes(parser,
                                                            androidx.window.R.styleable.SplitPairRule, 0, 0);
                                            String tag = a.getString(androidx.window.R.styleable.SplitPairRule_tag);
                                            float splitRatio = a.getFloat(
                                                    androidx.window.R.styleable.SplitPairRule_splitRatio, 0.5f);
                                            int splitMinWidthDp = a.getInteger(
                                                    androidx.window.R.styleable.SplitPairRule_splitMinWidthDp, 600);
                                            int splitMinHeightDp = a.getInteger(
                                                    androidx.window.R.styleable.SplitPairRule_splitMinHeightDp, 600);
                                            int splitMinSmallestWidthDp = a.getInteger(
                                                    androidx.window.R.styleable.SplitPairRule_splitMinSmallestWidthDp,
                                                    600);
                                            float splitMaxAspectRatioInPortrait =
                                                    a.getFloat(
                                                            androidx.window.R.styleable.SplitPairRule_splitMaxAspectRatioInPortrait,
                                                            SplitRule.SPLIT_MAX_ASPECT_RATIO_PORTRAIT_DEFAULT.getValue$window_release());
                                            float splitMaxAspectRatioInLandscape =
                                                    a.getFloat(
                                                            androidx.window.R.styleable.SplitPairRule_splitMaxAspectRatioInLandscape,
                                                            SplitRule.SPLIT_MAX_ASPECT_RATIO_LANDSCAPE_DEFAULT.getValue$window_release());
                                            int splitLayoutDirection = a.getInt(
                                                    androidx.window.R.styleable.SplitPairRule_splitLayoutDirection, 0);
                                            int finishPrimaryWithSecondary = a.getInt(
                                                    androidx.window.R.styleable.SplitPairRule_finishPrimaryWithSecondary,
                                                    0);
                                            int finishSecondaryWithPrimary = a.getInt(
                                                    androidx.window.R.styleable.SplitPairRule_finishSecondaryWithPrimary,
                                                    1);
                                            boolean clearTop = a.getBoolean(
                                                    androidx.window.R.styleable.SplitPairRule_clearTop, false);
                                            int animationBackgroundColor = a.getColor(
                                                    androidx.window.R.styleable.SplitPairRule_animationBackgroundColor,
                                                    0);
                                            a.recycle();
                                            // Only a fully opaque color (alpha 255) becomes a
                                            // solid background. The default of 0, or a translucent
                                            // value such as 0x80FF0000 with alpha 128, falls back
                                            // to EmbeddingAnimationBackground.DEFAULT.
                                            EmbeddingAnimationBackground resolvedBackground =
                                                    Color.alpha(animationBackgroundColor) != 255
                                                            ? EmbeddingAnimationBackground.DEFAULT : new EmbeddingAnimationBackground.ColorBackground(
                                                            animationBackgroundColor);
                                            EmbeddingAnimationParams animations = new EmbeddingAnimationParams.Builder()
                                                    .setAnimationBackground(resolvedBackground).build();
                                            SplitAttributes.SplitType defaultSplitType = SplitAttributes.SplitType.SPLIT_TYPE_EQUAL;
                                            // The split ratio is converted to a split type by the
                                            // library, so the 0.5 default gives the type for that
                                            // ratio.
                                            SplitAttributes.SplitType splitType =
                                                    SplitAttributes.SplitType.Companion.buildSplitTypeFromValue$window_release(splitRatio);
                                            // Layout direction values map as follows: 0 keeps
                                            // LOCALE, 1 gives LEFT_TO_RIGHT, 2 gives
                                            // RIGHT_TO_LEFT, 3 gives TOP_TO_BOTTOM and 4 gives
                                            // BOTTOM_TO_TOP. Any other value, such as 5, throws
                                            // IllegalArgumentException with a message built from
                                            // that value.
                                            SplitAttributes.LayoutDirection resolvedLayoutDirection = SplitAttributes.LayoutDirection.LOCALE;
                                            if (splitLayoutDirection != 1) {
                                                if (splitLayoutDirection != 2) {
                                                    if (splitLayoutDirection != 0) {
                                                        if (splitLayoutDirection != 3) {
                                                            if (splitLayoutDirection != 4) {
                                                                throw new IllegalArgumentException(
                                                                        MiscUtils.appendInt(
                                                                                splitLayoutDirection,
                                                                                "Undefined value:"));
                                                            }
                                                            resolvedLayoutDirection =
                                                                    SplitAttributes.LayoutDirection.BOTTOM_TO_TOP;
                                                        } else {
                                                            resolvedLayoutDirection = SplitAttributes.LayoutDirection.TOP_TO_BOTTOM;
                                                        }
                                                    }
                                                } else {
                                                    resolvedLayoutDirection = SplitAttributes.LayoutDirection.RIGHT_TO_LEFT;
                                                }
                                            } else {
                                                resolvedLayoutDirection = SplitAttributes.LayoutDirection.LEFT_TO_RIGHT;
                                            }
                                            // Every new rule starts with NO_DIVIDER. A later
                                            // DividerAttributes child replaces it by rebuilding
                                            // the rule.
                                            SplitAttributes splitAttrs =
                                                    new SplitAttributes.Builder().setSplitType(splitType)
                                                            .setLayoutDirection(resolvedLayoutDirection)
                                                            .setAnimationParams(animations)
                                                            .setDividerAttributes(DividerAttributes.NO_DIVIDER).build();
                                            // Both ratios are built from the max-aspect-ratio
                                            // attributes, whose defaults are the library's
                                            // portrait and landscape limits. They are passed as
                                            // the rule's max aspect ratios in portrait and in
                                            // landscape.
                                            EmbeddingAspectRatio resolvedMinAspectRatioPortrait =
                                                    EmbeddingAspectRatio.Companion.buildAspectRatioFromValue$window_release(
                                                            splitMaxAspectRatioInPortrait);
                                            EmbeddingAspectRatio resolvedMinAspectRatioLandscape =
                                                    EmbeddingAspectRatio.Companion.buildAspectRatioFromValue$window_release(
                                                            splitMaxAspectRatioInLandscape);
                                            // The library converts the integer finish behaviors
                                            // into FinishBehavior values. The defaults of 0 and 1
                                            // therefore become the library's behaviors for those
                                            // codes.
                                            SplitRule.FinishBehavior resolvedFinishPrimaryWithSecondary =
                                                    SplitRule.FinishBehavior.Companion.getFinishBehaviorFromValue$window_release(
                                                            finishPrimaryWithSecondary);
                                            SplitRule.FinishBehavior resolvedFinishSecondaryWithPrimary =
                                                    SplitRule.FinishBehavior.Companion.getFinishBehaviorFromValue$window_release(
                                                            finishSecondaryWithPrimary);
                                            currentPair =
                                                    new SplitPairRule(
                                                            fallback, splitAttrs, tag,
                                                            resolvedFinishPrimaryWithSecondary,
                                                            resolvedFinishSecondaryWithPrimary,
                                                            clearTop, splitMinWidthDp,
                                                            splitMinHeightDp, splitMinSmallestWidthDp,
                                                            resolvedMinAspectRatioPortrait,
                                                            resolvedMinAspectRatioLandscape);
                                            // The new pair becomes the current rule and the other
                                            // two are cleared. Any following child tag therefore
                                            // attaches to this pair, or throws if it needs a
                                            // different rule kind.
                                            DesktopModeManager.addUniqueTag(parsedRules2, currentPair);
                                            currentPlaceholder = null;
                                            currentActivity = null;
                                            break;
                                        }
                                        break;
                                    case 1579230604:
                                        if (!currentTag.equals("SplitPairFilter")) {
                                        } else {
                                            // A SplitPairFilter must follow a SplitPairRule. After
                                            // an activity or placeholder rule, currentPair is null
                                            // and the tag throws.
                                            if (currentPair == null) {
                                                throw new IllegalArgumentException("Found orphaned SplitPairFilter outside of SplitPairRule");
                                            }
                                            TypedArray a = appCtx.getTheme().obtainStyledAttributes(
                                                    parser,
                                                    androidx.window.R.styleable.SplitPairFilter,
                                                    0,
                                                    0
                                            );
                                            // The primary and secondary names are both resolved
                                            // against this application's package. The secondary
                                            // action is passed to the filter as read.
                                            String primaryActivityName = a.getString(
                                                    androidx.window.R.styleable.SplitPairFilter_primaryActivityName
                                            );
                                            String secondaryActivityName = a.getString(
                                                    androidx.window.R.styleable.SplitPairFilter_secondaryActivityName
                                            );
                                            String secondaryActivityAction = a.getString(
                                                    androidx.window.R.styleable.SplitPairFilter_secondaryActivityAction
                                            );
                                            a.recycle();
                                            String pkg2 =
                                                    appCtx.getApplicationContext().getPackageName();
                                            Intrinsics.checkNotNull(pkg2);
                                            ComponentName primaryComponent =
                                                    DesktopModeManager.buildComponentName(pkg2,
                                                            primaryActivityName);
                                            ComponentName secondaryComponent =
                                                    DesktopModeManager.buildComponentName(pkg2,
                                                            secondaryActivityName);
                                            SplitPairFilter splitPairFilter =
                                                    new SplitPairFilter(primaryComponent,
                                                            secondaryComponent,
                                                            secondaryActivityAction);
                                            // The current pair is replaced by a rebuilt copy whose
                                            // filter set is the old set plus this filter, in
                                            // insertion order. Its split attributes, finish
                                            // behaviors, sizes and aspect ratios are carried over.
                                            parsedRules2.remove(currentPair);
                                            Set splitPairFilters =
                                                    new LinkedHashSet<>();
                                            splitPairFilters.addAll(currentPair.getFilters());
                                            splitPairFilters.add(splitPairFilter);
                                            Set splitPairs =
                                                    CollectionsKt.toSet(splitPairFilters);
                                            SplitAttributes.SplitType defaultSplitType = SplitAttributes.SplitType.SPLIT_TYPE_EQUAL;
                                            String tag = currentPair.getTag();
                                            EmbeddingAspectRatio splitMaxAspectRatioInPortrait =
                                                    currentPair.getMaxAspectRatioInPortrait();
                                            EmbeddingAspectRatio splitMaxAspectRatioInLandscape =
                                                    currentPair.getMaxAspectRatioInLandscape();
                                            SplitRule.FinishBehavior finishPrimaryWithSecondary =
                                                    currentPair.getFinishPrimaryWithSecondary();
                                            Intrinsics.checkNotNullParameter(finishPrimaryWithSecondary,
                                                    "finishPrimaryWithSecondary");
                                            SplitRule.FinishBehavior finishSecondaryWithPrimary =
                                                    currentPair.getFinishSecondaryWithPrimary();
                                            Intrinsics.checkNotNullParameter(finishSecondaryWithPrimary,
                                                    "finishSecondaryWithPrimary");
                                            SplitAttributes defaultSplitAttributes =
                                                    currentPair.getDefaultSplitAttributes();
                                            Intrinsics.checkNotNullParameter(defaultSplitAttributes,
                                                    "defaultSplitAttributes");
                                            int minHeight =
                                                    currentPair.getMinHeightDp();
                                            int minSmallestWidth =
                                                    currentPair.getMinSmallestWidthDp();
                                            boolean clearTop =
                                                    currentPair.getClearTop();
                                            int minWidth =
                                                    currentPair.getMinWidthDp();
                                            currentPair =
                                                    new SplitPairRule(splitPairs,
                                                            defaultSplitAttributes, tag,
                                                            finishPrimaryWithSecondary,
                                                            finishSecondaryWithPrimary, clearTop,
                                                            minWidth, minHeight, minSmallestWidth,
                                                            splitMaxAspectRatioInPortrait,
                                                            splitMaxAspectRatioInLandscape);
                                            DesktopModeManager.addUniqueTag(parsedRules2, currentPair);
                                        }
                                        break;
                                    case 1793077963:
                                        // A new activity rule starts with the tag, alwaysExpand
                                        // (false by default) and no filters. ActivityFilter
                                        // children add filters later.
                                        if (currentTag.equals("ActivityRule")) {
                                            TypedArray a =
                                                    appCtx.getTheme().obtainStyledAttributes(parser,
                                                            androidx.window.R.styleable.ActivityRule, 0, 0);
                                            String tag = a.getString(androidx.window.R.styleable.ActivityRule_tag);
                                            boolean alwaysExpand = a.getBoolean(
                                                    androidx.window.R.styleable.ActivityRule_alwaysExpand, false);
                                            a.recycle();
                                            if (tag == null) {
                                                tag = null;
                                            }
                                            // The new activity rule becomes current and the pair
                                            // and placeholder are cleared. A DividerAttributes or
                                            // SplitPairFilter tag after this throws as orphaned.
                                            currentActivity =
                                                    new ActivityRule(tag, fallback,
                                                            alwaysExpand);
                                            DesktopModeManager.addUniqueTag(parsedRules2,
                                                    currentActivity);
                                            currentPair = null;
                                            currentPlaceholder = null;
                                            break;
                                        }
                                        break;
                                    case 2050988213:
                                        // A placeholder rule reads the same sizing, ratio,
                                        // direction and background attributes as a pair rule, plus
                                        // a placeholder activity, stickiness and
                                        // finishPrimaryWithPlaceholder.
                                        if (currentTag.equals("SplitPlaceholderRule")) {
                                            TypedArray a =
                                                    appCtx.getTheme().obtainStyledAttributes(parser,
                                                            androidx.window.R.styleable.SplitPlaceholderRule, 0, 0);
                                            String tag =
                                                    a.getString(androidx.window.R.styleable.SplitPlaceholderRule_tag);
                                            String placeholderActivityName = a.getString(
                                                    androidx.window.R.styleable.SplitPlaceholderRule_placeholderActivityName);
                                            boolean isSticky = a.getBoolean(
                                                    androidx.window.R.styleable.SplitPlaceholderRule_stickyPlaceholder,
                                                    false);
                                            int finishPrimaryWithPlaceholder = a.getInt(
                                                    androidx.window.R.styleable.SplitPlaceholderRule_finishPrimaryWithPlaceholder,
                                                    1);
                                            // finishPrimaryWithPlaceholder defaults to 1. A value
                                            // of 0 is rejected here, before any other attribute is
                                            // read.
                                            if (finishPrimaryWithPlaceholder == 0) {
                                                throw new IllegalArgumentException(
                                                        "Never is not a valid configuration for Placeholder activities. Please use FINISH_ALWAYS or FINISH_ADJACENT instead or refer to the current API");
                                            }
                                            float splitRatio = a.getFloat(
                                                    androidx.window.R.styleable.SplitPlaceholderRule_splitRatio, 0.5f);
                                            int splitMinWidthDp =
                                                    a.getInteger(
                                                            androidx.window.R.styleable.SplitPlaceholderRule_splitMinWidthDp,
                                                            600);
                                            int splitMinHeightDp =
                                                    a.getInteger(
                                                            androidx.window.R.styleable.SplitPlaceholderRule_splitMinHeightDp,
                                                            600);
                                            int splitMinSmallestWidthDp = a.getInteger(
                                                    androidx.window.R.styleable.SplitPlaceholderRule_splitMinSmallestWidthDp,
                                                    600);
                                            float splitMaxAspectRatioInPortrait =
                                                    a.getFloat(
                                                            androidx.window.R.styleable.SplitPlaceholderRule_splitMaxAspectRatioInPortrait,
                                                            SplitRule.SPLIT_MAX_ASPECT_RATIO_PORTRAIT_DEFAULT.getValue$window_release());
                                            float splitMaxAspectRatioInLandscape =
                                                    a.getFloat(
                                                            androidx.window.R.styleable.SplitPlaceholderRule_splitMaxAspectRatioInLandscape,
                                                            SplitRule.SPLIT_MAX_ASPECT_RATIO_LANDSCAPE_DEFAULT.getValue$window_release());
                                            int splitLayoutDirection = a.getInt(
                                                    androidx.window.R.styleable.SplitPlaceholderRule_splitLayoutDirection,
                                                    0);
                                            int animationBackgroundColor = a.getColor(
                                                    androidx.window.R.styleable.SplitPlaceholderRule_animationBackgroundColor,
                                                    0);
                                            a.recycle();
                                            EmbeddingAnimationBackground resolvedBackground =
                                                    Color.alpha(animationBackgroundColor) != 255
                                                            ? EmbeddingAnimationBackground.DEFAULT : new EmbeddingAnimationBackground.ColorBackground(
                                                            animationBackgroundColor);
                                            EmbeddingAnimationParams animations = new EmbeddingAnimationParams.Builder()
                                                    .setAnimationBackground(resolvedBackground).build();
                                            SplitAttributes.SplitType defaultSplitType = SplitAttributes.SplitType.SPLIT_TYPE_EQUAL;
                                            SplitAttributes.SplitType splitType =
                                                    SplitAttributes.SplitType.Companion.buildSplitTypeFromValue$window_release(splitRatio);
                                            SplitAttributes.LayoutDirection resolvedLayoutDirection = SplitAttributes.LayoutDirection.LOCALE;
                                            if (splitLayoutDirection != 1) {
                                                if (splitLayoutDirection != 2) {
                                                    if (splitLayoutDirection != 0) {
                                                        if (splitLayoutDirection != 3) {
                                                            if (splitLayoutDirection != 4) {
                                                                throw new IllegalArgumentException(
                                                                        MiscUtils.appendInt(
                                                                                splitLayoutDirection,
                                                                                "Undefined value:"));
                                                            }
                                                            resolvedLayoutDirection =
                                                                    SplitAttributes.LayoutDirection.BOTTOM_TO_TOP;
                                                        } else {
                                                            resolvedLayoutDirection = SplitAttributes.LayoutDirection.TOP_TO_BOTTOM;
                                                        }
                                                    }
                                                } else {
                                                    resolvedLayoutDirection = SplitAttributes.LayoutDirection.RIGHT_TO_LEFT;
                                                }
                                            } else {
                                                resolvedLayoutDirection = SplitAttributes.LayoutDirection.LEFT_TO_RIGHT;
                                            }
                                            SplitAttributes splitAttrs =
                                                    new SplitAttributes.Builder().setSplitType(splitType)
                                                            .setLayoutDirection(resolvedLayoutDirection)
                                                            .setAnimationParams(animations)
                                                            .setDividerAttributes(DividerAttributes.NO_DIVIDER).build();
                                            // The placeholder intent names a component in this
                                            // application's package, built from the
                                            // placeholderActivityName attribute.
                                            String packageName = appCtx.getApplicationContext().getPackageName();
                                            Intrinsics.checkNotNull(packageName);
                                            ComponentName placeholderComponent =
                                                    DesktopModeManager.buildComponentName(packageName,
                                                            placeholderActivityName);
                                            Intent placeholderIntent =
                                                    new Intent().setComponent(placeholderComponent);
                                            Intrinsics.checkNotNullExpressionValue(placeholderIntent,
                                                    "setComponent(...)");
                                            EmbeddingAspectRatio resolvedMinAspectRatioPortrait =
                                                    EmbeddingAspectRatio.Companion.buildAspectRatioFromValue$window_release(
                                                            splitMaxAspectRatioInPortrait);
                                            EmbeddingAspectRatio resolvedMinAspectRatioLandscape =
                                                    EmbeddingAspectRatio.Companion.buildAspectRatioFromValue$window_release(
                                                            splitMaxAspectRatioInLandscape);
                                            // Values that pass the check above map as follows: 1
                                            // gives ALWAYS and 2 gives ADJACENT. Any other value,
                                            // such as 3, throws IllegalArgumentException with a
                                            // message built from that value.
                                            SplitRule.FinishBehavior resolvedFinishPrimaryWithPlaceholder =
                                                    SplitRule.FinishBehavior.ALWAYS;
                                            if (finishPrimaryWithPlaceholder == 0) {
                                                resolvedFinishPrimaryWithPlaceholder =
                                                        SplitRule.FinishBehavior.NEVER;
                                            } else if (finishPrimaryWithPlaceholder != 1) {
                                                if (finishPrimaryWithPlaceholder != 2) {
                                                    throw new IllegalArgumentException(
                                                            MiscUtils.appendInt(
                                                                    finishPrimaryWithPlaceholder,
                                                                    "Unknown finish behavior:"));
                                                }
                                                resolvedFinishPrimaryWithPlaceholder =
                                                        SplitRule.FinishBehavior.ADJACENT;
                                            }
                                            // The placeholder starts with no filters;
                                            // ActivityFilter children add them. It becomes the
                                            // current rule, and the pair and activity rules are
                                            // cleared.
                                            currentPlaceholder =
                                                    new SplitPlaceholderRule(tag, fallback,
                                                            placeholderIntent, isSticky,
                                                            resolvedFinishPrimaryWithPlaceholder,
                                                            splitMinWidthDp, splitMinHeightDp,
                                                            splitMinSmallestWidthDp,
                                                            resolvedMinAspectRatioPortrait,
                                                            resolvedMinAspectRatioLandscape,
                                                            splitAttrs);
                                            DesktopModeManager.addUniqueTag(parsedRules2,
                                                    currentPlaceholder);
                                            currentPair = null;
                                            currentActivity = null;
                                            break;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // After a start tag is handled, the parser moves to the next event.
                            // Child tags are visited in document order in this same loop, not by
                            // recursion, and they are tied to their rule only through the
                            // current-rule variables.
                            event = parser.next();
                        }
                    }
                    // The rules are published only when the loop ends without throwing. A tag that
                    // throws skips this assignment, and after the parser is closed the exception
                    // reaches the outer catch.
                    parsedRules = parsedRules2;
                    } finally {
                        parser.close();
                    }
                }
                // parsedRules is still null only when the XML resource was not found. In that case
                // the empty fallback is used, so the registry receives no rules.
                if (parsedRules == null) {
                    parsedRules = fallback;
                }
                // The backend replaces its rules under its lock and hands them to the window
                // extension when there is one.
                registry.setRules(parsedRules);
            }
        } catch (Throwable thrown) {
            // Every Throwable is rethrown as the same object. That includes checked
            // XmlPullParserException or IOException from the parser, which onCreate could not
            // declare, and runtime exceptions and errors also pass through unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions from the XML parser without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no cast check takes place and the original object
        // is thrown as it is. The RuntimeException return type lets the caller write throw before
        // the call, so the compiler treats the catch block as ending there.
        throw (T) thrown;
    }
}
