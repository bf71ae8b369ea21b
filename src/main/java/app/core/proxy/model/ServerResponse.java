package app.core.proxy.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import proxylib.core.service.model.ServerNode;

/**
 * The check endpoint's reply: {"success", "message", "node": a ServerNode, "config": the
 * profile the VPN service starts with}.
 */
public class ServerResponse {
    public boolean success;
    public String message;
    public String config;
    private ServerNode node;

    /** Null when the text is not a JSON object. */
    public static ServerResponse parse(String text) {
        try {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            ServerResponse response = new ServerResponse();
            response.success = json.has("success") && json.get("success").getAsBoolean();
            response.message = json.has("message") ? json.get("message").getAsString() : null;
            JsonElement node = json.get("node");
            if (node != null && node.isJsonObject()) {
                response.node = new Gson().fromJson(node, ServerNode.class);
            }
            JsonElement config = json.get("config");
            if (config != null && !config.isJsonNull()) {
                response.config = config.isJsonPrimitive() ? config.getAsString() : config.toString();
            }
            return response;
        } catch (Exception e) {
            return null;
        }
    }

    public ServerNode getServerNode() {
        return node;
    }

    /** A usable connect reply names a server and a config. */
    public boolean isOk() {
        return node != null && node.getUsername() != null && config != null && config.length() > 0;
    }

    public boolean isSameEndpoint(String ip, int port) {
        return node != null && node.getUsername() != null && node.getUsername().equals(ip) && node.getServerId() == port;
    }
}
