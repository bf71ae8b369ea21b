// Stand-in for the VPN engine's service state as its host reports it (see ServiceHost).
package app.core.service.base.host;

public enum ServiceState {
    Connecting, Connected, Stopping, Stopped
}
