/*
 * Shows the text passed in the "content" extra in one TextView. It has no title and uses a close
 * icon in the toolbar.
 */
package com.motorola.readyfor.dashboard.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.motorola.mobiledesktop.ActivityPreviewStringBinding;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class PreviewStringActivity extends BaseAppCompatActivity {
    /**
     * Constant 0, assigned in the static block at the end of the class.
     */
    public static final int DEFAULT_VALUE;
    public ActivityPreviewStringBinding binding;

    @Override
    public final boolean hideCollapsingToolbar() {
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(R.layout.activity_preview_string, null, false);
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.contentTv);
        if (textView == null) {
            // Fails with the resource name when the layout lacks contentTv.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.contentTv)));
        }
        this.binding = new ActivityPreviewStringBinding((LinearLayout) inflate, textView);
        setContentView(inflate);
        // An empty label, so only the text is shown.
        setLabel("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_nav_close);
        String stringExtra = getIntent().getStringExtra("content");
        // A missing extra leaves whatever text the layout sets.
        if (stringExtra != null) {
            this.binding.contentTv.setText(stringExtra);
        }
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
