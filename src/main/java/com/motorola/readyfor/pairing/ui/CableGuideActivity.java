/*
 * Shows a cable guide screen. onCreate inflates activity_cable_guide, requires the r4_help_tv
 * view, installs the layout as content with the cable_guide_title label, and attaches a
 * ClickActionHandler built with this activity and code 12 to that view.
 */
package com.motorola.readyfor.pairing.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.motorola.mobiledesktop.ActivityCableGuideBinding;
import com.motorola.mobiledesktop.ClickActionHandler;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class CableGuideActivity extends BaseAppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public ActivityCableGuideBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(R.layout.activity_cable_guide, null, false);
        int id = R.id.r4_help_tv;
        TextView helpTv = (TextView) ViewBindings.findChildViewById(inflate, id);
        // A missing r4_help_tv stops creation with an exception naming its resource, before any
        // content is set.
        if (helpTv == null) {
            String missingId = inflate.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        binding = new ActivityCableGuideBinding((LinearLayout) inflate, helpTv);
        setContentView(inflate);
        setLabel(getString(R.string.cable_guide_title));
        binding.r4HelpTv.setOnClickListener(new ClickActionHandler(this, 12));
    }
}
