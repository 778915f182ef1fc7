/*
 * Gives Gson the full IpCameraData.ErrorData type through a TypeToken subclass.
 */
package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.service.beans.IpCameraData;

class ErrorDataTypeToken extends TypeToken<IpCameraData.ErrorData> {
}
