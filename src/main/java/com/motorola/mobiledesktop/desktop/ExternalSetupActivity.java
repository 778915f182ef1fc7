/*
 * Runs an external setup screen made of three bottom sheets (connecting, connect failed and
 * tutorial) plus a share-link permission flow. onCreate inflates the layout, checks that each
 * required child view exists, builds the bindings, looks up the three sheets and registers view
 * model observers. The first missing view aborts creation with a NullPointerException naming its
 * ID. One sheetCallback instance is attached to all three sheets only between onResume and
 * onPause. A collapsed sheet, the close button set up by bindCloseButton, or a tap outside an
 * expanded sheet finishes the activity. checkLocationAndPermission and onRequestPermissionsResult
 * loop through request code 2 and share the permissionRequested flag.
 */
package com.motorola.mobiledesktop.desktop;

import com.motorola.mobiledesktop.MiscUtils;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.connectivity.ConnectionObserver;
import com.motorola.mobiledesktop.connectivity.DownloadObserver;
import com.motorola.mobiledesktop.desktop.permissionandswitch.PermissionSwitchChecker;
import com.motorola.mobiledesktop.desktop.permissionandswitch.SwitchDialogManager;
import com.motorola.mobiledesktop.nearshare.NearShareFragment;

import com.motorola.mobiledesktop.FeatureFlags;

import com.motorola.mobiledesktop.databinding.ExternalSetupActivityBinding;
import com.motorola.mobiledesktop.databinding.ExternalSetupCliViewBinding;
import com.motorola.mobiledesktop.databinding.ExternalSetupMainViewBinding;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PermissionHelper;

import androidx.viewbinding.ViewBindings;

import java.util.Arrays;

/**
 * Shows the connecting, connect failed and tutorial bottom sheets of an external setup.
 */
