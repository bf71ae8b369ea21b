// Stand-in for the VPN backend behind app.proxy.Endpoints (POST /c), run on this machine:
//   java -cp <classes and gson> app.proxy.backend.BackendServer <server list json> <port> <app key>...
// A request body is a known app key followed by the command, encoded as com.minemex.component.Socks
// (the stand-in) does. CONNECT and REPAIR are answered with a node from the given server list (the
// node of the requested region, else the one with the lowest ping the client reported, else the
// first), DISCONNECT with success and RENEW with the node being renewed. Unknown keys get 403, bodies
// it cannot read 400, and a request it cannot serve a reply with success false.
package app.proxy.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

public class BackendServer {
    private final JsonArray servers;
    private final List<String> appKeys;
    private HttpServer server;

    public BackendServer(String serverListJson, List<String> appKeys) {
        this.servers = JsonParser.parseString(serverListJson).getAsJsonArray();
        this.appKeys = appKeys;
    }

    /** Listens on loopback (port 0: any free port); returns the base URL, e.g. http://127.0.0.1:8080. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/c", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        String reply = "";
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String key = null;
            for (String k : appKeys) if (body.startsWith(k) && (key == null || k.length() > key.length())) key = k;
            if (!"POST".equals(exchange.getRequestMethod()) || key == null) {
                status = 403;
            } else {
                JsonObject command = readCommand(body.substring(key.length()));
                if (command == null) {
                    status = 400;
                } else {
                    status = 200;
                    reply = Base64.getEncoder().encodeToString(answer(command).toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject readCommand(String encoded) {
        try {
            String text = new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
            JsonObject command = JsonParser.parseString(text).getAsJsonObject();
            return command.has("action") ? command : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonObject answer(JsonObject command) {
        JsonObject reply = new JsonObject();
        String action = command.get("action").getAsString();
        JsonObject node = null;
        if ("CONNECT".equals(action) || "REPAIR".equals(action)) {
            node = pick(str(command, "region"), command.getAsJsonArray("pingTimes"));
        } else if ("RENEW".equals(action)) {
            node = find(str(command, "serverIp"), command.has("serverPort") ? command.get("serverPort").getAsInt() : -1);
        }
        boolean success = node != null || "DISCONNECT".equals(action);
        reply.addProperty("success", success);
        reply.addProperty("message", success ? "ok" : "no server");
        if (node != null) {
            reply.add("node", node);
            reply.addProperty("config", config(node, command.has("durationSeconds") ? command.get("durationSeconds").getAsInt() : 0));
        }
        return reply;
    }

    private JsonObject pick(String region, JsonArray pingTimes) {
        JsonObject best = null;
        long bestMs = Long.MAX_VALUE;
        for (JsonElement e : servers) {
            JsonObject node = e.getAsJsonObject();
            if (region != null && region.equals(str(node, "remark"))) return node;
            if (pingTimes != null) {
                for (JsonElement p : pingTimes) {
                    JsonObject pair = p.getAsJsonObject();
                    if (str(node, "username").equals(str(pair, "first")) && pair.get("second").getAsLong() < bestMs) {
                        bestMs = pair.get("second").getAsLong();
                        best = node;
                    }
                }
            }
        }
        if (best == null && servers.size() > 0) best = servers.get(0).getAsJsonObject();
        return best;
    }

    private JsonObject find(String ip, int port) {
        for (JsonElement e : servers) {
            JsonObject node = e.getAsJsonObject();
            if (str(node, "username").equals(ip) && node.get("serverId").getAsInt() == port) return node;
        }
        return null;
    }

    /** The profile the VPN service starts with (ipc.common.model.profile.ProfileData). */
    private static String config(JsonObject node, int duration) {
        JsonObject profile = new JsonObject();
        profile.addProperty("remark", str(node, "remark"));
        profile.addProperty("label", str(node, "host"));
        profile.addProperty("host", str(node, "protocol"));
        profile.addProperty("protocol", str(node, "port"));
        profile.addProperty("username", str(node, "username"));
        profile.addProperty("port", node.get("serverId").getAsInt());
        profile.addProperty("duration", duration);
        return new Gson().toJson(profile);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static void main(String[] args) throws Exception {
        String list = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        BackendServer backend = new BackendServer(list, Arrays.asList(args).subList(2, args.length));
        System.out.println(backend.start(Integer.parseInt(args[1])));
    }
}
