/*
 * Interface for storing and fetching arbitrary objects by string name.
 */
package ads.bridge;

import androidx.annotation.NonNull;

/**
 * <p>Armazenamento de valores por nome
 */
public interface KeyValueStore {
  // ----------------------------------------------------------------------------
  // Métodos
  // ----------------------------------------------------------------------------
  void put(String name, Object value);
  /**
   * Implementations must return non-null, even for an absent name.
   */
  @NonNull
  Object get(String name);
}
