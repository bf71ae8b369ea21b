package app.net;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.proxy.model.PingResult;
import app.util.ConsentPrefs;

/**
 * Pings a set of hosts in parallel, keeping at most one result per host.
 */
public class PingProber {
    private static final String TAG = "e";

    public class PingTask implements Runnable {

        private final String host;

        public PingTask(String host) {
            this.host = host;
        }

        @Override
        public void run() {
            // If pingHost returns null, addResult throws and the exception is swallowed here. Such
            // a host never gets a result, but it counts as finished, so pingAll need not wait for it.
            try {
                PingResult result = ping(host);
                addResult(result);
            } catch (Exception ignored) {

            } finally {
                finished.add(host);
            }
        }
    }

    private final Map<String, PingResult> results = new ConcurrentHashMap<>();
    private final Set<String> finished = ConcurrentHashMap.newKeySet();

    private @NonNull static PingResult parsePingOutput(String host, String output, long costTimeMs) {
        PingResult r = new PingResult(host);

        r.ttl         = parseValueAfter(output, "ttl=", -1);
        r.timeMs      = parseValueAfter(output, "time=", -1);
        {
            // Worked example: "1 packets transmitted, 1 received" gives 1 and 1, so the result is
            // not lossy.
            int transmitted = parseDigitsBefore(output, " packets transmitted", -1);
            int received    = parseDigitsBefore(output, " received", -1);
            // Lossy only when both counts are positive and differ. A run with zero packets
            // received is not marked lossy.
            r.lossy = (    (transmitted > 0)
                        && (received > 0)
                        && (transmitted != received)
                    );
        }

        // no time in the output: 0, or Integer.MAX_VALUE when the whole run took longer than that
        if (r.timeMs < 0) {
            r.timeMs = (costTimeMs > Integer.MAX_VALUE)
                    ? Integer.MAX_VALUE
                    : 0;
        }

        return r;
    }

    /**
     * Reads the digits that follow key and returns dft if there are none. "time=12.3 ms" yields
     * 12, because parsing stops at the dot. A run of digits too long for int also yields dft.
     */
    private static int parseValueAfter(String str, String key, final int dft) {
        int pos = str.indexOf(key);
        if (pos < 0) {
            return dft;
        }

        pos += key.length();
        str = str.substring(pos).trim();

        StringBuilder token = new StringBuilder();
        char c;
        for (int i=0; i<str.length(); ++i) {
            c = str.charAt(i);
            if ((c >= '0') && (c <= '9')) {
                token.append(c);
            } else {
                break;
            }
        }

        if (token.length() == 0) {
            return dft;
        }

        int n;
        try {
            n = Integer.parseInt(token.toString());
        } catch (Exception e) {
            n = dft;
        }

        return n;
    }

    public static PingResult ping(String server) {
        return pingHost(server);
    }

    private ExecutorService executor = null;

    private void shutdownExecutor() {
        try {
            if (executor != null) {
                executor.shutdownNow();
            }
        } catch (Exception ignored) { }
    }

    private static int parseDigitsBefore(String str, String key, final int dft) {
        int pos = str.indexOf(key);
        // At position 0 there is no character before key to read.
        if (pos <= 0) {
            return dft;
        }

        List<String> ch = new ArrayList<>();

        // move to before character
        --pos;
        char c;

        // Walks backwards over the digits directly in front of key. In "3 packets transmitted" it
        // collects "3".
        while (pos >= 0) {
            c = str.charAt(pos);
            if ((c >= '0') && (c <= '9')) {
                ch.add(String.valueOf(c));
            } else {
                break;
            }

            --pos;
        }

        if (ch.size() == 0) {
            return dft;
        }

        // The digits were gathered right to left, so they are reversed before parsing.
        Collections.reverse(ch);

        StringBuilder token = new StringBuilder();
        for (String s : ch) {
            token.append(s);
        }

        int n;
        try {
            n = Integer.parseInt(token.toString());
        } catch (Exception e) {
            n = dft;
        }

        return n;
    }

    private static PingResult pingHost(String host) {
        PingResult rs = null;

        Process p = null;
        long start = System.currentTimeMillis();
        do {
            try {
                StringBuilder content = new StringBuilder();
                // host is passed as a single argument
                String[] cmd = {"ping", "-c", "1", host};

                p = Runtime.getRuntime().exec(cmd);
                p.waitFor();
                int status = p.exitValue();

                // A non-zero exit status, or any exception, leaves rs null.
                if (status == 0) {
                    InputStreamReader isr = new InputStreamReader(p.getInputStream());
                    BufferedReader br = new BufferedReader(isr);
                    String line;
                    while ((line = br.readLine()) != null) {
                        if (content.length() > 0) {
                            content.append("\n");
                        }

                        content.append(line);
                    }

                    // Cost covers process start-up as well as the ping itself.
                    long cost = System.currentTimeMillis() - start;
                    rs = parsePingOutput(host, content.toString(), cost);
                    break;
                }
            } catch (Exception ignored) {
            }
        } while (false);
        if (p != null) {
            p.destroy();
        }

        return rs;
    }

    public void addResult(PingResult result) {
        // The first result for a host wins. Duplicate hosts in the input share one key, so pingAll
        // counts distinct hosts.
        if (!results.containsKey(result.host)) {
            results.put(result.host, result);
        }
    }

    /**
     * ping a list of servers in parallel.
     *
     * @param serverList server list to be test
     * @param timeout maximum number of seconds to wait
     * @return results collected so far, or null for an empty list
     */
    public ArrayList<PingResult> pingAll(@NonNull List<String> serverList, int timeout) {
        if (serverList.size() == 0) {
            return null;
        }

        // Results are shared across calls and cleared here. A ping still running from an earlier
        // call can add its result later.
        results.clear();
        finished.clear();
        long costTime = System.currentTimeMillis();

        /// create pool
        executor = Executors.newFixedThreadPool(serverList.size());
        for (int i = 0; i < serverList.size(); ++i) {
            Runnable task = new PingProber.PingTask(serverList.get(i));
            executor.execute(task);
        }

        /// trigger and waiting complete

        int waitTimes = 0;
        int hosts = new HashSet<>(serverList).size();
        // Checks once a second. timeout is in seconds: with timeout 5, the wait is at most about
        // five seconds. The loop ends early only when every distinct host has finished.
        while (finished.size() != hosts) {
            SystemClock.sleep(1000);

            waitTimes += 1;
            // wait overflow
            if (waitTimes >= timeout) {
                break;
            }
        }

        costTime = System.currentTimeMillis() - costTime;

        ConsentPrefs.logDebug(TAG, String.format(Locale.US, "ping %d/%d hosts, use %d ms", results.size(), serverList.size(), costTime));

        // shutdownNow interrupts pings that are still running. Results that land after this point
        // are not in the returned copy.
        shutdownExecutor();

        return new ArrayList<>(results.values());
    }

}
