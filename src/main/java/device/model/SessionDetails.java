/*
 * Mutable, unannotated holder of session and device attributes, an enabled flag, and start and end
 * times.
 */
package device.model;

public class SessionDetails {
    public boolean enabled;

    public String deviceId;

    public String carrier;

    public String model;

    public String locale;

    public String manufacturer;

    public int sdkLevel;

    public long startTime;

    public long endTime;

    public String countryCode;

    public String appName;
}
