package ads.bridge;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import ads.sdk.ConnectCallback;

/**
 * <p>Lógica de conexão com novas tentativas.
 * <p>Acompanha o estado da conexão e, após falha, tenta reconectar, reagindo também a mudanças na rede.
 */
public abstract class ConnectionManager {
  // constantes
  private static final long MIN_RETRY_DELAY = 1000l; // Atraso mínimo entre tentativas (ms)
  /**
   * Caps retryDelay; 3600000 ms is one hour.
   */
  private static final long MAX_RETRY_DELAY = 3600000l; // Atraso máximo entre tentativas (ms)

  /**
   * Guards state writes, the request fields and the listener list. It is reentrant because
   * waitForRetry and requestConnection call setState and notifyListeners while already holding it.
   */
  private final ReentrantLock lock = new ReentrantLock();
  private final Condition retryCondition = lock.newCondition();
  public static final class State {
    // Inativo
    public static final int STATE_IDLE = 1;
    // Conectando
    public static final int STATE_CONNECTING = 2;
    // Reconectando após falha
    public static final int STATE_RECONNECTING = 3;
    // Aguardando a próxima tentativa
    public static final int STATE_WAITING = 4;
    // Conectado
    public static final int STATE_CONNECTED = 5;

    // Todos os estados
    private static final int[] VALUES = new int[] { STATE_IDLE, STATE_CONNECTING, STATE_RECONNECTING, STATE_WAITING, STATE_CONNECTED };
    public static int[] values() {
      // Returns a copy so callers cannot change the shared array.
      return VALUES.clone();
    }
    protected State() {
    }
  }
  // Estado atual
  public volatile int state = State.STATE_IDLE;

  // Intervalo entre tentativas de conexão, ms; volta ao mínimo quando uma tentativa é sinalizada
  public long retryDelay = MIN_RETRY_DELAY;
  // Requisição de conexão atual
  public ConnectRequest currentRequest;
  // Próxima requisição de conexão (se houver)
  private ConnectRequest pendingRequest;
  // Ouvintes aguardando o resultado da conexão
  private final LinkedList<ConnectCallback> listeners = new LinkedList<ConnectCallback>();

  // Definir novo estado
  public final void setState(int newState) {
    // Writes go through the lock, while reads use the volatile field without it.
    lock.lock();
    try {
      state = newState;
    } finally {
      lock.unlock();
    }
  }

  // Sinalizar uma nova tentativa de conexão
  public final void signalRetry() {
    lock.lock();
    try {
      retryDelay = MIN_RETRY_DELAY;
      retryCondition.signal();
    } finally {
      lock.unlock();
    }
  }

  // Avisar e remover os ouvintes registrados
  public final void notifyListeners(boolean success) {
    final ArrayList<ConnectCallback> listeners;
    lock.lock();
    try {
      if (this.listeners.size() == 0) {
        return;
      }
      // Snapshot and clear under the lock so each queued listener is notified at most once, even
      // if a callback registers new ones.
      listeners = new ArrayList<ConnectCallback>(this.listeners);
      this.listeners.clear();
    } finally {
      lock.unlock();
    }
    for (ConnectCallback listener : listeners) {
      if (success) {
        listener.onConnectSuccess();
      } else {
        listener.onConnectFailure();
      }
    }
  }

  // Aguarda o atraso indicado ou até uma nova tentativa ser sinalizada; sempre retorna false
  public final boolean waitForRetry(long delay) {
    lock.lock();
    try {
      setState(State.STATE_WAITING);
      // await releases the lock while waiting. It returns true only when signalled before the
      // delay runs out. An interrupt ends the wait early and is swallowed.
      if (retryCondition.await(delay, TimeUnit.MILLISECONDS)) {
        // Sinalizado antes do fim do atraso: o atraso volta ao mínimo
        retryDelay = MIN_RETRY_DELAY;
      }
    } catch (InterruptedException e) {
      ;
    } finally {
      // Always leaves the state at RECONNECTING, whether signalled, timed out or interrupted.
      setState(State.STATE_RECONNECTING);
      lock.unlock();
    }
    return false;
  }

  // Obter a mais recente solicitação de conexão
  public final ConnectRequest takePendingRequest() {
    lock.lock();
    try {
      // A pending request replaces the current one and is consumed. With neither set, this returns
      // null.
      if (pendingRequest != null) {
        // 将独立持有的连接请求关联到默认域
        currentRequest = pendingRequest;
        pendingRequest = null;
      }
      return currentRequest;
    } finally {
      lock.unlock();
    }
  }

  public final class ConnectRequest {
    public final Context appContext; // Contexto de aplicação
    public final String appId; // ID da aplicação
    public final Hashtable<String, ?> params; // Parâmetros adicionais de conexão

    public ConnectRequest(Context context, String appId, Hashtable<String, ?> params) {
      {
        // An Application context is kept as it is; any other is replaced by its application
        // context, falling back to the given context if that is null. A null context gives a null
        // appContext.
        final Context appContext = (context != null) ? ((context instanceof Application) ? context : context.getApplicationContext()) : null;
        // Preferir o contexto da aplicação, senão o contexto recebido
        this.appContext = (appContext != null) ? appContext : context;
      }
      this.appId = appId;
      this.params = params;
    }
  }
  // Tarefa atual de novas tentativas de conexão
  public ConnectivityWatcher watcher;

