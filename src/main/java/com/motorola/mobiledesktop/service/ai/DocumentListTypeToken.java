/*
 * Captures the generic type List<Document2> so Gson can deserialize document lists.
 */
package com.motorola.mobiledesktop.service.ai;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.Document2;

import java.util.List;

class DocumentListTypeToken extends TypeToken<List<Document2>> {
}
