/*
 * Captures the generic type `Map<String, ArrayList<AppInfo>>` so Gson can deserialize JSON into
 * that map type.
 */
package com.motorola.readyforassist.appstream;

import com.google.gson.reflect.TypeToken;
import com.motorola.readyforassist.beans.AppInfo;

import java.util.ArrayList;
import java.util.Map;

class AppStreamManager$1 extends TypeToken<Map<String, ArrayList<AppInfo>>> {
    public AppStreamManager$1() {
    }
}
