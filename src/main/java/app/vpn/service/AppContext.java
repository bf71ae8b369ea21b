package app.vpn.service;

import core.AppHost;

/** The VPN client's context under the name its Java callers use: the same object as AppHost.AppContext. */
public final class AppContext {
    public static final AppHost INSTANCE = AppHost.AppContext;

    private AppContext() {
    }
}
