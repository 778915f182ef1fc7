package com.motorola.mobiledesktop;

public final class ParserState {
    public boolean closed;
    public boolean enabled;

    public final PositionInfo settings = new PositionInfo();
    public int index = -1;

    /**
     * Every index starts at -1, both here and in settings.
     */
    public ParserState() {
        this.settings.index = -1;
        this.settings.startIndex = -1;
        this.settings.endIndex = -1;
    }
}
