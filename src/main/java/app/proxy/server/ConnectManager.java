/*
 * Sends connect, repair, renew and disconnect requests to a remote check endpoint one at a time,
 * and reports the outcomes of connect and repair to a listener. The public request methods only
 * build a RequestCommand and push it on a concurrent queue, so they return at once from any
 * thread. A single scheduler thread, started by the private constructor of the lazily created
 * singleton, calls run 100 ms after each previous run ends. Each run takes at most one command,
 * posts it with retries and validates the reply. Because only that thread drains the queue,
 * commands are sent in the order they were queued and never overlap.
 */
package app.proxy.server;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.minemex.component.Socks;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.vpn.service.AppContext;
import app.proxy.Endpoints;
import app.proxy.ServiceAction;
import app.net.DeviceInfo;
import app.net.HttpRetryClient;
import app.core.proxy.model.Pair;
import app.core.proxy.model.PingResult;
import app.core.proxy.model.RequestCommand;
import app.core.proxy.model.ServerResponse;
import app.util.ConsentPrefs;
import app.util.StringUtils;
import vpn.core.VpnErrorCodes;

public class ConnectManager implements Runnable {
    public static final int RENEW_INTERVAL   = 300;
    private static final String TAG          = ConnectManager.class.getSimpleName();
    private static final int RETRY_COUNT     = 3;
    private static final int MEDIUM_TIMEOUT  = 3 * 1000;
    private static final int SHORT_TIMEOUT   = 5 * 1000;
    private static final int READ_TIMEOUT    = 20 * 1000;
    private static final int LONG_TIMEOUT    = 20 * 1000;
    private static final int MAX_TIMEOUT     = 60 * 1000;

    // error const
    private static final int ERROR_NETWORK  = 1000;

    /**
     * Created on the first getInstance call, and creating it also starts the polling thread.
     */
    private static ConnectManager instance = null;

    private ScheduledExecutorService scheduler = null;
    /**
     * Held weakly, so a listener that is no longer referenced elsewhere silently stops getting
     * callbacks; setListener replaces any earlier listener.
     */
    private WeakReference<ConnectListener> listenerRef = null;

    /**
     * Filled by connect, repair, renew and disconnect from any thread, and drained only by run on
     * the scheduler thread, one command per run.
     */
    private final Queue<RequestCommand> commandQueue = new ConcurrentLinkedDeque<>();

    // -- main

