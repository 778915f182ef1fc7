/*
 * A ViewModel holding one mutable string, null until something sets it.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
public final class TextPayload extends ViewModel {
    public String value;
}
