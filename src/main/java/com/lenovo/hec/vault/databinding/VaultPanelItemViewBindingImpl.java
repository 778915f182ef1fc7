/*
 * Binds one file entry of a vault panel list to its row views. A FileItemData drives seven
 * included sub-layout bindings, a checkbox, an indicator icon, a text view, two frame containers
 * and a web view stub that is inflated later. Setters and change callbacks only OR bits into the
 * shared mDirtyFlags under the object's lock and then request a rebind. executeBindings later
 * snapshots and clears those bits, reads the item once, and writes only the views whose bits are
 * set. It then runs the pending bindings of each included layout, and of the web view layout once
 * it exists, so the whole row settles in one pass.
 */
package com.lenovo.hec.vault.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lenovo.filestation.mvi.ui.bind.CommonBindingAdapter;
import com.lenovo.hec.vault.BR;
import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.data.FileData;
import com.lenovo.hec.vault.data.FileItemData;
import androidx.databinding.DataBindingComponent;
import com.motorola.mobiledesktop.FeatureFlags2;
import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.ViewDataBinding.IncludedLayouts;
import com.motorola.mobiledesktop.ViewHolder;
import com.motorola.mobiledesktop.ViewStubBindingListener;
import com.motorola.mobiledesktop.FeatureFlags;

public class VaultPanelItemViewBindingImpl extends VaultPanelItemViewBinding  {

