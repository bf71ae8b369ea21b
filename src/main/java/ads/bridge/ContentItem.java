package ads.bridge;

/**
 * One item of a placement's content.
 */
public final class ContentItem {
    public ContentUnit state;
    public ContentUnit fallbackState;
    public String reward;
    public String clickUrl;
    public String clickData;
    public String deepLink;
    public boolean shouldClose;
}
