package com.motorola.mobiledesktop;

/**
 * A part view of the AI search screen (AIRootFragment): it is given the screen's navigation, the
 * current search text, and the screen's resume and destroy. Parts that keep nothing need not
 * answer resume or destroy.
 */
public interface AIViewInterface {
    void setAiActivityNavigation(ActivityNavigation activityNavigation);

    void setSearchKey(String key);

    default void onResume() {
    }

    default void onDestroy() {
    }
}
