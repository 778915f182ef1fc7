/*
 * Builds the shared cloud and IoT configuration values once, when the class is first loaded. These
 * are a service UUID, the list of environments, the UTF-8 charset, three JSON file paths under the
 * app's files directory, and name arrays for five enums. Every field is static and final, but
 * pendingList stays a mutable list that all callers share.
 */
package com.motorola.mobiledesktop;

import android.os.ParcelUuid;

import com.motorola.motocloudaccount.environment.Environment;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Cloud and IoT configuration constants and file paths
public abstract class CloudConfig {
   public static final ParcelUuid serviceUuid = ParcelUuid.fromString("0000fc9d-0000-1000-8000-00805f9b34fb");
   public static final List environments;
   public static final Charset charset;
   public static final String cloudConfigPath;
   public static final String debugCaInfoPath;
   public static final String debugIotInfoPath;
   public static final String[] deviceTypeNames;
   public static final String[] platformNames;
   public static final String[] scopeLevelNames;
   public static final String[] pairingTypeNames;
   public static final String[] serviceTypeNames;
   public static final ArrayList pendingList;

   static {
      environments = Arrays.asList(Environment.values());
      charset = StandardCharsets.UTF_8;
      // MobileDesktopApplication.instance must already be set when this class is first touched;
      // otherwise the static initializer fails and the class cannot be used.
      StringBuilder builder = new StringBuilder().append(MobileDesktopApplication.instance.getFilesDir().getPath());
      String separator = File.separator;
      // The directory becomes <filesDir>/iot/caList, and the three JSON paths below are all files
      // inside it.
      String caListDir = StringUtils4.concat(LogFormatter2.appendAndBuild(builder, separator, "iot"), separator, "caList");
      cloudConfigPath = StringUtils4.concat(caListDir, separator, "cloud.json");
      debugCaInfoPath = StringUtils4.concat(caListDir, separator, "debug_ca_info.json");
      debugIotInfoPath = StringUtils4.concat(caListDir, separator, "debug_iot_info.json");
      // Each name array holds one entry per enum constant, in the order values() returns them.
      deviceTypeNames = (String[])Arrays.stream(IotDeviceType2.values()).map(new ValueExtractor2(19)).toArray(String[]::new);
      platformNames = (String[])Arrays.stream(Platform.values()).map(new ValueExtractor2(20)).toArray(String[]::new);
      scopeLevelNames = (String[])Arrays.stream(ScopeLevel.values()).map(new ValueExtractor2(21)).toArray(String[]::new);
      pairingTypeNames = (String[])Arrays.stream(PairingType.values()).map(new ValueExtractor2(22)).toArray(String[]::new);
      serviceTypeNames = (String[])Arrays.stream(ServiceType.values()).map(new ValueExtractor2(23)).toArray(String[]::new);
      pendingList = new ArrayList();
   }
}
