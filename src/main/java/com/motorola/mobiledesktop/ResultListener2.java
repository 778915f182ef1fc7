package com.motorola.mobiledesktop;

/**
 * Told which item of a list or menu the user picked; the adapters and view holders hand it the
 * bound item (a menu entry, file, category, device, ...).
 */
public interface ResultListener2 {
    void onItemClick(Object item);
}
