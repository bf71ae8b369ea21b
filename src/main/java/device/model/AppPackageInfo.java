/*
 * Gson record of one installed package's name, version code and name, install and update times,
 * flags and installer, written under JSON keys g01 to g07.
 */
package device.model;

import com.google.gson.annotations.SerializedName;

public class AppPackageInfo {
    @SerializedName("g01")
    public String packageName;

    @SerializedName("g02")
    public int versionCode;

    @SerializedName("g03")
    public String versionName;

    @SerializedName("g04")
    public long firstInstallTime;

    @SerializedName("g05")
    public long lastUpdateTime;

    @SerializedName("g06")
    public int flags;

    @SerializedName("g07")
    public String installer;
}
