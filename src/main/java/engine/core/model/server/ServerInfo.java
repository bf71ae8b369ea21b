package engine.core.model.server;

/**
 * A server as the VPN engine describes it: remark is the region id, label the country code, host
 * the country name, protocol the city, username the server IP and port the server port.
 */
public class ServerInfo {
    public String remark;
    public String label;
    public String host;
    public String protocol;
    public String username;
    public int port;

    public String getRemark() { return remark; }
    public String getLabel() { return label; }
    public String getHost() { return host; }
    public String getProtocol() { return protocol; }
    public String getUsername() { return username; }
    public int getPort() { return port; }
}
