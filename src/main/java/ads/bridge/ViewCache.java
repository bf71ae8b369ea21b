package ads.bridge;

/**
 * Passed to the RequestDispatcher; holds nothing.
 */
final class ViewCache {
}
