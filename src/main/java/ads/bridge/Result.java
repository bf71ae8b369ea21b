package ads.bridge;

/**
 * What a ResultListener receives.
 */
public interface Result {
}
