/*
 * Captures List<String> as a runtime type so Gson can deserialize JSON into it.
 */
package com.motorola.mobiledesktop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class Utils$1 extends TypeToken<List<String>> {
    public Utils$1() {}
}
