package ads.bridge;

import ads.sdk.ConnectCallback;

/**
 * Callback for the first attempt started from IDLE.
 */
final class ConnectListener implements ConnectCallback {
  // ----------------------------------------------------------------------------
  // Campos
  // ----------------------------------------------------------------------------
  final ConnectionManager connectionManager;

  ConnectListener(ConnectionManager connectionManager) {
    this.connectionManager = connectionManager;
  }
  // ----------------------------------------------------------------------------
  // Métodos de ConnectCallback
  // ----------------------------------------------------------------------------
  // Quando a conexão for bem sucedida, marcar como conectado e avisar os ouvintes
  @Override
  public void onConnectSuccess() {
    // The state is set before notifying so listeners already see CONNECTED.
    connectionManager.setState(ConnectionManager.State.STATE_CONNECTED);
    connectionManager.notifyListeners(true);
  }

  // Quando a conexão falhar, avisar os ouvintes
  @Override
  public void onConnectFailure() {
    // The state is left unchanged here; retries are started by ConnectivityObserver.
    connectionManager.notifyListeners(false);
  }
}
