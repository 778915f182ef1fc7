/*
 * Passes the same three lists, in the same order, to merge2Deletes3Adds on the fragment's recent
 * request and then on its photo-gallery request. Both views receive identical changes. The lists
 * are cast to List, and the callback always returns null.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.FilesFragment;

import java.util.List;
import kotlin.jvm.functions.Function3;

public final class FilesRequestCallback implements Function3 {
    public final FilesFragment fragment;

    public FilesRequestCallback(FilesFragment filesFragment) {
        this.fragment = filesFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        List list = (List) obj;
        List list2 = (List) obj2;
        List list3 = (List) obj3;
        FilesFragment filesFragment = this.fragment;
        filesFragment.mRecentRequest.merge2Deletes3Adds(list, list2, list3);
        filesFragment.mPhotoGalleryRequest.merge2Deletes3Adds(list, list2, list3);
        return null;
    }
}
