/*
 * Gson TypeToken that captures WsData<R4DragDropData>, so JSON is parsed into that typed envelope.
 */
package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.R4DragDropData;

class R4DragDropHelper$5 extends TypeToken<WsData<R4DragDropData>>{
    public R4DragDropHelper$5() {}
}
