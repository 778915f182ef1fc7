/*
 * TypeToken subclass capturing IotInfoBean so CAppListParseTask can tell Gson the target type.
 */
package com.motorola.mobiledesktop.iot;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.iot.bean.IotInfoBean;

class IotJsonManager$2
  extends TypeToken<IotInfoBean>
{
  public IotJsonManager$2() {}
}
