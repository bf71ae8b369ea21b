package ads.bridge;

import java.util.Observable;

/**
 * Tells observers the result of each connection attempt: Boolean.TRUE when it connected.
 */
final class ConnectionEvents {
    static final Events observable = new Events();

    static final class Events extends Observable {
        void post(boolean connected) {
            setChanged();
            notifyObservers(connected);
        }
    }
}
