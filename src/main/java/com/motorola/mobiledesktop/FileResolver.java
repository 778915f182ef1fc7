package com.motorola.mobiledesktop;

import java.io.File;

/**
 * resolveFile maps a stream key to a file; bind attaches a binding to a key.
 */
public interface FileResolver {
    File resolveFile(StreamKey key);

    void bind(StreamKey key, SurfaceBinding binding);
}
