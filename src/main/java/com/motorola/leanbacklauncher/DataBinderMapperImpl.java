/*
 * Maps inflated layout resources to their data-binding classes. A layout resource id is first
 * translated through layoutIds into a local index from 1 to 19; getDataBinder then checks the root
 * view's tag against the expected "layout/<name>_0" string and builds the matching binding, either
 * by handing the root view to a binding constructor or by collecting child views with
 * ViewDataBinding.mapBindings and wiring them here. The array overload only checks the first
 * view's tag, collectDependencies returns the androidx base adapters mapper, and getLayoutId
 * resolves a tag string through LayoutIdMap.
 */
package com.motorola.leanbacklauncher;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.leanbacklauncher.ui.GridRecyclerView;
import com.motorola.mobiledesktop.AppItemBinding;
import com.motorola.mobiledesktop.SettingsFragmentBinding;
import com.motorola.mobiledesktop.ManageAppLayoutBinding;
import com.motorola.mobiledesktop.LauncherBinding;
import com.motorola.mobiledesktop.LastUsedBinding;
import com.motorola.mobiledesktop.PickDialogBinding;
import com.motorola.mobiledesktop.TriggerSidebarOptionsBinding;
import com.motorola.mobiledesktop.AppsMenuBindingImpl;
import com.motorola.mobiledesktop.DesktopModeEmptyGridContactsBinding;
import com.motorola.mobiledesktop.DataBinderMapper;
import com.motorola.mobiledesktop.ContactItemBinding;
import com.motorola.mobiledesktop.ItemBinding;
import com.motorola.mobiledesktop.EmptyAppsGridBinding;
import com.motorola.mobiledesktop.AbstractCredentialBinding;
import com.motorola.mobiledesktop.ContactsEmptyBinding;
import com.motorola.mobiledesktop.ManageContactsActivityBinding;
import com.motorola.mobiledesktop.LayoutIdMap;
import com.motorola.mobiledesktop.ButtonDataBinding;
import com.motorola.mobiledesktop.FirstAppLaunchBinding;
import com.motorola.mobiledesktop.WorkPauseBinding;
import androidx.databinding.DataBindingComponent;
import com.motorola.mobiledesktop.ManageContactsLayoutBinding;
import com.motorola.mobiledesktop.ManageLayoutBinding;
import com.motorola.mobiledesktop.DesktopModeEmptyGridBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by layout resource id; the value is the case number used by getDataBinder.
   * SparseIntArray.get returns 0 for an unknown key, which is why every real index starts at 1.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(19);

  static {
    // Adding a layout needs both a new index here and a case with the same number in
    // getDataBinder.
    layoutIds.put(R.layout.activity_first_applaunch, 1);
    layoutIds.put(R.layout.activity_pick_dialog, 2);
    layoutIds.put(R.layout.activity_trigger_sidebar_options, 3);
    layoutIds.put(R.layout.app_picker_dialog, 4);
    layoutIds.put(R.layout.apps_list_item_last_played, 5);
    layoutIds.put(R.layout.desktop_mode_app_fragment, 6);
    layoutIds.put(R.layout.desktop_mode_app_item_grid, 7);
    layoutIds.put(R.layout.desktop_mode_contact_fragment, 8);
    layoutIds.put(R.layout.desktop_mode_contact_item_grid, 9);
    layoutIds.put(R.layout.desktop_mode_empty_grid, 10);
    layoutIds.put(R.layout.desktop_mode_empty_grid_contacts, 11);
    layoutIds.put(R.layout.desktop_mode_launcher, 12);
    layoutIds.put(R.layout.desktop_mode_menu_item, 13);
    layoutIds.put(R.layout.fragment_settings, 14);
    layoutIds.put(R.layout.manage_app_activity, 15);
    layoutIds.put(R.layout.manage_app_activity_work_personal, 16);
    layoutIds.put(R.layout.manage_app_layout, 17);
    layoutIds.put(R.layout.manage_contacts_activity, 18);
    layoutIds.put(R.layout.manage_contacts_layout, 19);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // Example: a view inflated from R.layout.fragment_settings gives 14 and reaches case 14; any
    // id missing from the map gives 0 and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      // A tagless root cannot be matched to a layout, so it is treated as an error rather than a
      // null result.
      if(tag == null) {
        // A missing tag raises RuntimeException, while a present but unexpected tag raises
        // IllegalArgumentException in the matching case.
        throw new RuntimeException("view must have a tag");
      }
      // Each case pairs one index with one expected tag string; the index, not the raw resource
      // id, selects the case.
      switch(localizedLayoutId) {
        case  1: {
          // Only the tag ending in _0 is accepted; any other tag value for this layout throws
          // below.
          if ("layout/activity_first_applaunch_0".equals(tag)) {
            // mapBindings walks the view tree and fills an array of 10 slots: slot 0 is the root
            // and the rest come from the ids in sViewsWithIds, so the indices read below depend on
            // that array's order.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 10, null, FirstAppLaunchBinding.sViewsWithIds);
            ImageButton imageButton = (ImageButton) bindings[2];
            ConstraintLayout contentLayout = (ConstraintLayout) bindings[6];
            TextView messageView = (TextView) bindings[9];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            Guideline endGuideline = (Guideline) bindings[5];
            Guideline middleGuideline = (Guideline) bindings[4];
            Guideline startGuideline = (Guideline) bindings[3];
            TextView titleView = (TextView) bindings[8];
            Button actionButton = (Button) bindings[1];
            ImageView iconView = (ImageView) bindings[7];
            // Of the ten mapped views, the constructor takes slots 9, 0, 1 and 7, in that order.
            FirstAppLaunchBinding binding = new FirstAppLaunchBinding(null, view, messageView, rootLayout, actionButton, iconView);
            // All dirty bits are set (-1L) so the first executePendingBindings pass refreshes
            // every bound expression; invalidateAll then requests that pass.
            binding.mDirtyFlags = -1L;
            // Clearing the tags left by inflation frees these views' tags; setRootTag then stores
            // the binding on the root view so it can be retrieved from it.
            binding.rootLayout.setTag(null);
            binding.actionButton.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // The message names the layout and echoes the received tag, so a wrong variant shows up
          // with its full tag text.
          throw new IllegalArgumentException("The tag for activity_first_applaunch is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_pick_dialog_0".equals(tag)) {
            // Four slots: the root, a title, the list and a confirm button; only the list is
            // handed to the binding.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 4, null, PickDialogBinding.sViewsWithIds);
            Button confirmButton = (Button) bindings[3];
            ExpandableListView listView = (ExpandableListView) bindings[2];
            TextView titleView = (TextView) bindings[1];
            PickDialogBinding binding = new PickDialogBinding(null, view, listView);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_pick_dialog is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_trigger_sidebar_options_0".equals(tag)) {
            // No view mapping or tag clearing happens in this case; the constructor receives only
            // the root view, as in cases 5, 7, 9, 10, 11, 12, 15, 16 and 18.
            return new TriggerSidebarOptionsBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_trigger_sidebar_options is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/app_picker_dialog_0".equals(tag)) {
            // This layout is mapped with LauncherBinding.VIEW_IDS and yields a LauncherBinding,
            // not a class named after the layout.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 4, null, LauncherBinding.VIEW_IDS);
            RecyclerView recyclerView = (RecyclerView) bindings[2];
            Button cancelButton = (Button) bindings[3];
            TextView titleView = (TextView) bindings[1];
            LauncherBinding binding = new LauncherBinding(null, view, 0);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for app_picker_dialog is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/apps_list_item_last_played_0".equals(tag)) {
            return new LastUsedBinding(view);
          }
          throw new IllegalArgumentException("The tag for apps_list_item_last_played is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/desktop_mode_app_fragment_0".equals(tag)) {
            // Here the includes table is supplied and the ids table is null, so slot 3 holds the
            // binding of an included layout rather than a plain view.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 4, DesktopModeEmptyGridBinding.sIncludes, null);
            GridRecyclerView gridView = (GridRecyclerView) bindings[2];
            ItemBinding itemBinding = (ItemBinding) bindings[3];
            DesktopModeEmptyGridBinding binding = new DesktopModeEmptyGridBinding(null, view, gridView, itemBinding);
            binding.mDirtyFlags = -1L;
            // Slots 0, 1 and the grid in slot 2 all lose their inflation tags before the root tag
            // is set.
            binding.grid.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            ((RelativeLayout) bindings[1]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for desktop_mode_app_fragment is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/desktop_mode_app_item_grid_0".equals(tag)) {
            return new AppItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for desktop_mode_app_item_grid is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/desktop_mode_contact_fragment_0".equals(tag)) {
            // Five slots with both the includes and ids tables; slot 3 is an included layout's
            // binding and slot 4 a text view.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 5, DesktopModeEmptyGridContactsBinding.includedLayouts, DesktopModeEmptyGridContactsBinding.viewsWithIds);
            GridRecyclerView gridView = (GridRecyclerView) bindings[2];
            AbstractCredentialBinding includedBinding = (AbstractCredentialBinding) bindings[3];
            TextView emptyView = (TextView) bindings[4];
            DesktopModeEmptyGridContactsBinding binding = new DesktopModeEmptyGridContactsBinding(null, view, gridView, includedBinding, emptyView);
            // This binding names its dirty field dirtyFlags rather than mDirtyFlags.
            binding.dirtyFlags = -1L;
            binding.mRootView.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            ((RelativeLayout) bindings[1]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for desktop_mode_contact_fragment is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/desktop_mode_contact_item_grid_0".equals(tag)) {
            return new ContactItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for desktop_mode_contact_item_grid is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/desktop_mode_empty_grid_0".equals(tag)) {
            return new EmptyAppsGridBinding(view);
          }
          throw new IllegalArgumentException("The tag for desktop_mode_empty_grid is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/desktop_mode_empty_grid_contacts_0".equals(tag)) {
            return new ContactsEmptyBinding(view);
          }
          throw new IllegalArgumentException("The tag for desktop_mode_empty_grid_contacts is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/desktop_mode_launcher_0".equals(tag)) {
            return new AppsMenuBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for desktop_mode_launcher is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/desktop_mode_menu_item_0".equals(tag)) {
            // A single slot is mapped with no include or id tables, so index 0 is the root view
            // itself, which must be a Button; the binding keeps it as button.
            Button menuButton = (Button) ViewDataBinding.mapBindings(null, view, 1, null, null)[0];
            ButtonDataBinding binding = new ButtonDataBinding(null, view, menuButton);
            binding.mDirtyFlags = -1L;
            binding.button.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for desktop_mode_menu_item is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_settings_0".equals(tag)) {
            // Fourteen slots; only the root, the back button, the switch and three row layouts
            // reach the constructor.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 14, null, SettingsFragmentBinding.sViewsWithIds);
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            ImageButton backButton = (ImageButton) bindings[1];
            ConstraintLayout headerLayout = (ConstraintLayout) bindings[4];
            SwitchCompat settingSwitch = (SwitchCompat) bindings[10];
            Guideline startGuideline = (Guideline) bindings[6];
            Guideline endGuideline = (Guideline) bindings[9];
            Guideline topGuideline = (Guideline) bindings[3];
            ConstraintLayout switchRowLayout = (ConstraintLayout) bindings[8];
            ConstraintLayout linkRowLayout = (ConstraintLayout) bindings[11];
            Guideline bottomGuideline = (Guideline) bindings[12];
            ImageView linkIconView = (ImageView) bindings[13];
            ConstraintLayout firstRowLayout = (ConstraintLayout) bindings[5];
            TextView titleView = (TextView) bindings[2];
            ImageView rowIconView = (ImageView) bindings[7];
            SettingsFragmentBinding binding = new SettingsFragmentBinding(null, view, rootLayout, backButton, settingSwitch, switchRowLayout, linkRowLayout, firstRowLayout);
            binding.mDirtyFlags = -1L;
            binding.root.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/manage_app_activity_0".equals(tag)) {
            return new WorkPauseBinding(view);
          }
          throw new IllegalArgumentException("The tag for manage_app_activity is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/manage_app_activity_work_personal_0".equals(tag)) {
            return new ManageLayoutBinding(view);
          }
          throw new IllegalArgumentException("The tag for manage_app_activity_work_personal is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/manage_app_layout_0".equals(tag)) {
            // Eight slots; slot 0, the root, is a CardView.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 8, null, ManageAppLayoutBinding.sViewsWithIds);
            RelativeLayout iconContainer = (RelativeLayout) bindings[3];
            TextView nameView = (TextView) bindings[1];
            ImageView iconView = (ImageView) bindings[5];
            CardView cardView = (CardView) bindings[0];
            ConstraintLayout contentLayout = (ConstraintLayout) bindings[2];
            ImageView badgeView = (ImageView) bindings[4];
            RelativeLayout checkContainer = (RelativeLayout) bindings[6];
            ImageView checkView = (ImageView) bindings[7];
            // Constructor order is slots 3, 1, 5, 0, 4, 6 and 7, not slot order.
            ManageAppLayoutBinding binding = new ManageAppLayoutBinding(null, view, iconContainer, nameView, iconView, cardView, badgeView, checkContainer, checkView);
            binding.mDirtyFlags = -1L;
            binding.appName.setTag(null);
            binding.manageButton.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for manage_app_layout is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/manage_contacts_activity_0".equals(tag)) {
            return new ManageContactsActivityBinding(view);
          }
          throw new IllegalArgumentException("The tag for manage_contacts_activity is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/manage_contacts_layout_0".equals(tag)) {
            // Slot 0 is again a CardView root, but the children are ordered differently from
            // manage_app_layout, so indices are not interchangeable between the two cases.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 8, null, ManageContactsLayoutBinding.sViewsWithIds);
            RelativeLayout photoContainer = (RelativeLayout) bindings[2];
            TextView detailView = (TextView) bindings[7];
            CardView cardView = (CardView) bindings[0];
            ImageView checkView = (ImageView) bindings[5];
            ConstraintLayout contentLayout = (ConstraintLayout) bindings[1];
            ImageView photoView = (ImageView) bindings[3];
            TextView nameView = (TextView) bindings[4];
            RelativeLayout checkContainer = (RelativeLayout) bindings[6];
            // Constructor order is slot 2 first, then 7, 0, 5, 3, 4 and 6.
            ManageContactsLayoutBinding binding = new ManageContactsLayoutBinding(null, view, photoContainer, detailView, cardView, checkView, photoView, nameView, checkContainer);
            binding.mDirtyFlags = -1L;
            binding.cardView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for manage_contacts_layout is invalid. Received: " + tag);
        }
      }
    }
    // A null result means this mapper has no binding for the given layout id.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // An empty array yields null before any lookup.
    if(views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and a missing tag still throws; otherwise every path
    // through this overload ends in null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final List collectDependencies() {
    // Returns exactly one dependency, the androidx base adapters mapper, created fresh on each
    // call.
    ArrayList result = new ArrayList(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final int getLayoutId(String key) {
    // A null key and an unknown key both give 0, which is never a valid Android resource id.
    if (key == null) {
      return 0;
    }
    // LayoutIdMap.layoutIds is a separate table from this class's layoutIds: it is looked up by
    // tag string, not by resource id.
    Integer tmpVal = (Integer) LayoutIdMap.layoutIds.get(key);
    return tmpVal == null ? 0 : tmpVal;
  }
}
