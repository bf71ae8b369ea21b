package proxylib.core.service.model;

/**
 * A server of the list and of a connect reply: remark is the region id, host the country code,
 * protocol the country name, port the city, username the server IP and serverId the server port.
 */
public class ServerNode {
    public String remark;
    public String host;
    public String protocol;
    public String port;
    public String username;
    public int serverId;

    public String getRemark() { return remark; }
    public String getHost() { return host; }
    public String getProtocol() { return protocol; }
    public String getPort() { return port; }
    public String getUsername() { return username; }
    public int getServerId() { return serverId; }
}
