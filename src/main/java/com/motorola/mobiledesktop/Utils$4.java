/*
 * Captures List<RecentAppEntry> so Gson can rebuild typed entries despite erasure.
 */
package com.motorola.mobiledesktop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class Utils$4 extends TypeToken<List<RecentAppEntry>> {
    public Utils$4() {
    }
}
