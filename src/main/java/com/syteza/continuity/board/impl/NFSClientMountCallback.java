/*
 * Reports the mount stages started by openDocumentUiRootFolder: mounting, success, or failure.
 */
package com.syteza.continuity.board.impl;

public interface NFSClientMountCallback {
    void onMounting();

    void onMountSuccess();

    void onMountFailed();
}
