package com.motorola.mobiledesktop;

/**
 * Callback pair for an item being inserted or removed.
 */
public interface ItemEventListener {
    void onItemInserted(ItemEvent event);

    void onItemRemoved(ItemEvent event);
}
