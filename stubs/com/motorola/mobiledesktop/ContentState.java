package com.motorola.mobiledesktop;

/**
 * Stand-in for androidx.activity's ActivityResultContracts.PickVisualMedia.VisualMediaType (activity 1.6 and
 * later; see PickVisualMedia): the kind of media a ContentHolder request asks the picker for.
 */
public interface ContentState {
    /** The MIME type the picker is opened with. */
    String mimeType();
}
