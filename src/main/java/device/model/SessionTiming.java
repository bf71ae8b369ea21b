/*
 * Plain record of one session's id, name, total time and created, resumed and paused times.
 */
package device.model;

public class SessionTiming {
    public long sessionId;

    public String name;

    public long totalTime;

    public long createdAt;

    public long resumedAt;

    public long pausedAt;
}
