package com.motorola.leanbacklauncher.overlay;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.leanbacklauncher.R;
import com.motorola.mobiledesktop.AppListUpdater;
import com.motorola.mobiledesktop.AppModeUtils;
import com.motorola.mobiledesktop.BuildFlags;
import com.motorola.mobiledesktop.CameraSettings;
import com.motorola.mobiledesktop.DeviceMode;
import com.motorola.mobiledesktop.DispatchRunnable2;
import com.motorola.mobiledesktop.FeatureController;
import com.motorola.mobiledesktop.FifthService;
import com.motorola.mobiledesktop.FontFileScanner;
import com.motorola.mobiledesktop.LauncherPrefs;
import com.motorola.mobiledesktop.LogUtils;
import com.motorola.mobiledesktop.MediaOutputRouteController;
import com.motorola.mobiledesktop.MultiTaskRunnable;
import com.motorola.mobiledesktop.OverlayActionRunnable;
import com.motorola.mobiledesktop.OverlayHoverListener;
import com.motorola.mobiledesktop.OverlaySettingsManager;
import com.motorola.mobiledesktop.ShareCallbackInterface;
import com.motorola.mobiledesktop.ShortcutKeyDispatcher;
import com.motorola.mobiledesktop.ToolIconAdapter;
import com.motorola.mobiledesktop.ToolkitAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The game-mode overlay on the game's display, started and stopped by the overlay manager
 * (FifthService) with the game's package, display id and mode as extras. It puts a thin trigger
 * strip on the left edge and a top-left corner trigger on the display; hovering them (or the
 * broadcast actions FontFileScanner handles) slides in the toolkit: the grid of tools (screenshot,
 * screen recording, block notifications, block calls) and, for the other modes, the VC grid of
 * tools and app shortcuts. The registered features (FeatureController) report their state changes
 * back through onFeatureStateChanged.
 */
public class OverlayService extends Hilt_OverlayService implements ShareCallbackInterface {
    public static final String TAG = LogUtils.createTag();
    private static final long TOOLKIT_AUTO_HIDE_MS = 5000L;
    // Injected by Hilt_OverlayService.onCreate.
    public OverlaySettingsManager overlaySettingsManager;
    public FifthService overlayManager;
    public LauncherPrefs mllPreferenceManager;
    public AppListUpdater appsListUpdater;
    public FeatureController featureManager;
    public MediaOutputRouteController audioRoutingControl;
    public CameraSettings cameraToolkitUtils;

    public Handler handler;
    public Handler screenshotHandler;
    public int displayId = -1;
    public DeviceMode mMode = DeviceMode.MODE_DEFAULT;
    public String packageName = "";
    public Context displayContext;
    public Context overlayContext;
    public int toastHost = -1;
    public WindowManager windowManager;

    public View toolkitView;
    public ViewGroup mContainer;
    public RecyclerView toolkitItemsGrid;
    public ToolIconAdapter toolkitGridAdapter;
    public ToolkitAdapter freeformGridAdapter;
    public ViewGroup transparentToolbar;
    public ViewGroup transparentToolbarTopLeft;
    public TextView tooltipView;
    public TextView tooltipText;
    public View tooltipPointer;
    public boolean triggerHoverActive;
    public boolean mSettingsOverlayAdded;

    public final ArrayList<String> mOptionsListTitle = new ArrayList<>();
    /**
     * Icon resource of each tool of mOptionsListTitle, in the same order, with its selected flag.
     */
    public final LinkedHashMap<Integer, Boolean> mOptionsListImages = new LinkedHashMap<>();
    public final HashMap<String, Boolean> toolkitToggleStates = new HashMap<>();
    public ArrayList<CharSequence> vcOptionsListTitles;
    public final ArrayList<String> vcSelectedItems = new ArrayList<>();

    /**
     * Keeps the overlay manager's isServiceCreated in step with this service, and makes a show
     * that was asked for meanwhile once the service is gone.
     */
    private OverlayServiceObserver lifecycleObserver;

    /**
     * Hears the launcher's actions (toggle, show or hide the toolkit, hide the tooltip) posted on
     * ShortcutKeyDispatcher.CONFIG, e.g. by the trackpad's receiver (FontFileScanner.onNext).
     */
    private final FontFileScanner actionObserver = new FontFileScanner(this, 10);

