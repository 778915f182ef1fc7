/*
 * Static table from layout key strings to generated layout resource ids, filled once when the
 * class is initialized.
 */
package com.motorola.mobiledesktop;

import com.motorola.leanbacklauncher.R;

import java.util.HashMap;

public abstract class LayoutIdMap {
   /**
    * Raw map with String keys and boxed int resource ids; a key that is not listed gives null from
    * get.
    */
   public static final HashMap layoutIds;

   static {
      // Capacity 19 rounds up to a table of 32 with resize threshold 24, so the 19 entries below
      // fit without rehashing.
      layoutIds = new HashMap(19);
      // Each key is the layout's resource name with the prefix layout/ and the suffix _0, so
      // lookups must use that exact form; e.g. layout/fragment_settings_0 maps to
      // R.layout.fragment_settings.
      layoutIds.put("layout/activity_first_applaunch_0", R.layout.activity_first_applaunch);
      layoutIds.put("layout/activity_pick_dialog_0", R.layout.activity_pick_dialog);
      layoutIds.put("layout/activity_trigger_sidebar_options_0", R.layout.activity_trigger_sidebar_options);
      layoutIds.put("layout/app_picker_dialog_0", R.layout.app_picker_dialog);
      layoutIds.put("layout/apps_list_item_last_played_0", R.layout.apps_list_item_last_played);
      layoutIds.put("layout/desktop_mode_app_fragment_0", R.layout.desktop_mode_app_fragment);
      layoutIds.put("layout/desktop_mode_app_item_grid_0", R.layout.desktop_mode_app_item_grid);
      layoutIds.put("layout/desktop_mode_contact_fragment_0", R.layout.desktop_mode_contact_fragment);
      layoutIds.put("layout/desktop_mode_contact_item_grid_0", R.layout.desktop_mode_contact_item_grid);
      layoutIds.put("layout/desktop_mode_empty_grid_0", R.layout.desktop_mode_empty_grid);
      layoutIds.put("layout/desktop_mode_empty_grid_contacts_0", R.layout.desktop_mode_empty_grid_contacts);
      layoutIds.put("layout/desktop_mode_launcher_0", R.layout.desktop_mode_launcher);
      layoutIds.put("layout/desktop_mode_menu_item_0", R.layout.desktop_mode_menu_item);
      layoutIds.put("layout/fragment_settings_0", R.layout.fragment_settings);
      layoutIds.put("layout/manage_app_activity_0", R.layout.manage_app_activity);
      layoutIds.put("layout/manage_app_activity_work_personal_0", R.layout.manage_app_activity_work_personal);
      layoutIds.put("layout/manage_app_layout_0", R.layout.manage_app_layout);
      layoutIds.put("layout/manage_contacts_activity_0", R.layout.manage_contacts_activity);
      layoutIds.put("layout/manage_contacts_layout_0", R.layout.manage_contacts_layout);
   }
}
