/*
 * Captures the generic List<String> type so Gson can deserialize string lists.
 */
package com.motorola.smartconnect.connectivity.channel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
}
