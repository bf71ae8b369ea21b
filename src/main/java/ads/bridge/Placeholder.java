/*
 * Declares an empty final class with no members of its own.
 */
package ads.bridge;

public final class Placeholder {
}
