/*
 * Runs the share-to-device flow for files. shareInternal checks that no share is running, that the
 * focused app is on the allow list and that a suitable connected device exists, reports a status
 * code, and hands off to delayGetUrl on a new thread; sendToRemote queues the dispatch on a
 * single-thread executor. The busy flag transferInProgress and a 61-second timeout on the main
 * handler are set when a share starts. They are cleared by abortTask, or by onEventMainThread once
 * both transfer completion and rotation end are seen, where it also plays the flip-out animation.
 * start must run first to register for EventBus events and enable orientation tracking.
 */
package com.motorola.mobiledesktop;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.smartshare.FullscreenImageWindow;
import com.motorola.mobiledesktop.smartshare.bean.AnimationEvent;
import com.motorola.readyfor.trygeturl.TryGetUrlHelper;
import com.motorola.smartconnect.core.app.IScActivityManager;
import com.motorola.smartconnect.core.proxy.ActivityManagerProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public final class FileShareManager {
    public static final HashSet IMAGE_EXTENSIONS = new HashSet(Arrays.asList(".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp", ".heic", ".heif"));
    // Apps in the foreground from which a share may be started
    public static final List WHITE_LIST_PACKAGES = Arrays.asList("com.motorola.cn.gallery", "com.syteza.filemanager", "com.google.android.apps.photos", "com.google.android.apps.photosgo", "com.google.android.apps.nbu.files", "com.android.intentresolver", "com.google.android.documentsui");
    public static FileShareManager instance;
    public final ConnectivityState appContextHolder;
    public final Context context;
    public FullscreenImageWindow fullscreenWindow;
    public final ConcurrentHashMap pendingTasks;
    /**
     * Last target given to sendToRemote, cleared by delayGetUrl; onEventMainThread sends the start
     * animation to it only when set.
     */
    public RemoteClient remoteClient;
    /**
     * Single thread, so dispatch tasks run one at a time in submission order; created only when
     * the try-get-URL feature is supported.
     */
    public ExecutorService executor;
    public boolean initialized;
    public final Handler mainHandler;
    public OrientationHolder orientationManager;
    public Vibrator vibrator;
    public VibrationEffect vibrationEffect;
    public SwitchRunnable2 timeoutTask;
    /**
     * transferCompleted and rotateEnd must both be true before onEventMainThread finishes a share;
     * shareInternal resets both at each new share.
     */
    public boolean transferCompleted;
    public boolean rotateEnd;
    /**
     * While true, shareInternal refuses new shares with status 4.
     */
    public boolean transferInProgress;

    public FileShareManager(Context context) {
        ConnectivityState connectivityState;
        this.transferCompleted = false;
        this.rotateEnd = false;
        this.transferInProgress = false;
        this.pendingTasks = new ConcurrentHashMap();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.initialized = false;
        this.context = context.getApplicationContext();
        // Double-checked locking creates the shared ConnectivityState once, under the class lock,
        // if no other path has created it yet.
        if (ConnectivityState.sharedInstance == null) {
            synchronized (ConnectivityState.class) {
                if (ConnectivityState.sharedInstance == null) {
                    Context applicationContext = this.context.getApplicationContext();
                    ConnectivityState newState = new ConnectivityState(applicationContext.getApplicationContext(), 0);
                    ConnectivityState.sharedInstance = newState;
                }
            }
        }
        connectivityState = ConnectivityState.sharedInstance;
        this.appContextHolder = connectivityState;
        // Without the try-get-URL feature the constructor stops here, leaving orientationManager,
        // executor, vibrator, vibrationEffect and timeoutTask null; start checks the same flag
        // before touching them.
        if (!TryGetUrlHelper.FW_FEATURE_SUPPORT_TRY_GET_URL) {
            return;
        }
        this.orientationManager = new OrientationHolder(this.context);
        this.executor = Executors.newSingleThreadExecutor();
        this.vibrator = ((VibratorManager) context.getSystemService("vibrator_manager")).getDefaultVibrator();
        this.vibrationEffect = VibrationEffect.createOneShot(500L, -1);
        this.timeoutTask = new SwitchRunnable2(this, 14);
    }

    /**
     * Lazy double-checked singleton: the first caller's application context is the one kept, and
     * later arguments are ignored.
     */
    public static FileShareManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FileShareManager.class) {
                if (instance == null) {
                    instance = new FileShareManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Reads the version of service type 2 reported for the client's device: version 3 gives false,
     * 4 or more gives true, and a null client gives false.
     */
    public static boolean isRemoteSupportTtt(RemoteClient remoteClient) {
        if (remoteClient == null) {
            return false;
        }
        int remoteVersion = RemoteVersionHelper.versionManager.getServiceVersion(2, remoteClient.getRealDeviceId());
        LogUtil.logInt(remoteVersion, "isRemoteSupportTTT r4a SERVICE_TYPE_FILE_EX version=", "FileShareManager");
        return remoteVersion >= 4;
    }

    /**
     * Clears the busy flag and cancels the pending timeout so the next shareInternal can start;
     * work already queued on the executor keeps running.
     */
    public final void abortTask() {
        MotoDesktopLog.debug("FileShareManager", "abortTask");
        this.transferInProgress = false;
        this.mainHandler.removeCallbacks(this.timeoutTask);
    }

    public final void sendToRemote(RemoteClient remoteClient, int channel, String path) {
        MotoDesktopLog.debug("FileShareManager", "restartTimeout");
        this.transferInProgress = true;
        // Removing before posting restarts the 61-second timer rather than leaving two copies
        // queued.
        this.mainHandler.removeCallbacks(this.timeoutTask);
        this.mainHandler.postDelayed(this.timeoutTask, 61000L);
        this.remoteClient = remoteClient;
        MotoDesktopLog.debug("FileShareManager", "sendToRemote remoteClient=" + remoteClient + ", path=" + path);
        if (remoteClient != null) {
            ArrayList paths = new ArrayList();
            paths.add(path);
            // For channel 5 a FileShareRunnable is posted to the main thread, ahead of queueing
            // the dispatch on the executor.
            if (channel == 5) {
                this.mainHandler.post(new FileShareRunnable(1, this, path));
            }
            this.executor.execute(new DispatchTask(this, remoteClient, paths, channel, 1));
            return;
        }
        // With a null client nothing is dispatched, but the busy flag and timeout set above stay
        // in place.
        MotoDesktopLog.warnNoDetail("FileShareManager", "sendToRemote remoteClient is null");
    }

    public final void delayGetUrl(int channel, String path) {
        LogUtil.logInt(channel, "share delayGetUrl=0, channel=", "FileShareManager");
        this.remoteClient = null;
        // Runs on a new thread rather than the executor, so it does not wait behind queued
        // dispatches.
        new Thread(new CallbackNotifier(this, channel, path, 8)).start();
    }

    public final void shareInternal(String path, int channel, ShareManager itemBinding) {
        // Only one share at a time: a second request while busy gets status 4 and leaves the
        // running share untouched.
        if (this.transferInProgress) {
            MotoDesktopLog.warnNoDetail("FileShareManager", "shareInternal, the animation is in progress!!!!!!!!!!!");
            if (itemBinding != null) {
                itemBinding.notifyShareStatus(4);
                return;
            }
            return;
        }
        this.transferInProgress = true;
        // Marking busy and arming the timeout before the checks below means each failing branch
        // must call abortTask to undo them.
        this.mainHandler.removeCallbacks(this.timeoutTask);
        this.mainHandler.postDelayed(this.timeoutTask, 61000L);
        this.transferCompleted = false;
        this.rotateEnd = false;
        MotoDesktopCoreManager activityLauncher = MotoDesktopCoreManager.getInstance(this.context);
        String focusedWindowApplicationPackageName = null;
        IScActivityManager activityManagerProxy;
        if (!FeatureFlags.ACTIVITY_MANAGER_PROXY_ENABLED) {
            activityManagerProxy = null;
        } else {
            IInterface cachedProxy = activityLauncher.activityManagerProxy;
            // Reuses the cached activity manager proxy only while its binder is alive; otherwise
            // it asks the desktop core for a fresh binder, and a RemoteException clears the cache
            // to null.
            if (cachedProxy != null && cachedProxy.asBinder().isBinderAlive()) {
                activityManagerProxy = activityLauncher.activityManagerProxy;
            } else {
                // Reconnect to the activity manager proxy through the desktop core
                IMotoDesktopManager desktopManager = activityLauncher.motoDesktopManager;
                if (desktopManager != null) {
                    try {
                        activityLauncher.activityManagerProxy = IScActivityManager.Stub.asInterface(desktopManager.getCoreProxyBinder(ActivityManagerProxy.class.getName()));
                    } catch (RemoteException e) {
                        MotoDesktopLog.error("MotoDesktopCoreManager", "getActivityManagerProxy error:" + e.toString());
                        activityLauncher.activityManagerProxy = null;
                    }
                }
                activityManagerProxy = activityLauncher.activityManagerProxy;
            }
        }
        // The package stays null when the proxy is disabled, unavailable or the call fails, and a
        // null package never matches the allow list.
        if (activityManagerProxy != null) {
            try {
                focusedWindowApplicationPackageName = activityManagerProxy.getFocusedWindowApplicationPackageName();
            } catch (RemoteException e) {
                MotoDesktopLog.error("FileShareManager", "shareInternal getFocusedWindowApplicationPackageName error=" + e.toString());
            }
        }
        if (!LogHelper.logAndIsEmpty("shareInternal top packageName=", focusedWindowApplicationPackageName, "FileShareManager", focusedWindowApplicationPackageName) && WHITE_LIST_PACKAGES.contains(focusedWindowApplicationPackageName)) {
            // Any channel other than 6 needs at least one connected client of type 2 and starts
            // the URL step with channel 5 and an empty path; channel 6 instead needs a connected
            // client found for this path.
            if (channel != 6) {
                ConnectivityManager2 castSessionManager = ConnectivityManager2.getInstance(this.context);
                List onlineDevices = castSessionManager.getConnectedClients(2, true);
                if (!onlineDevices.isEmpty()) {
                    Analytics2.getInstance(this.context).logEvent("ttt");
                    delayGetUrl(5, "");
                    if (itemBinding != null) {
                        // Status 0 means the share has started; the busy flag stays set until
                        // abortTask or onEventMainThread clears it.
                        itemBinding.notifyShareStatus(0);
                    }
                    return;
                }
                MotoDesktopLog.debug("FileShareManager", "shareInternal, there is no online device");
                // No online device: undo the busy state and report status 6.
                abortTask();
                if (itemBinding != null) {
                    itemBinding.notifyShareStatus(6);
                    return;
                }
                return;
            }
            Object transfer = ConnectivityManager2.getInstance(MobileDesktopApplication.instance).findConnectedRemoteClient(path);
            if (transfer == null) {
                abortTask();
                if (itemBinding != null) {
                    itemBinding.notifyShareStatus(6);
                    return;
                }
                return;
            }
            delayGetUrl(channel, path);
            if (itemBinding != null) {
                itemBinding.notifyShareStatus(0);
                return;
            }
            return;
        }
        MotoDesktopLog.debug("FileShareManager", "shareInternal not in SUPPORT_TTT_WHITE_LIST");
        // The focused app is missing or not on the allow list: undo the busy state and report
        // status 5.
        abortTask();
        if (itemBinding != null) {
            itemBinding.notifyShareStatus(5);
        }
    }

    public final void start() {
        MotoDesktopLog.info("FileShareManager", "start");
        if (!TryGetUrlHelper.FW_FEATURE_SUPPORT_TRY_GET_URL) {
            MotoDesktopLog.warnNoDetail("FileShareManager", "start, FW_FEATURE_SUPPORT_TRY_GET_URL not support!");
            return;
        }
        // Also returns early when the turn-to-transfer setting is off, so nothing is registered.
        if (!Utils.isTurnToTransfer(this.context)) {
            MotoDesktopLog.warnNoDetail("FileShareManager", "start isTurnToTransferEnable false");
            return;
        }
        // EventBus rejects a second registration of the same subscriber, so this check keeps
        // repeated start calls from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        OrientationHolder orientationManager = this.orientationManager;
        BleScanCallback bleScanCallback = new BleScanCallback(this, 6);
        // Both steps take orientationManager.lock, and the enabled flag means the listener is
        // enabled once, so a later start only replaces the callback.
        synchronized (orientationManager.lock) {
            orientationManager.callback = bleScanCallback;
        }
        OrientationHolder orientationManager2 = this.orientationManager;
        synchronized (orientationManager2.lock) {
            if (!orientationManager2.enabled) {
                (orientationManager2.orientationListener = new OrientationListener(orientationManager2, orientationManager2.context)).enable();
                orientationManager2.enabled = true;
                MotoDesktopLog.info("OrientationManager", "start end");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnimationEvent animationEvent) {
        MotoDesktopLog.debug("FileShareManager", "onEventMainThread start flip out animation mIsTransferCompleted=" + this.transferCompleted + ", mIsRotateEnd=" + this.rotateEnd + ", event=" + animationEvent);
        int channel = animationEvent.channel;
        // Channel 1 marks the rotation end; channels 3, 4 and 5 abort the share, and 5 also drops
        // the fullscreen window so no flip-out plays on it.
        if (channel == 1) {
            this.rotateEnd = true;
        }
        if (channel == 3 || channel == 4 || channel == 5) {
            if (channel == 5) {
                this.fullscreenWindow = null;
            }
            abortTask();
        }
        // Checked on every event, so the order in which the two flags become true does not matter.
        if (this.transferCompleted && this.rotateEnd) {
            if (this.remoteClient != null) {
                TurnToTransferServiceHelper.getInstance(this.context).sendStartAnimation(this.remoteClient);
            }
            FullscreenImageWindow fullscreenImageWindow = this.fullscreenWindow;
            if (fullscreenImageWindow != null) {
                MotoDesktopLog.debug("FullscreenImageWindow", "TTT_ANIMATION_4 startFlipOutAnimation");
                int[] location = new int[2];
                FrameLayout frameLayout = fullscreenImageWindow.borderedImage;
                frameLayout.getLocationOnScreen(location);
                int topPosition = location[1];
                int height = frameLayout.getHeight();
                // Moves the image up by its top plus its height so its bottom edge ends at the
                // screen top: top 400 and height 800 give -1200.
                int targetTranslationY = -(topPosition + height);
                LogHelper.logAppended(ToolHelper.concatTwoInts(height, topPosition, "startFlipOutAnimation imageHeight ", ",topPosition: ", ",targetTranslationY: "), targetTranslationY, "FullscreenImageWindow");
                ObjectAnimator animator = ObjectAnimator.ofFloat(frameLayout, "translationY", 0.0f, targetTranslationY);
                animator.setDuration(333L);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.addListener(new FullscreenAnimationListener(fullscreenImageWindow, 1));
                animator.setStartDelay(0L);
                animator.start();
            }
            MotoDesktopLog.debug("FileShareManager", "finishTask");
            // Finishing clears the busy flag and cancels the timeout, as abortTask does.
            this.transferInProgress = false;
            this.mainHandler.removeCallbacks(this.timeoutTask);
        }
    }
}
