/*
 * Three long timestamps, one wall value and two elapsed real times, written by Gson under keys x01
 * to x03.
 */
package device.model;

import com.google.gson.annotations.SerializedName;

public class ElapsedTimestamps {
    @SerializedName("x01")
    public long timestamp;

    @SerializedName("x02")
    public long systemElapsedRealTime;

    @SerializedName("x03")
    public long processElapsedRealTime;
}
