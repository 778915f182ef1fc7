/*
 * ViewModel that keeps an insertion-ordered map across configuration changes of its owner.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
import java.util.LinkedHashMap;

public final class ValueMapHolder extends ViewModel {
    public final LinkedHashMap values = new LinkedHashMap();
}
