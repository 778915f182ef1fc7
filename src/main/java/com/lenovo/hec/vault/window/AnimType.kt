/*
 * Names the window animations: a horizontal slide, zooming in or out, and fading in or out.
 */
package com.lenovo.hec.vault.window

enum class AnimType {
    TRANSLATE_X,

    ZOOM_IN,

    ZOOM_OUT,

    ALPHA_IN,

    ALPHA_OUT

}
