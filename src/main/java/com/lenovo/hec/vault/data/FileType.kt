/*
 * Maps file kinds to fixed integer codes that run 0 to 12 in sequence, with Other set apart at 99.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
enum class FileType(val value: Int) {
    Text(0),
    Image(1),
    PDF(2),
    Video(3),
    Audio(4),
    Word(5),
    Excel(6),
    PPT(7),
    ZIP(8),
    Unknown(9),
    TXT(10),
    HTML(11),
    APK(12),
    Other(99)
}
