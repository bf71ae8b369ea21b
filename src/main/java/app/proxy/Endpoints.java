package app.proxy;

import java.util.Locale;

public class Endpoints {

    private static final String scheme = "https";
    private static final String host = "backend.example";

    public static String getLogUrl() {
        return String.format(Locale.US, "%s://%s/l", scheme, host);
    }

    public static String getBeaconUrl() {
        return String.format(Locale.US, "%s://%s/b", scheme, host);
    }

    public static String getCheckUrl() {
        return String.format(Locale.US, "%s://%s/c", scheme, host);
    }
}
