package app.core.proxy.model;

/**
 * One ping of a host: ttl and timeMs are -1 until measured.
 */
public class PingResult {
    public final String host;
    public int ttl = -1;
    public long timeMs = -1;
    public boolean lossy;

    public PingResult(String host) {
        this.host = host;
    }
}
