package ads.bridge;

import java.util.LinkedHashSet;

/**
 * The tracked activities, in the order they were added.
 */
final class ActivitySet<E> extends LinkedHashSet<E> {
}
