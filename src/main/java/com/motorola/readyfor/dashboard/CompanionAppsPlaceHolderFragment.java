/*
 * Placeholder screen for an IoT companion app whose provider bean comes from the "companion_app"
 * argument. After the view is created it reads the app's label and icon from PackageManager and
 * wires a card that relaunches the app. Each time the fragment resumes, it stays only when the
 * device is a large foldable and a bean is present; otherwise it pops itself from the right-hand
 * navigation host.
 */
package com.motorola.readyfor.dashboard;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.motorola.mobiledesktop.ActivityHelper;
import com.motorola.mobiledesktop.AddressMasker;
import com.motorola.mobiledesktop.CompanionAppsBinding;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.iot.bean.IotProviderBean;
import com.motorola.readyfor.toolbar.DashBoardCustomToolbarImpl;
import androidx.navigation.Navigation;

public class CompanionAppsPlaceHolderFragment extends BaseDashBoardFragment {
    private static final String TAG = "CompanionAppsPlaceHolderFragment";
    private CompanionAppsBinding mBinding;
    /**
     * Null when the arguments are missing or lack the "companion_app" key; the view is then left
     * unfilled and onResume navigates away.
     */
    private IotProviderBean mIotBean;

    /**
     * Reachable only after onViewCreated has found the bean's package installed, since the
     * listener is set only in that case.
     */
    public void onReOpenClicked(View view) {
        AddressMasker.launchIotIntent(getContext(), this.mIotBean);
    }

    /**
     * The toolbar is reset to show only the search view; a null toolbar, from a host that is not a
     * DashBoardHost, would throw here.
     */
    private void refreshToolBar() {
        setNavigationViewVisibility(false, true);
        DashBoardCustomToolbarImpl toolBar = getToolBar();
        toolBar.reset();
        toolBar.showSearchView = true;
        toolBar.refreshToolbar();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.mIotBean = (IotProviderBean) arguments.getSerializable("companion_app");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int i;
        View inflate = layoutInflater.inflate(R.layout.fragment_companion_apps, null, false);
        // Every ID in this chain must exist in the layout; the first missing one is reported
        // through i2 in the exception below.
        int i2 = R.id.desTv;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i2);
        if (textView != null) {
            i2 = R.id.iconIv;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i2);
            if (imageView != null) {
                i2 = R.id.nameTv;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i2);
                if (textView2 != null) {
                    i2 = R.id.reOpenCv;
                    CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, i2);
                    if (cardView != null) {
                        LinearLayout linearLayout = (LinearLayout) inflate;
                        this.mBinding = new CompanionAppsBinding(linearLayout, imageView, textView2, cardView);
                        return linearLayout;
                    }
                }
            }
        }
        i = i2;
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.mBinding = null;
    }

    @Override
    public void onMenuClosed(Menu menu) {
    }

    @Override
    public void onPrepareMenu(Menu menu) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, so a later resume without the conditions still removes
        // the placeholder. The controller is looked up through the activity's right_navigation
        // host, not through this fragment.
        if (!DashboardUtils.isOnLargeFoldable2(getActivity()) || this.mIotBean == null) {
            QuickSettingsNavigator.getForceEduInstance().popBackStack2(Navigation.findNavController(getActivity(), R.id.right_navigation));
        } else {
            refreshToolBar();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        IotProviderBean iotProviderBean = this.mIotBean;
        if (iotProviderBean != null) {
            String intent_package = iotProviderBean.getIntent_package();
            try {
                PackageManager packageManager = getContext().getPackageManager();
                // Flag 128 is PackageManager.GET_META_DATA. If the package is not installed, this
                // throws, the catch below logs it, and the name, icon and reopen action stay
                // unset.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(intent_package, 128);
                // Prefixing with "" turns the label CharSequence into a String for setText.
                String charSequence = "" + packageManager.getApplicationLabel(applicationInfo);
                this.mBinding.name.setText(charSequence);
                Drawable applicationIcon = packageManager.getApplicationIcon(applicationInfo);
                this.mBinding.icon.setImageDrawable(applicationIcon);
                this.mBinding.reOpen.setOnClickListener(this::onReOpenClicked);
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable(TAG, "onViewCreated() Exception ", e);
            }
        }
    }

    /**
     * The shared refresh request only rebuilds this fragment's toolbar.
     */
    @Override
    public void refreshCommonUI() {
        refreshToolBar();
    }
}
