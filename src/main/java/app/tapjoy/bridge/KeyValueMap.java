package app.tapjoy.bridge;

import java.util.HashMap;

/**
 * Map of placements by name; callers lock it themselves.
 */
public class KeyValueMap<K, V> extends HashMap<K, V> {
}
