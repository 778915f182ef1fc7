package org.webrtc;

import android.media.MediaFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Codec params whose keys have the form "R4_<digit>_<name>" are turned into typed MediaFormat
 * entries.
 */
public class CodecParamUtils {

  private static final String R4_PARAMS_PREFIX = "R4_";

  private CodecParamUtils() {
  }

  /**
   * Parses a string param value 'value' as int. Returns null if value is null, empty or invalid.
   */
  public static Integer parseIntegerParam(String value, String paramName, String tag) {
    if (value == null || value.isEmpty()) {
      return null;
    }
    try {
      // An out-of-range value also throws NumberFormatException, so it yields null.
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      Logging.w(tag,
          "Invalid integer for " + paramName + ": " + value + ". Ignore this value.");
      return null;
    }
  }

  /** Parses a single key/value pair and adds it to the list 'params' if it is a valid R4 param. */
  public static void addParsedR4Param(String tag, ArrayList<MediaFormatParam> params, String key,
      String value) {
    MediaFormatParam param = parseR4MediaFormatParam(key, value, tag);
    if (param != null) {
      params.add(param);
    }
  }

  /**
   * Params are applied in list order, so for a repeated key the last one wins.
   */
  public static void applyMediaFormatParams(MediaFormat format, List<MediaFormatParam> params) {
    if (params == null) {
      return;
    }
    for (MediaFormatParam param : params) {
      param.apply(format);
    }
  }

  /**
   * Parses R4-prefixed codec params from the given map into a list of {@link MediaFormatParam}.
   * Ignores non-R4 params.
   */
  public static List<MediaFormatParam> parseMediaFormatParams(Map<String, String> codecParams,
      String tag) {
    ArrayList<MediaFormatParam> params = new ArrayList<>();
    // codecParams must not be null. Invalid or non-R4 entries are skipped, and order follows the
    // map's iteration order.
    codecParams.forEach((key, value) -> addParsedR4Param(tag, params, key, value));
    return params;
  }

  /**
   * Parses a {@link MediaFormatParam} from a key of the form "R4_<type>_<name>", where type is
   * 0 for integer, 1 for float, 2 for long and 3 for string values.
   */
  private static MediaFormatParam parseR4MediaFormatParam(String key, String value, String tag) {
    if (!key.startsWith(R4_PARAMS_PREFIX)) {
      return null;
    }
    // This guarantees that indexes 3 and 4 exist and that the name after "R4_x_" is not empty;
    // "R4_0_" alone is rejected.
    if (key.length() <= R4_PARAMS_PREFIX.length() + 2) {
      return null;
    }
    char typeSpecCh = key.charAt(3);
    if (key.charAt(4) != '_') {
      Logging.w(tag, "Ignore malformed codec param key=" + key);
      return null;
    }
    // For example, "R4_0_x" with value "5" yields an integer param "x" = 5.
    String paramKey = key.substring(5);
    try {
      switch (typeSpecCh) {
        // Integer
        case '0':
          return new MediaFormatParam(MediaFormatParam.TYPE_INTEGER, paramKey,
                  Integer.parseInt(value));
        // Float
        case '1':
          return new MediaFormatParam(MediaFormatParam.TYPE_FLOAT, paramKey,
                  Float.parseFloat(value));
        // Long
        case '2':
          return new MediaFormatParam(MediaFormatParam.TYPE_LONG, paramKey,
                  Long.parseLong(value));
        // String
        case '3':
          return new MediaFormatParam(MediaFormatParam.TYPE_STRING, paramKey, value);
        default:
          Logging.w(tag, "Ignore unsupported codec param type for key=" + key);
          return null;
      }
    } catch (NumberFormatException e) {
      Logging.w(tag, "Ignore invalid codec param key=" + key + " value=" + value, e);
      return null;
    }
  }

  /**
   * Represents a single MediaFormat param to be set.
   */
  public static final class MediaFormatParam {

    /**
     * These codes match the type digit in the key.
     */
    private static final int TYPE_INTEGER = 0;
    private static final int TYPE_FLOAT = 1;
    private static final int TYPE_LONG = 2;
    private static final int TYPE_STRING = 3;

    private final int type;
    private final String key;
    private final Object value;

    private MediaFormatParam(int type, String key, Object value) {
      this.type = type;
      this.key = key;
      this.value = value;
    }

    public void apply(MediaFormat mediaFormat) {
      // Instances come only from the parser, so type is always one of the four codes.
      switch (type) {
        case TYPE_INTEGER:
          mediaFormat.setInteger(key, (Integer)value);
          break;
        case TYPE_FLOAT:
          mediaFormat.setFloat(key, (Float)value);
          break;
        case TYPE_LONG:
          mediaFormat.setLong(key, (Long)value);
          break;
        case TYPE_STRING:
          mediaFormat.setString(key, (String)value);
          break;
      }
    }
  }
}
