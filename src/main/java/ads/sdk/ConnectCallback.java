package ads.sdk;

/**
 * Result of one connection attempt.
 */
public interface ConnectCallback {
  void onConnectSuccess();

  void onConnectFailure();
}
