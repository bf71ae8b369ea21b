package vpn.core;

import androidx.annotation.Keep;

/**
 * Plain int codes grouped by range: the 100s for errors that disable the VPN, the 1000s for
 * network and backend errors, the 2000s for calls the client refuses. No two codes share a value.
 */
@Keep
public class VpnErrorCodes {    public static final int SERVICE_NOT_BOUND = 2000;    public static final int CORE_ERROR = 1001;    public static final int VPN_DISABLED = 100;    public static final int ERROR_NETWORK = 1000;    public static final int NETWORK_UNAVAILABLE = 1002;    public static final int REMOTE_REJECTED = 1003;    public static final int EMPTY_REQUEST = 1004;    public static final int NOT_STARTABLE = 2001;    public static final int UNREADABLE_RESPONSE = 1005;    public static final int CANNOT_REPAIR = 2002;    public static final int INCOMPLETE_RESPONSE = 1006;    public static final int VPN_LOW_VERSION = 101;    public static final int NO_ACCOUNT_TOKEN = 1007;    public static final int INVALID_TIME_LIMIT = 2003;}
