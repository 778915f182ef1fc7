/*
 * Shows a dialog-style screen for editing a display's name and location. onCreate inflates the
 * layout and checks that each required view exists. It then builds the binding, switches theme on
 * large foldables, and gets an activity-scoped NearbyDisplaysViewModel. Next it reads the
 * MotoWifiDisplay from the "client" extra and pre-fills the fields. Button clicks and name edits
 * go to listener objects built with the activity and an index. The public fields expose the
 * display, view model and binding outside the class.
 */
package com.motorola.readyfor.display.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.NearbyDisplaysViewModel;
import com.motorola.mobiledesktop.FragmentNearbyDisplayRenameBinding;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RenameDisplayClickListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import com.motorola.mobiledesktop.SearchTextWatcher;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class RenameDisplayDialogActivity extends BaseAppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Stays null when the intent has no "client" extra, and then the fields start empty.
     */
    public MotoWifiDisplay mDisplay = null;

    public NearbyDisplaysViewModel mViewModel;

    public FragmentNearbyDisplayRenameBinding mBinding;

    @Override
    public final boolean isBelongToMotoConnect() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = getLayoutInflater().inflate(R.layout.fragment_nearby_display_rename, null,
                false);
        // viewId is updated before each lookup, so the exception at the end names the first
        // required view that is missing.
        int viewId = R.id.cancel;
        Button cancelBtn = (Button) ViewBindings.findChildViewById(root, viewId);
        if (cancelBtn != null) {
            viewId = R.id.clear;
            ImageView clearBtn = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (clearBtn != null) {
                viewId = R.id.hint;
                TextView hint = (TextView) ViewBindings.findChildViewById(root, viewId);
                if (hint != null) {
                    viewId = R.id.location;
                    EditText location = (EditText) ViewBindings.findChildViewById(root, viewId);
                    if (location != null) {
                        viewId = R.id.name;
                        EditText name = (EditText) ViewBindings.findChildViewById(root, viewId);
                        if (name != null) {
                            viewId = R.id.ok;
                            Button okBtn = (Button) ViewBindings.findChildViewById(root, viewId);
                            if (okBtn != null) {
                                viewId = R.id.title;
                                TextView title = (TextView) ViewBindings.findChildViewById(root, viewId);
                                // hint and title must exist, although the binding keeps only
                                // cancel, clear, location, name and ok.
                                if (title != null) {
                                    NestedScrollView rootView = (NestedScrollView) root;
                                    mBinding = new FragmentNearbyDisplayRenameBinding(rootView, cancelBtn,
                                            clearBtn, location, name, okBtn);

                                    // The theme is switched before setContentView, so the content
                                    // view is built with it.
                                    if (DashboardUtils.isOnLargeFoldable2(this)) {
                                        this.setTheme(R.style.HorizonDialogTheme);
                                    }

                                    setContentView(mBinding.root);

                                    // Scoped to this activity, so it is not shared with other
                                    // activities.
                                    mViewModel = new ViewModelProvider((ViewModelStoreOwner) this).get(
                                            NearbyDisplaysViewModel.class);

                                    mDisplay = getIntent().getParcelableExtra("client");
                                    // Indices 0, 1 and 2 bind cancel, ok and clear to separate
                                    // actions in the same listener class.
                                    mBinding.cancel.setOnClickListener(
                                            new RenameDisplayClickListener(this, 0));
                                    mBinding.ok.setOnClickListener(
                                            new RenameDisplayClickListener(this, 1));
                                    mBinding.clear.setOnClickListener(
                                            new RenameDisplayClickListener(this, 2));
                                    mBinding.name.addTextChangedListener(
                                            new SearchTextWatcher(this, 2));

                                    if (mDisplay != null) {
                                        // A non-empty alias wins; for example, alias "Office" with
                                        // device name "TV-1" fills the field with "Office".
                                        if (TextUtils.isEmpty(mDisplay.mDeviceAlias)) {
                                            mBinding.name.setText(mDisplay.mDeviceName);
                                        } else {
                                            mBinding.name.setText(mDisplay.mDeviceAlias);
                                        }
                                        mBinding.location.setText(mDisplay.mLocation);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String res = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(res));
    }
}
