/*
 * Abstract base that declares the Android Spannable contract without implementing any of its
 * methods.
 */
package com.motorola.mobiledesktop;

import android.text.Spannable;

public abstract class AbstractSpannableText implements Spannable {
}
