/*
 * Posts plain-text bodies over HTTP or HTTPS and retries failed attempts under an optional policy.
 * postWithRetry calls post in a loop, and each post opens a fresh connection, writes the content,
 * reads the body only for status 200 and packs the outcome into a Response. The timeout and retry
 * fields are read on each post, so the setters take effect for later calls. isNetworkConnected is
 * a separate static check of the active network.
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpRetryClient {

    /**
     * Holds the outcome of one post: statusCode stays 0 when no response code was read, and body
     * is set only for status 200.
     */
    public static class Response {
        public int statusCode = 0;
        public String body;
        public boolean hasError = false;

        public boolean isSuccess() {
            return statusCode == HttpURLConnection.HTTP_OK;
        }

        public boolean isBodyEmpty() {
            return body == null || body.length() == 0;
        }

        public boolean isError() {
            return hasError;
        }
    }

    /**
     * Timeouts are in milliseconds; retries stay off until setRetryPolicy is called, which also
     * sets the delay between attempts.
     */
    private int connectTimeout = 5000;
    private int readTimeout = 20000;
    private boolean retryEnabled = false;
    private int maxRetries = 0;
    private int retryDelay = 1000;

    private static HttpURLConnection openConnection(String urlString) throws IOException {
        URL url = new URL(urlString);
        // Both branches return the same type; the https branch only adds a cast to
        // HttpsURLConnection.
        if (urlString.startsWith("https://"))
        {
            return (HttpsURLConnection) url.openConnection();
        } else {
            return (HttpURLConnection) url.openConnection();
        }
    }

    /**
     * Returns true when the wait was interrupted, which postWithRetry treats as a signal to stop.
     */
    private boolean sleepBeforeRetry() {
        try {
            Thread.sleep(retryDelay);
        } catch (InterruptedException e) {
            return true;
        }
        return false;
    }

    private static String readStream(InputStream responseStream) {
        BufferedReader in = new BufferedReader(new InputStreamReader(responseStream));
        String line;
        StringBuilder sb = new StringBuilder();
        int lines = 0;
        try {
            // Lines are joined with "\n" and no trailing newline, so "a\r\nb\n" becomes "a\nb";
            // null comes back only on a read failure, and the stream is closed either way.
            while ((line = in.readLine()) != null) {
                if(lines++ > 0)
                    sb.append("\n");
	            sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                responseStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // False on a missing service, on no active network, or on any exception.
            if (connectivityManager == null)
                return false;
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception ignored) {
        }
        return false;
    }

    @NonNull
    private Response post(String urlString, String content) {
        Response response = new Response();
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;

        try {
            conn = openConnection(urlString);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/plain");
            conn.setReadTimeout(readTimeout);
            conn.setConnectTimeout(connectTimeout);
            conn.setInstanceFollowRedirects(true);
            os = conn.getOutputStream();
            os.write(content.getBytes());
            os.flush();
            os.close();
            // already closed, so it is not closed again below
            os = null;

            response.statusCode = conn.getResponseCode();

            // Any other status is not an error: the code is returned with a null body and no retry
            // follows.
            if (HttpURLConnection.HTTP_OK == response.statusCode) {
                is = conn.getInputStream();
                response.body = readStream(is);
                // readStream gives null only when reading the body failed.
                response.hasError = response.body == null;
            }
        } catch (Exception ignored) {
            response.hasError = true;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (Exception ignored) {
                }
            }
            if(conn != null) conn.disconnect();
        }

        return response;

    }

    /**
     * Only exceptions and a failed read of a 200 body lead to a retry. Once a policy is set, maxRetries counts total attempts: 3
     * gives up to three posts, and 0 or 1 gives one.
     */
    @NonNull
    public Response postWithRetry(String urlString, String content) {

        int numAttempts = 0;

        while (true) {

            // Each pass makes one post, and a response without hasError is returned at once
            // whatever its status.
            Response response = post(urlString, content);

            if (!response.isError())
                return response;

            boolean retry = retryEnabled && ++numAttempts < maxRetries;
            // The delay runs before the retry test, so the last failed attempt also waits
            // retryDelay ms before returning; an interrupt during the wait returns the current
            // response.
            if (sleepBeforeRetry() || !retry)
                return response;
        }
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setRetryPolicy(int maxRetries, int retryDelay) {
        this.retryEnabled = true;
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }
}
