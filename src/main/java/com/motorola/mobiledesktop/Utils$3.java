/*
 * Captures List<String> so Gson can deserialize lists despite type erasure.
 */
package com.motorola.mobiledesktop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class Utils$3 extends TypeToken<List<String>> {
    public Utils$3() {
    }
}
