/*
 * Holds a version number with a kind chosen at construction. verify throws
 * UnsupportedOperationException when the version is below a required level. As a Digest, create
 * returns a MessageState whose memoizedStatus equals this version, reusing the given state or
 * copying its fields into a fresh one.
 */
package com.motorola.mobiledesktop;

public final class ExtensionVersion implements Digest {

    public final int kind;

    public final int version;

    /**
     * Arguments arrive as version then kind, the reverse of the field order.
     */
    public ExtensionVersion(int i, int i2) {
        this.kind = i2;
        this.version = i;
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * Every kind, including 7 from the no-arg constructor, returns the version unchanged.
     */
    public int transform() {
        switch (this.kind) {
            case 1:
                return this.version;
            case 2:
                return this.version;
            case 3:
                return this.version;
            case 4:
                return this.version;
            default:
                return this.version;
        }
    }

    public void verify(int i) {
        // Passes when the version meets the requirement: version 5 with i = 5 returns, with i = 6
        // throws.
        if (this.version >= i) {
            return;
        }
        throw new UnsupportedOperationException(BacktickWrapper.concat(i, this.version, "This API requires extension version ", ", but the device is on "));
    }

    @Override
    public BufferBase create(BufferBase bufferBase) {
        MessageState state;
        if (bufferBase instanceof MessageState) {
            state = (MessageState) bufferBase;
        } else {
            state = null;
        }
        // Reuses the input only when it is a MessageState already at this version. In both paths
        // the cached hash is reset to 0.
        if (state != null && state.memoizedStatus == this.version) {
            state.cachedHashCode = 0;
            return state;
        }
        MessageState newState = new MessageState();
        newState.cachedHashCode = 0;
        newState.memoizedStatus = this.version;
        if (state != null) {
            newState.elements = state.elements;
            newState.alignment = state.alignment;
            newState.style = state.style;
            newState.animation = state.animation;
        }
        return newState;
    }

    /**
     * Takes the version from ExtensionLevel.current(), with kind 7.
     */
    public ExtensionVersion() {
        this.kind = 7;
        this.version = ExtensionLevel.current();
    }
}
