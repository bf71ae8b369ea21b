package vpn.core;

import engine.core.model.server.ServerInfo;

import androidx.annotation.NonNull;

import androidx.annotation.Keep;

/**
 * toString joins only protocol and port with a hyphen, leaving out host and remark.
 */
@Keep
public class ProxyServer {    public String host;    public String protocol;    public String port;    public String remark;    public ProxyServer() {    }    public ProxyServer(ServerInfo source) {        this.remark = source.getRemark();        this.host = source.getLabel();        this.protocol = source.getHost();        this.port = source.getProtocol();    }    @NonNull    @Override    public String toString() {        return protocol + "-" + port;    }}
