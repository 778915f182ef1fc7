/*
 * Builds and shows the trackpad panel window for a TrackpadActivity. The constructor first makes
 * sure the shared input manager has an input device. It opens one through the IMotInput service
 * only while the controller's iconState is -1, and stores the resulting descriptor, or -1, back
 * into iconState. It then creates the state holder and calls initView, which inflates the layout,
 * wires each child view it finds to the state holder and restores the mode. Finally it adds the
 * view through a ChooserWindow using createOverlayParams. removeWindow detaches the view and can
 * also drop the listeners and the view reference.
 */
package com.motorola.mobiledesktop;

import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.motorola.controller.trackpad.AirMouseLayout;
import com.motorola.controller.trackpad.BaseTrackpadLayout;
import com.motorola.controller.trackpad.CutoutPaddingListener;
import com.motorola.controller.trackpad.DpadLayout;
import com.motorola.controller.trackpad.Prefs;
import com.motorola.controller.trackpad.TrackPadPanel;
import com.motorola.controller.trackpad.TrackpadActivity;
import com.motorola.controller.trackpad.TrackpadBottomLayout;
import com.motorola.controller.trackpad.TrackpadContainerLayout;
import com.motorola.controller.trackpad.TrackpadLayout;
import com.motorola.controller.trackpad.TrackpadToolBar;
import com.motorola.controller.trackpad.cli.CliNoSupportLayout;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;

import motorola.hardware.input.V1_0.IMotInput;
import motorola.hardware.input.V1_0.InputSetup;

public final class TrackpadOverlay {
    public TrackpadToolBar actionBar;
    public final TrackpadActivity activity;
    public BaseTrackpadLayout headerLayout;
    /**
     * Obtained through TrackpadController.getInstance; its iconState holds the outcome of device
     * creation, and a value of -1 there makes the next construction try again.
     */
    public final TrackpadController overlayManager;
    /**
     * Set by each initView call and cleared to null by removeWindow(true).
     */
    public View overlayView;
    public int orientation;
    /**
     * This is the controller's own state object, so the input service and fd stored on it are seen
     * through the controller as well.
     */
    public final ExtendInputManager expandInputManager;
    public TrackpadLayout trackpadLayout;
    /**
     * True only when the activity's display id is 1; it picks the cli layout and is passed to the
     * state holder.
     */
    public final boolean inCliDisplay;
    public final WindowManager windowManager;
    public DpadLayout dpadLayout;
    public AirMouseLayout airMouseLayout;
    public TrackpadBottomLayout bottomLayout;
    public final TrackpadStateHolder stateMachine;
    /**
     * Replaced on each initView call, after the previous holder's view has been removed.
     */
    public ChooserWindow windowHolder;
    /**
     * Created once per overlay; initView registers it again after clearing the listener list.
     */
    public final OverlayStateListener stateListener = new OverlayStateListener(this);