    /**
     * Slot layout for mapBindings: views 0, 1 and 2 host included layouts whose bindings land in
     * slots 12–13, 9–11 and 7–8, and 15 is the total number of slots.
     */
    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        includes = new IncludedLayouts(15);
        includes.setIncludes(0, 
            new int[] {12, 13}, 
            new String[] {"vault_panel_item_sync_layout", "vault_panel_item_place_holder_layout"},
            new int[] {R.layout.vault_panel_item_sync_layout,
                R.layout.vault_panel_item_place_holder_layout});
        includes.setIncludes(1, 
            new int[] {9, 10, 11}, 
            new String[] {"vault_panel_item_platform_layout", "vault_panel_item_cache_layout", "vault_panel_item_download_layout"},
            new int[] {R.layout.vault_panel_item_platform_layout,
                R.layout.vault_panel_item_cache_layout,
                R.layout.vault_panel_item_download_layout});
        includes.setIncludes(2, 
            new int[] {7, 8}, 
            new String[] {"vault_panel_item_image_layout", "vault_panel_item_file_type_layout"},
            new int[] {R.layout.vault_panel_item_image_layout,
                R.layout.vault_panel_item_file_type_layout});
        // These views are found by id rather than by binding tag: the web view stub goes to slot 4
        // and the item_root layout to slot 14.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.webview_layout, 4);
        viewsWithIds.put(R.id.item_root, 14);
    }
    private final FrameLayout mboundView0;
    private final FrameLayout mboundView1;

    /**
     * Dirty bits: 0x1 is the item; 0x2 to 0x80 are the sync, download, placeholder, image, cache,
     * file type and platform sub-bindings; 0x100 is showCheckBox, 0x200 is boxChecked and 0x400 is
     * full invalidation. Starting at -1 marks everything dirty until the constructor's
     * invalidateAll sets 0x400.
     */
    private long mDirtyFlags = -1L;
    public VaultPanelItemViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fills a 15-slot array from the root view using the include and id tables, then passes it
        // to the private constructor, which casts each slot to its field.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }
    private VaultPanelItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of local field ids that onFieldChange dispatches: 0 for the item and 1
        // to 7 for the sub-bindings. Each slot index cast here must match the tables in the static
        // block.
        super(bindingComponent, root, 8
            , (VaultPanelItemCacheLayoutBinding) bindings[10]
            , (VaultPanelItemDownloadLayoutBinding) bindings[11]
            , (VaultPanelItemFileTypeLayoutBinding) bindings[8]
            , (FrameLayout) bindings[2]
            , (VaultPanelItemImageLayoutBinding) bindings[7]
            , (CheckBox) bindings[6]
            , (LinearLayout) bindings[14]
            , (ImageView) bindings[5]
            , (VaultPanelItemPlaceHolderLayoutBinding) bindings[13]
            , (VaultPanelItemPlatformLayoutBinding) bindings[9]
            , (VaultPanelItemSyncLayoutBinding) bindings[12]
            , (TextView) bindings[3]
            , createWebviewLayout((ViewStub) bindings[4])
            );
        // Registering the included bindings as contained makes this binding their parent, so their
        // rebind requests are driven from here.
        setContainedBinding(this.cacheLayout);
        setContainedBinding(this.downloadLayout);
        setContainedBinding(this.fileTypeLayout);
        setContainedBinding(this.imageLayout);
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.itemCheckbox.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.onlineIcon.setTag(null);
        setContainedBinding(this.placeHolderLayout);
        setContainedBinding(this.platformLayout);
        setContainedBinding(this.syncLayout);
        this.uriTv.setTag(null);
        // Gives the stub holder a back-reference to this binding.
        this.webviewLayout.binding = this;
        this.imageContainer.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds every view.
        invalidateAll();
    }

    // Wraps the webview stub and listens for its inflation
    private static ViewHolder createWebviewLayout(ViewStub stub) {
        ViewHolder holder = new ViewHolder();
        ViewStubBindingListener listener = new ViewStubBindingListener(holder);
        holder.viewStub = stub;
        // The stub may never be inflated, which is why executeBindings checks the holder's
        // rootView and dataBinding before using them.
        stub.setOnInflateListener(listener);
        return holder;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 on its own forces every item-derived view to be rewritten, because each
                // mask in executeBindings includes it.
                mDirtyFlags = 1024L;
        }
        // Included layouts are invalidated as well, so their own views rebind in the same pass.
        imageLayout.invalidateAll();
        fileTypeLayout.invalidateAll();
        platformLayout.invalidateAll();
        cacheLayout.invalidateAll();
        downloadLayout.invalidateAll();
        syncLayout.invalidateAll();
        placeHolderLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks the local bits first, then each included layout in turn, and returns at the
            // first one that has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (imageLayout.hasPendingBindings()) {
            return true;
        }
        if (fileTypeLayout.hasPendingBindings()) {
            return true;
        }
        if (platformLayout.hasPendingBindings()) {
            return true;
        }
        if (cacheLayout.hasPendingBindings()) {
            return true;
        }
        if (downloadLayout.hasPendingBindings()) {
            return true;
        }
        if (syncLayout.hasPendingBindings()) {
            return true;
        }
        if (placeHolderLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the item variable is recognised; any other id returns false so the caller can tell
        // the value was not applied.
        if (BR.item == variableId) {
            setItem((FileItemData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(FileItemData Item) {
        // Slot 0 starts observing the new item and drops the old one, so later property changes
        // reach onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 selects every item-dependent block in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the same lifecycle owner down to every included layout.
        super.setLifecycleOwner(lifecycleOwner);
        imageLayout.setLifecycleOwner(lifecycleOwner);
        fileTypeLayout.setLifecycleOwner(lifecycleOwner);
        platformLayout.setLifecycleOwner(lifecycleOwner);
        cacheLayout.setLifecycleOwner(lifecycleOwner);
        downloadLayout.setLifecycleOwner(lifecycleOwner);
        syncLayout.setLifecycleOwner(lifecycleOwner);
        placeHolderLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 is the item, and 1 to 7 map to the sub-bindings
        // and to dirty bits 0x2 through 0x80. A true return means the change was recorded and a
        // rebind is wanted.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((FileItemData) object, fieldId);
            case 1 :
                return onChangeSyncLayout((VaultPanelItemSyncLayoutBinding) object, fieldId);
            case 2 :
                return onChangeDownloadLayout((VaultPanelItemDownloadLayoutBinding) object, fieldId);
            case 3 :
                return onChangePlaceHolderLayout((VaultPanelItemPlaceHolderLayoutBinding) object, fieldId);
            case 4 :
                return onChangeImageLayout((VaultPanelItemImageLayoutBinding) object, fieldId);
            case 5 :
                return onChangeCacheLayout((VaultPanelItemCacheLayoutBinding) object, fieldId);
            case 6 :
                return onChangeFileTypeLayout((VaultPanelItemFileTypeLayoutBinding) object, fieldId);
            case 7 :
                return onChangePlatformLayout((VaultPanelItemPlatformLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(FileItemData Item, int fieldId) {
        // A whole-object change dirties everything item-based. showCheckBox and boxChecked get
        // their own bits so that only the checkbox is rebound. Any other property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.showCheckBox) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.boxChecked) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Like the handlers below, this reacts only to whole-object notifications and sets a single
     * bit.
     */
    private boolean onChangeSyncLayout(VaultPanelItemSyncLayoutBinding SyncLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDownloadLayout(VaultPanelItemDownloadLayoutBinding DownloadLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlaceHolderLayout(VaultPanelItemPlaceHolderLayoutBinding PlaceHolderLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageLayout(VaultPanelItemImageLayoutBinding ImageLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCacheLayout(VaultPanelItemCacheLayoutBinding CacheLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFileTypeLayout(VaultPanelItemFileTypeLayoutBinding FileTypeLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlatformLayout(VaultPanelItemPlatformLayoutBinding PlatformLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The snapshot and clear happen under the lock, so changes that arrive during binding set
        // fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FileItemData item = mItem;
        String itemGetContentDes = null;
        String itemGetFileDataContent = null;
        boolean itemIsNotHtmlType = false;
        boolean itemIsShowText = false;
        boolean itemIsShowNewItemDot = false;
        int fileTypeVisibility = 0;
        boolean itemShowCheckBox = false;
        boolean itemIsBoxChecked = false;

        // 0x701 is the union of the item bit, both checkbox bits and the full-invalidation bit.
        // For example, dirtyFlags of 0x200 alone fails the 0x401 and 0x501 tests and only reads
        // isBoxChecked.
        if ((dirtyFlags & 0x701L) != 0) {
            if ((dirtyFlags & 0x401L) != 0) {
                boolean itemIsHtmlType = false;
                FileData itemGetFileData = null;
                // With a null item every value keeps its default: text and description stay null
                // and the flags stay false.
                if (item != null) {
                    // read Item.contentDes
                    itemGetContentDes = item.getContentDes();
                    // read Item.htmlType
                    itemIsHtmlType = item.isHtmlType();
                    // read Item.showText
                    itemIsShowText = item.isShowText();
                    // read Item.FileData
                    itemGetFileData = item.getFileData();
                    itemIsShowNewItemDot = item.isShowNewItemDot();
                }
                // read !Item.htmlType
                itemIsNotHtmlType = !itemIsHtmlType;
                // Stays 0 when there is no FileData, and 0 counts as a known type below.
                int itemGetFileDataFileType = 0;
                if (itemGetFileData != null) {
                    // read Item.FileData.content
                    itemGetFileDataContent = itemGetFileData.getContent();
                    // read Item.FileData.fileType
                    itemGetFileDataFileType = itemGetFileData.getFileType();
                }
                // read Item.FileData.fileType >= 0
                boolean itemGetFileDataFileTypeKnown = itemGetFileDataFileType >= 0;
                if ((dirtyFlags & 0x401L) != 0) {
                    if (itemGetFileDataFileTypeKnown) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // A negative type hides the file-type frame. For example, fileType 3 gives
                // VISIBLE, -1 gives GONE, and a missing FileData (0) gives VISIBLE.
                fileTypeVisibility = itemGetFileDataFileTypeKnown ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x501L) != 0) {
                    if (item != null) {
                        // read Item.showCheckBox
                        itemShowCheckBox = item.isShowCheckBox();
                    }
            }
            if ((dirtyFlags & 0x601L) != 0) {
                    if (item != null) {
                        // read Item.BoxChecked
                        itemIsBoxChecked = item.isBoxChecked();
                    }
            }
        }

        if ((dirtyFlags & 0x401L) != 0) {
            this.cacheLayout.setItem(item);
            this.downloadLayout.setItem(item);
            this.fileTypeLayout.setItem(item);
            CommonBindingAdapter.visible(this.imageContainer, itemIsNotHtmlType);
            this.imageLayout.setItem(item);
            this.mboundView1.setVisibility(fileTypeVisibility);
            CommonBindingAdapter.visible(this.onlineIcon, itemIsShowNewItemDot);
            this.placeHolderLayout.setItem(item);
            this.platformLayout.setItem(item);
            this.syncLayout.setItem(item);
            CommonBindingAdapter.visible(this.uriTv, itemIsShowText);
            FeatureFlags.setText(this.uriTv, itemGetFileDataContent);
            ViewHolder webviewLayout = this.webviewLayout;
            // While the holder has no rootView, the web view layout is left alone; the item
            // reaches it only after the stub has a root view.
            if (webviewLayout.rootView != null) {
            webviewLayout.dataBinding.setVariable(BR.item, item);
            }
            // The content description is applied only on API level 4 and above.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
            this.mboundView1.setContentDescription(itemGetContentDes);
            }
        }
        if ((dirtyFlags & 0x501L) != 0) {
            // Visibility follows showCheckBox, and a null item passes false.
            CommonBindingAdapter.visible(this.itemCheckbox, itemShowCheckBox);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            CompoundButton itemCheckbox = this.itemCheckbox;
            // Writes only when the state differs, so a rebind that changes nothing leaves the box
            // untouched.
            if (itemCheckbox.isChecked() != itemIsBoxChecked) {
                itemCheckbox.setChecked(itemIsBoxChecked);
            }
        }
        // The sub-bindings run after their items were set above, so they bind the new item within
        // this same pass.
        ViewDataBinding.executeBindingsOn(imageLayout);
        ViewDataBinding.executeBindingsOn(fileTypeLayout);
        ViewDataBinding.executeBindingsOn(platformLayout);
        ViewDataBinding.executeBindingsOn(cacheLayout);
        ViewDataBinding.executeBindingsOn(downloadLayout);
        ViewDataBinding.executeBindingsOn(syncLayout);
        ViewDataBinding.executeBindingsOn(placeHolderLayout);
        // The web view binding exists only after inflation, hence the null check.
        ViewDataBinding webviewBinding = this.webviewLayout.dataBinding;
        if (webviewBinding != null) {
            ViewDataBinding.executeBindingsOn(webviewBinding);
        }
    }

}
