/*
 * Lays out a RecyclerView of two display lists taken from displaysByType: key 1, bound under the
 * my_displays header, and key 2, bound under the nearby_displays header. View types are 0 my
 * header, 1 my row, 2 nearby header, 3 nearby row and 4 empty state. getItemCount, getItemViewType
 * and toDataIndex each rebuild the same layout from the two list sizes and the two header flags,
 * so a change to one must be matched in the others. updateDisplays swaps in new data and forces a
 * full rebind. The empty-state row picks its icons and tip text from scanState.
 */
package com.motorola.mobiledesktop;

import android.os.SystemProperties;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;
import java.util.Map;

public final class DisplaysAdapter extends RecyclerView.Adapter {
    public Map displaysByType;
    public GattCallbackRegistration extraHolder;
    public boolean myDisplaysHeaderShown;
    public boolean nearbyDisplaysHeaderShown;
    /**
     * Values handled by the empty state: 0 scanning, 1 idle, 2 search error, 3 admin-disabled, 4
     * PC reason, 5 hotspot on. Other values leave the tip text unchanged.
     */
    public int scanState;
    public int orientation;

    // Maps an adapter position to the index inside the matching display list.
    public final int toDataIndex(int i) {
        Map map = this.displaysByType;
        if (map != null) {
            List list = (List) map.get(1);
            int size = list != null ? list.size() : 0;
            List list2 = (List) this.displaysByType.get(2);
            int size2 = list2 != null ? list2.size() : 0;
            // With no my displays, position 0 is the nearby header and nearby rows start at 1, so
            // for example position 3 maps to index 2.
            if (size == 0) {
                return i == 0 ? 0 : (!this.nearbyDisplaysHeaderShown || size2 <= 0) ? i : i - 1;
            }
            if (i == 0) {
                return 0;
            }
            if (this.myDisplaysHeaderShown) {
                if (i <= size) {
                    return i - 1;
                }
                if (i == size + 1) {
                    return i - size;
                }
                // For example, with 3 my displays and both flags set, position 5 gives (5-1)-3-1 =
                // 0, the first nearby display. onBindViewHolder calls this only for type-3 rows,
                // so values returned for header positions are never used as indexes.
                return (!this.nearbyDisplaysHeaderShown || size2 <= 0) ? i : (i - 1) - size - 1;
            }
            if (i == 1) {
                return i;
            }
            // With my-displays rows hidden, positions 0 and 1 are the two headers, so nearby rows
            // start at 2.
            if (this.nearbyDisplaysHeaderShown && size2 > 0) {
                i -= 2;
            }
        }
        return i;
    }

    /**
     * Replaces the map, scanState and both flags together, then rebinds every row, because counts
     * and types depend on all of them.
     */
    public final void updateDisplays(Map map, int i, boolean z, boolean z2) {
        MotoDesktopLog.debug("MotoConnectDisplaysAdapter", "updateNearbyDisplaysMap:".concat(String.valueOf(map)));
        this.displaysByType = map;
        this.scanState = i;
        this.myDisplaysHeaderShown = z;
        this.nearbyDisplaysHeaderShown = z2;
        notifyDataSetChanged();
    }

    @Override 
    public final int getItemCount() {
        Map map = this.displaysByType;
        if (map != null) {
            List list = (List) map.get(1);
            int size = list != null ? list.size() : 0;
            List list2 = (List) this.displaysByType.get(2);
            int size2 = list2 != null ? list2.size() : 0;
            // When a header flag is false, its section contributes only the header row. An empty
            // nearby list always adds 2 rows, its header and the empty-state row. For example, 3
            // my displays and 2 nearby with both flags set gives 4 + 3 = 7 rows.
            return (size > 0 ? this.myDisplaysHeaderShown ? size + 1 : 1 : 0) + (size2 > 0 ? this.nearbyDisplaysHeaderShown ? size2 + 1 : 1 : 2);
        }
        return 2;
    }

    @Override 
    public final int getItemViewType(int i) {
        Map map = this.displaysByType;
        // With no data yet the list is the nearby header followed by the empty state, matching the
        // count of 2.
        if (map == null) return i == 0 ? 2 : 4;
        List list = (List) map.get(1);
        int size = list != null ? list.size() : 0;
        List list2 = (List) this.displaysByType.get(2);
        int size2 = list2 != null ? list2.size() : 0;
        if (size == 0) {
            if (i == 0) return 2;
            return (this.nearbyDisplaysHeaderShown && size2 > 0) ? 3 : 4;
        }
        if (i == 0) return 0;
        if (this.myDisplaysHeaderShown) {
            if (i <= size) return 1;
            if (i == size + 1) return 2;
            return (this.nearbyDisplaysHeaderShown && size2 > 0) ? 3 : 4;
        }
        if (i == 1) return 2;
        return (this.nearbyDisplaysHeaderShown && size2 > 0) ? 3 : 4;
    }

