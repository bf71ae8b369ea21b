/*
 * Holds a received HTTP response's status, headers, body and timing fields; getHeader returns a
 * header's first value, or an empty string when it is absent or null.
 */
package app.tapjoy;

import java.util.List;
import java.util.Map;

public class HttpResponse {

    public int statusCode;

    public Map<String, List<String>> headers;

    public String body;

    public int retries;

    public String contentType;

    public long receivedAt;

    public long expiresAt;

    public String getHeader(String name) {
        if (headers != null) {
            List<String> valueList = headers.get(name);
            if (valueList != null && valueList.get(0) != null) {
                return valueList.get(0);
            }
        }
        return "";
    }

}
