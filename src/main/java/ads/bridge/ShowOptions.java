package ads.bridge;

/**
 * Options of one show: the content to start.
 */
public final class ShowOptions {
    public ContentHandle content;

    public void notifyShown() {
    }
}
