package com.motorola.mobiledesktop;

import androidx.navigation.NavOptions;

public final class ParserState {
    public boolean closed;
    public boolean enabled;

    public final NavOptions.Builder settings = new NavOptions.Builder();
    public int index = -1;

    /**
     * Every index starts at -1, both here and in settings (NavOptions.Builder starts its pop-up
     * destination and animation ids at -1 itself).
     */
    public ParserState() {
    }
}
