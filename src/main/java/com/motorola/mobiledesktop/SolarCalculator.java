/*
 * computeSunTimes returns nothing: it overwrites polarState, sunriseMillis and sunsetMillis on
 * every call, so callers read those fields right after it, and each call replaces the previous
 * results.
 */
package com.motorola.mobiledesktop;

/**
 * Computes sunrise and sunset times for a location and instant.
 */
public final class SolarCalculator {
    public static SolarCalculator INSTANCE;
    public int polarState;
    public long sunsetMillis;
    public long sunriseMillis;

    public final void computeSunTimes(double lat, double lng, long timeMillis) {
        // days since J2000 (2000-01-01 12:00 UTC)
        float days = (timeMillis - 946728000000L) / 8.64E07F;
        // Values here are angles in radians, fed to Math.sin, built from the day count above.
        float sunMeanAnomaly = 0.01720197F * days + 6.24006F;
        double meanAnomaly = sunMeanAnomaly;
        double trueAnomaly = Math.sin(meanAnomaly) * 0.03341960161924362 + meanAnomaly;
        trueAnomaly = Math.sin(2.0F * sunMeanAnomaly) * 0.00034906598739326 + trueAnomaly;
        double eclipticLongitude = Math.sin(sunMeanAnomaly * 3.0F) * 5.236000106378924e-06 + trueAnomaly + 1.796593063 + Math.PI;
        double lngOffset = -lng / 360.0;
        // Rounds to a whole day after shifting by the longitude fraction, giving the day whose
        // transit is computed.
        double jday = Math.round(days - 0.0009F - lngOffset) + 0.0009F + lngOffset;
        double solarTransitJ2000 = Math.sin(meanAnomaly) * 0.0053 + jday;
        solarTransitJ2000 = Math.sin(2.0 * eclipticLongitude) * -0.0069 + solarTransitJ2000;
        double sunDeclination = Math.asin(Math.sin(0.4092797040939331) * Math.sin(eclipticLongitude));
        double latRad = 0.01745329238474369 * lat;
        double hourAngle = (Math.sin(-0.10471975803375244) - Math.sin(sunDeclination) * Math.sin(latRad))
                / (Math.cos(sunDeclination) * Math.cos(latRad));
        // The ratio is the cosine of the hour angle; outside -1..1 there is no crossing that day.
        // Both times become -1, with polarState 1 when the ratio is 1 or more and 0 when it is -1
        // or less.
        if (hourAngle >= 1.0d) {
            this.polarState = 1;
            this.sunriseMillis = -1L;
            this.sunsetMillis = this.sunriseMillis;
        } else if (hourAngle <= -1.0d) {
            this.polarState = 0;
            this.sunriseMillis = -1L;
            this.sunsetMillis = this.sunriseMillis;
        } else {
            // Half the time from rise to set, as a fraction of a day: a ratio of 0 gives acos =
            // π/2 and 0.25, so sunrise is 6 hours before the transit and sunset 6 hours after.
            double v3 = (float) (Math.acos(hourAngle) / 6.283185307179586);
            this.sunsetMillis = Math.round((solarTransitJ2000 + v3) * 8.64E07) + 946728000000L;
            this.sunriseMillis = Math.round((solarTransitJ2000 - v3) * 8.64E07) + 946728000000L;
            // polarState is 0 only when timeMillis falls strictly between this sunrise and sunset,
            // and 1 otherwise.
            if (this.sunriseMillis < timeMillis && this.sunsetMillis > timeMillis) {
                this.polarState = 0;
            } else {
                this.polarState = 1;
            }
        }
    }
}
