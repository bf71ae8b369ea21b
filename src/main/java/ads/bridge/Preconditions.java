/*
 * Throws IllegalArgumentException with the given message when the value is null.
 */
package ads.bridge;

final class Preconditions {
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
