/*
 * Anonymous TypeToken subclass that captures the full generic type WsData<ClipboardData>, so Gson
 * can rebuild a WsData wrapper with a ClipboardData payload from a message string.
 */
package com.motorola.readyforassist.clipboard;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.clipboard.beans.ClipboardData;

class R4RemoteClipboard$2 extends TypeToken<WsData<ClipboardData>> {
}
