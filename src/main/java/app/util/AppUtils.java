/*
 * Holds no members, and its private constructor blocks instantiation.
 */
package app.util;

public final class AppUtils {
    private AppUtils() {
    }
}
