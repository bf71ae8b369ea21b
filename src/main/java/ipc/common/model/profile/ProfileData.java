package ipc.common.model.profile;

import engine.core.model.server.ServerInfo;

/**
 * The server profile handed to the VPN service; duration is the connect time granted in seconds.
 */
public class ProfileData extends ServerInfo {
    public int duration;
}