public class ExternalSetupActivity extends BaseAppcompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public BottomSheetBehavior<View> connectingBehavior;
    public BottomSheetBehavior<View> connectFailedBehavior;
    public BottomSheetBehavior<View> tutorialBehavior;
    public View connectingView;
    public View connectFailedView;
    public View tutorialView;
    public ExternalSetupViewModel viewModel;
    public SwitchDialogManager switchDialogManager;
    public ExternalSetupActivityBinding binding;
    /**
     * Set to true when the settings dialog's confirm opens permission settings, so later confirms
     * do nothing. It is reset to false just before a new permission request is made in
     * checkLocationAndPermission.
     */
    public boolean permissionRequested = false;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so this activity enters with bottom_in, and the 0 gives the
        // outgoing activity no exit animation.
        overridePendingTransition(R.anim.bottom_in, 0);
        super.onCreate(savedInstanceState);
        switchDialogManager = new SwitchDialogManager();
        // Inflated with no parent and not attached, because this root itself becomes the content
        // view below.
        View rootView = getLayoutInflater().inflate(R.layout.external_setup_activity, null, false);
        // missingId holds the ID being looked up at the top level, so the throw at the end can
        // name it. It stays at cliView until the whole cliView subtree is found, and only then
        // switches to mainView.
        int missingId = R.id.cliView;
        View cliRoot = ViewBindings.findChildViewById(rootView, missingId);
        if (cliRoot != null) {
            // cliMissingId is reassigned before each child lookup, so when a lookup returns null
            // the nest is skipped and the throw after it names that child. For example, if
            // connectingLl is absent, cliMissingId is R.id.connectingLl at the throw.
            int cliMissingId = R.id.closeRl;
            // closeRl is only checked for presence; it is not passed to the cli binding.
            if ((RelativeLayout) ViewBindings.findChildViewById(cliRoot, cliMissingId) != null) {
                cliMissingId = R.id.connectFailLl;
                LinearLayout connectFailLl = (LinearLayout) ViewBindings.findChildViewById(cliRoot, cliMissingId);
                if (connectFailLl != null) {
                    cliMissingId = R.id.connectFailTv;
                    TextView connectFailTv = (TextView) ViewBindings.findChildViewById(cliRoot, cliMissingId);
                    if (connectFailTv != null) {
                        cliMissingId = R.id.connectingDeviceNameTv;
                        TextView connectingDeviceNameTv =
                                (TextView) ViewBindings.findChildViewById(cliRoot, cliMissingId);
                        if (connectingDeviceNameTv != null) {
                            cliMissingId = R.id.connectingLl;
                            LinearLayout connectingLl =
                                    (LinearLayout) ViewBindings.findChildViewById(cliRoot, cliMissingId);
                            if (connectingLl != null) {
                                cliMissingId = R.id.tutorialLl;
                                LinearLayout tutorialLl =
                                        (LinearLayout) ViewBindings.findChildViewById(cliRoot, cliMissingId);
                                if (tutorialLl != null) {
                                    ExternalSetupCliViewBinding cliBinding = new ExternalSetupCliViewBinding(
                                            (LinearLayout) cliRoot, connectFailLl, connectFailTv,
                                            connectingDeviceNameTv, connectingLl, tutorialLl);
                                    missingId = R.id.mainView;
                                    View mainRoot = ViewBindings.findChildViewById(rootView, missingId);
                                    if (mainRoot != null) {
                                        ExternalSetupMainViewBinding mainBinding =
                                                new ExternalSetupMainViewBinding((CoordinatorLayout) mainRoot);
                                        // The casts require the layout root to be a FrameLayout,
                                        // mainView a CoordinatorLayout and cliView a LinearLayout;
                                        // otherwise a ClassCastException is thrown.
                                        FrameLayout contentLayout = (FrameLayout) rootView;
                                        binding = new ExternalSetupActivityBinding(contentLayout, cliBinding,
                                                mainBinding);
                                        setContentView(contentLayout);

                                        // The sheets are found through the content view, so this
                                        // must come after setContentView. BottomSheetBehavior.from
                                        // throws IllegalArgumentException if a view is not a
                                        // CoordinatorLayout child with a bottom sheet behavior.
                                        connectingView = findViewById(R.id.external_connecting_ll);
                                        connectingBehavior = BottomSheetBehavior.from(connectingView);
                                        connectFailedView = findViewById(R.id.external_connect_failed_ll);
                                        connectFailedBehavior = BottomSheetBehavior.from(connectFailedView);

                                        // The local variable shadows the field, so it is copied
                                        // into the field on the next line for dispatchTouchEvent
                                        // to use.
                                        View tutorialView = findViewById(R.id.external_tutorial);
                                        this.tutorialView = tutorialView;
                                        TextView tv = tutorialView.findViewById(R.id.download_assistant_tv);
                                        // The resource text is rendered as HTML with
                                        // FROM_HTML_MODE_LEGACY, so its markup appears as styled
                                        // text in the tutorial sheet.
                                        String htmlString =
                                                FeatureFlags.getHtmlText(this, R.string.download_assistant_tv);
                                        tv.setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY));
                                        tutorialBehavior = BottomSheetBehavior.from(tutorialView);

                                        // Every observer is bound to this activity's lifecycle, so
                                        // LiveData delivers updates only while the activity is
                                        // started and drops the observers on destroy.
                                        viewModel = getViewModel(ExternalSetupViewModel.class);
                                        viewModel.connectFailedDesc.observe(this, new FailTextObserver(this, 0));
                                        viewModel.connectStatus.observe(this, new StateObserver(this, 0));
                                        viewModel.connectingDeviceName.observe(this,
                                                new ConnectionObserver(this, 1));
                                        viewModel.downloadUrl.observe(this, new DownloadObserver(this, 1));
                                        viewModel.connectFailedDesc.observe(this, new ErrorObserver(this, 0));
                                        viewModel.connectingDeviceName.observe(this, new NameObserver(this, 0));
                                        // Returning here is the only successful exit; any null
                                        // lookup falls through to one of the throws below.
                                        return;
                                    }
                                    // Reached when the whole cliView subtree exists but mainView
                                    // is missing, so missingId is R.id.mainView.
                                    throw new NullPointerException("Missing required view with ID: "
                                            .concat(rootView.getResources().getResourceName(missingId)));
                                }
                            }
                        }
                    }
                }
            }
            // Reached when cliView exists but one of its children is missing; cliMissingId names
            // that child.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(cliRoot.getResources().getResourceName(cliMissingId)));
        }
        // Reached only when cliView itself is missing, so missingId is still R.id.cliView.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The same sheetCallback instance added in onResume is removed here, so no sheet finishes
        // the activity through a state change while it is paused.
        connectingBehavior.removeBottomSheetCallback(sheetCallback);
        tutorialBehavior.removeBottomSheetCallback(sheetCallback);
        connectFailedBehavior.removeBottomSheetCallback(sheetCallback);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onCreate must have run first, because all three behaviors are assigned there.
        connectingBehavior.addBottomSheetCallback(sheetCallback);
        tutorialBehavior.addBottomSheetCallback(sheetCallback);
        connectFailedBehavior.addBottomSheetCallback(sheetCallback);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MotoDesktopLog.log("ExternalSetupActivity", "onRequestPermissionsResult requestCode=" + requestCode
                + ", permissions=" + Arrays.toString(permissions) + ", grantResults="
                + Arrays.toString(grantResults));
        // Only request code 2 is handled, which is the code checkLocationAndPermission passes to
        // requestPermissions. An empty result array is ignored.
        if (requestCode != 2 || grantResults.length == 0) {
            return;
        }
        // Only the first permission's result decides the branch.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // On a grant, the whole check runs again, so the location switch is also verified
            // before the fragment can be shown.
            checkLocationAndPermission();
        } else {
            // After a denial, a false rationale means the system will no longer show its prompt,
            // so the user is offered the settings dialog instead. A true rationale does nothing
            // here.
            boolean shouldShowRequestPermissionRationale =
                    shouldShowRequestPermissionRationale(permissions[0]);
            MiscUtils.logConcatBool("onRequestPermissionsResult REQUEST_PERMISSION_SHARE_LINK shouldShowRequestPermissionRationale=", "ExternalSetupActivity", shouldShowRequestPermissionRationale);
            if (!shouldShowRequestPermissionRationale) {
                String partnerTitle = getString(R.string.dialog_share_link_permission);
                switchDialogManager.showRequestPermissionDialog(this, partnerTitle,
                        new SwitchDialogManager.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                // The flag lets confirm open settings only once per request cycle,
                                // until onPermissionDenied resets it.
                                if (!permissionRequested) {
                                    permissionRequested = true;
                                    PermissionHelper.openPermissionSettings(ExternalSetupActivity.this);
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        }
    }

    public final void showConnectingName(String deviceName) {
        // Null or empty names are ignored, which leaves the text view's earlier visibility and
        // text as they were.
        if (!TextUtils.isEmpty(deviceName)) {
            binding.cliView.connectingDeviceNameTv.setVisibility(View.VISIBLE);
            binding.cliView.connectingDeviceNameTv.setText(deviceName);
        }
    }

    // Finishes the activity once a sheet collapses.
    private class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
        @Override
        public final void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                finish();
            }
        }

        @Override
        public final void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    }

    /**
     * Both onResume and onPause pass this one instance, so each removal matches the callback that
     * was added.
     */
    public final SheetStateCallback sheetCallback = new SheetStateCallback();

    public final void bindCloseButton(View view, final BottomSheetBehavior<View> sheetBehavior) {
        // The given view must contain R.id.usb_bottom_close; otherwise closeButton is null and
        // setting the listener throws. A click hides the sheet first, then finishes.
        ImageButton closeButton = view.findViewById(R.id.usb_bottom_close);
        closeButton.setOnClickListener(v -> {
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            finish();
        });
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so each gesture tests each of the three sheets once.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            hideSheetIfTouchedOutside(ev, connectingView, connectingBehavior);
            hideSheetIfTouchedOutside(ev, connectFailedView, connectFailedBehavior);
            hideSheetIfTouchedOutside(ev, tutorialView, tutorialBehavior);
        }

        // The event always goes on to normal dispatch, even when a sheet was just hidden.
        return super.dispatchTouchEvent(ev);
    }

    // Hides an expanded sheet and finishes when the touch lands outside of it.
    public final boolean hideSheetIfTouchedOutside(MotionEvent event, View sheet,
                                                   BottomSheetBehavior<View> behavior) {
        // A null behavior, or a sheet in any state but expanded, returns false and leaves
        // everything unchanged.
        if (behavior == null || behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            return false;
        }
        final Rect rect = new Rect();
        // getGlobalVisibleRect gives screen coordinates, which match getRawX and getRawY. For
        // example, with a sheet rect of (0,1200)-(1080,2400), a touch at (500,300) lies outside,
        // so the sheet is hidden, the activity finishes and the method returns true.
        sheet.getGlobalVisibleRect(rect);
        if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            finish();
            return true;
        }
        return false;
    }

    public final void checkLocationAndPermission() {
        // A new checker is built on each call. Its mode is set and prepare runs before the
        // callback is assigned.
        PermissionSwitchChecker mSwitcher = new PermissionSwitchChecker();
        mSwitcher.mode = PermissionSwitchChecker.SHARE_LINK_MODE;
        mSwitcher.prepare();
        PermissionSwitchChecker.Callback switchCallback = new PermissionSwitchChecker.Callback() {
            @Override
            public void onCheckResult(boolean status) {
                if (status) {
                    MotoDesktopLog.log("ExternalSetupActivity", "share link hasPermission and location is on");
                    // A true result shows the near-share fragment under the tag
                    // NEAR_SHARE_FRAGMENT; a false result does nothing here.
                    new NearShareFragment().show(getSupportFragmentManager(), "NEAR_SHARE_FRAGMENT");
                }
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions, boolean neverAskAgain) {
                MotoDesktopLog.log("ExternalSetupActivity", "transfer permission not enough");
                // Only the first denied permission is tested for permanent denial. If it is not
                // permanently denied, the flag is cleared and every denied permission is requested
                // with code 2. If it is, nothing happens here.
                if (!PermissionHelper.isPermanentlyDenied(ExternalSetupActivity.this,
                        deniedPermissions[0])) {
                    permissionRequested = false;
                    requestPermissions(deniedPermissions, 2);
                }
            }

            @Override
            public void onSwitchStatus(String type, boolean status) {
                // Only the "LOCATION" type reacts, and only when its status is false. Any other
                // type, or a true status, is ignored.
                if (type.equals("LOCATION")) {
                    if (!status) {
                        MotoDesktopLog.log("ExternalSetupActivity", "transfer switch not enough");
                        switchDialogManager.showLocationOffDialog(ExternalSetupActivity.this);
                    }
                }
            }
        };
        // The callback must be set before the two checks run; permissions are checked first, then
        // switches.
        mSwitcher.callback = switchCallback;
        mSwitcher.checkPermissions();
        mSwitcher.checkSwitches();
    }

    @Override
    public final View getPrimaryView() {
        // Supplies the base class with the mainView root.
        return binding.mainView.rootView;
    }

    @Override
    public final View getNoSupportView() {
        // Supplies the base class with the cliView root.
        return binding.cliView.rootView;
    }
}