    private ConnectManager() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Fixed delay rather than fixed rate: the next poll starts 100 ms after the previous run
        // returns. A request that spends seconds in retries therefore holds back every queued
        // command behind it instead of overlapping with them.
        scheduler.scheduleWithFixedDelay(this, 0, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * Turns the cached ping results for a region into host and time pairs that connect and repair
     * send; returns an empty list when the pinger has nothing for that region.
     */
    private List<Pair<String, Long>> collectPingTimes(String region) {
        List<Pair<String, Long>> pairs = new ArrayList<>();

        ProxyPinger pinger = ProxyPinger.getInstance();
        List<PingResult> resultList = pinger.getServersForRegion(region);

        if (resultList != null && resultList.size() > 0) {
            for (PingResult result : resultList) {
                pairs.add(new Pair<>(result.host, result.timeMs));
            }
        }

        return pairs;
    }

    // ----- external interface

    public static ConnectManager getInstance() {
        // Double-checked: the unlocked test skips the lock once the instance exists, and the
        // second test inside the lock stops two racing first callers from each building an
        // instance and starting two polling threads.
        if (instance == null) {
            synchronized (ConnectManager.class) {
                if (instance == null) {
                    instance = new ConnectManager();
                }
            }
        }

        return instance;
    }

    private HttpRetryClient createHttpClient(ServiceAction actionType) {
        // timeouts and retry delay depend on the action
        HttpRetryClient client = new HttpRetryClient();
        int retryDelay = 1000;

        // Resulting settings: CONNECT waits 20 s to connect and 60 s to read, with a 1 s retry
        // delay. REPAIR uses 20 s and 20 s with a 3 s delay. RENEW uses 5 s and 20 s and keeps the
        // initial 1 s delay. Any other action, such as DISCONNECT, sets a 3 s delay and then falls
        // through to the RENEW timeouts.
        switch (actionType) {
            case CONNECT:
                client.setConnectTimeout(LONG_TIMEOUT);
                client.setReadTimeout(MAX_TIMEOUT);
                retryDelay = 1000;
                break;

            case REPAIR:
                client.setConnectTimeout(LONG_TIMEOUT);
                client.setReadTimeout(LONG_TIMEOUT);
                retryDelay = MEDIUM_TIMEOUT;
                break;

            default:
                retryDelay = MEDIUM_TIMEOUT;
                // fall through
            case RENEW:
                client.setConnectTimeout(SHORT_TIMEOUT);
                client.setReadTimeout(LONG_TIMEOUT);
                break;
        }

        // Every action gets three retries; only the delay between them varies.
        client.setRetryPolicy(RETRY_COUNT, retryDelay);

        return client;
    }

    // build a command
    private RequestCommand newCommand() {
        RequestCommand command = new RequestCommand();

        command.appId         = AppContext.INSTANCE.getAppId();
        command.deviceId      = DeviceInfo.getInstance().getDeviceId();
        command.accountToken  = DeviceInfo.getInstance().getAccountToken();
        // Defaults that connect and repair overwrite; renew and disconnect send an empty region
        // and an empty ping list.
        command.region        = "";
        // Seconds since the epoch, truncated to int.
        command.timestamp     = (int) (System.currentTimeMillis() / 1000);
        command.pingTimes     = new ArrayList<>();
        command.signed        = true;

        return command;
    }

    /**
     * Build the request content: the user id followed by the encrypted command.
     * @param command the command to be sent
     * @return request content
     */
    private String buildRequestBody(RequestCommand command) {
        String plainText = command.toJson();

        // Mode 2 here must match the mode that parseResponse passes to Socks.sync. The output is
        // appended directly after the user id with no separator.
        String content = Socks.socks(AppContext.INSTANCE.getContext(), 2, plainText);

        return DeviceInfo.getInstance().getUserId() + content;
    }

    /**
     * Callbacks go only to CONNECT and REPAIR; failures of RENEW and DISCONNECT are only logged by
     * run.
     */
    private void notifyError(RequestCommand command, int errorCode) {
        // only for connect & repair
        if (     (command.action == ServiceAction.CONNECT)
                || (command.action == ServiceAction.REPAIR)
                ) {
            ConnectListener listener = null;
            if (listenerRef != null) {
                listener = listenerRef.get();
            }

            if (listener != null) {
                listener.onError(errorCode);
            }
        }
    }

    private void notifySuccess(RequestCommand command, ServerResponse response) {
        // only for connect & repair
        if (     (command.action == ServiceAction.CONNECT)
                || (command.action == ServiceAction.REPAIR)
                ) {
            ConnectListener listener = null;
            if (listenerRef != null) {
                listener = listenerRef.get();
            }

            if (listener != null) {
                listener.onSuccess(response);
            }
        }
    }

    private ServerResponse parseResponse(String content) {
        // Uses the same mode argument, 2, as buildRequestBody. An empty result is treated as
        // unparsable.
        String realContent = Socks.sync(2, content);
        if (TextUtils.isEmpty(realContent)) {
            return null;
        }

        return ServerResponse.parse(realContent);
    }

    // check response data integrity by action type
    private boolean checkResponse(RequestCommand command, ServerResponse response) {
        // Starts as rejected, so the null and remote-failure exits return false; the
        // do-while(false) lets each check break out to the shared logging below.
        boolean accept = false;
        String  info = "";

        do {
            if (response == null) {
                info = "can not parse the response";
                break;
            }

            if (!response.success) {
                info = "remote error: " + response.message;
                break;
            }

            // request success check
            accept = true;


            // Actions not listed here, such as DISCONNECT, keep accept true once the response
            // reports success. RENEW passes only if the response matches the ip and port that the
            // command carried.
            switch (command.action) {
                case CONNECT:
                case REPAIR: {
                    accept = response.isOk();
                }
                break;

                case RENEW:
                    accept = response.isSameEndpoint(command.serverIp, command.serverPort);
                    break;
            } // switch end
        } while (false);

        // Only the two early failures set info; a rejection in the switch is logged by run
        // instead.
        if (!info.isEmpty()) {
            ConsentPrefs.logInfo(TAG, info);
        }

        return accept;
    }

    /**
     * send repair request to server
     * @param region region
     * @param serverIp server ip
     * @param serverPort server port
     * @param durationSeconds repair this number of seconds
     */
    public void repair(String region, String serverIp, int serverPort, int durationSeconds) {
        ConsentPrefs.logInfo(TAG, "repair " + durationSeconds + " seconds @ " + serverIp + ":" + serverPort);

        RequestCommand command = newCommand();

        command.action          = ServiceAction.REPAIR;
        command.region          = region;
        command.durationSeconds = durationSeconds;
        // Ping times are taken when the command is queued, not when it is sent.
        command.pingTimes       = collectPingTimes(region);
        command.serverIp        = serverIp;
        command.serverPort      = serverPort;

        commandQueue.add(command);
    }

    public void setListener(ConnectListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    public void disconnect() {
        ConsentPrefs.logInfo(TAG, "disconnect");

        RequestCommand command = newCommand();
        // Carries only the common fields; run sends it, but no listener callback fires for it.
        command.action = ServiceAction.DISCONNECT;
        commandQueue.add(command);
    }

    /**
     * send connect command to server
     *
     * @param region selected region
     * @param durationSeconds wanna duration seconds
     */
    public void connect(String region, int durationSeconds) {
        ConsentPrefs.logInfo(TAG, "connect " + durationSeconds + " seconds");

        RequestCommand command = newCommand();

        command.action          = ServiceAction.CONNECT;
        command.pingTimes       = collectPingTimes(region);
        command.region          = region;
        command.durationSeconds = durationSeconds;

        commandQueue.add(command);
    }

    @Override
    public void run() {
        // check the command queue
        RequestCommand command = commandQueue.poll();
        // Nothing is queued, so return and let the scheduler poll again in 100 ms.
        if (command == null) {
            return;
        }

        // handle the command

        ConsentPrefs.logDebug(TAG, "poll command from queue: " + command.describe());

        // The do-while(false) gives each failing step a break that skips the rest. Every path
        // through the block makes a single notify call, so a CONNECT or REPAIR listener hears once
        // per command.
        do {
            if (!HttpRetryClient.isNetworkConnected(AppContext.INSTANCE.getContext())) {
                ConsentPrefs.logInfo(TAG, "Request failed cause no available network");
                // The same ERROR_NETWORK code is sent when the client later reports a connection
                // error, so a listener cannot tell the two cases apart.
                notifyError(command, ERROR_NETWORK);
                break;
            }

            String body = buildRequestBody(command);
            if (body == null || body.length() == 0) {
                notifyError(command, VpnErrorCodes.EMPTY_REQUEST);
                break;
            }

            // send request to server
            HttpRetryClient client = createHttpClient(command.action);
            // postWithRetry applies the retry policy from createHttpClient, so this call can block
            // the scheduler thread through several attempts.
            HttpRetryClient.Response httpResponse = client.postWithRetry(Endpoints.getCheckUrl(), body);

            // error on connection
            if (httpResponse.isError()) {
                ConsentPrefs.logInfo(TAG, "Request failed cause network error");
                notifyError(command, ERROR_NETWORK);
                break;
            }

            // remote reject
            if (!httpResponse.isSuccess() || httpResponse.isBodyEmpty()) {
                ConsentPrefs.logInfo(TAG, "Request failed cause remote reject");
                notifyError(command, VpnErrorCodes.REMOTE_REJECTED);
                break;
            }

            // parse response body
            ServerResponse response = parseResponse(httpResponse.body);
            // A null here ends the run early, so checkResponse always gets a non-null response on
            // this path.
            if (response == null) {
                ConsentPrefs.logInfo(TAG, "Request success, but got a senseless response");
                notifyError(command, VpnErrorCodes.UNREADABLE_RESPONSE);
                break;
            }

            String info = "";
            // The server message is added to the log lines only for restricted devices.
            if (    (DeviceInfo.getInstance().isRestricted())
                    && (!StringUtils.isEmpty(response.message))
                    ) {
                info = "Remote message: " + response.message;
            }

            // check the response
            if (checkResponse(command, response)) {
                ConsentPrefs.logInfo(TAG, command.action.name() + " request success. " + info);
                notifySuccess(command, response);
            } else {
                String msg = command.action.name() + " request failed (data incomplete). " + info;
                ConsentPrefs.logInfo(TAG, msg);
                notifyError(command, VpnErrorCodes.INCOMPLETE_RESPONSE);
            }
        } while (false);
    }

    /**
     * Refresh connect times while connecting
     *
     * @param ip remote ip
     * @param port remote port
     * @param durationSeconds how long
     */
    public void renew(String ip, int port, int durationSeconds) {
        ConsentPrefs.logInfo(TAG, "renew " + durationSeconds + " seconds @ " + ip + ":" + port);

        RequestCommand command = newCommand();
        // checkResponse accepts a RENEW reply only if it matches this ip and port.
        command.action = ServiceAction.RENEW;
        command.region = "";
        command.durationSeconds = durationSeconds;
        command.serverIp = ip;
        command.serverPort = port;

        commandQueue.add(command);
    }

    // -- ConnectListener

    public interface ConnectListener {

        void onError(int code);

        void onSuccess(@NonNull ServerResponse response);
    }

}
