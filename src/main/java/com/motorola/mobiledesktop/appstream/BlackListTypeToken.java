/*
 * Supplies Gson a reusable token for the generic List<String> type.
 */
package com.motorola.mobiledesktop.appstream;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Anonymous-free subclass keeps the type argument that erasure would drop.
 */
class BlackListTypeToken extends TypeToken<List<String>> {}
