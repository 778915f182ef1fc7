package com.motorola.mobiledesktop;

import java.io.InputStream;

/**
 * A source an asset's bytes are read from. FileAssetSource reads a file on disk; each call opens a
 * new stream, which the caller closes.
 */
public abstract class AssetSource {
    public abstract InputStream openInputStream();
}
