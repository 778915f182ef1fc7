/*
 * Settings page for file sharing across brands: a switch card, description texts built around a
 * device-dependent brand label, and a four-column grid of brand entries. The constructor makes
 * sure the static list of entries in DeviceFeatures exists, then copies it for this activity.
 * onCreate binds the views, fills the grid and adds deviceListener to ChainedSignatureHelper's
 * listener set, and onDestroy removes it. onResume reads the current enabled state and hands it to
 * a SwitchRunnable on the UI thread.
 */
package com.motorola.mobiledesktop.desktop.settings.share;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.ActivityNavigator;
import com.motorola.cn.shareunion.findble.data.SettingBrandBean;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.CachedBleDeviceManager;
import com.motorola.mobiledesktop.ChainedSignatureHelper;
import com.motorola.mobiledesktop.ClickHandler2;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PkbAdapter;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SwitchRunnable;
import com.motorola.mobiledesktop.SwitchStateCallback;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.settings.common.SettingsBaseActivity;
import com.syteza.continuity.board.util.BoardUtils;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class UnionShareSwitchActivity extends SettingsBaseActivity {
    /**
     * Holds the bound views; the code below casts its fields to their view types where it uses
     * them.
     */
    public CachedBleDeviceManager binding;
    public final SwitchStateCallback deviceListener;
    /**
     * This activity's own copy of the static entry list, also the list shown by the grid adapter.
     */
    public final ArrayList shareItems;
    public MotoDiscoveryManager shareManager;

    public UnionShareSwitchActivity() {
        // The shared list of share targets is built once and reused
        if (DeviceFeatures.shareItemInfos == null) {
            synchronized (DeviceFeatures.class) {
                if (DeviceFeatures.shareItemInfos == null) {
                    // Eighteen entries, kept in the order they are added.
                    ArrayList list = new ArrayList();
                    list.add(new SettingBrandBean(14));
                    list.add(new SettingBrandBean(13));
                    list.add(new SettingBrandBean(5));
                    list.add(new SettingBrandBean(3));
                    list.add(new SettingBrandBean(2));
                    list.add(new SettingBrandBean(1));
                    list.add(new SettingBrandBean(18));
                    list.add(new SettingBrandBean(8));
                    list.add(new SettingBrandBean(7));
                    list.add(new SettingBrandBean(11));
                    list.add(new SettingBrandBean(15));
                    list.add(new SettingBrandBean(16));
                    list.add(new SettingBrandBean(10));
                    list.add(new SettingBrandBean(9));
                    list.add(new SettingBrandBean(20));
                    list.add(new SettingBrandBean(19));
                    list.add(new SettingBrandBean(6));
                    list.add(new SettingBrandBean(12));
                    DeviceFeatures.shareItemInfos = list;
                }
            }
        }
        // new ArrayList copies the references, so adding or removing entries here leaves the
        // static list unchanged while the entry objects are shared.
        this.shareItems = new ArrayList(DeviceFeatures.shareItemInfos);
        this.deviceListener = new SwitchStateCallback(this, 1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.debug("UnionShareSwitchActivity", "onCreate()");
        View inflate = getLayoutInflater().inflate(R.layout.activity_share_switch, null, false);
        // i follows the ID being checked, so the exception at the end names the first required
        // view that is missing.
        int i = R.id.fileUnionTransferSwitch;
        Switch switchR = (Switch) ViewBindings.findChildViewById(inflate, R.id.fileUnionTransferSwitch);
        if (switchR != null) {
            i = R.id.fileUnionTransferSwitchLl;
            CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, R.id.fileUnionTransferSwitchLl);
            if (cardView != null) {
                i = R.id.phoneLogoRv;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.phoneLogoRv);
                if (recyclerView != null) {
                    i = R.id.share_files_desc;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.share_files_desc);
                    if (textView3 != null) {
                        i = R.id.share_files_tip;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.share_files_tip);
                        if (textView4 != null) {
                            i = R.id.share_files_title;
                            TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.share_files_title);
                            if (textView5 != null) {
                                this.binding = new CachedBleDeviceManager((CoordinatorLayout) inflate, switchR, cardView, recyclerView, textView3, textView4, textView5);
                                setContentView(inflate);
                                // The brand label is picked by device type and is used both as the
                                // page label and inside the description texts.
                                String label = BoardUtils.isLenovoDevice() ? getString(R.string.lenovo_share_chinese) : getString(R.string.moto_share_chinese);
                                setLabel(label);
                                ActivityNavigator.initNavigation(this);
                                // The label fills one placeholder in the first text, two in the
                                // second and one in the third.
                                Object[] objArr = {label};
                                ((TextView) this.binding.pendingMessages).setText(String.format(getString(R.string.about_share_files), objArr));
                                ((TextView) this.binding.r4Devices).setText(String.format(getString(R.string.file_union_page_center_des), label, label));
                                ((TextView) this.binding.fileExDevices).setText(String.format(getString(R.string.file_union_page_ble_wifi_tip), label));
                                this.shareManager = MotoDiscoveryManager.getInstance(this);
                                ((RecyclerView) this.binding.fileExEntries).setLayoutManager(new GridLayoutManager(this, 4));
                                // Serves the four-column grid set up just above.
                                PkbAdapter logoAdapter = new PkbAdapter(4);
                                ((RecyclerView) this.binding.fileExEntries).setAdapter(logoAdapter);
                                ((CardView) this.binding.uwbEntries).setOnClickListener(new ClickHandler2(this, 16));
                                // The adapter is given this activity's shareItems list itself, and
                                // notifyDataSetChanged right after makes the grid draw it.
                                logoAdapter.items = this.shareItems;
                                logoAdapter.notifyDataSetChanged();
                                // The listener set is a CopyOnWriteArraySet, so the same listener
                                // is held at most once and can be iterated while others are added
                                // or removed.
                                ChainedSignatureHelper helper = ChainedSignatureHelper.getInstance(this);
                                SwitchStateCallback listener = this.deviceListener;
                                if (listener != null) {
                                    ((CopyOnWriteArraySet) helper.quaternary).add(listener);
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the same listener object that onCreate added.
        ChainedSignatureHelper helper = ChainedSignatureHelper.getInstance(this);
        SwitchStateCallback listener = this.deviceListener;
        if (listener != null) {
            ((CopyOnWriteArraySet) helper.quaternary).remove(listener);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Selecting this item closes the activity, and the event is still passed to super.
        if (item.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The state is read on every resume, so the switch reflects changes made while the page
        // was not in front.
        boolean checked = DeviceFeatures.isFileUnionTransferEnabled(this.shareManager.context);
        // onResume runs on the UI thread, and runOnUiThread then runs the runnable at once instead
        // of queueing it.
        runOnUiThread(new SwitchRunnable(13, checked, this));
    }
}
