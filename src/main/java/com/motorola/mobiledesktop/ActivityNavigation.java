package com.motorola.mobiledesktop;

/**
 * Implemented by the screens that host the AI file lists: the lists report their selection state
 * through it so the host can update its title bar.
 */
public interface ActivityNavigation {
    void notifySelectedFileCount(int count);

    void notifyShowAllSelected(boolean isAllSelected);

    void handleBack();
}
