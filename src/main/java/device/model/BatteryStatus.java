/*
 * Gson record of battery readings with each field written under a w-key. The keys do not follow
 * declaration order: status, plugged and plugType take w01 to w03.
 */
package device.model;

import com.google.gson.annotations.SerializedName;

public class BatteryStatus {
    @SerializedName("w04")
    public int level;

    @SerializedName("w05")
    public int scale;

    @SerializedName("w06")
    public int voltage;

    @SerializedName("w07")
    public int temperature;

    @SerializedName("w08")
    public String technology;

    @SerializedName("w01")
    public int status;

    @SerializedName("w02")
    public int plugged;

    @SerializedName("w03")
    public int plugType;
}
