package ads.bridge;

/**
 * Content around another handle, which is released when the content is clicked.
 */
public class ContentWrapper implements ContentHandle {
    public ContentHandle handle;

    @Override
    public void start() {
        if (handle != null) {
            handle.start();
        }
    }

    @Override
    public void release() {
        if (handle != null) {
            handle.release();
        }
    }
}
