package ads.bridge;

/**
 * A task run once on its own thread: onStart on the caller, then execute, then onFinish.
 */
public abstract class BackgroundTask implements Runnable {
    public abstract void execute();

    public abstract void stop();

    public abstract void onStart();

    public abstract void onFinish();

    public final void start() {
        onStart();
        new Thread(this).start();
    }

    @Override
    public final void run() {
        try {
            execute();
        } finally {
            onFinish();
        }
    }
}
