/*
 * Decodes a raw byte array as UTF-8 JSON into an IotInfoBean on whatever thread runs it, logging
 * and stopping if decoding or Gson throws. A null bean is logged and skipped. Otherwise the
 * original bytes go to AddressMasker.saveJson, and only when that returns true are the versions
 * logged and the manager's background fetch queued.
 */
package com.motorola.mobiledesktop.iot;

import com.motorola.mobiledesktop.AddressMasker;
import java.nio.charset.StandardCharsets;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.StringUtils4;
import com.motorola.mobiledesktop.iot.bean.IotInfoBean;

public final class CAppListParseTask
  implements Runnable
{
  public final IotJsonManager manager;
  public final byte[] rawData;
  
  public CAppListParseTask(IotJsonManager manager, byte[] rawData)
  {
    this.manager = manager;
    this.rawData = rawData;
  }

  @Override
  public final void run()
  {
    byte[] data = rawData;
    IotJsonManager localIotJsonManager = manager;
    IotInfoBean infoBean;
    try
    {
      String json = new String(data, StandardCharsets.UTF_8.name());
      // The TypeToken subclass supplies the IotInfoBean type to Gson.
      infoBean = (IotInfoBean)IotJsonManager.gson.fromJson(json, new IotJsonManager$2().getType());
    }
    catch (Exception localException)
    {
      MotoDesktopLog.warnWithThrowable("IotJsonManager", new StringBuilder("Parser ").append("CLOUD").append(" CApp list failed.").toString(), localException);
      return;
    }
    if (infoBean == null)
    {
      MotoDesktopLog.info("IotJsonManager", "Ignore empty CApp list:" + "CLOUD");
    }
    else if (AddressMasker.saveJson(3, data))
    {
      MotoDesktopLog.info("IotJsonManager", StringUtils4.builderOf("Saved CApp list: type=", "CLOUD", ", version=").append(infoBean.getVersion()).append(", minVersion=").append(infoBean.getMinVersion()).toString());
      localIotJsonManager.fetchInBackground();
    }
  }
}
