/*
 * Mutable holder pairing a placement name with four long timing values, with no logic.
 */
package device.model;

public class ConnectParams {
    public String placementName;

    public long timeout;

    public long duration;

    public long startTime;

    public long endTime;
}
