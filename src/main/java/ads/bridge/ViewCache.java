package ads.bridge;

/**
 * Passed to the RequestDispatcher; holds nothing yet.
 */
final class ViewCache {
}
