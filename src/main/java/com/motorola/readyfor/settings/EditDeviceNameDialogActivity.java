package com.motorola.readyfor.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.ActivityEditDeviceNameBinding;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.EditorActionListener;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SearchTextWatcher;
import com.motorola.readyfor.base.BaseAppCompatActivity;

/**
 * Dialog-style activity for renaming this device. It starts with the name passed in "device_name";
 * confirming (the button or the IME done action) returns the trimmed name as "result_device_name"
 * with result code 10. SearchTextWatcher mode 1 keeps the error text and the confirm button in step
 * with the input (no invalid characters, not blank, at most 32 UTF-8 bytes).
 */
public class EditDeviceNameDialogActivity extends BaseAppCompatActivity {

    public static final int defaultMode = 0;

    public ActivityEditDeviceNameBinding binding;

    @Override
    public final boolean isBelongToMotoConnect() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = getLayoutInflater().inflate(R.layout.activity_edit_device_name, null, false);
        // viewId keeps the last ID tried, so the exception names the first missing view.
        int viewId = R.id.cancel;
        Button cancel = (Button) ViewBindings.findChildViewById(root, viewId);
        if (cancel != null) {
            viewId = R.id.clear;
            ImageView clear = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (clear != null) {
                viewId = R.id.confirm_button;
                Button confirmButton = (Button) ViewBindings.findChildViewById(root, viewId);
                if (confirmButton != null) {
                    viewId = R.id.edit_text;
                    EditText editText = (EditText) ViewBindings.findChildViewById(root, viewId);
                    if (editText != null) {
                        viewId = R.id.error_text;
                        TextView errorText = (TextView) ViewBindings.findChildViewById(root, viewId);
                        if (errorText != null) {
                            binding = new ActivityEditDeviceNameBinding((LinearLayout) root, cancel, clear,
                                    confirmButton, editText, errorText);
                            // Large foldables get the horizon dialog theme, before setContentView,
                            // as in RenameDisplayDialogActivity.
                            if (DashboardUtils.isOnLargeFoldable2(this)) {
                                setTheme(R.style.HorizonDialogTheme);
                            }
                            setContentView(binding.root);

                            cancel.setOnClickListener(v -> finish());
                            clear.setOnClickListener(v -> editText.setText(""));
                            confirmButton.setOnClickListener(v -> returnName(editText.getText().toString()));
                            editText.addTextChangedListener(new SearchTextWatcher(this, 1));
                            editText.setOnEditorActionListener(new EditorActionListener(this, 1));

                            // Setting the text runs the watcher, so the error text and the confirm
                            // button start in step with the given name.
                            String name = getIntent().getStringExtra("device_name");
                            editText.setText(name == null ? "" : name);
                            editText.setSelection(editText.getText().length());
                            return;
                        }
                    }
                }
            }
        }
        String res = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(res));
    }

    /**
     * Returns the trimmed name with result code 10, as the IME done action does, and closes.
     */
    public final void returnName(String name) {
        Intent intent = new Intent();
        intent.putExtra("result_device_name", name.trim());
        setResult(10, intent);
        finish();
    }
}
