/*
 * Counts how often each distinct value is seen, keeping the counts as strings, and renders them
 * either as separator-joined text or as a ParamMap.
 */
package com.motorola.mobiledesktop.telemetry.count;

import com.lenovo.lps.reaper.sdk.api.ParamMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Record the amount of some value.
 */
public class ValueCount {
  private final Map<String, String> valueCount = new HashMap<>();

  public String toCheckin(String separator) {
    StringBuilder res = new StringBuilder();
    for (String paramKey : valueCount.keySet()) {
      res.append(paramKey).append(separator);
      try {
        res.append(valueCount.get(paramKey));
      } catch (Exception ignore) {
        res.append(String.valueOf(valueCount.get(paramKey)));
      }
      res.append(",");
    }
    // Removes the trailing comma; counts {a=2, b=1} with separator ":" give "a:2,b:1", in hash-map
    // order.
    if (res.length() > 0) {
      res.deleteCharAt(res.length() - 1);
    }
    return res.toString();
  }

  public ParamMap toParamMap() {
    ParamMap res = new ParamMap();
    for (String paramKey : valueCount.keySet()) {
      try {
        res.putExtra(paramKey, valueCount.get(paramKey));
      } catch (Exception ignore) {
        res.putExtra(paramKey, String.valueOf(valueCount.get(paramKey)));
      }
    }
    return res;
  }

  @Override
  public String toString() {
    return "ValueCount{" +
        "valueCount=" + valueCount +
        '}';
  }

  /**
   * Each increment parses the stored string and writes it back, so "3" becomes "4"; a value seen
   * for the first time starts at "1".
   */
  public void triggerValue(String value) {
    if(valueCount.containsKey(value)) {
      valueCount.put(value,  String.valueOf(Integer.valueOf(valueCount.get(value)) + 1));
    } else {
      valueCount.put(value,  "1");
    }
  }
}
