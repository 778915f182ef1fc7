/*
 * Captures the generic type List<String> so Gson can turn a JSON array into strings.
 */
package com.motorola.mobiledesktop.appstream;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
}
