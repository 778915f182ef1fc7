/*
 * Runs the camera preview that scans a pairing QR code, and decides whether pairing can start
 * right away. On the first onResume it either calls mScanPreCondition.startPairing directly or
 * launches PairConditionActivity; that result either starts pairing or moves to
 * AddDevicesActivity. The camera opens in resumeQrScan only once permission is granted. It opens
 * at once if the preview surface exists, or otherwise after handing off to
 * mSurfaceTextureListener, and it is closed again in onPause. On tablets a DisplayMonitor is
 * registered while the view is created and unregistered in onDestroy.
 */
package com.motorola.readyfor.pairing.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ScanFragmentBinding;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.MultiActionReceiver;
import com.motorola.mobiledesktop.StateHolder4;
import com.motorola.mobiledesktop.SwitchMarker;
import com.motorola.mobiledesktop.Camera2Source;
import com.motorola.mobiledesktop.ClickHandler2;
import com.motorola.mobiledesktop.DisplayMonitor;
import com.motorola.mobiledesktop.ScanResultCallback;
import com.motorola.mobiledesktop.PermissionPreCondition;
import com.motorola.mobiledesktop.PermissionDialogListener;
import com.motorola.mobiledesktop.PreviewSurfaceListener;
import androidx.activity.result.contract.ActivityResultContracts;
import com.motorola.mobiledesktop.ConfigCallback;
import androidx.activity.result.ActivityResultLauncher;
import com.motorola.mobiledesktop.scan.qrcode.Camera2Preview;
import com.motorola.mobiledesktop.BluetoothToggler;
import com.motorola.mobiledesktop.PermissionsProvider;
import com.motorola.readyfor.permissionAndSwitch.paircondition.PairConditionActivity;

public class ScanFragment extends BasePairingFragment {
    private static final String TAG = "ScanFragment";
    /**
     * Read only in onResume: when set and permission is still missing, it is cleared and the user
     * is sent to AddDevicesActivity instead of the scanner.
     */
    public boolean isGoSetting;
    private ScanFragmentBinding mBinding;
    private Camera2Source mCamera2Source = null;
    /**
     * Set true before the camera opens and false in pauseQrScan; while true, resumeQrScan returns
     * early, so repeated resumes do not open the camera twice.
     */
    private boolean mCameraOpened = false;
    private ActivityResultLauncher mPairConditionLauncher;
    private DisplayMonitor mScreenRotationHelper;
    /**
     * Shared by permission checks, pairing start and permission results; its dialogListener is
     * attached in onCreateView and cleared in onDestroy.
     */
    public PermissionPreCondition mScanPreCondition = new PermissionPreCondition(2);
    private PermissionDialogListener mCustomPermissionDialogListener = new StateHolder4(this, 17);
    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new PreviewSurfaceListener(this);
    private final SwitchMarker mQrScanListener = new ConfigCallback(this, 18);
    /**
     * Makes the pair-condition check in onResume run only once per fragment instance, not on every
     * return to the foreground.
     */
    private boolean mHasRequestedPermission = false;

    /**
     * Reuses an existing Camera2Source kept by pauseQrScan, and needs mBinding, so it must run
     * between onCreateView and onDestroyView.
     */
    public final void createCamera2Source() {
        this.mCameraOpened = true;
        if (this.mCamera2Source == null) {
            this.mCamera2Source = new Camera2Source();
        }
        this.mCamera2Source.openCamera(getContext(), this.mBinding.previewView);
        this.mCamera2Source.stateCallback = this.mQrScanListener;
    }

    public final void goAddDevicesActivity() {
        startActivity(new Intent(getActivity(), AddDevicesActivity.class));
    }

