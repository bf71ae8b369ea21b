/*
 * Gson record of device and app identifiers (Android ID, package, long app version, referrer,
 * default user agent and launcher), written under keys y01 to y06.
 */
package device.model;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @SerializedName("y01")
    public String androidId;

    @SerializedName("y02")
    public String packageName;

    @SerializedName("y03")
    public long appVersion;

    @SerializedName("y04")
    public String activityReferrer;

    @SerializedName("y05")
    public String defaultUserAgent;

    @SerializedName("y06")
    public String defaultLauncher;
}
