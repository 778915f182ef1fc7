/*
 * Captures the full generic type WsData<FileExReceiveData> so Gson can deserialize it despite
 * erasure.
 */
package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.FileExReceiveData;

/**
 * Subclassing records the type argument in the superclass signature, which getType() reads.
 */
class FileExReceiveTypeToken extends TypeToken<WsData<FileExReceiveData>> {
}
