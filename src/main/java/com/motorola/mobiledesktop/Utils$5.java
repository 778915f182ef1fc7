/*
 * Subclassing keeps HashSet<String> in the superclass signature, where Gson reads it despite
 * erasure.
 */
package com.motorola.mobiledesktop;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

class Utils$5 extends TypeToken<HashSet<String>> {
    public Utils$5() {}
}
