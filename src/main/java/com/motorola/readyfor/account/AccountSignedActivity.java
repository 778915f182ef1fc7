/*
 * Presents a finish screen after account login. onCreate resolves eight required views, failing
 * fast with the resource name of the first one absent. It keeps the root, title and positive
 * button in the binding and hides the label and up arrow. It records the dialog-type extra and the
 * current login flag, and when signed in asks LenovoIdManager for UKI info through a
 * lifecycle-bound proxy. The positive button gets a shared ClickActionHandler with action index 4.
 */
package com.motorola.readyfor.account;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.mobiledesktop.ClickActionHandler;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.ActivityAccountSignedBinding;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.UkiInfoDispatcher;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.common.LifecycleListenerProxy;
import com.motorola.readyfor.lenovoid.LenovoIdManager;

public class AccountSignedActivity extends BaseAppCompatActivity {
    public static final int INITIAL_STATE;
    public ActivityAccountSignedBinding binding;
    /**
     * Value of the "extra_dialog_type" extra, null when the launching intent lacks it.
     */
    public String dialogType;
    /**
     * Login flag captured once in onCreate; it is not refreshed later in this class.
     */
    public boolean isLoggedIn = false;
    public LenovoIdManager lenovoIdManager;

    static {
        INITIAL_STATE = 0;
    }

    /**
     * Returning true suppresses the collapsing toolbar for this screen.
     */
    @Override
    public final boolean hideCollapsingToolbar() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(R.layout.activity_account_signed, null, false);
        // Reassigned before each lookup, so on failure it holds the ID that came back null.
        int viewId = R.id.buttonsLayout;
        ConstraintLayout buttonsLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, viewId);
        if (buttonsLayout != null) {
            viewId = R.id.contentLl;
            LinearLayout contentLl = (LinearLayout) ViewBindings.findChildViewById(inflate, viewId);
            if (contentLl != null) {
                viewId = R.id.finishDescTv;
                TextView finishDescTv = (TextView) ViewBindings.findChildViewById(inflate, viewId);
                if (finishDescTv != null) {
                    viewId = R.id.finishIv;
                    LottieAnimationView finishIv = (LottieAnimationView) ViewBindings.findChildViewById(inflate, viewId);
                    if (finishIv != null) {
                        viewId = R.id.finishLl;
                        LinearLayout finishLl = (LinearLayout) ViewBindings.findChildViewById(inflate, viewId);
                        if (finishLl != null) {
                            viewId = R.id.finishTitleTv;
                            TextView finishTitleTv = (TextView) ViewBindings.findChildViewById(inflate, viewId);
                            if (finishTitleTv != null) {
                                viewId = R.id.nestedScroll;
                                NestedScrollView nestedScroll = (NestedScrollView) ViewBindings.findChildViewById(inflate, viewId);
                                if (nestedScroll != null) {
                                    viewId = R.id.positiveTv;
                                    TextView positiveTv = (TextView) ViewBindings.findChildViewById(inflate, viewId);
                                    if (positiveTv != null) {
                                        LinearLayout rootLayoutRef = (LinearLayout) inflate;
                                        // Only the root, title and positive button are stored; the
                                        // other six views are checked for presence but not kept.
                                        binding = new ActivityAccountSignedBinding(rootLayoutRef, finishTitleTv, positiveTv);
                                        setContentView(rootLayoutRef);
                                        // An empty label together with the disabled up arrow
                                        // leaves the bar without title or back navigation.
                                        setLabel("");
                                        // Guarded because the activity may have no support action
                                        // bar.
                                        if (getSupportActionBar() != null) {
                                            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                                        }
                                        dialogType = getIntent().getStringExtra("extra_dialog_type");
                                        lenovoIdManager = LenovoIdManager.getInstance(getApplicationContext());
                                        boolean isLoggedIn = lenovoIdManager.isLoggedIn();
                                        this.isLoggedIn = isLoggedIn;
                                        ToolHelper.logDebugAppend(new StringBuilder("onCreate isLogin:").append(isLoggedIn).append(", mDialogType:"), dialogType, "AccountSignedActivity");
                                        // UKI info is requested only when signed in;
                                        // UkiInfoDispatcher index 2 selects this screen's
                                        // handling.
                                        if (isLoggedIn) {
                                            lenovoIdManager.getUkiInfo((LenovoIdManager.OnUkiInfoListener) LifecycleListenerProxy.createProxy(new UkiInfoDispatcher(this, 2), this));
                                        }
                                        // Index 4 selects the positive-button action inside
                                        // ClickActionHandler; the manage screen's done button uses
                                        // 5.
                                        binding.positiveTv.setOnClickListener(new ClickActionHandler(this, 4));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the eight lookups returns null, naming that view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(viewId)));
    }
}
