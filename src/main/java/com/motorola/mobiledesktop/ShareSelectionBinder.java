/*
 * Connects the generic selection handling of ItemSelectionHandler to one of two dashboard detail
 * screens chosen by kind. Kind 0 selects the share hub list of ShareData, and any other value
 * selects the smart clipboard list of ClipRecord. Each override casts the stored fragment to the
 * matching screen and reads or updates that screen's selection state. The kind and the fragment
 * type must therefore agree, or the cast throws.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.dashboard.BaseDashBoardFragment;
import com.motorola.readyfor.dashboard.SharehubDetailFragment;
import com.motorola.readyfor.dashboard.SmartClipBoardDetailFragment;
import com.syteza.continuity.board.ShareData;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShareSelectionBinder extends ItemSelectionHandler {
    public final int kind;
    public final BaseDashBoardFragment fragment;

    public ShareSelectionBinder(BaseDashBoardFragment baseDashBoardFragment, FileDragBase dragDataBuilder, int i) {
        super(dragDataBuilder);
        this.kind = i;
        this.fragment = baseDashBoardFragment;
    }

    @Override // com.motorola.mobiledesktop.ItemSelectionHandler
    public final ArrayList getSelectedItems() {
        switch (this.kind) {
            case 0:
                ArrayList arrayList = new ArrayList();
                SharehubDetailFragment sharehubDetailFragment = (SharehubDetailFragment) this.fragment;
                // Matches each selected id against every data entry, so results follow the
                // selected-id set's iteration order and cost grows as ids times entries. Entries
                // sharing an id are all added, and ids with no entry are dropped.
                for (String str : sharehubDetailFragment.mSelectedIdSet) {
                    for (DetailItem next : sharehubDetailFragment.mDataList) {
                        if (str.equals(next.shareData.getId())) {
                            arrayList.add(next.shareData);
                        }
                    }
                }
                return arrayList;
            default:
                ArrayList arrayList2 = new ArrayList();
                SmartClipBoardDetailFragment smartClipBoardDetailFragment = (SmartClipBoardDetailFragment) this.fragment;
                Iterator it2 = smartClipBoardDetailFragment.mSelectedIdSet.iterator();
                while (it2.hasNext()) {
                    // Clipboard selection holds boxed Integer ids, compared by value with each
                    // record's int id.
                    int intValue = (Integer) it2.next();
                    for (ClipRecord next2 : smartClipBoardDetailFragment.mRecords) {
                        if (intValue == next2.id) {
                            arrayList2.add(next2);
                        }
                    }
                }
                return arrayList2;
        }
    }

    @Override // com.motorola.mobiledesktop.ItemSelectionHandler
    public final void bindSelection(View view, Object obj) {
        switch (this.kind) {
            case 0:
                ShareData shareData = (ShareData) obj;
                // The item is passed to triggerShareHubLudp before the select-mode check, so this
                // call happens on every bind, whether or not anything gets selected.
                SharehubDetailFragment.triggerShareHubLudp(shareData);
                SharehubDetailFragment sharehubDetailFragment = (SharehubDetailFragment) this.fragment;
                if (sharehubDetailFragment.isOnSelectMode) {
                    // Outside select mode, or when the row view has no selectCb child, the item is
                    // not marked and the selection set stays unchanged.
                    View findViewById = view.findViewById(R.id.selectCb);
                    if (findViewById != null) {
                        findViewById.setSelected(true);
                        sharehubDetailFragment.addToSelectSet(shareData.getId());
                        return;
                    }
                    return;
                }
                return;
            default:
                ClipRecord clipRecord = (ClipRecord) obj;
                SmartClipBoardDetailFragment.triggerClipboardLudp(clipRecord);
                SmartClipBoardDetailFragment smartClipBoardDetailFragment = (SmartClipBoardDetailFragment) this.fragment;
                if (smartClipBoardDetailFragment.isOnSelectMode) {
                    View findViewById2 = view.findViewById(R.id.selectCb);
                    if (findViewById2 != null) {
                        findViewById2.setSelected(true);
                        smartClipBoardDetailFragment.addToSelectSet(clipRecord.id);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // com.motorola.mobiledesktop.ItemSelectionHandler
    public final boolean onItemLongClick(Object obj) {
        switch (this.kind) {
            case 0:
                ShareData shareData = (ShareData) obj;
                ((SharehubDetailFragment) this.fragment).enterSelectMode(shareData);
                // Both branches enter select mode starting from the pressed item and then return
                // false.
                return false;
            default:
                ClipRecord clipRecord = (ClipRecord) obj;
                ((SmartClipBoardDetailFragment) this.fragment).enterSelectMode(clipRecord);
                return false;
        }
    }
}
