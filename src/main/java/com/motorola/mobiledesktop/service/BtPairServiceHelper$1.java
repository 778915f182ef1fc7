/*
 * Gson TypeToken that captures WsData<BtPairData>, so JSON can be parsed into that generic type at
 * runtime.
 */
package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.BtPairData;

class BtPairServiceHelper$1 extends TypeToken<WsData<BtPairData>>{

}