  // O processo real de conexão
  public abstract boolean startConnection(Context appContext, String appId, Hashtable<String, ?> params, ConnectCallback listener);
  public final class ConnectivityWatcher extends BackgroundTask { // Loop de novas tentativas
    private boolean stopped; // Se as tentativas foram interrompidas
    private boolean connectedSuccessfully; // Se a última tentativa teve sucesso
    private Context context; // Contexto usado para o receiver
    // Mudanças na rede antecipam a próxima tentativa
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
      @Override
      public final void onReceive(Context context, Intent intent) {
        // A connectivity change resets the delay to the minimum and wakes the waiting loop.
        signalRetry();
      }
    };

    @Override
    public final void execute() {
      // Consumes any pending request; the receiver is registered and later unregistered on this
      // same context.
      context = takePendingRequest().appContext;
      final IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
      context.registerReceiver(connectivityReceiver, intentFilter);
      try {
        while (!stopped) {
          // Ouvir resultado da conexão
          final CountDownLatch countDownLatch = new CountDownLatch(1);
          // Registered before startConnection so a result reported during the call is not missed.
          // The observer removes itself after its first update.
          ConnectionEvents.observable.addObserver(new Observer() {
            @Override
            public final void update(Observable observable, Object object) {
              ConnectionEvents.observable.deleteObserver(this);
              connectedSuccessfully = Boolean.TRUE.equals(object);
              countDownLatch.countDown();
            }
          });

          // Obter a requisição mais recente
          final ConnectRequest request = takePendingRequest();

          // Iniciar conexão
          if (!startConnection(request.appContext, request.appId, request.params, null)) {
            // Não foi possível iniciar a conexão: encerrar as tentativas
            notifyListeners(false);
            // Returning here skips setState, but finally still unregisters the receiver.
            return;
          }
          // The wait has no timeout. After an interrupt, connectedSuccessfully keeps its earlier
          // false value and the attempt counts as failed.
          try {
            // Esperar por resultados de conexão
            countDownLatch.await();
          } catch (InterruptedException ignore) {
          }

          // Conectado com sucesso: encerrar as tentativas
          if (connectedSuccessfully) {
            setState(State.STATE_CONNECTED);
            notifyListeners(true);
            break;
          }
          notifyListeners(false);

          // Aumentar o atraso e aguardar a próxima tentativa
          final long delay = Math.max(retryDelay, MIN_RETRY_DELAY);
          // Example: the delays run 1000, 4000, 16000, 64000, 256000 and 1024000 ms, then stay at
          // the 3600000 cap. A signal resets retryDelay to 1000.
          retryDelay = Math.min(delay << 2, MAX_RETRY_DELAY);
          // Cut short by signalRetry from a network change, from stop(), or from a new request
          // while WAITING.
          waitForRetry(delay);
        }
      } finally {
        unregisterReceiver();
      }
    }

    // Parar as novas tentativas de conexão
    @Override
    public final void stop() {
      // stopped is checked only at the top of the loop; signalRetry wakes a pending wait so that
      // check comes sooner.
      stopped = true;
      signalRetry();
    }

    // Desregistrar o receiver de rede
    private void unregisterReceiver() {
      context.unregisterReceiver(connectivityReceiver);
    }

    @Override
    public final void onStart() {
      setState(State.STATE_RECONNECTING);
    }

    // Liberar a referência à tarefa e voltar ao estado inativo se ainda reconectando
    @Override
    public final void onFinish() {
      // Clears the field only if no newer watcher has replaced it.
      if (watcher == this) {
        watcher = null;
      }
      // Only RECONNECTING drops back to IDLE; CONNECTED is kept.
      if (state == State.STATE_RECONNECTING) {
        setState(State.STATE_IDLE);
      }
    }
  }

  // Solicitar uma conexão
  public final boolean requestConnection(Context context, String appId,
                                         Hashtable<String, ?> params, ConnectCallback listener) {

    lock.lock();
    try {
      // Registrar 监听器
      if (listener != null) {
        // Queued before the state switch, so the CONNECTED branch below notifies this listener at
        // once.
        listeners.addLast(ProxyFactory.wrap(listener, ConnectCallback.class));
      }

      // Registrar a solicitação de conexão
      final ConnectRequest request = new ConnectRequest(context, appId, params);

      // Solicitar uma conexão de acordo com o estado atual
      final int state = this.state;
      switch (state) {
      case State.STATE_CONNECTED:
        notifyListeners(true);
        return true;

      case State.STATE_IDLE:
        // The observer is added before startConnection so that a failure of this first attempt
        // starts the watcher.
        currentRequest = request;
        // Se a primeira conexão falhar, iniciar as novas tentativas
        ConnectionEvents.observable.addObserver(new ConnectivityObserver(this));

        // Iniciar a conexão
        if (startConnection(request.appContext, request.appId, request.params, new ConnectListener(this))) {
          setState(State.STATE_CONNECTING);
        } else {
          // Não foi possível iniciar a conexão
          listeners.clear();
          return false;
        }
        return true;

      case State.STATE_CONNECTING:
      case State.STATE_RECONNECTING:
        // Only the latest request is kept. Its listener stays queued until the running attempt
        // reports.
        pendingRequest = request;
        return true;

      case State.STATE_WAITING:
        pendingRequest = request;
        // Antecipar a próxima tentativa
        signalRetry();
        return true;

      // A state outside the known values is reset to IDLE and the request is refused.
      default:
        setState(State.STATE_IDLE);
        break;
      }
      return false;

    } finally {
      lock.unlock();
    }
  }
}
