package vpn.core;

import engine.core.model.server.ServerInfo;

import androidx.annotation.NonNull;

import androidx.annotation.Keep;

/**
 * toString joins countryName, city, ip and port with hyphens and leaves out countryCode. A null
 * field prints as "null".
 */
@Keep
public class ServerProfile {    public String countryCode;    public String countryName;    public String city;    public String ip;    public int port;    public ServerProfile() {    }    public ServerProfile(ServerInfo source) {        this.countryCode = source.getLabel();        this.countryName = source.getHost();        this.city = source.getProtocol();        this.ip = source.getUsername();        this.port = source.getPort();    }    @NonNull    @Override    public String toString() {        return countryName + "-" + city + "-" + ip + "-" + port;    }}
