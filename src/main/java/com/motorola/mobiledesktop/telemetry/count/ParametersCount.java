/*
 * Adds up numeric amounts for each distinct combination of event parameters. Each trigger call
 * builds a key from the parameters that does not depend on their order. It then either adds the
 * new amounts to the values stored under that key, or stores a copy of the parameters extended
 * with the amounts. toParamMap later turns each combination into one ParamMap and scales dur down
 * by 1000. All values are kept as strings and parsed to long on every update.
 */
package com.motorola.mobiledesktop.telemetry.count;

import android.text.TextUtils;

import com.lenovo.lps.reaper.sdk.api.ParamMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ParametersCount {
  public static final LinkedHashMap<String, String> EMPTY_PARAMETERS_MAP = new LinkedHashMap<>();
  public static final String ORIG = "orig";
  public static final String PACKAGE = "package";
  public static final String APP = "app";
  public static final String SIZE = "size";
  public static final String DUR = "dur";
  public static final String FUN = "fun";
  public static final String TIMES = "times";
  public static final String DEVICE_1 = "device1";
  public static final String DEVICE_2 = "device2";

  /**
   * Maps the generateKey string of the event parameters to a map holding those same parameters
   * plus their running amounts.
   */
  Map<String /*keyParameters*/, LinkedHashMap<String /*keyParameter*/, String /*value*/>> parametersCount = new HashMap<>();

  /**
   * trigger an occurrence associated with a value
   * @param parameters event parameters
   * @param valueKey value key
   * @param value value
   */
  public void triggerParameters(LinkedHashMap<String, String> parameters, String valueKey, Long value) {
    // Copying keeps the caller's map unchanged, since on a first occurrence this copy is the one
    // stored and extended with the value key.
    LinkedHashMap<String, String> parametersTmp = new LinkedHashMap<>(parameters);
    String keyParameters = generateKey(parametersTmp);
    if (parametersCount.containsKey(keyParameters)) {
      Map<String, String> value1 = parametersCount.get(keyParameters);

      // The stored amount is parsed and the new one added, e.g. a stored "5" plus 3 becomes "8".
      long value2 = Long.valueOf(value1.get(valueKey));
      value1.put(valueKey, String.valueOf(value + value2));
    } else {
      parametersTmp.put(valueKey, String.valueOf(value));
      parametersCount.put(keyParameters, parametersTmp);
    }
  }

  /**
   * @param parameters event parameters
   * @param valueMap value parameters
   */
  public void triggerParameters(LinkedHashMap<String, String> parameters, Map<String, String> valueMap) {
    LinkedHashMap<String, String> parametersTmp = new LinkedHashMap<>(parameters);
    Map<String, String> valueMapTmp = new HashMap<>(valueMap);
    String keyParameters = generateKey(parametersTmp);
    if (parametersCount.containsKey(keyParameters)) {
      Map<String, String> value1 = parametersCount.get(keyParameters);

      // Each entry of valueMap is added to the stored amount with the same name, e.g. dur=400 onto
      // a stored dur=600 gives 1000.
      for (String key : valueMapTmp.keySet()) {
        long value2 = Long.valueOf(value1.get(key));
        long value3 = Long.valueOf(valueMapTmp.get(key));
        value1.put(key, String.valueOf(value2 + value3));
      }
    } else {
      parametersTmp.putAll(valueMapTmp);
      parametersCount.put(keyParameters, parametersTmp);
    }
  }

  /**
   * generate a key with a properties sort
   * @param params Parameter collection used to generate a key
   * @return String a key value
   */
  public static String generateKey(Map<String, String> params) {
    // Sorting the names makes maps with equal entries in a different order give the same key, e.g.
    // {b=2, a=1} becomes "a-1;b-2;".
    Set<String> sortKeys = new TreeSet<>(params.keySet());

    StringBuilder res = new StringBuilder();
    for (String sortKey : sortKeys) {
      res.append(sortKey).append("-")
          .append(params.get(sortKey)).append(";");
    }
    return res.toString();
  }

  /**
   * Parsers parametersCount to List<ParamMap>
   * @return List<ParamMap> event parameters and counts
   */
  public List<ParamMap> toParamMap() {
    List<ParamMap> paramMapList = new ArrayList<>();
    for (String key : parametersCount.keySet()) {
      ParamMap paramMap = new ParamMap();
      LinkedHashMap<String, String> value = parametersCount.get(key);
      if (value == null) continue;
      for (String keyCount : value.keySet()) {
        // dur is divided by 1000 using integer division, e.g. 2500 becomes 2; an empty or
        // non-numeric dur is left out of the ParamMap.
        if ("dur".equals(keyCount)) {
          try {
            String valueStr = value.get(keyCount);
            if (!TextUtils.isEmpty(valueStr)) {
              paramMap.putExtra(keyCount, String.valueOf(Long.parseLong(valueStr) / 1000));
            }
          } catch (Exception ignore) {} //noSonar
        } else {
          paramMap.putExtra(keyCount, value.get(keyCount));
        }
      }
      paramMapList.add(paramMap);
    }
    return paramMapList;
  }

  @Override
  public String toString() {
    return "{parametersCount=" + parametersCount + '}';
  }
}
