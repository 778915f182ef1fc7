/*
 * Receives a share's cover bytes, possibly null, with its display label and share.
 */
package com.motorola.cn.shareunion.motowebsocket;

public interface ISurfaceCallback {

    void onSurfaceCover(byte[] cover, String title, ShareFiles shareFiles);

}
