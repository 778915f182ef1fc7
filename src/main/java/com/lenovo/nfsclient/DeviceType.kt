/*
 * Maps three device kinds to the integer codes 1, 2 and 4, which are distinct single bits.
 */
package com.lenovo.nfsclient

enum class DeviceType(val type: Int) {
    PHONE(1),
    PAD(2),
    DESKTOP(4)
}
