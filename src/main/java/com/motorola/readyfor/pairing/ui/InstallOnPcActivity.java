/*
 * Shows install instructions chosen by the scan_type extra. onCreate inflates the layout and
 * throws if any required view is missing. It then fills the label, texts, visibility and click
 * listeners for a tablet or phone (1 or 2), an iPhone (3), or, for any other value, a PC. Each
 * clickable view gets an InstallOnPcClickListener built with this activity and its own code.
 * shareDownloadLink sends a given link as plain text through the system share chooser. Permission
 * results go first to permissionHelper.
 */
package com.motorola.readyfor.pairing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.motorola.mobiledesktop.ActivityInstallOnPcBinding;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.InstallOnPcClickListener;
import com.motorola.mobiledesktop.PermissionHelper;
import com.motorola.mobiledesktop.PermissionsProvider;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class InstallOnPcActivity extends BaseAppCompatActivity {

    /**
     * Used when the intent has no scan_type extra; 0 matches no case, so it leads to the PC
     * branch.
     */
    public static final int DEFAULT_SCAN_TYPE = 0;

    public ActivityInstallOnPcBinding binding;

    /**
     * Set in onCreate: 3 for the tablet, phone and iPhone branches, and 1 for the PC branch.
     */
    public int layoutMode;

    /**
     * Built with 0 and consulted first in onRequestPermissionsResult.
     */
    public final PermissionsProvider permissionHelper = new PermissionsProvider(0);
    /**
     * Any exception thrown while building or starting the share intent is logged and swallowed, so
     * the caller gets no error.
     */
    public final void shareDownloadLink(String link) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, link);
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, null));
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("InstallOnPcActivity", "share download link error", e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(R.layout.activity_install_on_pc, null, false);
        // id is updated before each lookup so that, when one returns null, the exception at the
        // end names the first missing view.
        int id = R.id.buttonsLayout;
        ConstraintLayout buttonsLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, id);
        if (buttonsLayout != null) {
            id = R.id.cancelTv;
            TextView cancelTv = (TextView) ViewBindings.findChildViewById(inflate, id);
            if (cancelTv != null) {
                id = R.id.descTv;
                TextView descTv = (TextView) ViewBindings.findChildViewById(inflate, id);
                if (descTv != null) {
                    id = R.id.installOnPcDesTv;
                    TextView installOnPcDesTv = (TextView) ViewBindings.findChildViewById(inflate, id);
                    if (installOnPcDesTv != null) {
                        id = R.id.linkTitleTv;
                        TextView linkTitleTv = (TextView) ViewBindings.findChildViewById(inflate, id);
                        if (linkTitleTv != null) {
                            id = R.id.linkTv;
                            TextView linkTv = (TextView) ViewBindings.findChildViewById(inflate, id);
                            if (linkTv != null) {
                                id = R.id.nestedScroll;
                                NestedScrollView nestedScroll = (NestedScrollView) ViewBindings.findChildViewById(inflate, id);
                                if (nestedScroll != null) {
                                    id = R.id.scanQRCodeTv;
                                    TextView scanQRCodeTv = (TextView) ViewBindings.findChildViewById(inflate, id);
                                    if (scanQRCodeTv != null) {
                                        id = R.id.sendLinkBtn;
                                        LinearLayout sendLinkBtn = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                        if (sendLinkBtn != null) {
                                            id = R.id.sendLinkTv;
                                            TextView sendLinkTv = (TextView) ViewBindings.findChildViewById(inflate, id);
                                            if (sendLinkTv != null) {
                                                id = R.id.storeNameTv;
                                                TextView storeNameTv = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                if (storeNameTv != null) {
                                                    id = R.id.supportTabletTv;
                                                    TextView supportTabletTv = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                    if (supportTabletTv != null) {
                                                        id = R.id.titleTv;
                                                        TextView titleTv = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                        if (titleTv != null) {
                                                            // The root must be a LinearLayout because of this
                                                            // cast.
                                                            binding = new ActivityInstallOnPcBinding((LinearLayout) inflate, buttonsLayout, cancelTv, descTv, installOnPcDesTv, linkTitleTv, linkTv, nestedScroll, scanQRCodeTv, sendLinkBtn, storeNameTv, supportTabletTv);
                                                            // Content is installed before the large-screen
                                                            // adjustment, which also receives the base
                                                            // activity's getCollapsingToolbarLayout result.
                                                            setContentView(inflate);
                                                            DashboardUtils.adjustConstraintsForLargeScreen(binding.buttonsLayout, binding.scanQRCodeTv, binding.cancelTv, binding.nestedScroll, getCollapsingToolbarLayout());
                                                            // A missing extra yields DEFAULT_SCAN_TYPE (0).
                                                            // Values 1 and 2 share the tablet and phone branch,
                                                            // 3 selects the iPhone branch, and everything else,
                                                            // including 0 and negative values, falls to default.
                                                            int scanType = getIntent().getIntExtra("scan_type", DEFAULT_SCAN_TYPE);
                                                            String deviceType;
                                                            String content;
                                                            // TextView.setTextSize(float) takes scaled pixels,
                                                            // so the description is 16 sp in the tablet, phone
                                                            // and iPhone branches; the PC branch keeps the size
                                                            // from the layout.
                                                            int storeNameTxtSize = 16;

                                                            switch (scanType) {
                                                                case 1:
                                                                case 2:
                                                                    // scanType 1 is treated as tablet and 2 as phone,
                                                                    // which chooses the label, description and content
                                                                    // strings below.
                                                                    boolean isTablet = (scanType == 1);
                                                                    deviceType = isTablet ? getString(R.string.install_on_tablet) : getString(R.string.install_on_phone);
                                                                    String deviceTypeDes = isTablet ? getString(R.string.install_on_tablet_des) : getString(R.string.install_on_phone_des);
                                                                    setLabel(deviceType);
                                                                    binding.installOnPcDesTv.setText(deviceTypeDes);

                                                                    int contentId = isTablet ? R.string.install_on_tablet_content_2 : R.string.install_on_phone_content;
                                                                    binding.descTv.setText(contentId);

                                                                    // Only the tablet case shows supportTabletTv here;
                                                                    // for a phone it keeps the visibility set in the
                                                                    // layout.
                                                                    if (isTablet) {
                                                                        binding.supportTabletTv.setVisibility(View.VISIBLE);
                                                                        binding.supportTabletTv.setOnClickListener(new InstallOnPcClickListener(this, 0));
                                                                    }

                                                                    // The prc string is used when
                                                                    // Utils.isGoogleServicesAvailable or
                                                                    // Utils.isChinaTimeZone returns true and
                                                                    // Utils.isFcntDevice returns false. For example, a
                                                                    // device with Google services that is not Fcnt gets
                                                                    // install_on_tablet_prc_content_1. An Fcnt device
                                                                    // gets install_on_tablet_content_1 whatever the
                                                                    // other two checks return.
                                                                    if((Utils.isGoogleServicesAvailable() || Utils.isChinaTimeZone()) && !Utils.isFcntDevice()) {
                                                                        content = getString(R.string.install_on_tablet_prc_content_1);
                                                                    } else {
                                                                        content = getString(R.string.install_on_tablet_content_1);
                                                                    }
                                                                    binding.storeNameTv.setText(content);
                                                                    // The link title and link are hidden for tablets and
                                                                    // phones, leaving only the send-link button.
                                                                    binding.linkTitleTv.setVisibility(View.GONE);
                                                                    binding.linkTv.setVisibility(View.GONE);

                                                                    binding.sendLinkBtn.setOnClickListener(new InstallOnPcClickListener(this, 1));

                                                                    // getLayoutParams has the static type
                                                                    // ViewGroup.LayoutParams, so this constructor copies
                                                                    // only width and height. Any margins, weight or
                                                                    // gravity from the layout are dropped before the
                                                                    // dp_32 top margin is set.
                                                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(binding.sendLinkBtn.getLayoutParams());
                                                                    int linkMarginTop = getResources().getDimensionPixelSize(R.dimen.dp_32);
                                                                    layoutParams.setMargins(0, linkMarginTop, 0, 0);
                                                                    // Assigning the new params through setLayoutParams
                                                                    // makes the button lay out again with the changed
                                                                    // margin.
                                                                    binding.sendLinkBtn.setLayoutParams(layoutParams);
                                                                    binding.descTv.setTextSize(storeNameTxtSize);
                                                                    layoutMode = 3;
                                                                    break;
                                                                case 3:
                                                                    setLabel(getString(R.string.install_on_iphone));
                                                                    binding.installOnPcDesTv.setText(R.string.install_on_iphone_desc);
                                                                    binding.storeNameTv.setText(R.string.install_on_iphone_store_name);
                                                                    binding.linkTitleTv.setVisibility(View.GONE);
                                                                    binding.linkTv.setVisibility(View.GONE);
                                                                    binding.descTv.setText(R.string.install_on_iphone_content);
                                                                    binding.descTv.setTextSize(storeNameTxtSize);

                                                                    // In the iPhone case the tablet-support view is
                                                                    // reused to show the compatible_iphones string, with
                                                                    // its own click code.
                                                                    binding.supportTabletTv.setVisibility(View.VISIBLE);
                                                                    binding.supportTabletTv.setText(R.string.compatible_iphones);
                                                                    binding.supportTabletTv.setOnClickListener(new InstallOnPcClickListener(this, 2));

                                                                    // Same rebuild as in the tablet and phone branch:
                                                                    // only width and height carry over, then the dp_32
                                                                    // top margin is applied.
                                                                    layoutParams = new LinearLayout.LayoutParams(binding.sendLinkBtn.getLayoutParams());
                                                                    linkMarginTop = getResources().getDimensionPixelSize(R.dimen.dp_32);
                                                                    layoutParams.setMargins(0, linkMarginTop, 0, 0);
                                                                    binding.sendLinkBtn.setLayoutParams(layoutParams);
                                                                    binding.sendLinkBtn.setOnClickListener(new InstallOnPcClickListener(this, 3));
                                                                    layoutMode = 3;
                                                                    break;
                                                                // Also reached for scan type 0 and any unknown
                                                                // value. The link views keep their layout visibility
                                                                // and show the link text, and the description keeps
                                                                // its layout text and size.
                                                                default:
                                                                    setLabel(getString(R.string.install_on_pc));
                                                                    binding.installOnPcDesTv.setText(R.string.install_on_pc_des);
                                                                    binding.linkTv.setText("download.example");
                                                                    binding.sendLinkBtn.setOnClickListener(new InstallOnPcClickListener(this, 4));
                                                                    layoutMode = 1;
                                                            }
                                                            // The cancel and scan-QR listeners are set after the
                                                            // switch so every scan type gets them.
                                                            binding.cancelTv.setOnClickListener(new InstallOnPcClickListener(this, 5));
                                                            binding.scanQRCodeTv.setOnClickListener(new InstallOnPcClickListener(this, 6));
                                                            // Returning here skips the throw that follows the
                                                            // nested checks.
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored id into
        // its resource name for the message.
        String missingId = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results the helper does not handle, shown by it returning false, go to the superclass's
        // default handling.
        if (!permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
