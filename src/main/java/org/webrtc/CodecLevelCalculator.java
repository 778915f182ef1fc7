package org.webrtc;

/**
 * Level results are the flag values in the third column, which grow with the level, so numeric
 * comparison of levels is meaningful.
 */
class CodecLevelCalculator {
  // Row = {Max Macroblock Rate (MBs/sec), Max Frame Size (MBs), level flag}
  private static final int[][] H264_LEVEL_TABLE = {
          {1485, 99, 1},       // Level 1.0
          {1485, 99, 2},       // Level 1b
          {3000, 396, 4},      // Level 1.1
          {6000, 396, 8},      // Level 1.2
          {11880, 396, 16},    // Level 1.3
          {11880, 396, 32},    // Level 2.0
          {19800, 792, 64},    // Level 2.1
          {20250, 1620, 128},  // Level 2.2
          {40500, 1620, 256},  // Level 3.0
          {108000, 3600, 512}, // Level 3.1
          {216000, 5120, 1024}, // Level 3.2
          {245760, 8192, 2048}, // Level 4.0
          {245760, 8192, 4096}, // Level 4.1
          {522240, 8704, 8192}, // Level 4.2
          {589824, 22080, 16384}, // Level 5.0
          {983040, 36864, 32768}, // Level 5.1
          {2073600, 36864, 65536}, // Level 5.2
  };

  // Limits defined in Recommendation ITU-T H.265 Annex A Table A.8.
  // Row = {Max Sample Rate (samples/sec), Max Luma Picture Size (samples), main tier level flag}
  private static final long[][] H265_LEVEL_TABLE = {
          {552_960L, 36_864L, 1L},                // Level 1
          {3_686_400L, 122_880L, 4L},             // Level 2
          {7_372_800L, 245_760L, 16L},            // Level 2.1
          {16_588_800L, 552_960L, 64L},           // Level 3
          {33_177_600L, 983_040L, 256L},          // Level 3.1
          {66_846_720L, 2_228_224L, 1024L},       // Level 4
          {133_693_440L, 2_228_224L, 4096L},      // Level 4.1
          {267_386_880L, 8_912_896L, 16384L},     // Level 5
          {534_773_760L, 8_912_896L, 65536L},     // Level 5.1
          {1_069_547_520L, 8_912_896L, 262144L},  // Level 5.2
  };

  private CodecLevelCalculator() {}

  private static int getDefaultLevel(VideoCodecMimeType mimeType) {
    // 512 is the Level 3.1 flag in the H.264 table, and 256 is the Level 3.1 flag in the H.265
    // table.
    return (mimeType == VideoCodecMimeType.H264) ? 512 : 256;
  }

  private static int getRequiredH264Level(int width, int height, double frameRate) {
    // Use a frame rate of 1 to handle the 0 fps case.
    frameRate = (frameRate > 0.0) ? frameRate : 1.0;

    // Calculate Macroblocks (16x16 pixels)
    int widthMbs = (width + 15) / 16;
    int heightMbs = (height + 15) / 16;
    // For example, 1280x720 rounds to 80x45 = 3600 MBs; at 30 fps that is 108000 MBs/sec, which
    // gives flag 512 (Level 3.1).
    int frameSizeInMbs = widthMbs * heightMbs;

    // Calculate MB processing rate
    long mbsPerSecond = (long) Math.ceil((double) frameSizeInMbs * frameRate);

    // Find the matching level
    for (int[] row : H264_LEVEL_TABLE) {
      // Rows are in ascending order, so the first row that fits is the lowest sufficient level;
      // keep the table sorted.
      if (row[0] >= mbsPerSecond && row[1] >= frameSizeInMbs) {
        return row[2];
      }
    }

    // If larger than any table entry, return the highest level in the table
    return H264_LEVEL_TABLE[H264_LEVEL_TABLE.length - 1][2];
  }

  private static int getRequiredH265Level(int width, int height, double frameRate) {
    // Estimate Samples
    long lumaPictureSize = (long) width * height;

    // Use a frame rate of 1 to handle the 0 fps case.
    frameRate = (frameRate > 0.0) ? frameRate : 1.0;
    // For example, 1920x1080 = 2,073,600 samples; at 30 fps that is 62,208,000 samples/sec, which
    // gives flag 1024 (Level 4). The product is taken as a long to avoid int overflow.
    long samplesPerSecond = (long) Math.ceil((double) lumaPictureSize * frameRate);

    // Find level.
    for (long[] levelLimits : H265_LEVEL_TABLE) {
      long maxSampleRate = levelLimits[0];
      long maxPicSize = levelLimits[1];
      long levelId = levelLimits[2];

      if (maxSampleRate >= samplesPerSecond && maxPicSize >= lumaPictureSize) {
        return (int) levelId;
      }
    }

    return (int) H265_LEVEL_TABLE[H265_LEVEL_TABLE.length - 1][2];
  }

  /**
   * Bitrate does not affect the result. Every mime type other than H264 is looked up in the H.265
   * table.
   */
  public static int getRequiredLevel(VideoCodecMimeType mimeType, int width, int height,
                                     double frameRate, int bitrate) {
    if (mimeType == VideoCodecMimeType.H264) {
      return getRequiredH264Level(width, height, frameRate);
    } else {
      return getRequiredH265Level(width, height, frameRate);
    }
  }

  /**
   * The encoder level replaces the required level only if it is not lower. A positive model level
   * caps the result, even below the required level. A non-positive result falls back to the
   * default. Example: required 512, encoder 1024, model 256 gives 256.
   */
  public static int selectLevel(VideoCodecMimeType mimeType, int requiredLevel,
                                Integer encoderLevel, int modelLevel) {
    int finalLevel = requiredLevel;
    if (encoderLevel != null && encoderLevel >= requiredLevel) {
      finalLevel = encoderLevel;
    }
    if (modelLevel > 0 && finalLevel > modelLevel) {
      finalLevel = modelLevel;
    }
    if (finalLevel <= 0) {
      return getDefaultLevel(mimeType);
    }
    return finalLevel;
  }
}
