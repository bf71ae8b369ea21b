package vpn.core;

import engine.core.model.server.ServerInfo;

import androidx.annotation.NonNull;

import androidx.annotation.Keep;

/**
 * toString joins only countryName and city with a hyphen, leaving out countryCode and remark.
 */
@Keep
public class ProxyServer {    public String countryCode;    public String countryName;    public String city;    public String remark;    public ProxyServer() {    }    public ProxyServer(ServerInfo source) {        this.remark = source.getRemark();        this.countryCode = source.getLabel();        this.countryName = source.getHost();        this.city = source.getProtocol();    }    @NonNull    @Override    public String toString() {        return countryName + "-" + city;    }}
