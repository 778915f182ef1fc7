/*
 * Captures HashSet<String> so Gson can deserialize sets despite type erasure.
 */
package com.motorola.mobiledesktop;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

class Utils$6 extends TypeToken<HashSet<String>> {
    public Utils$6() {
    }
}
