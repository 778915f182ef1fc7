/*
 * Defines three integer type codes, 0 through 2, and three filename suffix strings.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

object Constants {

    val STATIC_IMAGE_TYPE = 0
    val VIDEO_TYPE = 1
    val JPEG_TYPE = 2
    val STATIC_IMAGE_SUFFIX = ".ios_static_img"
    val VIDEO_SUFFIX = ".ios_dynamic_img"
    val JPEG_SUFFIX = ".ios_jpeg_img"

}
