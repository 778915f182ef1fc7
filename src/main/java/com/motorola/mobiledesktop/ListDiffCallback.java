package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Kind 0 compares DetailItem lists, kind 1 compares DragPayload lists, and any other kind compares
 * DeviceModel lists. The ArrayList constructor always sets kind 2.
 */
public final class ListDiffCallback extends DiffUtil.Callback {
    public final int kind;
    public final List oldItems;
    public final List newItems;

    public ListDiffCallback(int kind, List oldItems, List newItems) {
        super();
        this.kind = kind;
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    public ListDiffCallback(ArrayList newItems, List oldItems) {
        super();
        this.kind = 2;
        this.newItems = newItems;
        this.oldItems = oldItems;
    }

    @Override
    public final int getOldListSize() {
        switch (kind) {
            case 0: return newItems.size();
            case 1: return newItems.size();
            default: return ((ArrayList)this.newItems).size();
        }
    }

    @Override
    public final int getNewListSize() {
        switch (kind) {
            case 0: return oldItems.size();
            case 1: return oldItems.size();
            default: return this.oldItems.size();
        }
    }

    @Override
    public final boolean areItemsTheSame(int i, int i1) {
        switch (kind) {
            case 0:
                DetailItem oldItem = (DetailItem) this.oldItems.get(i);
                Object newItem = this.newItems.get(i1);
                // Item identity here means the whole item is equal, not just its id.
                return oldItem.equals(newItem);
            case 1:
                DragPayload oldItemP = (DragPayload) this.oldItems.get(i);
                DragPayload newItemP = (DragPayload) this.newItems.get(i1);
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
                // For DetailItem, contents count as the same when the shareData ids are equal,
                // even if other fields differ.
                Object oldId = oldItem.shareData.getId();
                Object newId = newItem.shareData.getId();
                return Objects.equals(oldId, newId);
            case 1:
                DragPayload oldPayload = (DragPayload) this.oldItems.get(i);
                DragPayload newPayload = (DragPayload) this.newItems.get(i1);

                // Two null payloads count as the same, and a single null counts as different.
                if (oldPayload == null && newPayload == null) {
                    return true;
                }
                if (oldPayload == null || newPayload == null) {
                    return false;
                }
                // payloads of different kinds never have the same contents
                if (oldPayload.idBased == newPayload.idBased) {
                    boolean idBased = oldPayload.idBased;
                    if (idBased) {
                        if (!Objects.equals(oldPayload.key, newPayload.key)) {
                            return false;
                        }
                        // Keys already match at this point. The old id must not be null, because
                        // equals is called on it.
                        Integer oldPayloadId = oldPayload.id;
                        Integer newPayloadId = newPayload.id;
                        return oldPayloadId.equals(newPayloadId);
                    }
                    // Payloads that are not id-based compare by content alone, so key and id are
                    // ignored.
                    return Objects.equals(oldPayload.content, newPayload.content);
                }
                return false;

            default:
                DashboardDeviceAdapter oldModel = (DashboardDeviceAdapter) this.oldItems.get(i);
                Object newModel = ((ArrayList)this.newItems).get(i1);
                return oldModel.equals(newModel);
        }
    }

}
