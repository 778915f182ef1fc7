/*
 * Shows a message dialog as an activity. It inflates the dialog layout, binds its message and OK
 * text views, displays the "message" intent extra, and attaches a click handler to the OK view.
 */
package com.motorola.mobiledesktop;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

public class ShowDialogUseActivity extends AppCompatActivity {
    public static final int NO_FLAGS = 0;
    public ConnectCallback binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(1);
        View inflate = getLayoutInflater().inflate(R.layout.activity_notify_dialog, null, false);
        int i = R.id.msgString;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
        if (textView != null) {
            i = R.id.okTv;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i);
            if (textView2 != null) {
                this.binding = new ConnectCallback((RelativeLayout) inflate, textView, textView2);
                setContentView(inflate);
                String stringExtra = getIntent().getStringExtra("message");
                // If the extra is missing, the value is null, and that null is logged and passed
                // to setText.
                LogHelper.debugConcat("onCreate： ", stringExtra, "ShowDialogUseActivity");
                ((TextView) this.binding.target).setText(stringExtra);
                ((TextView) this.binding.extra).setOnClickListener(new ClickHandler2(this, 9));
                return;
            }
        }
        // Since i holds the id looked up last, the exception names whichever of msgString or okTv
        // was not found, and msgString is checked first.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
