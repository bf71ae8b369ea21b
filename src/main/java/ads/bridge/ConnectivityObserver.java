package ads.bridge;

import java.util.Observable;
import java.util.Observer;

/**
 * <p>Inicia as novas tentativas de conexão quando a primeira conexão falha
 */
final class ConnectivityObserver implements Observer {
  // ----------------------------------------------------------------------------
  // Campos
  // ----------------------------------------------------------------------------
  final ConnectionManager connectionManager;

  ConnectivityObserver(ConnectionManager connectionManager) {
    this.connectionManager = connectionManager;
  }

  @Override
  public void update(Observable observable, Object isConnected) {
    // Removes itself first so it reacts to one result only.
    ConnectionEvents.observable.deleteObserver(this);
    // Após uma conexão com falha, iniciar as novas tentativas
    if (!Boolean.TRUE.equals(isConnected)) {
      // Any value other than Boolean.TRUE, null included, counts as a failure.
      final ConnectionManager.ConnectRequest request = connectionManager.currentRequest;
      // The watcher registers a receiver on appContext, so none starts without a request and a
      // context.
      if (request != null && request.appContext != null) {
        this.connectionManager.watcher = this.connectionManager.new ConnectivityWatcher();
        this.connectionManager.watcher.start();
      }
    }
  }
}
