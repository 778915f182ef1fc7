/*
 * Shows a help screen for QR scanning, in one of two variants chosen by the "source" int extra.
 * After binding its views by hand, a source of 100 switches to the scanning-trouble title and
 * texts and shows the device-distance section; any other value keeps the plain scan-guide title.
 * The help text gets a click handler in both variants.
 */
package com.motorola.readyfor.pairing.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.ActivityScanGuideBinding;
import com.motorola.mobiledesktop.ClickHandler2;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class ScanGuideActivity extends BaseAppCompatActivity {
    public ActivityScanGuideBinding binding;
    public static final int defaultSource;

    static {
        defaultSource = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each lookup stores its id in i first, so the exception at the end names the first
        // missing view.
        View view = getLayoutInflater().inflate(R.layout.activity_scan_guide, null, false);
        int i = R.id.alignQrCodeDesc;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.descScanGuideTv;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                i = R.id.deviceDistanceGuideLl;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout != null) {
                    i = R.id.r4_help_tv;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView3 != null) {
                        i = R.id.scanQrCodeGuideLl;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (linearLayout2 != null) {
                            i = R.id.wellLightGuideLl;
                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (linearLayout3 != null) {
                                i = R.id.wellLightGuideTv;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView4 != null) {
                                    i = R.id.wifiGuideTv;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView5 != null) {
                                        this.binding = new ActivityScanGuideBinding((LinearLayout) view, textView, textView2, linearLayout, textView3, textView5);
                                        setContentView((LinearLayout) view);
                                        // A missing extra reads as 0 and gives the plain scan
                                        // guide.
                                        if (getIntent().getIntExtra("source", 0) == 100) {
                                            setLabel(getString(R.string.title_qrcode_scanning_trouble));
                                            this.binding.alignQrCodeDesc.setText(R.string.desc_qrcode_scanning_trouble);
                                            // The device-distance section is made visible only in
                                            // the trouble variant.
                                            this.binding.deviceDistanceGuideLl.setVisibility(View.VISIBLE);
                                            this.binding.wifiGuideTv.setText(R.string.desc_vr_wifi_guide);
                                            this.binding.descScanGuideTv.setText(R.string.desc_scan_qr_code_guide);
                                        } else {
                                            setLabel(getString(R.string.scan_guide));
                                        }
                                        // The help-text click handler is attached in both
                                        // variants.
                                        this.binding.r4HelpTv.setOnClickListener(new ClickHandler2(this, 1));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a findChildViewById call above returned null.
        String msg = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(msg);
    }
}
