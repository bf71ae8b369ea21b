package vpn.core;

import engine.core.model.server.ServerInfo;

import androidx.annotation.NonNull;

import androidx.annotation.Keep;

/**
 * toString joins host, protocol, username and port with hyphens and leaves out the label. A null
 * field prints as "null".
 */
@Keep
public class ServerProfile {    public String label;    public String host;    public String protocol;    public String username;    public int port;    public ServerProfile() {    }    public ServerProfile(ServerInfo source) {        this.label = source.getLabel();        this.host = source.getHost();        this.protocol = source.getProtocol();        this.username = source.getUsername();        this.port = source.getPort();    }    @NonNull    @Override    public String toString() {        return host + "-" + protocol + "-" + username + "-" + port;    }}
