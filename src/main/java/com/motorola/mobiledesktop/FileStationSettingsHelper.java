/*
 * Builds the file-station settings card for a QuickSettingFileStationFragment. The constructor
 * captures the fragment's context, a preferences store named "mobile_desktop" and an optional flag
 * from its arguments. createView then inflates the card, confirms that each required child view
 * exists, and ties three switches to stored booleans. Each switch starts from its saved value and
 * gets a FileStationSwitchListener tagged 0, 1 or 2 for later toggles. The card and switches are
 * kept in a ShareManager held by viewBinding, with the card in first and the switches in second to
 * fourth.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import com.motorola.readyfor.qs.ui.QuickSettingFileStationFragment;
import androidx.viewbinding.ViewBindings;

public final class FileStationSettingsHelper extends AppFragmentBase {
    /**
     * Holds the card and the three switches once createView succeeds, and is null before that.
     */
    public ShareManager viewBinding;
    /**
     * Stays false without an arguments bundle; Bundle.getBoolean also gives false for a missing
     * key.
     */
    public boolean openShareHubFromNoPairedFragment;
    public final Context context;
    public final SharedPrefsHelper preferences;


    /**
     * Reads the arguments, context and preferences once, at construction, and createView relies on
     * preferences being set here.
     */
    public FileStationSettingsHelper(QuickSettingFileStationFragment fsFragment) {
        Bundle args = fsFragment.getArguments();
        if (args != null) {
            openShareHubFromNoPairedFragment =
                    args.getBoolean("open_share_hub_from_no_paired_fragment");
        }
        context = fsFragment.getContext();
        preferences = new SharedPrefsHelper(context, "mobile_desktop");
        DashboardViewModel sharedViewModel =
                new ViewModelProvider(fsFragment.getActivity()).get(DashboardViewModel.class);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so container is not used and the card is not attached here.
        View view = inflater.inflate(R.layout.online_filestation, null, false);
        int id = R.id.backIv;
        // Each required child is checked in turn, and id always holds the one being checked, so a
        // failed lookup drops out of the nesting to the exception with that id. For example, a
        // missing fileStationSyncSwitch leaves id at R.id.fileStationSyncSwitch. Views checked
        // only for presence are not kept.
        if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.dragToShowFileStationRl;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.dragToShowFileStationSwitch;
                Switch dragToShowFileStationSwitch = (Switch) ViewBindings.findChildViewById(view, id);
                if (dragToShowFileStationSwitch != null) {
                    id = R.id.dragToShowFileStationTv;
                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.fileStationSyncRl;
                        if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.fileStationSyncSwitch;
                            Switch fileStationSyncSwitch = (Switch) ViewBindings.findChildViewById(view, id);
                            if (fileStationSyncSwitch != null) {
                                id = R.id.fileStationSyncTv;
                                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                    id = R.id.retriggerEdu;
                                    if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                                        id = R.id.showFileStationBarRl;
                                        if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                                            id = R.id.showFileStationBarSwitch;
                                            Switch showFileStationBarSwitch =
                                                    (Switch) ViewBindings.findChildViewById(view, id);
                                            if (showFileStationBarSwitch != null) {
                                                id = R.id.showFileStationBarTv;
                                                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                    id = R.id.titleTv;
                                                    TextView titleTv = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (titleTv != null) {
                                                        id = R.id.toolbar;
                                                        if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                                                            // The layout root must be a CardView, or this cast
                                                            // fails.
                                                            CardView root = (CardView) view;
                                                            ShareManager binding = new ShareManager();
                                                            binding.first = root;
                                                            binding.second = dragToShowFileStationSwitch;
                                                            binding.third = fileStationSyncSwitch;
                                                            binding.fourth = showFileStationBarSwitch;
                                                            viewBinding = binding;
                                                            titleTv.setSelected(true);

                                                            // Keys map in this order: auto_sync_file to the sync
                                                            // switch in third, drag_to_show_file_station to the
                                                            // drag switch in second, and show_file_station_bar
                                                            // to the bar switch in fourth. The listeners tagged
                                                            // 0, 1 and 2 follow the same order.
                                                            SharedPrefsHelper preferences = this.preferences;
                                                            // Switches take their stored state before listeners
                                                            // are attached, so this initial setChecked reaches
                                                            // no listener; each key defaults to true when
                                                            // absent.
                                                            boolean val = preferences.getBoolean("auto_sync_file", true);
                                                            ((Switch) viewBinding.third).setChecked(val);

                                                            val = preferences.getBoolean("drag_to_show_file_station",
                                                                    true);
                                                            ((Switch) viewBinding.second).setChecked(val);

                                                            val = preferences.getBoolean("show_file_station_bar", true);
                                                            ((Switch) viewBinding.fourth).setChecked(val);

                                                            ((Switch) viewBinding.third).setOnCheckedChangeListener(
                                                                    new FileStationSwitchListener(this, 0));
                                                            ((Switch) viewBinding.second).setOnCheckedChangeListener(
                                                                    new FileStationSwitchListener(this, 1));
                                                            ((Switch) viewBinding.fourth).setOnCheckedChangeListener(
                                                                    new FileStationSwitchListener(this, 2));
                                                            return (CardView) viewBinding.first;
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
            }
        }
        // Reached whenever any lookup returns null; the message carries the resource name of that
        // view's id.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

}
