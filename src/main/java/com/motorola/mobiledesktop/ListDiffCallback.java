/*
 * Gives DiffUtil the list sizes and the item and content comparisons for one of three list kinds,
 * fixed at construction. DiffUtil calls the size methods first, then areItemsTheSame on candidate
 * pairs, and calls areContentsTheSame only for pairs judged the same item. Each method reads one
 * position from each list and casts it to the type that kind expects, so a list holding other
 * types throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Kind 0 compares DetailItem lists, kind 1 compares share hub FileItem lists, and any other kind compares
 * DeviceModel lists. The ArrayList constructor always sets kind 2.
 */
public final class ListDiffCallback extends DiffUtil.Callback {
    public final int kind;
    public final List oldItems;
    public final List newItems;

    /**
     * Both lists are kept by reference, so changing either list while a diff runs changes its
     * result.
     */
    public ListDiffCallback(int kind, List oldItems, List newItems) {
        super();
        this.kind = kind;
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    /**
     * Here the new list comes first, the reverse of the three-argument constructor.
     */
    public ListDiffCallback(ArrayList newItems, List oldItems) {
        super();
        this.kind = 2;
        this.newItems = newItems;
        this.oldItems = oldItems;
    }

    @Override
    public final int getOldListSize() {
        switch (kind) {
            case 0: return oldItems.size();
            case 1: return oldItems.size();
            default: return this.oldItems.size();
        }
    }

    @Override
    public final int getNewListSize() {
        switch (kind) {
            case 0: return newItems.size();
            case 1: return newItems.size();
            default: return ((ArrayList)this.newItems).size();
        }
    }

    @Override
    public final boolean areItemsTheSame(int i, int i1) {
        // Kinds 0 and 2 call equals on the old item, so old items must be non-null. Kind 1 uses
        // Objects.equals, which also treats two null rows as the same item.
        switch (kind) {
            case 0:
                DetailItem oldItem = (DetailItem) this.oldItems.get(i);
                Object newItem = this.newItems.get(i1);
                return oldItem.equals(newItem);
            case 1:
                FileItem oldItemP = (FileItem) this.oldItems.get(i);
                FileItem newItemP = (FileItem) this.newItems.get(i1);
                return Objects.equals(oldItemP, newItemP);
            default:
                DashboardDeviceAdapter oldModel = (DashboardDeviceAdapter) this.oldItems.get(i);
                Object newModel = ((ArrayList)this.newItems).get(i1);
                return oldModel.equals(newModel);
        }
    }

    @Override
    public final boolean areContentsTheSame(int i, int i1) {
        switch (kind) {
            case 0:
                DetailItem oldItem = (DetailItem) this.oldItems.get(i);
                DetailItem newItem = (DetailItem) this.newItems.get(i1);
                // Kind 0 contents match when the shareData ids are equal, and two null ids count
                // as equal. Both items need a non-null shareData.
                Object oldId = oldItem.shareData.getId();
                Object newId = newItem.shareData.getId();
                return Objects.equals(oldId, newId);
            case 1:
                FileItem oldPayload = (FileItem) this.oldItems.get(i);
                FileItem newPayload = (FileItem) this.newItems.get(i1);

                // Both null means unchanged and exactly one null means changed, so the id checks
                // below always see two rows.
                if (oldPayload == null && newPayload == null) {
                    return true;
                }
                if (oldPayload == null || newPayload == null) {
                    return false;
                }
                // payloads of different kinds never have the same contents; file rows (those with a
                // section) are id-based, date-group header rows are not
                if ((oldPayload.section != null) == (newPayload.section != null)) {
                    // For example, two file rows with the same deviceId and id match even when
                    // other fields differ, while a file row against a header row falls through to
                    // the final false.
                    boolean idBased = oldPayload.section != null;
                    if (idBased) {
                        if (!Objects.equals(oldPayload.deviceId, newPayload.deviceId)) {
                            return false;
                        }
                        String oldPayloadId = oldPayload.id;
                        String newPayloadId = newPayload.id;
                        // A file row's id must be non-null, or equals throws.
                        return oldPayloadId.equals(newPayloadId);
                    }
                    // Header rows match on header alone and never look at deviceId or id.
                    return Objects.equals(oldPayload.header, newPayload.header);
                }
                return false;

            default:
                // The default kind reuses its equality check for contents, so DiffUtil never
                // reports one of its matched pairs as changed.
                DashboardDeviceAdapter oldModel = (DashboardDeviceAdapter) this.oldItems.get(i);
                Object newModel = ((ArrayList)this.newItems).get(i1);
                return oldModel.equals(newModel);
        }
    }

}
