/*
 * Maps this module's layout resource ids to binding classes, and maps layout tag strings back to
 * resource ids. Three static tables back the lookups: a SparseIntArray from R.layout ids to local
 * constants 1 to 17, filled when the class loads; a tag-to-layout map; and a local
 * property-id-to-name table. The last two sit in nested classes, so each is filled on its first
 * use. getDataBinder turns the resource id into a local constant and requires the root view's tag
 * to match that layout before it builds the binding. collectDependencies returns the mappers of
 * five other packages.
 */
package com.lenovo.hec.vault;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lenovo.hec.vault.databinding.PanelBarViewBindingImpl;
import com.lenovo.hec.vault.databinding.ShareHubCacheResumeTipsBindingImpl;
import com.lenovo.hec.vault.databinding.VaultActivityFilePreviewBindingImpl;
import com.lenovo.hec.vault.databinding.VaultMidPanelViewBindingImpl;
import com.lenovo.hec.vault.databinding.VaultPanelCachePauseTipsBindingImpl;
import com.lenovo.hec.vault.databinding.VaultPanelClipboardItemTurnOnLayoutBindingImpl;
import com.lenovo.hec.vault.databinding.VaultPanelClipboardItemViewBindingImpl;
import com.lenovo.hec.vault.databinding.VaultPanelItemCacheLayoutBindingImpl;
import com.lenovo.hec.vault.databinding.VaultPanelItemDownloadLayoutBindingImpl;
import com.lenovo.hec.vault.databinding.VaultPanelItemFileTypeLayoutBindingImpl;
import com.lenovo.hec.vault.databinding.VaultPanelItemImageLayoutBindingImpl;
import com.lenovo.hec.vault.databinding.VaultPanelItemPlaceHolderLayoutBindingImpl;
import com.lenovo.hec.vault.databinding.VaultPanelItemPlatformLayoutBindingImpl;
import com.lenovo.hec.vault.databinding.VaultPanelItemSyncLayoutBindingImpl;
import com.lenovo.hec.vault.databinding.VaultPanelItemViewBindingImpl;
import com.lenovo.hec.vault.databinding.VaultPanelItemWebviewLayoutBindingImpl;
import com.lenovo.hec.vault.databinding.VaultPanelViewBindingImpl;
import com.motorola.mobiledesktop.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import com.motorola.mobiledesktop.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * getDataBinder reads 0 as "not a layout of this module", so a constant of 0 could never be
   * matched.
   */
  private static final int LAYOUT_PANELBARVIEW = 1;

  private static final int LAYOUT_SHAREHUBCACHERESUMETIPS = 2;

  private static final int LAYOUT_VAULTACTIVITYFILEPREVIEW = 3;

  private static final int LAYOUT_VAULTMIDPANELVIEW = 4;

  private static final int LAYOUT_VAULTPANELCACHEPAUSETIPS = 5;

  private static final int LAYOUT_VAULTPANELCLIPBOARDITEMTURNONLAYOUT = 6;

  private static final int LAYOUT_VAULTPANELCLIPBOARDITEMVIEW = 7;

  private static final int LAYOUT_VAULTPANELITEMCACHELAYOUT = 8;

  private static final int LAYOUT_VAULTPANELITEMDOWNLOADLAYOUT = 9;

  private static final int LAYOUT_VAULTPANELITEMFILETYPELAYOUT = 10;

  private static final int LAYOUT_VAULTPANELITEMIMAGELAYOUT = 11;

  private static final int LAYOUT_VAULTPANELITEMPLACEHOLDERLAYOUT = 12;

  private static final int LAYOUT_VAULTPANELITEMPLATFORMLAYOUT = 13;

  private static final int LAYOUT_VAULTPANELITEMSYNCLAYOUT = 14;

  private static final int LAYOUT_VAULTPANELITEMVIEW = 15;

  private static final int LAYOUT_VAULTPANELITEMWEBVIEWLAYOUT = 16;

  private static final int LAYOUT_VAULTPANELVIEW = 17;

  /**
   * Initial capacity is set for the 17 layouts. The static block below fills it, using the
   * R.layout resource id as key and the local constant as value.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  /**
   * Table read only by convertBrIdToString. As a nested static class it is initialized on first
   * access to sKeys, not when the outer mapper loads.
   */
  public static class InnerBrLookup {
    /**
     * Holds 31 names with ids 0 to 30 in alphabetical order, under a numbering of its own. For
     * example, 2 maps to boxChecked here while BR.boxChecked is 3, because names such as appItem
     * are absent from this table. A BR constant is therefore not a key into this array.
     */
    static final SparseArray<String> sKeys = new SparseArray<>(31);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "boxChecked");
      sKeys.put(3, "cached");
      sKeys.put(4, "caching");
      sKeys.put(5, "click");
      sKeys.put(6, "clipItemData");
      sKeys.put(7, "contentDes");
      sKeys.put(8, "deviceIcon");
      sKeys.put(9, "deviceName");
      sKeys.put(10, "downloaded");
      sKeys.put(11, "downloading");
      sKeys.put(12, "fileIcon");
      sKeys.put(13, "htmlType");
      sKeys.put(14, "item");
      sKeys.put(15, "itemProgressBarValue");
      sKeys.put(16, "offline");
      sKeys.put(17, "platformIcon");
      sKeys.put(18, "showCacheComplete");
      sKeys.put(19, "showCacheFailed");
      sKeys.put(20, "showCachePaused");
      sKeys.put(21, "showCheckBox");
      sKeys.put(22, "showDownloadComplete");
      sKeys.put(23, "showFileIcon");
      sKeys.put(24, "showNewItemDot");
      sKeys.put(25, "showPlatformIcon");
      sKeys.put(26, "showText");
      sKeys.put(27, "showThumbnail");
      sKeys.put(28, "state");
      sKeys.put(29, "unavailable");
      sKeys.put(30, "videoThumbnail");
    }

    /**
     * The private constructor means the class only offers its static table and is never
     * instantiated.
     */
    private InnerBrLookup() {}
  }

  /**
   * Tag-to-layout table read by getLayoutId; like InnerBrLookup, it is filled on first use.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Keys have the form "layout/<resource name>_0", which are the same strings the getDataBinder
     * cases compare tags against. Renaming a layout in one place without the other breaks either
     * the tag lookup or the tag check.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/panel_bar_view_0", R.layout.panel_bar_view);
      sKeys.put("layout/share_hub_cache_resume_tips_0", R.layout.share_hub_cache_resume_tips);
      sKeys.put("layout/vault_activity_file_preview_0", R.layout.vault_activity_file_preview);
      sKeys.put("layout/vault_mid_panel_view_0", R.layout.vault_mid_panel_view);
      sKeys.put("layout/vault_panel_cache_pause_tips_0", R.layout.vault_panel_cache_pause_tips);
      sKeys.put("layout/vault_panel_clipboard_item_turn_on_layout_0", R.layout.vault_panel_clipboard_item_turn_on_layout);
      sKeys.put("layout/vault_panel_clipboard_item_view_0", R.layout.vault_panel_clipboard_item_view);
      sKeys.put("layout/vault_panel_item_cache_layout_0", R.layout.vault_panel_item_cache_layout);
      sKeys.put("layout/vault_panel_item_download_layout_0", R.layout.vault_panel_item_download_layout);
      sKeys.put("layout/vault_panel_item_file_type_layout_0", R.layout.vault_panel_item_file_type_layout);
      sKeys.put("layout/vault_panel_item_image_layout_0", R.layout.vault_panel_item_image_layout);
      sKeys.put("layout/vault_panel_item_place_holder_layout_0", R.layout.vault_panel_item_place_holder_layout);
      sKeys.put("layout/vault_panel_item_platform_layout_0", R.layout.vault_panel_item_platform_layout);
      sKeys.put("layout/vault_panel_item_sync_layout_0", R.layout.vault_panel_item_sync_layout);
      sKeys.put("layout/vault_panel_item_view_0", R.layout.vault_panel_item_view);
      sKeys.put("layout/vault_panel_item_webview_layout_0", R.layout.vault_panel_item_webview_layout);
      sKeys.put("layout/vault_panel_view_0", R.layout.vault_panel_view);
    }

    private InnerLayoutIdLookup() {}
  }

  static {
    // Runs once at class load, so getDataBinder always sees the full table. Each of the 17 entries
    // needs a matching case in the switch; a listed layout without one would fall out of the
    // switch and get null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.panel_bar_view, LAYOUT_PANELBARVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_hub_cache_resume_tips, LAYOUT_SHAREHUBCACHERESUMETIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vault_activity_file_preview, LAYOUT_VAULTACTIVITYFILEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vault_mid_panel_view, LAYOUT_VAULTMIDPANELVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vault_panel_cache_pause_tips, LAYOUT_VAULTPANELCACHEPAUSETIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vault_panel_clipboard_item_turn_on_layout, LAYOUT_VAULTPANELCLIPBOARDITEMTURNONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vault_panel_clipboard_item_view, LAYOUT_VAULTPANELCLIPBOARDITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vault_panel_item_cache_layout, LAYOUT_VAULTPANELITEMCACHELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vault_panel_item_download_layout, LAYOUT_VAULTPANELITEMDOWNLOADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vault_panel_item_file_type_layout, LAYOUT_VAULTPANELITEMFILETYPELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vault_panel_item_image_layout, LAYOUT_VAULTPANELITEMIMAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vault_panel_item_place_holder_layout, LAYOUT_VAULTPANELITEMPLACEHOLDERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vault_panel_item_platform_layout, LAYOUT_VAULTPANELITEMPLATFORMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vault_panel_item_sync_layout, LAYOUT_VAULTPANELITEMSYNCLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vault_panel_item_view, LAYOUT_VAULTPANELITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vault_panel_item_webview_layout, LAYOUT_VAULTPANELITEMWEBVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vault_panel_view, LAYOUT_VAULTPANELVIEW);
  }

  /**
   * Builds the binding for one inflated root view. For R.layout.vault_panel_view the table gives
   * 17, the tag must equal "layout/vault_panel_view_0", and the method returns a new
   * VaultPanelViewBindingImpl over that view. A layout missing from the table gives 0, and the
   * method returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View view, int layoutId) {
    // SparseIntArray.get yields 0 when layoutId is not one of the 17 registered layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. For those, a null tag is an error rather than a
      // null result, because the view was expected to carry one of this module's tags.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a binding or throws, so none falls through into the next case.
      switch(localizedLayoutId) {
        case  LAYOUT_PANELBARVIEW: {
          if("layout/panel_bar_view_0".equals(tag)) {
            return new PanelBarViewBindingImpl(mComponent, view);
          }
          // DebugLog.concat builds the message from the received tag and the fixed text, so the
          // exception shows which tag arrived instead of the expected one.
          throw new IllegalArgumentException(DebugLog.concat(tag, "The tag for panel_bar_view is invalid. Received: "));
        }
        case  LAYOUT_SHAREHUBCACHERESUMETIPS: {
          if("layout/share_hub_cache_resume_tips_0".equals(tag)) {
            return new ShareHubCacheResumeTipsBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(DebugLog.concat(tag, "The tag for share_hub_cache_resume_tips is invalid. Received: "));
        }
        case  LAYOUT_VAULTACTIVITYFILEPREVIEW: {
          if("layout/vault_activity_file_preview_0".equals(tag)) {
            return new VaultActivityFilePreviewBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(DebugLog.concat(tag, "The tag for vault_activity_file_preview is invalid. Received: "));
        }
        case  LAYOUT_VAULTMIDPANELVIEW: {
          if("layout/vault_mid_panel_view_0".equals(tag)) {
            return new VaultMidPanelViewBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(DebugLog.concat(tag, "The tag for vault_mid_panel_view is invalid. Received: "));
        }
        case  LAYOUT_VAULTPANELCACHEPAUSETIPS: {
          if("layout/vault_panel_cache_pause_tips_0".equals(tag)) {
            return new VaultPanelCachePauseTipsBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(DebugLog.concat(tag, "The tag for vault_panel_cache_pause_tips is invalid. Received: "));
        }
        case  LAYOUT_VAULTPANELCLIPBOARDITEMTURNONLAYOUT: {
          if("layout/vault_panel_clipboard_item_turn_on_layout_0".equals(tag)) {
            return new VaultPanelClipboardItemTurnOnLayoutBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(DebugLog.concat(tag, "The tag for vault_panel_clipboard_item_turn_on_layout is invalid. Received: "));
        }
        case  LAYOUT_VAULTPANELCLIPBOARDITEMVIEW: {
          if("layout/vault_panel_clipboard_item_view_0".equals(tag)) {
            return new VaultPanelClipboardItemViewBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(DebugLog.concat(tag, "The tag for vault_panel_clipboard_item_view is invalid. Received: "));
        }
        // The match is an exact string comparison. A tag with another suffix, such as "_1", or any
        // non-String tag fails and throws here.
        case  LAYOUT_VAULTPANELITEMCACHELAYOUT: {
          if("layout/vault_panel_item_cache_layout_0".equals(tag)) {
            return new VaultPanelItemCacheLayoutBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(DebugLog.concat(tag, "The tag for vault_panel_item_cache_layout is invalid. Received: "));
        }
        case  LAYOUT_VAULTPANELITEMDOWNLOADLAYOUT: {
          if("layout/vault_panel_item_download_layout_0".equals(tag)) {
            return new VaultPanelItemDownloadLayoutBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(DebugLog.concat(tag, "The tag for vault_panel_item_download_layout is invalid. Received: "));
        }
        case  LAYOUT_VAULTPANELITEMFILETYPELAYOUT: {
          if("layout/vault_panel_item_file_type_layout_0".equals(tag)) {
            return new VaultPanelItemFileTypeLayoutBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(DebugLog.concat(tag, "The tag for vault_panel_item_file_type_layout is invalid. Received: "));
        }
        case  LAYOUT_VAULTPANELITEMIMAGELAYOUT: {
          if("layout/vault_panel_item_image_layout_0".equals(tag)) {
            return new VaultPanelItemImageLayoutBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(DebugLog.concat(tag, "The tag for vault_panel_item_image_layout is invalid. Received: "));
        }
        case  LAYOUT_VAULTPANELITEMPLACEHOLDERLAYOUT: {
          if("layout/vault_panel_item_place_holder_layout_0".equals(tag)) {
            return new VaultPanelItemPlaceHolderLayoutBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(DebugLog.concat(tag, "The tag for vault_panel_item_place_holder_layout is invalid. Received: "));
        }
        case  LAYOUT_VAULTPANELITEMPLATFORMLAYOUT: {
          if("layout/vault_panel_item_platform_layout_0".equals(tag)) {
            return new VaultPanelItemPlatformLayoutBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(DebugLog.concat(tag, "The tag for vault_panel_item_platform_layout is invalid. Received: "));
        }
        case  LAYOUT_VAULTPANELITEMSYNCLAYOUT: {
          if("layout/vault_panel_item_sync_layout_0".equals(tag)) {
            return new VaultPanelItemSyncLayoutBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(DebugLog.concat(tag, "The tag for vault_panel_item_sync_layout is invalid. Received: "));
        }
        case  LAYOUT_VAULTPANELITEMVIEW: {
          if("layout/vault_panel_item_view_0".equals(tag)) {
            return new VaultPanelItemViewBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(DebugLog.concat(tag, "The tag for vault_panel_item_view is invalid. Received: "));
        }
        case  LAYOUT_VAULTPANELITEMWEBVIEWLAYOUT: {
          if("layout/vault_panel_item_webview_layout_0".equals(tag)) {
            return new VaultPanelItemWebviewLayoutBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(DebugLog.concat(tag, "The tag for vault_panel_item_webview_layout is invalid. Received: "));
        }
        // Highest local id, 17. A new layout needs a constant, entries in
        // INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup, and a case like this one.
        case  LAYOUT_VAULTPANELVIEW: {
          if("layout/vault_panel_view_0".equals(tag)) {
            return new VaultPanelViewBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(DebugLog.concat(tag, "The tag for vault_panel_view is invalid. Received: "));
        }
      }
    }
    // Reached only for layouts outside the table, or for layouts in the table that have no case in
    // the switch.
    return null;
  }

  /**
   * Overload for a layout given as several root views. No branch constructs a binding, so it
   * returns null for every input. For a known layout it still checks the first view's tag and
   * throws if that tag is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View[] views, int layoutId) {
    // Null or empty arrays return null before views[0] is read, which keeps the index access below
    // in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to an R.layout id; null or unknown tags give 0. For example,
   * "layout/vault_panel_item_view_0" returns R.layout.vault_panel_item_view.
   * "layout/vault_panel_item_view_1" returns 0, because only "_0" keys are stored.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check runs before the map lookup, so a null tag returns 0 directly without querying
    // the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives a null Integer, which maps to 0 here instead of being unboxed into a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a local property id in InnerBrLookup; SparseArray.get returns null for absent keys.
   * For example, 14 gives "item", while 31 or any negative id gives null. Callers must handle a
   * null result.
   */
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding one freshly created mapper from each of five
   * packages: the androidx base adapters and four other library modules. The capacity of 5 matches
   * the five adds, and the order of the adds is the order of the returned list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.kunminx.binding_recyclerview.DataBinderMapperImpl());
    result.add(new com.kunminx.binding_state.DataBinderMapperImpl());
    result.add(new com.kunminx.strictdatabinding.DataBinderMapperImpl());
    result.add(new com.lenovo.filestation.mvi.DataBinderMapperImpl());
    return result;
  }
}
