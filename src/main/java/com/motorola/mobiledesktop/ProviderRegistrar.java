/*
 * Passes each stream provider it receives, together with the TreeMap shared by every call, to a
 * static helper of ArchiveStreamFactory or CompressorStreamFactory chosen by kind.
 */
package com.motorola.mobiledesktop;

import java.util.TreeMap;
import java.util.function.Consumer;

import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.ArchiveStreamProvider;
import org.apache.commons.compress.compressors.CompressorStreamFactory;
import org.apache.commons.compress.compressors.CompressorStreamProvider;

public final class ProviderRegistrar implements Consumer {
    public final int kind;
    public final TreeMap providers;

    public ProviderRegistrar(TreeMap treeMap, int i) {
        this.kind = i;
        this.providers = treeMap;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Kinds 0 and 1 expect an ArchiveStreamProvider, and kind 2 or above, along with any
        // negative kind, expects a CompressorStreamProvider; a provider of the other type fails
        // its cast with ClassCastException.
        switch (this.kind) {
            case 0:
                ArchiveStreamFactory.a(this.providers, (ArchiveStreamProvider) obj);
                return;
            case 1:
                ArchiveStreamFactory.e(this.providers, (ArchiveStreamProvider) obj);
                return;
            case 2:
                CompressorStreamFactory.b(this.providers, (CompressorStreamProvider) obj);
                return;
            default:
                CompressorStreamFactory.c(this.providers, (CompressorStreamProvider) obj);
                return;
        }
    }
}
