package vpn.core;

import androidx.annotation.Keep;

/**
 * Plain int codes grouped by range: the 100s for permission, the 1000s for listener events and
 * errors, and the 2000s for notifications. No two codes share a value.
 */
@Keep
public class VpnErrorCodes {    public static final int NOTIFICATION_START = 2000;    public static final int CORE_ERROR = 1001;    public static final int PERMISSION_REQUEST = 100;    public static final int STATE_CHANGED = 1000;    public static final int TRAFFIC_UPDATED = 1002;    public static final int COUNTDOWN = 1003;    public static final int SERVERS_UPDATED = 1004;    public static final int NOTIFICATION_STOP = 2001;    public static final int VPN_DISCONNECTED = 1005;    public static final int NOTIFICATION_UPDATE = 2002;    public static final int PROXY_ERROR = 1006;    public static final int PERMISSION_DENIED = 101;    public static final int VPN_CONNECTED = 1007;    public static final int NOTIFICATION_ERROR = 2003;}
