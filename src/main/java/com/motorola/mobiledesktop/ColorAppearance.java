/*
 * Converts colors between packed sRGB ARGB ints and CAM16 appearance values. fromArgb runs the
 * forward model under AppearanceConditions.DEFAULT: linearize, sRGB to XYZ, XYZ to CAM16 RGB,
 * adaptation, compression, then opponent axes that give hue, J and chroma. fromJch builds the same
 * stored layout straight from J, chroma and hue. toXyz reverses the forward steps under the
 * conditions passed to it and returns an ARGB int. All three depend on the argument order the
 * constructor uses, not on the field names.
 */
package com.motorola.mobiledesktop;

import android.graphics.Color;

/**
 * Color appearance attributes computed from sRGB colors under given viewing conditions.
 */
public final class ColorAppearance {
   /**
    * Both factories store the chroma C here, not J; toXyz divides it by sqrt(J/100) to get back
    * alpha.
    */
   public final float lightness;
   /**
    * Both factories store J here, and toXyz rebuilds the achromatic response from it.
    */
   public final float brightness;
   /**
    * Holds the UCS lightness 1.7J / (1 + 0.007J); for example J = 50 gives 85 / 1.35, about 62.96.
    */
   public final float colorfulness;
   public final float hue;
   /**
    * aAxis and bAxis are the UCS a* and b* coordinates, M* times the cosine and sine of the hue.
    */
   public final float aAxis;
   public final float bAxis;

   public ColorAppearance(float hue, float lightness, float brightness, float colorfulness, float aAxis, float bAxis) {
      super();
      this.hue = hue;
      this.lightness = lightness;
      this.brightness = brightness;
      this.colorfulness = colorfulness;
      this.aAxis = aAxis;
      this.bAxis = bAxis;
   }

