/*
 * Immutable bundle of a bridge's source, target, primary type and fallback type. A null fallback
 * becomes BridgeType.NONE, and enabled is always false.
 */
package ads.bridge;

/**
 * <p>Configuração unificada de bridge
 */
public final class BridgeConfig {
  // ----------------------------------------------------------------------------
  // Campos
  // ----------------------------------------------------------------------------
  public final BridgeSource source;
  public final BridgeTarget target;
  public final BridgeType type;
  public final BridgeType fallbackType;
  public final boolean enabled;

  // ----------------------------------------------------------------------------
  // Construtor
  // ----------------------------------------------------------------------------
  public BridgeConfig(BridgeSource source, BridgeTarget target, BridgeType type, BridgeType fallbackType) {
    this.source = source;
    this.target = target;
    this.type = type;
    // For example, passing null yields NONE, so readers never have to null-check fallbackType.
    this.fallbackType = (fallbackType != null) ? fallbackType : BridgeType.NONE;
    // Fixed to false for every object, whatever the arguments are.
    this.enabled = false;
  }
}