    @Override 
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only when a GridLayoutManager is already set at attach
        // time.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridSpanSizeLookup(this, 0));
        }
    }

    @Override 
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int itemViewType = getItemViewType(i);
        MiscUtils.logWithNumbers(itemViewType, i, "onBindViewHolder viewType:", ", position:", "MotoConnectDisplaysAdapter");
        if (itemViewType == 0) {
            ((HeaderViewHolder) holder).bind(R.string.my_displays, 0);
            return;
        }
        if (itemViewType == 1) {
            DisplayViewHolder displayViewHolder = (DisplayViewHolder) holder;
            // My-display rows start right after header 0, so the data index is simply the position
            // minus one.
            displayViewHolder.bind(1, i - 1);
            return;
        }
        if (itemViewType == 2) {
            ((HeaderViewHolder) holder).bind(R.string.nearby_displays, 2);
            return;
        }
        if (itemViewType == 3) {
            DisplayViewHolder displayViewHolder2 = (DisplayViewHolder) holder;
            displayViewHolder2.bind(2, toDataIndex(i));
            return;
        }
        EmptyStateViewHolder emptyStateViewHolder = (EmptyStateViewHolder) holder;
        DisplaysAdapter displaysAdapter2 = emptyStateViewHolder.adapter;
        Map map = displaysAdapter2.displaysByType;
        ChainedSignatureHelper chainedSignatureHelper = emptyStateViewHolder.binding;
        // Icons show only while my displays is missing or empty; otherwise both are hidden.
        if (map == null || map.get(1) == null || ((List) emptyStateViewHolder.adapter.displaysByType.get(1)).isEmpty()) {
            // While scanning (scanState 0) the animation shows and the static icon hides; in any
            // other state this is reversed.
            if (displaysAdapter2.scanState == 0) {
                ((ImageView) chainedSignatureHelper.secondary).setVisibility(View.GONE);
                ((LottieAnimationView) chainedSignatureHelper.tertiary).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) chainedSignatureHelper.secondary).setVisibility(View.VISIBLE);
                ((LottieAnimationView) chainedSignatureHelper.tertiary).setVisibility(View.GONE);
            }
        } else {
            ((ImageView) chainedSignatureHelper.secondary).setVisibility(View.GONE);
            ((LottieAnimationView) chainedSignatureHelper.tertiary).setVisibility(View.GONE);
        }
        int i2 = displaysAdapter2.scanState;
        if (i2 == 0) {
            if (FeatureFlags2.allDisplaysEnabled) {
                ((TextView) chainedSignatureHelper.quaternary).setText(R.string.tip_scanning_all);
                return;
            } else {
                ((TextView) chainedSignatureHelper.quaternary).setText(R.string.tip_scanning_miracast);
                return;
            }
        }
        // The error text depends on the ro.vendor.hw.displayport system property being exactly
        // "true".
        if (i2 == 2) {
            String defaultStringValue = Utils.defaultStringValue;
            if ("true".equals(SystemProperties.get("ro.vendor.hw.displayport"))) {
                ((TextView) chainedSignatureHelper.quaternary).setText(R.string.searching_error);
                return;
            } else {
                ((TextView) chainedSignatureHelper.quaternary).setText(R.string.searching_error_wifi);
                return;
            }
        }
        if (i2 == 3) {
            ((TextView) chainedSignatureHelper.quaternary).setText(R.string.main_disable_reason_admin_disable_miracast);
            return;
        }
        if (i2 == 4) {
            ((TextView) chainedSignatureHelper.quaternary).setText(R.string.main_disable_reason_pc);
            return;
        }
        if (i2 == 5) {
            ((TextView) chainedSignatureHelper.quaternary).setText(R.string.main_hotspot_on);
        } else {
            // Unknown states return here, keeping whatever text and icon the row already had.
            if (i2 != 1) {
                return;
            }
            ((ImageView) chainedSignatureHelper.secondary).setImageResource(R.drawable.sc_display_empty_state);
            if (FeatureFlags2.allDisplaysEnabled) {
                ((TextView) chainedSignatureHelper.quaternary).setText(R.string.all_available_displays_will_appear_here);
            } else {
                ((TextView) chainedSignatureHelper.quaternary).setText(R.string.miracast_available_displays_will_appear_here);
            }
        }
    }

    @Override 
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LogUtil.logViewType(i, "onCreateViewHolder viewType:", "MotoConnectDisplaysAdapter");
        // Types 0 and 2 share the header holder, and types 1 and 3 share the display holder. Any
        // other value, including 4, gets the empty-state holder.
        if (i == 0) {
            SharedResourceHolder inflate = SharedResourceHolder.inflate(LayoutInflater.from(viewGroup.getContext()));
            return new HeaderViewHolder(this, inflate);
        }
        if (i == 1) {
            EcosystemDeviceHelper createViewHolder = EcosystemDeviceHelper.createViewHolder(LayoutInflater.from(viewGroup.getContext()));
            return new DisplayViewHolder(this, createViewHolder);
        }
        if (i == 2) {
            SharedResourceHolder inflate2 = SharedResourceHolder.inflate(LayoutInflater.from(viewGroup.getContext()));
            return new HeaderViewHolder(this, inflate2);
        }
        if (i == 3) {
            EcosystemDeviceHelper createViewHolder2 = EcosystemDeviceHelper.createViewHolder(LayoutInflater.from(viewGroup.getContext()));
            return new DisplayViewHolder(this, createViewHolder2);
        }
        ChainedSignatureHelper inflateSearchingItem = ChainedSignatureHelper.inflateSearchingItem(LayoutInflater.from(viewGroup.getContext()));
        return new EmptyStateViewHolder(this, inflateSearchingItem);
    }
}
