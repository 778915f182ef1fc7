/*
 * Shows a bottom sheet of USB connection choices and closes itself on a timer, on an outside tap,
 * or when no choice is available. onCreate reads the webcam and secure-vault intent extras and the
 * USB file-transfer user restriction, and may finish at once based on the current USB function
 * bits. It then inflates the sheet and binds each button to a ButtonClickListener with its own
 * index. onResume registers a USB_STATE receiver and the sheet callback, then shows, dims or hides
 * buttons from those flags; onPause undoes both registrations. authenticateThen can put a
 * lock-screen prompt in front of an action.
 */
package com.motorola.mobiledesktop.desktop.usb;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.UserManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.BiometricAuthCallback;
import com.motorola.mobiledesktop.BottomSheetInsetsListener;
import com.motorola.mobiledesktop.CliManagerHelper;
import com.motorola.mobiledesktop.HandlerExecutor;
import com.motorola.mobiledesktop.HardwareDisplayManager;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MultiActionReceiver;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyforassist.service.TimeoutHandler;

import android.hardware.usb.UsbManager;


public class UsbBottomChooseActivity extends Activity {
    public static final int NO_FLAGS = 0;
    public BottomSheetBehavior bottomSheetBehavior;
    public LinearLayout bottomSheetLayout;
    public Button readyForButton;

    public boolean supportsWebcam;
    public Button webcamButton;

    public boolean supportsSecureVault;
    public Button secureVaultButton;

    public Button fileTransferButton;
    /**
     * Set once in onCreate from the no_usb_file_transfer user restriction; while true, the MTP and
     * PTP buttons are hidden and not counted.
     */
    public boolean fileTransferRestricted;
    public Button photoVideoTransferButton;

    /**
     * Message 1 is queued for 10 seconds after onCreate; hideBottomSheet, an outside tap and
     * authenticateThen on newer releases remove it.
     */
    public final TimeoutHandler timeoutHandler = new TimeoutHandler(this, Looper.getMainLooper(), 16);
    public MotoDesktopCoreManager usbStatus;
    /**
     * Added in onResume and removed in onPause, so the sheet reports state changes only while the
     * activity is resumed.
     */
    public final SheetStateCallback bottomSheetCallback = new SheetStateCallback(this);
    /**
     * Registered for USB_STATE in onResume and unregistered in onPause; the two calls must stay
     * paired, since unregisterReceiver throws for a receiver that is not registered.
     */
    public final MultiActionReceiver usbStateReceiver = new MultiActionReceiver(this, 11);

    /**
     * True only when file transfer is restricted and the mask includes the MTP or PTP bit. For
     * example, a restricted user with FUNCTION_PTP gives true, while an unrestricted user gets
     * false for any mask.
     */
    public final boolean isUsbFeatureHidden(long feature) {
        return this.fileTransferRestricted && (
            ((UsbManager.FUNCTION_MTP & feature) != NO_FLAGS)
                || ((feature & UsbManager.FUNCTION_PTP) != NO_FLAGS)
        );
    }

