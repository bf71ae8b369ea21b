package ads.bridge;

/**
 * Content started when its unit is shown.
 */
public interface ContentHandle {
    void start();

    void release();
}
