package app.net;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts remaining down by interval on each tick and reports every tick to a weakly held listener.
 */
public class CountdownTimer implements Runnable {
    // for check status
    private final AtomicBoolean  stopAtZero = new AtomicBoolean(false);
    private final AtomicInteger  remaining  = new AtomicInteger(0);
    private final AtomicInteger  initial    = new AtomicInteger(0);
    private final AtomicInteger  tickCount  = new AtomicInteger(0);
    private final AtomicBoolean  running    = new AtomicBoolean(false);

    private String            tag          = null;
    private TimeUnit          unit         = TimeUnit.SECONDS;
    private int               interval     = 1;
    private int               delay        = 0;
    private ScheduledExecutorService scheduler = null;

    // listener
    private WeakReference<TickListener> listenerRef = null;

    /**
     * Set tag of this task
     * @param tag the name of calling this task
     * @return self
     */
    public CountdownTimer setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * How long will be the first call
     * @param seconds seconds
     * @return self
     */
    public CountdownTimer setDelay(int seconds) {
        delay = seconds;
        return this;
    }

    /**
     * Get the number of tick happened after call start()
     * @return number of tick
     */
    public int getTickCount() {
        return tickCount.get();
    }

    /**
     * Add count of remaining in running
     * @param delta change remaining
     * @return remaining
     */
    public int addRemaining(int delta) {
        return remaining.addAndGet(delta);
    }

    public String getTag() {
        return tag;
    }

    /**
     * Whether the count down task is running
     * @return true if it running
     */
    public boolean isRunning() {
        return running.get();
    }

    /**
     * start this timer task
     */
    public void start() {
        // The compare-and-set makes repeated start calls create only one scheduler. Delay and
        // interval are both measured in unit.
        if (running.compareAndSet(false, true)) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleAtFixedRate(this, delay, interval, unit);
        }
    }

    /**
     * Set listener to be trigger
     * @param listener listener will be called every call
     * @return self
     */
    public CountdownTimer setListener(TickListener listener) {
        listenerRef = new WeakReference<>(listener);
        return this;
    }

    /**
     * Set unit of count-down task
     * @param unit time unit
     * @return self
     */
    public CountdownTimer setUnit(TimeUnit unit) {
        this.unit = unit;
        return this;
    }

    /**
     * stop running countdown task
     */
    public void stop() {
        // Resets remaining but not tickCount, so the tick count keeps accumulating across stop and
        // start.
        if (running.compareAndSet(true, false)) {
            try {
                scheduler.shutdownNow();
                scheduler = null;
            } catch (Exception ignore) {}

            remaining.set(0);
        }
    }

    /**
     * Persistent the countdown task
     * @param seconds seconds of countdown
     * @return self
     */
    public CountdownTimer setCountdown(int seconds) {
        stopAtZero.set(false);
        initial.set(seconds);
        remaining.set(seconds);
        return this;
    }

    /**
     * Set remaining count
     * @param value value
     */
    public void setRemaining(int value) {
        remaining.set(value);
    }

    @Override
    public void run() {
        // Advances by interval, not by one. With interval 5 the values are 5, 10, 15 and so on.
        int ticks = tickCount.addAndGet(this.interval);
        int left = remaining.get() - this.interval;
        // The listener can see a negative value. For example, countdown 12 with interval 5 reports
        // 7, 2 and then -3. getRemaining clamps that to 0.
        remaining.set(left);

        // tick
        TickListener listener = null;
        if (listenerRef != null) {
            listener = listenerRef.get();
        }

        if (listener != null) {
            listener.onTick(tag, ticks, left);
        }

        // check end
        if (left <= 0) {
            // With the flag set by setAlarm, reaching zero stops the timer. After
            // setCountdown it reloads remaining from the initial value and keeps running.
            if (stopAtZero.get()) {
                // stop
                stop();
            } else {
                // repeating
                remaining.set(initial.get());
            }
        }
    }

    /**
     * Work as alarm clock - stop once the countdown reaches zero
     * @param seconds how long to wake up
     * @return self
     */
    public CountdownTimer setAlarm(int seconds) {
        stopAtZero.set(true);
        remaining.set(seconds);
        return this;
    }

    public int getRemaining() {
        return Math.max(remaining.get(), 0);
    }

    /**
     * set countdown interval
     * @param seconds seconds
     * @return self
     */
    public CountdownTimer setInterval(int seconds) {
        interval = seconds;
        return this;
    }

    /// ** listener **

    public interface TickListener {
        void onTick(String tag, int tickCount, int remaining);
    }

}
