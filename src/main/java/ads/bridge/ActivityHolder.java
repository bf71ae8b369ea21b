package ads.bridge;

/**
 * Holds one activity (or nothing).
 */
final class ActivityHolder<T> {
    public T value;

    public void set(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