    @Override
    public void onCreate() {
        super.onCreate();
        this.handler = new Handler(Looper.getMainLooper());
        this.screenshotHandler = new Handler(Looper.getMainLooper());
        this.lifecycleObserver = new OverlayServiceObserver(this.overlayManager);
        this.lifecycleObserver.onServiceCreated();
        ShortcutKeyDispatcher.CONFIG.broadcaster.add(this.actionObserver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each start names the game, its display and the mode; the overlay is (re)built on that display
     * and the registered features are attached to this service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String target = intent.getStringExtra(FifthService.EXTRA_PACKAGE_NAME);
        this.packageName = target != null ? target : "";
        this.displayId = intent.getIntExtra(FifthService.EXTRA_DISPLAY_ID, -1);
        this.mMode = DeviceMode.values()[intent.getIntExtra(FifthService.EXTRA_MODE, DeviceMode.MODE_DEFAULT.ordinal())];
        Log.i(TAG, "onStartCommand: " + this.packageName + " displayId " + this.displayId + " mode " + this.mMode);
        removeOverlayViews();
        Display display = getSystemService(DisplayManager.class).getDisplay(this.displayId);
        if (display == null) {
            Log.w(TAG, "display " + this.displayId + " is gone");
            stopSelf();
            return START_NOT_STICKY;
        }
        this.displayContext = createDisplayContext(display);
        this.overlayContext = this.displayContext.createWindowContext(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, null);
        this.toastHost = this.displayId;
        this.windowManager = this.overlayContext.getSystemService(WindowManager.class);
        fillOptions();
        addOverlayViews();
        this.featureManager.startOverlay(this, com.motorola.moto_features_library.R.integer.dnd_feature_id);
        this.featureManager.startOverlay(this, com.motorola.moto_features_library.R.integer.screenrecording_feature_id);
        this.featureManager.startOverlay(this, com.motorola.moto_features_library.R.integer.screenshot_feature_id);
        this.featureManager.startOverlay(this, com.motorola.moto_features_library.R.integer.freeform_feature_id);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.screenshotHandler != null) {
            this.screenshotHandler.removeCallbacksAndMessages(null);
        }
        ShortcutKeyDispatcher.CONFIG.broadcaster.remove(this.actionObserver);
        removeOverlayViews();
        super.onDestroy();
        if (this.lifecycleObserver != null) {
            this.lifecycleObserver.onServiceDestroyed();
        }
    }

    /**
     * The game mode's tools; each starts unselected unless its toggle state was stored.
     */
    private void fillOptions() {
        this.mOptionsListTitle.clear();
        this.mOptionsListImages.clear();
        addOption(R.string.overlay_toolkit_screenshot, R.drawable.icon_menu_screenshot, "screenshot");
        addOption(R.string.overlay_toolkit_screenrecord, R.drawable.ic_sc3_settings_notifications, "screenrecord");
        addOption(R.string.overlay_toolkit_block_notif, R.drawable.ic_sc3_notification_control, "bl_notif");
        addOption(R.string.overlay_toolkit_block_call, R.drawable.ic_sc3_phone_call, "bl_call");
        this.vcOptionsListTitles = new ArrayList<>();
        this.vcOptionsListTitles.add(getString(R.string.overlay_toolkit_mute_mic));
        this.vcOptionsListTitles.add(getString(R.string.overlay_toolkit_subject_tracking));
        this.vcOptionsListTitles.add(getString(R.string.overlay_toolkit_audio_zoom));
    }

    private void addOption(int titleRes, int iconRes, String toggleKey) {
        this.mOptionsListTitle.add(getString(titleRes));
        Boolean stored = this.toolkitToggleStates.get(toggleKey);
        this.mOptionsListImages.put(iconRes, stored != null && stored);
    }

