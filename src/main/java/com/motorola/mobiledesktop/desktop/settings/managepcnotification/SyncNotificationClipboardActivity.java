/*
 * Settings screen for syncing notifications and clipboard: a master switch card, a group for
 * picking a paired device and a list of apps whose notifications can be synced. onCreate binds the
 * layout and wires the adapter and listeners. It then submits a LoadTask to a single background
 * thread, shows the off state and registers changeObserver with InstantSharingManager. onDestroy
 * removes that same observer. loadNtfData rebuilds enabledPackages and notificationApps from the
 * manager and from the running, non-managed user profiles.
 */
package com.motorola.mobiledesktop.desktop.settings.managepcnotification;

import android.os.Bundle;
import android.os.UserHandle;
import android.os.UserManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.ActionAdapter;
import com.motorola.mobiledesktop.AppCollector;
import com.motorola.mobiledesktop.CheckChangeListener;
import com.motorola.mobiledesktop.ClickHandler2;
import com.motorola.mobiledesktop.InstantSharingManager;
import com.motorola.mobiledesktop.LoadTask;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MultiTypeListAdapter;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.WrappedContext;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SyncNotificationClipboardActivity extends BaseAppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "SyncNotificationClipboardActivity";
    public ActivityManagePcNotificationBinding binding;
    public final ArrayList clipboardItems = new ArrayList();
    public final WrappedContext changeObserver = new WrappedContext(this, 2);
    public MultiTypeListAdapter eAdapter;
    /**
     * Package names copied from InstantSharingManager.notificationPackages; rebuilt by
     * loadNtfData.
     */
    public final HashSet enabledPackages = new HashSet();
    /**
     * Created in onCreate and shut down in onStop.
     */
    public ExecutorService executor;
    /**
     * Apps offered for notification sync; rebuilt and sorted by loadNtfData.
     */
    public final ArrayList notificationApps = new ArrayList();
    public boolean syncEnabled = true;
    /** The device chosen for clipboard sync (real id) and its serial number; null when none. */
    public String selectedRealId;
    public String selectedSn;
    public String tempUserId;
    public String tempUserLabel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.debug(TAG, "onCreate()");
        View inflate = getLayoutInflater().inflate(R.layout.activity_manage_pc_notification, null, false);
        // i follows the ID being checked, so the exception at the end names the first required
        // view that is missing.
        int i = R.id.all_cb;
        Switch switchR = (Switch) ViewBindings.findChildViewById(inflate, R.id.all_cb);
        if (switchR != null) {
            i = R.id.all_cv;
            CardView cardView2 = (CardView) ViewBindings.findChildViewById(inflate, R.id.all_cv);
            if (cardView2 != null) {
                i = R.id.all_rl;
                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.all_rl);
                if (relativeLayout2 != null) {
                    i = R.id.all_tv;
                    TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.all_tv);
                    if (textView5 != null) {
                        i = R.id.apps_rv;
                        RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.apps_rv);
                        if (recyclerView2 != null) {
                            i = R.id.choose_tv;
                            TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.choose_tv);
                            if (textView6 != null) {
                                i = R.id.contentLl;
                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.contentLl);
                                if (linearLayout2 != null) {
                                    i = R.id.noPaireDeviceTv;
                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, R.id.noPaireDeviceTv);
                                    if (textView7 != null) {
                                        i = R.id.notificationAndClipboardTitleTv;
                                        TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate, R.id.notificationAndClipboardTitleTv);
                                        if (textView8 != null) {
                                            i = R.id.offDesTv;
                                            TextView textView9 = (TextView) ViewBindings.findChildViewById(inflate, R.id.offDesTv);
                                            if (textView9 != null) {
                                                i = R.id.pairedDeviceRg;
                                                RadioGroup radioGroup2 = (RadioGroup) ViewBindings.findChildViewById(inflate, R.id.pairedDeviceRg);
                                                if (radioGroup2 != null) {
                                                    // choose_tv and notificationAndClipboardTitleTv are
                                                    // checked above, so a missing one still throws, but
                                                    // they are not passed into the binding.
                                                    this.binding = new ActivityManagePcNotificationBinding((LinearLayout) inflate, switchR, cardView2, relativeLayout2, textView5, recyclerView2, linearLayout2, textView7, textView9, radioGroup2);
                                                    setContentView(inflate);
                                                    this.binding.appsList.setLayoutManager(new LinearLayoutManager(this));
                                                    this.eAdapter = new MultiTypeListAdapter(7);
                                                    this.binding.appsList.setAdapter(this.eAdapter);
                                                    this.eAdapter.listener = new ActionAdapter(this, 6);
                                                    this.binding.allRow.setOnClickListener(new ClickHandler2(this, 12));
                                                    this.binding.deviceGroup.setOnCheckedChangeListener(new CheckChangeListener(this, 5));
                                                    // A single-thread executor runs submitted tasks one
                                                    // at a time, in the order they were submitted.
                                                    this.executor = Executors.newSingleThreadExecutor();
                                                    this.executor.submit(new LoadTask(this, 0));
                                                    InstantSharingManager instance = InstantSharingManager.getInstance(this);
                                                    // The page starts in the off state before the
                                                    // observer is registered.
                                                    updateAll(false);
                                                    // The same changeObserver instance is removed in
                                                    // onDestroy. Removal needs this exact object, so
                                                    // replacing the field in between would leave this
                                                    // registration in place.
                                                    instance.addRefreshTarget(this.changeObserver);
                                                    InstantSharingManager.markNotificationEditorEntered(this);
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
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Undoes the addRefreshTarget from onCreate with the same observer object.
        InstantSharingManager.getInstance(this).removeRefreshTarget(this.changeObserver);
    }

    public final void updateAll(boolean isOn) {
        this.binding.allCb.setChecked(isOn);
        // Right after setChecked, isChecked returns isOn, so the text reads on for true and off
        // for false.
        this.binding.allStateText.setText(this.binding.allCb.isChecked() ? getResources().getString(R.string.on) : getResources().getString(R.string.off));
        // When off, the description shows, the content
        // leaves the layout and the card is disabled.
        if (!isOn) {
            this.binding.offStateText.setVisibility(View.VISIBLE);
            this.binding.contentLayout.setVisibility(View.GONE);
            this.binding.allCard.setEnabled(false);
            return;
        }
        this.binding.offStateText.setVisibility(View.GONE);
        this.binding.contentLayout.setVisibility(View.VISIBLE);
        this.binding.allCard.setEnabled(true);
    }

    public final void loadNtfData() {
        // Both collections are cleared first, so each call rebuilds them instead of adding to the
        // last result.
        this.enabledPackages.clear();
        this.notificationApps.clear();
        InstantSharingManager instance = InstantSharingManager.getInstance(this);
        // The manager's packages are gathered into a set first, so a package listed twice there
        // ends up once here.
        HashSet hashSet = new HashSet();
        hashSet.addAll(instance.notificationPackages);
        this.enabledPackages.addAll(hashSet);
        ArrayList list = new ArrayList();
        // "user" is the UserManager service name. If no manager is returned, list2 stays null and
        // notificationApps ends up empty.
        UserManager userManager = (UserManager) getSystemService("user");
        List<UserHandle> list2 = null;
        if (userManager != null) {
            list2 = userManager.getUserProfiles();
        }
        if (list2 != null) {
            MotoDesktopLog.debug(TAG, "loadNtfData profiles=" + list2);
            // Each profile contributes only when it is running and not a managed profile. For a
            // running work profile, isManagedProfile is true, so its apps are left out.
            for (UserHandle userHandle : list2) {
                int identifier = userHandle.getIdentifier();
                if (userManager.isUserRunning(userHandle)) {
                    MotoDesktopLog.debug(TAG, "loadNtfData userId=" + identifier);
                    // Work profiles are skipped
                    if (!userManager.isManagedProfile(identifier)) {
                        list.addAll(Utils.getNotificationAppList2(this, identifier));
                    }
                } else {
                    // A stopped profile is only logged and adds no apps.
                    LogUtil.logConcatInt(identifier, "loadNtfData isUserRunning false, userId=", TAG);
                }
            }
        }
        // AppCollector fills this map from every collected entry, and only the map's values are
        // kept. Entries that share a key therefore appear once.
        HashMap hashMap = new HashMap();
        list.forEach(new AppCollector(this, hashMap, 1));
        this.notificationApps.addAll(hashMap.values());
        // Collections.sort uses the elements' natural ordering, so the app entries must be
        // Comparable or the call throws ClassCastException.
        Collections.sort(this.notificationApps);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // shutdownNow interrupts a running task and drops queued ones. The isShutdown check skips
        // the call once the executor is already down.
        if (!this.executor.isShutdown()) {
            this.executor.shutdownNow();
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
}