    public TrackpadOverlay(TrackpadActivity activity, TrackpadState state) {
        super();
        MotoDesktopLog.debug("TrackpadOverlay", "TrackpadOverlay this = " + this);
        this.activity = activity;
        DesktopEventHandler.getInstance(activity);
        int id = activity.getDisplay().getDisplayId();
        this.inCliDisplay = (id == 1);
        TrackpadController controller = TrackpadController.getInstance(activity.getApplicationContext());
        this.overlayManager = controller;
        this.expandInputManager = controller.state;

        // Device setup runs only while iconState is -1, which means no descriptor has been
        // recorded or the last attempt failed; a stored descriptor skips the whole block.
        if (controller.iconState == -1) {
            int fd = -1;
            // The input service is fetched once and cached on the input manager; if fetching fails
            // it stays null, the open is skipped and fd stays -1.
            if (this.expandInputManager.inputService == null) {
                try {
                    this.expandInputManager.inputService = IMotInput.getService(true);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            IMotInput halObject = this.expandInputManager.inputService;
            if (halObject != null) {

                try {
                    // A remote failure while opening leaves fd at -1.
                    fd = halObject.deviceOpen(new ClientToken());
                }
                catch (RemoteException e) {
                    e.printStackTrace();
                    fd = -1;
                }
            }

            this.expandInputManager.fd = fd;
            int iconState;
            // On failure iconState receives fd, which is -1 here, so a later overlay retries the
            // setup.
            if (this.expandInputManager.fd == -1) {
                Log.e("ExtendInputManager", "createInputDevice failed");
                iconState = this.expandInputManager.fd;
            }
            else {
                // The device description uses fixed bus type, vendor and product values, and the
                // name bytes are copied into the start of the description's existing name array.
                InputSetup deviceInfo = new InputSetup();
                deviceInfo.bustype = (short)3;
                deviceInfo.vendor = (short)-27353;
                deviceInfo.product = (short)4386;

                byte[] name_info = "track pad mouse".getBytes();
                System.arraycopy(name_info, 0, deviceInfo.name, 0, name_info.length);

                short[] keyCodes = {272,
                        272,
                        273,
                        274};

                short[] axisCodes = {0, 1, 8};

                // Key codes are registered with type 1 and axis codes with type 2 on the open
                // descriptor, both before create is called.
                this.expandInputManager.registerKeyCodes(keyCodes, this.expandInputManager.fd, (short)1);

                this.expandInputManager.registerKeyCodes(axisCodes, this.expandInputManager.fd, (short) 2);
                fd = this.expandInputManager.fd;
                halObject = this.expandInputManager.inputService;
                if (halObject != null) {
                    try {
                        // A remote failure here closes the opened device and stores -1, so a
                        // later construction retries.
                        halObject.create(fd, deviceInfo);
                    }
                    catch (RemoteException e) {
                        e.printStackTrace();
                        try {
                            halObject.deviceClose(fd);
                        }
                        catch (Exception ignored) {
                        }
                        this.expandInputManager.fd = -1;
                    }
                }

                // This is either the open descriptor or -1 after a failed create.
                iconState = this.expandInputManager.fd;
            }

            controller.iconState = iconState;

        }

        // This WindowManager is handed to the ChooserWindow that initView creates.
        this.windowManager = (WindowManager) this.activity.getSystemService("window");
        this.orientation = activity.getResources().getConfiguration().orientation;
        // The state holder must exist before initView, which registers listeners on it and sets
        // its state.
        this.stateMachine = new TrackpadStateHolder(this.activity, state, this.inCliDisplay);

        // Must run before the addView2 call below, because initView creates windowHolder; the
        // field is null until then.
        this.initView();

        this.windowHolder.addView2(this.createOverlayParams());

        StringBuilder sb = new StringBuilder();
        // Only the start of the message is built here; appendBooleanAndLog appends the cli flag
        // and writes the log line.
        sb.append("TrackpadOverlay addView mOverView = " + this.overlayView + " " + "InCliDisplay :");
        CommonUtils2.appendBooleanAndLog(sb, "TrackpadOverlay", this.inCliDisplay);
    }

    /**
     * Returns the overlay window's layout parameters, starting from the desktop manager's
     * prevent-focus parameters when the feature flag is on and the manager exists, and otherwise
     * falling back to a fresh LayoutParams.
     */
    public final WindowManager.LayoutParams createOverlayParams() {
        MotoDesktopCoreManager overlayManager = this.overlayManager.coreManager;
        WindowManager.LayoutParams windowParams = null;

        try {
            // Any exception from the manager call leaves windowParams null, so the fallback branch
            // below builds fresh parameters.
            if (FeatureFlags2.supportsPreventFocus) {
                IMotoDesktopManager motoDesktopManager = overlayManager.motoDesktopManager;
                if (motoDesktopManager != null) {
                    windowParams = motoDesktopManager.obtainPreventFocusWindowLayoutParams();
                }
                else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "requestMotoPreventFocusWindowFlags MotoDesktopManager is null");
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            windowParams = null;
        }

        int type = 2;
        int winTypeINT = type;
        WindowManager.LayoutParams layoutParams;
        // Reused parameters get the same size, position, type, flags and format that the fallback
        // constructor sets, so both branches end up alike apart from any other fields the manager
        // filled in.
        if (windowParams != null) {
            windowParams.width = -1;
            windowParams.height = -1;
            windowParams.x = 0;
            windowParams.y = 0;
            windowParams.type = winTypeINT;
            windowParams.flags = 0x84060108;
            windowParams.format = -3;
            layoutParams = windowParams;
        }
        else {
            layoutParams = new WindowManager.LayoutParams(-1, -1, 0, 0, winTypeINT, 0x84060108, -3);
        }

        // Title, cutout mode and fit-insets types are applied to whichever object was chosen; with
        // fit-insets types 0, the window is not shrunk for any system insets.
        layoutParams.setTitle("TrackpadPanel");
        layoutParams.layoutInDisplayCutoutMode = 3;
        layoutParams.setFitInsetsTypes(0);

        return layoutParams;
    }

    public final void initView() {
        // Clearing first lets initView run again without stacking listeners from an earlier view;
        // the overlay's own listener is then added back first.
        this.stateMachine.listeners.clear();
        this.stateMachine.addListener(this.stateListener);
        // The cli display uses its own layout, and the child views that layout contains decide
        // which of the lookups below find something.
        int id_ =  (this.inCliDisplay) ? R.layout.cli_trackpad_overlay : R.layout.trackpad_overlay;


        View viewcp = View.inflate(TrackpadOverlay.this.activity, id_, null);
        this.overlayView = viewcp;

        // The earlier window's view is removed before the new holder replaces the reference; on
        // the first call the holder is null.
        ChooserWindow windowHolder = this.windowHolder;
        if (windowHolder != null) {
            windowHolder.removeView();
        }

        this.windowHolder = new ChooserWindow(this.windowManager, this.overlayView);

        this.overlayView.addOnAttachStateChangeListener(new AttachStateListener(this, 4));

        // Each lookup below may return null, depending on the inflated layout; only the views that
        // are found get the state holder, a listener slot or the input manager.
        this.actionBar = (TrackpadToolBar)this.overlayView.findViewById(R.id.track_pad_action_bar);
        BaseTrackpadLayout headerLayout = null;
        if (this.actionBar != null) {
            TrackpadToolBar actionBar = this.actionBar;

            actionBar.setStateMachine(stateMachine);
            this.stateMachine.addListener(this.actionBar);


        }

        this.headerLayout = (BaseTrackpadLayout)this.overlayView.findViewById(R.id.header);
        if (this.headerLayout != null) {
            headerLayout = this.headerLayout;

            headerLayout.setStateMachine(this.stateMachine);
            this.stateMachine.addListener(this.headerLayout);
        }

        this.trackpadLayout = (TrackpadLayout)this.overlayView.findViewById(R.id.trackpad_layout);
        ExtendInputManager manager = this.expandInputManager;
        if (this.trackpadLayout != null) {

            this.stateMachine.addListener(this.trackpadLayout);
            ((TrackPadPanel)this.trackpadLayout.findViewById(R.id.track_pad_panelview)).setExpandInputManager(manager);
        }

        this.dpadLayout = (DpadLayout)this.overlayView.findViewById(R.id.dpad_layout);
        if (this.dpadLayout != null) {

            this.stateMachine.addListener(this.dpadLayout);
            this.dpadLayout.setExpandInputManager(manager);
        }

        this.bottomLayout = (TrackpadBottomLayout)this.overlayView.findViewById(R.id.bottom);
        if (this.bottomLayout != null) {

            this.stateMachine.addListener(this.bottomLayout);
            this.bottomLayout.setStateMachine(this.stateMachine);
        }

        TrackpadContainerLayout trackpadContainerLayout = (TrackpadContainerLayout)this.overlayView.findViewById(R.id.trackpad_container);
        if (trackpadContainerLayout != null) {
            this.stateMachine.addListener(trackpadContainerLayout);
        }

        this.airMouseLayout = (AirMouseLayout)this.overlayView.findViewById(R.id.air_mouse_layout);
        if (this.airMouseLayout != null) {

            this.airMouseLayout.setStateMachine(this.stateMachine);
            this.stateMachine.addListener(this.airMouseLayout);
            this.airMouseLayout.setExpandInputManager(manager);
        }

        CliNoSupportLayout cliNoSupportLayout = (CliNoSupportLayout)this.overlayView.findViewById(R.id.cli_no_support_layout);
        if (cliNoSupportLayout != null) {
            this.stateMachine.addListener(cliNoSupportLayout);
        }

        // A state other than UNINITIALIZED from the constructor wins; otherwise the saved
        // TrackpadMode preference decides, defaulting to 0. A stored 0 gives TRACKPAD, 1 gives
        // AIR_MOUSE and 2 gives DPAD, and any other value makes no setState call.
        TrackpadState state = this.stateMachine.state;
        if (state!= TrackpadState.UNINITIALIZED) {
            this.stateMachine.setState(state, true);
        }
        else {
            Integer value = Prefs.getPreferences(this.stateMachine.context).getInt("TrackpadMode", 0);
            if (value != null) {
                switch (value) {
                    case 0: {
                        this.stateMachine.setState(TrackpadState.TRACKPAD, true);
                        break;
                    }
                    case 1: {
                        this.stateMachine.setState(TrackpadState.AIR_MOUSE, true);
                        break;
                    }
                    case 2: {
                        this.stateMachine.setState(TrackpadState.DPAD, true);
                        break;
                    }
                }
            }
        }

        DebugLog.appendIntAndLog(new StringBuilder().append("initView mOverView = ").append(this.overlayView).append("; this = ").append(this).append(" rotation"), this.orientation, "TrackpadOverlay");
        // Insets for this view go to CutoutPaddingListener, since the window parameters fit no
        // insets themselves.
        this.overlayView.setOnApplyWindowInsetsListener(new CutoutPaddingListener());
    }

    /**
     * Removes the view through the holder when one exists. With clearState it also drops every
     * state listener and the view reference, so a later initView inflates a new view and registers
     * the listeners again.
     */
    public final void removeWindow(boolean clearState) {
        if (this.windowHolder != null) {
            MotoDesktopLog.debug("TrackpadOverlay", "removeWindow mOverView = " + this.overlayView);
            this.windowHolder.removeView();
        }

        if (clearState) {
            this.stateMachine.listeners.clear();

            this.overlayView = null;
        }
    }
}
