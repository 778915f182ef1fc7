/*
 * Keeps per-view-holder info in a map of pooled pairs, each holding a first and a second tracker
 * plus bit flags in tag. addPostInfo sets second and bit 8, clearPreFlag clears bit 1, and popInfo
 * takes out first (flag 4) or second (flag 8). A pair goes back to the pool once bits 4 and 8 are
 * both clear. removeHolder drops a holder from both the changed list and the map and recycles its
 * pair.
 */
package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

public final class InfoStore {
    public final HolderSparseMap infoMap = new HolderSparseMap(0);
    public final HolderList changedHolders = new HolderList();

    /**
     * Reuses the holder's existing pair or stores a fresh pooled one, so repeated calls overwrite
     * second and keep all other flags.
     */
    public final void addPostInfo(RecyclerView.ViewHolder viewHolder, ItemPositionTracker itemPositionTracker) {
        PooledPair pooledPair;
        HolderSparseMap holderSparseMap = this.infoMap;
        PooledPair pooledPair2 = (PooledPair) holderSparseMap.get(viewHolder);
        if (pooledPair2 == null) {
            pooledPair = PooledPair.obtain();
            holderSparseMap.put(viewHolder, pooledPair);
        } else {
            pooledPair = pooledPair2;
        }
        pooledPair.second = itemPositionTracker;
        // Bit 8 is the flag popInfo checks before returning second.
        pooledPair.tag |= 8;
    }

    public final void clearPreFlag(RecyclerView.ViewHolder viewHolder) {
        PooledPair pooledPair = (PooledPair) this.infoMap.get(viewHolder);
        if (pooledPair != null) {
            // Clears only bit 1; the pair stays in the map even if its tag drops to 0.
            pooledPair.tag &= ~1;
        }
    }

    public final void removeHolder(RecyclerView.ViewHolder viewHolder) {
        HolderList holderList = this.changedHolders;
        // Scans from the end and stops at the first match, so only the last occurrence is marked;
        // the slot gets the DELETED marker and the garbage flag instead of the array being
        // shifted.
        for (int index = holderList.size() - 1; -1 < index; index--) {
            if (viewHolder == holderList.valueAt(index)) {
                Object[] objArr = holderList.values;
                if (objArr[index] != CommonChecks.DELETED) {
                    objArr[index] = CommonChecks.DELETED;
                    holderList.garbage = true;
                }
                break;
            }
        }
        PooledPair pooledPair = (PooledPair) this.infoMap.remove(viewHolder);
        if (pooledPair != null) {
            // Fields are reset before release, so a pooled pair carries no values from its
            // previous holder.
            pooledPair.tag = 0;
            pooledPair.first = null;
            pooledPair.second = null;
            PooledPair.POOL.release(pooledPair);
        }
    }

    /**
     * Returns null if the holder is absent or its flag bit is not set, and throws for flags other
     * than 4 or 8 only after that check; e.g. flag 1 on tag 1 clears the bit and then throws, but
     * flag 1 on tag 8 returns null.
     */
    public final ItemPositionTracker popInfo(RecyclerView.ViewHolder viewHolder, int i) {
        HolderSparseMap holderSparseMap = this.infoMap;
        int index = holderSparseMap.indexOfKey(viewHolder);
        if (index < 0) {
            return null;
        }
        PooledPair pooledPair = (PooledPair) holderSparseMap.valueAt(index);
        if (pooledPair == null || (pooledPair.tag & i) == 0) {
            return null;
        }
        int tag = pooledPair.tag & ~i;
        pooledPair.tag = tag;
        ItemPositionTracker itemPositionTracker;
        if (i == 4) {
            itemPositionTracker = pooledPair.first;
        } else if (i == 8) {
            itemPositionTracker = pooledPair.second;
        } else {
            throw new IllegalArgumentException("Must provide flag PRE or POST");
        }
        // Bits 4 and 8 together make 12; e.g. tag 12 popped with 4 leaves 8 and the pair stays,
        // then popped with 8 leaves 0 and the pair is removed and released.
        if ((tag & 12) == 0) {
            holderSparseMap.removeAt(index);
            pooledPair.tag = 0;
            pooledPair.first = null;
            pooledPair.second = null;
            PooledPair.POOL.release(pooledPair);
        }
        return itemPositionTracker;
    }
}
