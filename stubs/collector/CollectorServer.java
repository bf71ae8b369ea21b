// Stand-in for the app's collector server (the report endpoints under .../app/ that RetrofitManager
// names). It accepts POST ad, ads, event and events, checks the app's header, decrypts each body
// with the app's key and cipher (AES/CBC/PKCS5Padding, zero IV, hex text: the protocol's
// encoding), stores and prints what it received, and answers an event upload with the ad config
// file it was given, encrypted the same way (nothing while that file is empty). Runs on the JDK alone:
//   java -cp target/classes collector.CollectorServer [port] [ad config JSON file] [res values dir]
package collector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CollectorServer {
    /** One upload: the endpoint (ad, ads, event or events) and its decrypted JSON. */
    public static final class Received {
        public final String endpoint;
        public final String json;

        Received(String endpoint, String json) {
            this.endpoint = endpoint;
            this.json = json;
        }

        @Override
        public String toString() {
            return endpoint + " " + json;
        }
    }

    private final String keyHex;
    private final String headerName;
    private final String headerValue;
    private final File adConfigFile;
    private final PrintStream log;
    private final List<Received> received = new ArrayList<>();
    private HttpServer server;

    /** adConfigFile holds the plain ad config JSON that event uploads are answered with; may be null. */
    public CollectorServer(String keyHex, String headerName, String headerValue, File adConfigFile, PrintStream log) {
        this.keyHex = keyHex;
        this.headerName = headerName;
        this.headerValue = headerValue;
        this.adConfigFile = adConfigFile;
        this.log = log;
    }

    /** Listens on the loopback address; port 0 picks a free port. Returns the base URL (.../app/). */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            if (!"POST".equals(exchange.getRequestMethod())
                    || !(endpoint.equals("ad") || endpoint.equals("ads") || endpoint.equals("event") || endpoint.equals("events"))) {
                reply(exchange, 404, "");
                return;
            }
            if (!headerValue.equals(exchange.getRequestHeaders().getFirst(headerName))) {
                reply(exchange, 403, "");
                return;
            }
            String json;
            try {
                json = new String(cipher(Cipher.DECRYPT_MODE, hexToBytes(readBody(exchange.getRequestBody()).trim())),
                        StandardCharsets.UTF_8);
            } catch (Exception e) {
                reply(exchange, 400, "");
                return;
            }
            Received r = new Received(endpoint, json);
            synchronized (this) {
                received.add(r);
            }
            if (log != null) {
                log.println(r);
            }
            String answer = "";
            if (endpoint.startsWith("event") && adConfigFile != null && adConfigFile.isFile()) {
                String config = new String(Files.readAllBytes(adConfigFile.toPath()), StandardCharsets.UTF_8).trim();
                // An empty file gives an empty answer: no config.
                if (!config.isEmpty()) answer = bytesToHex(cipher(Cipher.ENCRYPT_MODE, config.getBytes(StandardCharsets.UTF_8)));
            }
            reply(exchange, 200, answer);
        } catch (Exception e) {
            reply(exchange, 500, "");
        }
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private byte[] cipher(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hexToBytes(keyHex), "AES"), new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(data);
    }

    private static byte[] hexToBytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /** The value of <string name="name"> in the app's res/values files. */
    public static String resourceString(File valuesDir, String name) throws IOException {
        Pattern pattern = Pattern.compile("<string\\s+name=\"" + Pattern.quote(name) + "\"[^>]*>([^<]*)</string>");
        File[] files = valuesDir.listFiles((dir, file) -> file.endsWith(".xml"));
        if (files != null) {
            for (File file : files) {
                Matcher m = pattern.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                if (m.find()) {
                    return m.group(1).trim();
                }
            }
        }
        throw new IOException("No string " + name + " in " + valuesDir);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File config = args.length > 1 ? new File(args[1]) : null;
        File values = new File(args.length > 2 ? args[2] : "src/main/res/values");
        CollectorServer server = new CollectorServer(resourceString(values, "body_aes"),
                resourceString(values, "cleaner_k"), resourceString(values, "cleaner_v"), config, System.out);
        System.out.println("Collector stand-in at " + server.start(port));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }
}
