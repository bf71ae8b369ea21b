package ads.bridge;

/**
 * An enum written as its number.
 */
public interface ValueEnum {
    int getValue();
}
