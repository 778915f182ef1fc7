/*
 * Integer resource ids of three navigation graphs, used to load each graph by id.
 */
package com.motorola.mobiledesktop;

public final class R$navigation {
    public static int ai_search_navigation = 2131820544;
    public static int dash_board_navigation = 2131820545;
    public static int vr_dashboard_navigation = 2131820548;

    private R$navigation() {
    }
}
