package app.tapjoy;

import android.net.Uri;

public class UrlHosts {

    public static String extractHost(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            host = url;
        }
        return host.replace("www.", "");
    }

}
