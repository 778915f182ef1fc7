/*
 * TypeToken subclass capturing IotInfoBean so loadInfoFromSource can tell Gson the target type.
 */
package com.motorola.mobiledesktop.iot;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.iot.bean.IotInfoBean;

class IotJsonManager$1
  extends TypeToken<IotInfoBean>
{
  public IotJsonManager$1() {}
}
