/*
 * Mutable holder of layout fields with no logic beyond toString. toString prints six of the fields
 * and leaves out infiniteScroll, recycle and stopInfinite.
 */
package com.motorola.mobiledesktop;

public final class LayoutState {
    public int available;
    public int currentPosition;
    public int endLine;
    public boolean infiniteScroll;
    public int itemDirection;
    public int layoutDirection;
    public boolean recycle;
    public boolean stopInfinite;
    public int startLine;

    @Override
    public final String toString() {
        // endLine is added with the closing brace by ProviderUtils.appendIntChar.
        return ProviderUtils.appendIntChar(new StringBuilder("LayoutState{mAvailable=").append(this.available).append(", mCurrentPosition=").append(this.currentPosition)
                .append(", mItemDirection=").append(this.itemDirection).append(", mLayoutDirection=").append(this.layoutDirection).append(", mStartLine=")
                .append(this.startLine).append(", mEndLine="), this.endLine, '}');
    }
}
