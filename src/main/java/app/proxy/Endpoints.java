/*
 * Builds the backend URLs by appending a one-letter path to a base address.
 */
package app.proxy;

import java.util.Locale;

public class Endpoints {

    private static final String scheme = "https";
    private static final String host = "backend.example";

    /** The backend's address: the "backend.url" setting (a system property), by default https://backend.example. */
    private static String base() {
        return System.getProperty("backend.url", scheme + "://" + host);
    }

    public static String getLogUrl() {
        return String.format(Locale.US, "%s/l", base());
    }

    public static String getBeaconUrl() {
        return String.format(Locale.US, "%s/b", base());
    }

    public static String getCheckUrl() {
        return String.format(Locale.US, "%s/c", base());
    }
}
