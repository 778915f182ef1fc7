/*
 * Keeps one source item, fixed at construction, as a holder state.
 */
package com.motorola.mobiledesktop;

public final class RemoteDataHolder extends HolderState {
    public final SourceItem source;

    public RemoteDataHolder(SourceItem source) {
        this.source = source;
    }
}