    /**
     * In freeform mode the scan icon gets 48dp side margins and a top margin of 180dp plus the
     * status bar height; the bottom-nav adjustment applies in every mode.
     */
    private void initView() {
        if (Utils.isFreeformAvailable(requireContext())) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.mBinding.ivScan.getLayoutParams();
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_48),
                    Utils.addStatusBarHeight(getActivity(), getResources().getDimensionPixelSize(R.dimen.dp_180)),
                    getResources().getDimensionPixelSize(R.dimen.dp_48), 0);
            this.mBinding.ivScan.requestLayout();
        }
        adaptBottomNavHeight(this.mBinding.cameraLyt);
    }

    public final void onPairConditionResult(ActivityResult activityResult) {
        // Only result code 1000 starts pairing; a cancel or any other code sends the user to
        // AddDevicesActivity.
        if (activityResult.getResultCode() == 1000) {
            this.mScanPreCondition.startPairing(getActivity());
        } else {
            goAddDevicesActivity();
        }
    }

    public final void openScanGuide(View view) {
        startActivity(new Intent(requireContext(), ScanGuideActivity.class));
    }

    /**
     * Does nothing when no camera source exists; otherwise it recomputes the preview transform
     * from the view's current width and height.
     */
    public final void refreshCameraTransform() {
        Camera2Source camera2Source = this.mCamera2Source;
        if (camera2Source != null) {
            TextureView textureView = this.mBinding.previewView;
            camera2Source.configureTransform(textureView.getWidth(), textureView.getHeight());
        }
    }

    /**
     * The source object is kept so createCamera2Source can reopen it; clearing mCameraOpened lets
     * the next resumeQrScan open the camera again.
     */
    private void pauseQrScan() {
        Camera2Source camera2Source = this.mCamera2Source;
        if (camera2Source != null) {
            camera2Source.closeCamera();
            this.mCamera2Source.stateCallback = null;
            this.mCameraOpened = false;
        }
    }

    /**
     * Registers only on tablets and only once, because mScreenRotationHelper is checked for null.
     * It attaches both a display listener and a configuration-change broadcast receiver, and
     * onDestroy removes both of them.
     */
    private void registerDisplayListener() {
        if (Utils.isTablet(getContext()) && this.mScreenRotationHelper == null) {
            Context context = getContext();
            this.mScreenRotationHelper = new DisplayMonitor(context);
            this.mScreenRotationHelper.callback = new ScanResultCallback(this);
            DisplayMonitor displayMonitor = this.mScreenRotationHelper;
            displayMonitor.displayManager.registerDisplayListener(displayMonitor.updateTask, null);
            context.registerReceiver(displayMonitor.displayListener, new IntentFilter("android.intent.action.CONFIGURATION_CHANGED"));
        }
    }

    /**
     * Returns without opening when the fragment is detached, the camera is already open, or scan
     * permission is missing.
     */
    private void resumeQrScan() {
        // The permission check runs even when the camera is already open
        if (getContext() == null || this.mCameraOpened | !this.mScanPreCondition.isPermissionGranted()) {
            return;
        }
        // A ready surface lets the camera open now; otherwise opening waits on the surface texture
        // listener.
        if (this.mBinding.previewView.isAvailable()) {
            MotoDesktopLog.debug(TAG, "createCamera2Source");
            createCamera2Source();
        } else {
            MotoDesktopLog.debug(TAG, "mCamera2Preview.setSurfaceTextureListener");
            this.mBinding.previewView.setSurfaceTextureListener(this.mSurfaceTextureListener);
        }
    }

    @Override // androidx.fragment.app.Fragment, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        MotoDesktopLog.debug(TAG, "onConfigurationChanged, " + configuration);
        Camera2Source camera2Source = this.mCamera2Source;
        if (camera2Source != null) {
            TextureView textureView = this.mBinding.previewView;
            camera2Source.configureTransform(textureView.getWidth(), textureView.getHeight());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registration happens in onCreate because the Activity Result API needs launchers to be
        // registered before the fragment is started.
        this.mPairConditionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScanResultCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each lookup stores its id in i before searching, so the exception below names the first
        // view that is missing.
        View view = getLayoutInflater().inflate(R.layout.fragment_scan_qrcode, null, false);
        int i = R.id.cameraLyt;
        CameraLayout cameraLayout = (CameraLayout) ViewBindings.findChildViewById(view, i);
        if (cameraLayout != null) {
            i = R.id.iv_scan;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.previewView;
                Camera2Preview camera2Preview = (Camera2Preview) ViewBindings.findChildViewById(view, i);
                if (camera2Preview != null) {
                    i = R.id.troubleTv;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        this.mBinding = new ScanFragmentBinding((RelativeLayout) view, cameraLayout, imageView, camera2Preview, textView);
                        // Paired with the null assignment in onDestroy.
                        this.mScanPreCondition.dialogListener = this.mCustomPermissionDialogListener;
                        registerDisplayListener();
                        return this.mBinding.root;
                    }
                }
            }
        }
        String msg = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mScanPreCondition.dialogListener = null;
        Camera2Source camera2Source = this.mCamera2Source;
        if (camera2Source != null) {
            // The source is dropped in every case, but stopThreads runs only when pendingCapture
            // is set.
            camera2Source.pendingFlag = true;
            if (camera2Source.pendingCapture) {
                camera2Source.stopThreads();
            }
            this.mCamera2Source = null;
        }
        // Uses the same tablet check as registerDisplayListener, so unregistering matches
        // registration.
        if (Utils.isTablet(getContext())) {
            DisplayMonitor displayMonitor = this.mScreenRotationHelper;
            if (displayMonitor != null) {
                displayMonitor.displayManager.unregisterDisplayListener(displayMonitor.updateTask);
                MultiActionReceiver multiActionReceiver = displayMonitor.displayListener;
                displayMonitor.context.unregisterReceiver(multiActionReceiver);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, methods that read mBinding (createCamera2Source, refreshCameraTransform,
        // resumeQrScan) must not run.
        this.mBinding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the camera whenever the fragment leaves the foreground; onResume reopens it
        // through resumeQrScan.
        pauseQrScan();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A true result means the scan precondition handled this request; otherwise the base class
        // gets it. When permission is now granted, scanning resumes. When it is denied but a
        // rationale can still be shown (for example a first denial), the user goes to
        // AddDevicesActivity. Otherwise nothing happens.
        if (this.mScanPreCondition.handlePermissionResult(getActivity(), requestCode, permissions, grantResults)) {
            boolean showRationale = false;
            for (String str : permissions) {
                if (shouldShowRequestPermissionRationale(str)) {
                    showRationale = true;
                    break;
                }
            }
            if (this.mScanPreCondition.isPermissionGranted()) {
                resumeQrScan();
                return;
            } else if (showRationale) {
                goAddDevicesActivity();
                return;
            } else {
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back with isGoSetting set and permission still denied skips the scanner entirely.
        if (this.isGoSetting && !this.mScanPreCondition.isPermissionGranted()) {
            this.isGoSetting = false;
            goAddDevicesActivity();
            return;
        }
        if (!this.mHasRequestedPermission) {
            this.mHasRequestedPermission = true;
            PermissionsProvider checker = new PermissionsProvider();
            // Skip the pair condition screen when every check already passes
            if (checker.hasAllPermissions() && checker.hasAllSwitchesOn() && checker.hasCorePermissions()) {
                this.mScanPreCondition.startPairing(getActivity());
            } else {
                // The result arrives in the ScanResultCallback registered in onCreate.
                this.mPairConditionLauncher.launch(new Intent(getActivity(), PairConditionActivity.class));
            }
        }
        // Runs even right after launching the condition screen; without permission it returns
        // early.
        resumeQrScan();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        this.mBinding.troubleTv.setOnClickListener(new ClickHandler2(this, 0));
    }
}
