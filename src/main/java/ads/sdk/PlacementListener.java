package ads.sdk;

/**
 * Listener type the SDK keeps as given; app.tapjoy's listeners extend it.
 */
public interface PlacementListener {
}