   public static ColorAppearance fromArgb(int argb) {
      AppearanceConditions conditions = AppearanceConditions.DEFAULT;
      // The 8-bit channels are linearized before the matrices are applied, because the matrices
      // work on linear light.
      float red = Cam16Math.linearized(Color.red(argb));
      float green = Cam16Math.linearized(Color.green(argb));
      float blue = Cam16Math.linearized(Color.blue(argb));
      float[][] srgbToXyz = Cam16Math.SRGB_TO_XYZ;
      float[] xRow = srgbToXyz[0];
      float x = xRow[0] * red + xRow[1] * green + xRow[2] * blue;
      float[] yRow = srgbToXyz[1];
      float y = yRow[0] * red + yRow[1] * green + yRow[2] * blue;
      float[] zRow = srgbToXyz[2];
      float z = red * zRow[0] + green * zRow[1] + blue * zRow[2];
      float[][] xyzToCam = Cam16Math.XYZ_TO_CAM16RGB;
      float[] rRow = xyzToCam[0];
      float rC = rRow[0] * x + rRow[1] * y + rRow[2] * z;
      float[] gRow = xyzToCam[1];
      float gC = gRow[0] * x + gRow[1] * y + gRow[2] * z;
      float[] bRow = xyzToCam[2];
      float bC = x * bRow[0] + y * bRow[1] + z * bRow[2];
      // Per-channel factors from the viewing conditions scale each cone response to carry out the
      // chromatic adaptation.
      float[] rgbD = conditions.rgbD;
      float rD = rgbD[0] * rC;
      float gD = rgbD[1] * gC;
      float bD = rgbD[2] * bC;
      float fl = conditions.fl;
      // Compression works on the absolute value, and the sign is put back below, so negative
      // responses never reach Math.pow with a fractional exponent.
      float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
      float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
      float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
      // Maps F to 400F / (F + 27.13). For example, F = 27.13 gives 200. The result nears 400 but
      // never reaches it, which toXyz relies on when it divides by 400 - |x|.
      float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
      float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
      float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
      // redGreen and yellowBlue are the opponent a and b axes; u feeds the eccentricity
      // denominator and p2 the achromatic response.
      float redGreen = (float) (gA * -12.0 + rA * 11.0 + bA) / 11.0F;
      float yellowBlue = (float) (rA + gA - bA * 2.0) / 9.0F;
      float u = (21.0F * bA + (rA * 20.0F + gA * 20.0F)) / 20.0F;
      float p2 = (rA * 40.0F + gA * 20.0F + bA) / 20.0F;
      // atan2 gives -180 to 180 degrees, so for example -90 becomes 270; the upper branch catches
      // rounding that lands on 360.
      float hue = (float) Math.atan2(yellowBlue, redGreen) * 180.0F / 3.1415927F;
      if (hue < 0.0F) {
         hue += 360.0F;
      } else if (hue >= 360.0F) {
         hue -= 360.0F;
      }
      float hueRadians = 3.1415927F * hue / 180.0F;
      float ac = p2 * conditions.nbb;
      float aw = conditions.aw;
      float c = conditions.c;
      // J = 100 * (A / Aw)^(c * z), where A is p2 scaled by nbb; a color whose A equals the white
      // point's Aw gets J = 100.
      float j = (float) Math.pow(ac / aw, conditions.z * c) * 100.0F;
      Math.sqrt(j / 100.0F);
      float awPlusFour = aw + 4.0F;
      // t combines the eccentricity (cos(h + 2) + 3.8) / 4, the surround and background factors,
      // and the opponent magnitude over u + 0.305. Here 3846.1538 is 50000/13, and adding 360
      // degrees below 20.14 leaves the cosine unchanged.
      float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
            * 0.25F * 3846.1538F * conditions.nc * conditions.ncb
            * (float) Math.sqrt(yellowBlue * yellowBlue + redGreen * redGreen) / (u + 0.305F);
      // alpha = t^0.9 * (1.64 - 0.29^n)^0.73; chroma is alpha * sqrt(J/100), and M is flRoot times
      // chroma.
      float alpha = (float) Math.pow(1.64 - Math.pow(0.29, conditions.n), 0.73) * (float) Math.pow(t, 0.9);
      float chroma = alpha * (float) Math.sqrt(j / 100.0);
      float m = conditions.flRoot * chroma;
      Math.sqrt(alpha * c / awPlusFour);
      // M* = ln(1 + 0.0228M) / 0.0228, since 43.85965 is 1/0.0228.
      float mstar = (float) Math.log(m * 0.0228F + 1.0F) * 43.85965F;
      float astar = mstar * (float) Math.cos(hueRadians);
      float bstar = mstar * (float) Math.sin(hueRadians);
      // This argument order puts chroma into lightness and J into brightness, which is what toXyz
      // reads.
      return new ColorAppearance(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
   }

   /**
    * Builds the same stored layout without a source color, so the result can go straight to toXyz.
    */
   public static ColorAppearance fromJch(float j, float chroma, float hue) {
      AppearanceConditions conditions = AppearanceConditions.DEFAULT;
      double jRatio = j / 100.0;
      Math.sqrt(jRatio);
      float awPlusFour = conditions.aw + 4.0F;
      float m = conditions.flRoot * chroma;
      Math.sqrt(chroma / (float) Math.sqrt(jRatio) * conditions.c / awPlusFour);
      float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965F;
      double hueRadians = 3.1415927F * hue / 180.0F;
      float astar = mstar * (float) Math.cos(hueRadians);
      float bstar = mstar * (float) Math.sin(hueRadians);
      return new ColorAppearance(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
   }

   public final int toXyz(AppearanceConditions conditions) {
      float lightness = this.lightness;
      float brightness = this.brightness;
      float alpha;
      // Zero chroma or zero J gives alpha 0, which avoids dividing by sqrt(0) and makes t and
      // gamma zero, so the result is achromatic.
      if (lightness != 0.0 && brightness != 0.0) {
         alpha = lightness / (float) Math.sqrt(brightness / 100.0);
      } else {
         alpha = 0.0F;
      }
      // Undoes the alpha formula; 1.1111 is 1/0.9.
      float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, conditions.n), 0.73), 1.1111111111111112);
      double hueRadians = hue * 3.1415927F / 180.0F;
      float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
      // Recovers A = Aw * (J/100)^(1/(c * z)), the inverse of the J formula; p2 is then A / nbb.
      float ratio = (float) Math.pow(brightness / 100.0, 1.0 / conditions.c / conditions.z);
      float ac = conditions.aw * ratio;
      float p1 = eHue * 3846.1538F * conditions.nc * conditions.ncb;
      float p2 = ac / conditions.nbb;
      float hSin = (float) Math.sin(hueRadians);
      float hCos = (float) Math.cos(hueRadians);
      // gamma is the opponent magnitude solved from t and the hue, and a and b are its projections
      // on the hue angle.
      float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
      float a = hCos * gamma;
      float b = gamma * hSin;
      float p2Scaled = p2 * 460.0F;
      // Solves the three compressed responses from p2, a and b with fixed coefficients over 1403.
      float rA = (288.0F * b + (451.0F * a + p2Scaled)) / 1403.0F;
      float gA = (p2Scaled - 891.0F * a - 261.0F * b) / 1403.0F;
      float bA = (p2Scaled - a * 220.0F - b * 6300.0F) / 1403.0F;
      // Inverts the compression as |x| * 27.13 / (400 - |x|), floored at 0. For example, |rA| =
      // 200 gives 27.13, which is then raised to 1/0.42 and scaled by 100/Fl.
      float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
      float factor = 100.0F / conditions.fl;
      float rC = Math.signum(rA) * factor * (float) Math.pow(rCBase, 2.380952380952381);
      float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
      float gC = Math.signum(gA) * factor * (float) Math.pow(gCBase, 2.380952380952381);
      float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
      float bC = Math.signum(bA) * factor * (float) Math.pow(bCBase, 2.380952380952381);
      float[] rgbD = conditions.rgbD;
      // Undoes the per-channel adaptation before converting CAM16 RGB back to XYZ.
      float rF = rC / rgbD[0];
      float gF = gC / rgbD[1];
      float bF = bC / rgbD[2];
      float[][] camToXyz = Cam16Math.CAM16RGB_TO_XYZ;
      float[] xRow = camToXyz[0];
      float x = xRow[0] * rF + xRow[1] * gF + xRow[2] * bF;
      float[] yRow = camToXyz[1];
      float y = yRow[0] * rF + yRow[1] * gF + yRow[2] * bF;
      float[] zRow = camToXyz[2];
      float z = rF * zRow[0] + gF * zRow[1] + bF * zRow[2];
      // Returns a packed ARGB int, not XYZ components.
      return XyzColors.argbFromXyz(x, y, z);
   }
}
