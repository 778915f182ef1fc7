/*
 * Resolves a Glide Key to a File and binds a Key to a SurfaceBinding.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Key;
import java.io.File;

public interface FileResolver {
    File resolveFile(Key key);

    void bind(Key key, SurfaceBinding binding);
}
