package ads.bridge;

/**
 * Part of a BridgeConfig; carries nothing of its own.
 */
public final class BridgeSource {
}