    /**
     * Hides the sheet, ends the activity and cancels the pending timeout message so it cannot
     * arrive after finish; onResume calls this when no option is left to show.
     */
    public final void hideBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        finish();
        timeoutHandler.removeMessages(1);
    }

    // Tapping outside the expanded sheet dismisses it.
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // A null behavior, as left by the early finish in onCreate, skips the check entirely.
        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            Rect outRect = new Rect();
            bottomSheetLayout.getGlobalVisibleRect(outRect);
            // Only while expanded: a touch outside the sheet's visible rectangle hides it,
            // finishes and cancels the timeout, and is consumed so nothing below receives it.
            if (!outRect.contains((int) ev.getX(), (int) ev.getY())) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                finish();
                timeoutHandler.removeMessages(1);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // On newer releases, a secure lock screen requires authentication before the action runs.
    public final void authenticateThen(Runnable onSuccess) {
        // Above API 34 the pending timeout message is removed first, even when no prompt follows
        // and the action runs at once.
        if (Build.VERSION.SDK_INT > 34) {
            timeoutHandler.removeMessages(1);
            KeyguardManager kg = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            // With a secure keyguard, onSuccess is handed to BiometricAuthCallback instead of
            // running here, so it runs only through that callback.
            if (kg.isKeyguardSecure()) {
                BiometricAuthCallback callback = new BiometricAuthCallback(onSuccess);
                BiometricPrompt.Builder builder = new BiometricPrompt.Builder(this)
                    .setTitle(getText(R.string.usb_bottom_choose_lockscreen_title));
                if (kg.isDeviceSecure()) {
                    // Lets the prompt fall back to the device PIN, pattern or password when one is
                    // set.
                    builder.setDeviceCredentialAllowed(true);
                }
                BiometricPrompt bp = builder.build();
                Handler handler = new Handler(Looper.getMainLooper());
                // Callback events are delivered on the main looper through the handler-backed
                // executor.
                bp.authenticate(new CancellationSignal(), new HandlerExecutor(handler, 1), callback);
                return;
            }
            // No secure keyguard: the action runs immediately with no prompt.
            onSuccess.run();
            return;
        }
        // API 34 and below never prompt and never touch the timeout message.
        onSuccess.run();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both flags default to false when an extra is missing, and keep their field default of
        // false when there is no intent.
        if (getIntent() != null) {
            this.supportsWebcam = getIntent().getBooleanExtra("support_webcam", false);
            this.supportsSecureVault = getIntent().getBooleanExtra("support_securevault", false);
        }

        // Read only here, so a restriction change while the activity is alive is not picked up by
        // onResume.
        this.fileTransferRestricted = getSystemService(UserManager.class).hasUserRestriction("no_usb_file_transfer");
        this.usbStatus = MotoDesktopCoreManager.getInstance(this);
        // Close right away for these flag states.
        if (this.usbStatus.getUsbCurrentFunctions() != -1 && (
            (this.usbStatus.getUsbCurrentFunctions() & 2) != 0
                || (this.usbStatus.getUsbCurrentFunctions() & 64) != 0
        )) {
            // The -1 check comes first because -1 has every bit set. For example, functions = 3
            // has bit 2 set and finishes, while functions = 4 has neither bit and continues.
            finishAndRemoveTask();
            // Returning here leaves every view and bottomSheetBehavior null, which is why
            // dispatchTouchEvent checks for null.
            return;
        }

        setContentView(R.layout.usb_bottom_choose);
        bottomSheetLayout = findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(this.bottomSheetLayout);
        // The sheet opens expanded, the only state in which an outside tap dismisses it.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        ImageButton bottomSettings = bottomSheetLayout.findViewById(R.id.usb_bottom_settings);
        // Each control gets its own index, 0 through 6, in its ButtonClickListener.
        bottomSettings.setOnClickListener(new ButtonClickListener(this,0));

        LinearLayout bottomChargingLL = bottomSheetLayout.findViewById(R.id.bottom_charging_ll);
        if (CliManagerHelper.isShowOnCliScreen(MobileDesktopApplication.instance)) {
            // Night mode is read from UiModeManager here, while the block below reads the resource
            // configuration. Both write the navigation-bar appearance, and the later write wins.
            boolean isDarkMode = ((UiModeManager) getSystemService(Context.UI_MODE_SERVICE)).getNightMode() == UiModeManager.MODE_NIGHT_YES;
            // androidx WindowInsetsControllerCompat's setAppearanceLightNavigationBars(!isDarkMode),
            // inlined on the window and its platform insets controller.
            Window window = getWindow();
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (isDarkMode) {
                if (window != null) {
                    // & -17 clears bit 16 and | 16 below sets it, turning the legacy
                    // light-navigation-bar flag off in dark mode and on in light mode.
                    window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & -17);
                }
                insetsController.setSystemBarsAppearance(0, 16);
            } else {
                if (window != null) {
                    window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 16);
                }
                insetsController.setSystemBarsAppearance(16, 16);
            }

            WindowInsetsController insetsController2 = getWindow().getInsetsController();
            if (insetsController2 != null) {
                // uiMode & 48 keeps the night-mode bits, and 16 is the not-night value. A light
                // configuration gets light status (8) and navigation (16) bars; anything else
                // clears both.
                if ((getResources().getConfiguration().uiMode & 48) == 16) {
                    insetsController2.setSystemBarsAppearance(8, 8);
                    insetsController2.setSystemBarsAppearance(16, 16);
                } else {
                    insetsController2.setSystemBarsAppearance(0, 8);
                    insetsController2.setSystemBarsAppearance(0, 16);
                }
            }

            // INVISIBLE rather than GONE hides the charging row and settings button while keeping
            // their space in the layout.
            bottomChargingLL.setVisibility(View.INVISIBLE);
            View splite_line = bottomSheetLayout.findViewById(R.id.usb_bttom_choose_splite_line);
            splite_line.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            bottomSettings.setVisibility(View.INVISIBLE);
        }

        TextView bottomTitle = bottomSheetLayout.findViewById(R.id.usb_bottom_title);
        bottomTitle.setSelected(true);
        ImageButton bottomClose = bottomSheetLayout.findViewById(R.id.usb_bottom_close);
        bottomClose.setOnClickListener(new ButtonClickListener(this, 1));
        this.readyForButton = bottomSheetLayout.findViewById(R.id.usb_bottom_ready_for);
        this.readyForButton.setSelected(true);
        this.readyForButton.setOnClickListener(new ButtonClickListener(this,2));
        this.webcamButton = bottomSheetLayout.findViewById(R.id.usb_bottom_usb_webcam);
        this.webcamButton.setSelected(true);
        this.webcamButton.setOnClickListener(new ButtonClickListener(this,3));
        this.fileTransferButton = bottomSheetLayout.findViewById(R.id.usb_bottom_file_transfer);
        this.fileTransferButton.setSelected(true);
        this.fileTransferButton.setOnClickListener(new ButtonClickListener(this,4));
        this.photoVideoTransferButton = bottomSheetLayout.findViewById(R.id.usb_bottom_photo_video_transfer);
        this.photoVideoTransferButton.setSelected(true);
        this.photoVideoTransferButton.setOnClickListener(new ButtonClickListener(this,5));
        this.secureVaultButton = bottomSheetLayout.findViewById(R.id.usb_bottom_secure_vault);
        this.secureVaultButton.setSelected(true);
        this.secureVaultButton.setOnClickListener(new ButtonClickListener(this, 6));
        TextView bottomChargingTextView = bottomSheetLayout.findViewById(R.id.bottom_charging_text);
        bottomChargingTextView.setSelected(true);
        LottieAnimationView lottieAnimationView = findViewById(R.id.lottie_view);
        getWindow().getDecorView().setOnApplyWindowInsetsListener(
            new BottomSheetInsetsListener(this, bottomChargingLL, lottieAnimationView)
        );
        // The 10 s timeout is queued only after the views are set up; the early-finish path above
        // never queues it.
        timeoutHandler.sendEmptyMessageDelayed(1, 10000);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Mirrors both registrations made in onResume, so the next resume can register them again.
        unregisterReceiver(this.usbStateReceiver);
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback);
    }

    @Override
    public final void onResume() {
        super.onResume();
        IntentFilter filterUsb = new IntentFilter();
        filterUsb.addAction("android.hardware.usb.action.USB_STATE");
        // Exported so the system's USB_STATE broadcast can reach the receiver.
        ReceiverCompat.registerReceiver(this, this.usbStateReceiver, filterUsb, Context.RECEIVER_EXPORTED);
        // Recounted from zero on each resume, so every button is re-evaluated after returning.
        int availableFeatureCount = 0;
        if (MotoSettingsUtils.isDisplayEnabled(this)) {
            // Counted only when desktop mode is supported and DeviceInfo2.isPrc is false;
            // otherwise the button is removed from the layout.
            if (HardwareDisplayManager.isDesktopSupported() && !com.motorola.mobiledesktop.DeviceInfo2.isPrc) {
                this.readyForButton.setVisibility(View.VISIBLE);
                this.readyForButton.setAlpha(1.0f);
                this.readyForButton.setClickable(true);
                availableFeatureCount++;
            } else {
                this.readyForButton.setVisibility(View.GONE);
            }
        } else {
            // With the display setting off, the button keeps its visibility but is dimmed to half
            // alpha, made unclickable and not counted.
            this.readyForButton.setAlpha(0.5f);
            this.readyForButton.setClickable(false);
        }
        if (this.supportsWebcam) {
            availableFeatureCount++;
            this.webcamButton.setVisibility(View.VISIBLE);
        } else {
            this.webcamButton.setVisibility(View.GONE);
        }
        // MTP and PTP are checked separately; with file transfer unrestricted, both buttons show
        // and add 2 to the count.
        if (isUsbFeatureHidden(UsbManager.FUNCTION_MTP)) {
            this.fileTransferButton.setVisibility(View.GONE);
        } else {
            availableFeatureCount++;
            this.fileTransferButton.setVisibility(View.VISIBLE);
        }
        if (isUsbFeatureHidden(UsbManager.FUNCTION_PTP)) {
            this.photoVideoTransferButton.setVisibility(View.GONE);
        } else {
            availableFeatureCount++;
            this.photoVideoTransferButton.setVisibility(View.VISIBLE);
        }
        if (this.supportsSecureVault) {
            availableFeatureCount++;
            this.secureVaultButton.setVisibility(View.VISIBLE);
        } else {
            this.secureVaultButton.setVisibility(View.GONE);
        }

        // For example, display off, no webcam or secure-vault extras and restricted file transfer
        // leaves 0, so the sheet closes at once.
        if (availableFeatureCount == 0) {
            hideBottomSheet();
        }

        // hideBottomSheet above does not return early, so the callback is added even when the
        // activity is finishing.
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
    }
}