    private WindowManager.LayoutParams overlayParams(int width, int height, int gravity, boolean focusable) {
        int flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        if (!focusable) {
            flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, flags, PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        return params;
    }

    /**
     * Left-edge trigger strip, top-left corner trigger, and the toolkit window (hidden) with its
     * tool grid, screenshot border and hint bubble.
     */
    private void addOverlayViews() {
        Context context = this.overlayContext;
        int stripWidth = getResources().getDimensionPixelSize(R.dimen.screenshot_border_width);

        FrameLayout toolbar = new FrameLayout(context);
        toolbar.setBackgroundResource(R.drawable.desktop_toolkit_trigger_bg);
        toolbar.setOnHoverListener(new OverlayHoverListener(this, 2));
        toolbar.setOnClickListener(v -> showToolkit(0L, true));
        this.transparentToolbar = toolbar;
        this.windowManager.addView(toolbar, overlayParams(stripWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL, false));

        FrameLayout topLeft = new FrameLayout(context);
        topLeft.setBackgroundResource(R.drawable.desktop_toolkit_trigger_bg);
        topLeft.setOnHoverListener(new OverlayHoverListener(this, 0));
        topLeft.setVisibility(View.GONE);
        this.transparentToolbarTopLeft = topLeft;
        this.windowManager.addView(topLeft, overlayParams(stripWidth * 4, stripWidth * 4, Gravity.START | Gravity.TOP, false));

        FrameLayout root = new FrameLayout(context);
        ImageView screenshotBorder = new ImageView(context);
        screenshotBorder.setId(R.id.screenshot_border);
        screenshotBorder.setAlpha(0.0f);
        root.addView(screenshotBorder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout container = new LinearLayout(context);
        container.setId(R.id.overlay_container);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setOnHoverListener(new OverlayHoverListener(this, 3));
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 2));
        if (this.mMode == DeviceMode.MODE_GAME) {
            this.toolkitGridAdapter = new ToolIconAdapter(context, this.mOptionsListTitle, this.mOptionsListImages, this.mMode, this);
            grid.setAdapter(this.toolkitGridAdapter);
        } else {
            LinkedHashMap<Integer, Integer> vcStates = new LinkedHashMap<>();
            vcStates.put(R.drawable.ic_sc3_permission_microphone, this.vcSelectedItems.contains("vc_mt")
                    || this.vcSelectedItems.contains(getString(R.string.overlay_toolkit_mute_mic)) ? 1 : 0);
            vcStates.put(R.drawable.ic_subject_tracking, 0);
            vcStates.put(R.drawable.ic_webcam_zoom, 0);
            this.freeformGridAdapter = new ToolkitAdapter(context, this.appsListUpdater, this.vcOptionsListTitles, vcStates,
                    this.mMode, new ArrayList<>(), this.packageName, null, this);
            grid.setAdapter(this.freeformGridAdapter);
        }
        this.toolkitItemsGrid = grid;
        container.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.mContainer = container;
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));

        View pointer = new View(context);
        pointer.setVisibility(View.GONE);
        this.tooltipPointer = pointer;
        root.addView(pointer, new FrameLayout.LayoutParams(stripWidth, stripWidth));
        TextView tooltip = new TextView(context);
        tooltip.setVisibility(View.GONE);
        this.tooltipView = tooltip;
        this.tooltipText = tooltip;
        root.addView(tooltip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP));

        root.setVisibility(View.GONE);
        this.toolkitView = root;
        this.windowManager.addView(root, overlayParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.TOP, true));
        this.mSettingsOverlayAdded = true;
    }

    private void removeOverlayViews() {
        WindowManager wm = this.windowManager;
        if (wm != null) {
            View[] views = {this.transparentToolbar, this.transparentToolbarTopLeft, this.toolkitView};
            for (View view : views) {
                if (view != null && view.isAttachedToWindow()) {
                    wm.removeView(view);
                }
            }
        }
        this.transparentToolbar = null;
        this.transparentToolbarTopLeft = null;
        this.toolkitView = null;
        this.toolkitItemsGrid = null;
        this.tooltipView = null;
        this.tooltipText = null;
        this.tooltipPointer = null;
        this.mSettingsOverlayAdded = false;
    }

    public final LauncherPrefs getMLLPreferenceManager() {
        return this.mllPreferenceManager;
    }

    public final CameraSettings getCameraToolkitUtils() {
        return this.cameraToolkitUtils;
    }

    public final ToolkitAdapter getFreeformGridAdapter() {
        return this.freeformGridAdapter;
    }

    public final boolean isToolkitShown() {
        View view = this.toolkitView;
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the toolkit after delayMillis (posted with token SHOW_TOOLKIT); with autoHide it is
     * hidden again after a while unless the pointer stays on it.
     */
    public final void showToolkit(long delayMillis, boolean autoHide) {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        handler.removeCallbacksAndMessages("SHOW_TOOLKIT");
        handler.postDelayed(() -> {
            View view = this.toolkitView;
            if (view == null) {
                return;
            }
            if (BuildFlags.isDevBuild) {
                Log.d(TAG, "showToolkit");
            }
            if (this.mContainer != null) {
                this.mContainer.setVisibility(View.VISIBLE);
            }
            view.setVisibility(View.VISIBLE);
            if (this.transparentToolbar != null) {
                this.transparentToolbar.setVisibility(View.GONE);
            }
            if (this.toolkitItemsGrid != null) {
                this.toolkitItemsGrid.requestFocus();
            }
            if (autoHide) {
                handler.removeCallbacksAndMessages("toolkit_timer_token");
                handler.postDelayed(new OverlayActionRunnable(this, 4), "toolkit_timer_token", TOOLKIT_AUTO_HIDE_MS);
            }
        }, "SHOW_TOOLKIT", delayMillis);
    }

    public static void showDesktopToolkitDelayed(OverlayService service) {
        service.triggerHoverActive = false;
        service.showToolkit(200L, true);
    }

    public static void hideDesktopToolkit(OverlayService service) {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "hideDesktopToolkit");
        }
        if (service.handler != null) {
            service.handler.removeCallbacksAndMessages("toolkit_timer_token");
        }
        service.hideToolHint();
        View view = service.toolkitView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (service.transparentToolbar != null) {
            service.transparentToolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The pointer reached the top-left corner trigger: the toolkit is shown at once.
     */
    public static void onTopLeftHoverEnter(OverlayService service) {
        if (service.transparentToolbarTopLeft != null) {
            service.transparentToolbarTopLeft.setVisibility(View.GONE);
        }
        service.showToolkit(0L, true);
    }

    /**
     * The pointer is on the toolkit: its auto-hide is put off.
     */
    public static void onHoverEnter(OverlayService service) {
        Handler handler = service.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages("toolkit_timer_token");
            handler.postDelayed(new OverlayActionRunnable(service, 4), "toolkit_timer_token", TOOLKIT_AUTO_HIDE_MS);
        }
    }

    public final void showToast(int resId) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new DispatchRunnable2(this, resId, 2));
        }
    }

    /**
     * Shows the tool's hint bubble (MultiTaskRunnable task 26 counts it and hides it later).
     */
    public final void showToolHint(CharSequence title, String hintTag) {
        TextView tooltip = this.tooltipView;
        Handler handler = this.handler;
        if (tooltip == null || handler == null) {
            return;
        }
        tooltip.setText(title);
        if (this.tooltipPointer != null) {
            this.tooltipPointer.setVisibility(View.VISIBLE);
        }
        handler.post(new MultiTaskRunnable(tooltip, 26, this, hintTag));
    }

    public final void hideToolHint() {
        if (this.tooltipView != null) {
            this.tooltipView.setVisibility(View.GONE);
        }
        if (this.tooltipPointer != null) {
            this.tooltipPointer.setVisibility(View.GONE);
        }
    }

    /**
     * type 0: a tool of the VC grid, named by its title, is toggled; otherwise name is an app
     * shortcut's package and type its user id, launched on the game's display.
     */
    public final void launchTool(int type, String name) {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "launchTool " + type + " " + name);
        }
        if (type == 0) {
            ToolkitAdapter adapter = this.freeformGridAdapter;
            ArrayList<CharSequence> titles = this.vcOptionsListTitles;
            if (adapter == null || titles == null) {
                return;
            }
            boolean selected = !this.vcSelectedItems.remove(name);
            if (selected) {
                this.vcSelectedItems.add(name);
            }
            adapter.toggleIconState(titles.indexOf(name), selected ? 1 : 0);
            return;
        }
        if (type < 0 || name.isEmpty()) {
            return;
        }
        int catId;
        switch (this.mMode) {
            case MODE_GAME:
                catId = 1;
                break;
            case MODE_TV:
                catId = 2;
                break;
            default:
                catId = 3;
                break;
        }
        hideDesktopToolkit(this);
        AppModeUtils.launchApp(this.appsListUpdater, this.displayContext, name, type, catId);
    }

    /**
     * A feature's state changed (DND ended, a recording started or stopped): the tool's selected
     * flag in the grid follows it.
     */
    public final void onFeatureStateChanged(int featureId, boolean active) {
        Log.d(TAG, "onFeatureStateChanged " + featureId + " " + active);
        int titleRes;
        String toggleKey;
        if (featureId == com.motorola.moto_features_library.R.integer.screenrecording_feature_id) {
            titleRes = R.string.overlay_toolkit_screenrecord;
            toggleKey = "screenrecord";
        } else if (featureId == com.motorola.moto_features_library.R.integer.dnd_feature_id) {
            // DND ended: both block items are off.
            setToolState(R.string.overlay_toolkit_block_notif, "bl_notif", active);
            titleRes = R.string.overlay_toolkit_block_call;
            toggleKey = "bl_call";
        } else {
            return;
        }
        setToolState(titleRes, toggleKey, active);
    }

    private void setToolState(int titleRes, String toggleKey, boolean active) {
        this.toolkitToggleStates.put(toggleKey, active);
        int index = this.mOptionsListTitle.indexOf(getString(titleRes));
        ToolIconAdapter adapter = this.toolkitGridAdapter;
        if (index != -1 && adapter != null) {
            adapter.setIconState(index, active);
        } else if (index != -1) {
            Integer key = (Integer) this.mOptionsListImages.keySet().toArray()[index];
            this.mOptionsListImages.put(key, active);
        }
    }
}
