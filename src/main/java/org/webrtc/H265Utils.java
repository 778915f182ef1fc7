package org.webrtc;

import java.util.HashMap;
import java.util.Map;

class H265Utils {

  public H265Utils() {}

  /**
   * Each call returns a new, empty, mutable map.
   */
  public static Map<String, String> getDefaultH265Params() {
    Map<String, String> params = new HashMap<>();
    return params;
  }

  /**
   * Returns the H.265 params for the given profile ID and level ID.
   */
  public static Map<String, String> getH265Params(int profileId, int levelId) {
    // Values are stored as decimal strings.
    Map<String, String> params = new HashMap<>();
    params.put("h265-profile-id", Integer.toString(profileId));
    params.put("h265-level-id", Integer.toString(levelId));
    return params;
  }
}
