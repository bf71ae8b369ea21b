/*
 * Carries one request's fields: toJson writes all of them through Gson under their field names,
 * and describe gives a short log line of action, region, duration and server address, leaving out
 * the ids and token.
 */
package app.core.proxy.model;

import com.google.gson.Gson;

import java.util.List;

import app.proxy.ServiceAction;

/**
 * One request to the check endpoint, sent as JSON.
 */
public class RequestCommand {
    public String appId;
    public String deviceId;
    public String accountToken;
    public String region;
    public int timestamp;
    public List<Pair<String, Long>> pingTimes;
    public boolean signed;
    public ServiceAction action;
    public int durationSeconds;
    public String serverIp;
    public int serverPort;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public String describe() {
        return action + " region=" + region + " duration=" + durationSeconds + " server=" + serverIp + ":" + serverPort;
    }
}
